/*
 * Maps an orodromeus to its fixed GeckoLib geometry and animation files and a per-entity texture.
 */
package net.talsavio.entity.model;

import net.talsavio.entity.OrodromeusEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class OrodromeusModel extends GeoModel<OrodromeusEntity> {
    @Override
    public ResourceLocation getAnimationResource(OrodromeusEntity object) {
        return ResourceLocation.fromNamespaceAndPath("talsavio", "animations/orodromeus/orodromeus.animation.json");
    }

    @Override
    public ResourceLocation getModelResource(OrodromeusEntity object) {
        return ResourceLocation.fromNamespaceAndPath("talsavio", "geo/orodromeus/orodromeus_animations.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(OrodromeusEntity object) {
        // The texture name is inserted with its case unchanged.
        return ResourceLocation.fromNamespaceAndPath("talsavio", "textures/entity/orodromeus/" + object.getTexture() + ".png");
    }
}

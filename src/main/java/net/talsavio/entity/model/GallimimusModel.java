/*
 * Tells GeckoLib where a gallimimus's geometry, animation and texture files are, the texture being
 * named by the entity.
 */
package net.talsavio.entity.model;

import net.talsavio.entity.GallimimusEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class GallimimusModel extends GeoModel<GallimimusEntity> {
    @Override
    public ResourceLocation getAnimationResource(GallimimusEntity object) {
        return ResourceLocation.fromNamespaceAndPath("talsavio", "animations/gallimimus/gallimimus.animation.json");
    }

    @Override
    public ResourceLocation getModelResource(GallimimusEntity object) {
        return ResourceLocation.fromNamespaceAndPath("talsavio", "geo/gallimimus/gallimimus.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(GallimimusEntity object) {
        // The texture name is lowercased before use, so mixed-case names still map to lowercase
        // file names.
        return ResourceLocation.fromNamespaceAndPath("talsavio", "textures/entity/gallimimus/" + object.getTexture().toLowerCase() + ".png");
    }
}

/*
 * Gives GeckoLib a herrerasaurus's fixed geometry and animation files and a texture named by the
 * entity.
 */
package net.talsavio.entity.model;

import net.talsavio.entity.HerrerasaurusEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class HerrerasaurusModel extends GeoModel<HerrerasaurusEntity> {
    @Override
    public ResourceLocation getAnimationResource(HerrerasaurusEntity object) {
        return ResourceLocation.fromNamespaceAndPath("talsavio", "animations/herrerasaurus/herrerasaurus.animation.json");
    }

    @Override
    public ResourceLocation getModelResource(HerrerasaurusEntity object) {
        return ResourceLocation.fromNamespaceAndPath("talsavio", "geo/herrerasaurus/herrerasaurus.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(HerrerasaurusEntity object) {
        // The texture name is used with its case unchanged.
        return ResourceLocation.fromNamespaceAndPath("talsavio", "textures/entity/herrerasaurus/" + object.getTexture() + ".png");
    }
}

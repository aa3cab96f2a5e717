/*
 * Gives GeckoLib the geometry and animation files for a nanosaurus and a texture picked by the
 * entity.
 */
package net.talsavio.entity.model;

import net.talsavio.entity.NanosaurusEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class NanosaurusModel extends GeoModel<NanosaurusEntity> {
    @Override
    public ResourceLocation getAnimationResource(NanosaurusEntity object) {
        return ResourceLocation.fromNamespaceAndPath("talsavio", "animations/nanosaurus/nanosaurus.animation.json");
    }

    @Override
    public ResourceLocation getModelResource(NanosaurusEntity object) {
        return ResourceLocation.fromNamespaceAndPath("talsavio", "geo/nanosaurus/nanosaurus.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(NanosaurusEntity object) {
        // The texture name goes into the path unchanged, without lowercasing.
        return ResourceLocation.fromNamespaceAndPath("talsavio", "textures/entity/nanosaurus/" + object.getTexture() + ".png");
    }
}

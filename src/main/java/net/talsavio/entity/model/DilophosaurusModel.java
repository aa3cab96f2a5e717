/*
 * Gives GeckoLib the fixed geometry and animation files for a dilophosaurus and a texture picked
 * by the entity.
 */
package net.talsavio.entity.model;

import net.talsavio.entity.DilophosaurusEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class DilophosaurusModel extends GeoModel<DilophosaurusEntity> {
    @Override
    public ResourceLocation getAnimationResource(DilophosaurusEntity dilophosaurus) {
        return ResourceLocation.fromNamespaceAndPath("talsavio", "animations/dilophosaurus/dilo.animation.json");
    }

    @Override
    public ResourceLocation getModelResource(DilophosaurusEntity dilophosaurus) {
        return ResourceLocation.fromNamespaceAndPath("talsavio", "geo/dilophosaurus/adult_dilophosaurus.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(DilophosaurusEntity dilophosaurus) {
        // The texture name is used with its case unchanged, so it must match the file name
        // exactly.
        return ResourceLocation.fromNamespaceAndPath("talsavio", "textures/entity/dilophosaurus/" + dilophosaurus.getTexture() + ".png");
    }
}

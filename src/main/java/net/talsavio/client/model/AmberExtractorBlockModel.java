/*
 * Supplies GeckoLib with the geometry, texture and animation locations used to render the amber
 * extractor block entity. Each getter builds a new ResourceLocation in the talsavio namespace on
 * every call and never reads the entity passed in, so every amber extractor looks and animates
 * alike.
 */
package net.talsavio.client.model;

import net.talsavio.block.entity.AmberExtractorBlockEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class AmberExtractorBlockModel extends GeoModel<AmberExtractorBlockEntity> {
    @Override
    public ResourceLocation getModelResource(AmberExtractorBlockEntity animatable) {
        return new ResourceLocation("talsavio", "geo/blocks/amber_extractor.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(AmberExtractorBlockEntity animatable) {
        return new ResourceLocation("talsavio", "textures/block/amber_extractor.png");
    }

    @Override
    public ResourceLocation getAnimationResource(AmberExtractorBlockEntity animatable) {
        return new ResourceLocation("talsavio", "animations/blocks/amber_extractor.animation.json");
    }
}

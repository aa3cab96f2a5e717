package net.talsavio.client.model;

import net.talsavio.block.entity.AcidBathBlockEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/**
 * GeckoLib model for the acid bath block entity. All three resources are fixed paths in the
 * talsavio namespace and ignore the entity passed in.
 */
public class AcidBathBlockModel extends GeoModel<AcidBathBlockEntity> {
    @Override
    public ResourceLocation getModelResource(AcidBathBlockEntity animatable) {
        return new ResourceLocation("talsavio", "geo/blocks/acid_bath.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(AcidBathBlockEntity animatable) {
        return new ResourceLocation("talsavio", "textures/block/acid_bath.png");
    }

    @Override
    public ResourceLocation getAnimationResource(AcidBathBlockEntity animatable) {
        return new ResourceLocation("talsavio", "animations/blocks/acid_bath.animation.json");
    }
}

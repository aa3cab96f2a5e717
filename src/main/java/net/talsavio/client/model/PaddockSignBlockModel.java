/*
 * Resolves GeckoLib assets for the paddock sign block entity: geometry and animation come from two
 * constants created once when the class loads and shared by every instance, while the texture is
 * asked of the entity each time, so all signs share a shape and motion but can carry different
 * images.
 */
package net.talsavio.client.model;

import net.talsavio.block.entity.PaddockSignBlockEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class PaddockSignBlockModel extends GeoModel<PaddockSignBlockEntity> {
    private static final ResourceLocation MODEL =
            ResourceLocation.fromNamespaceAndPath("talsavio", "geo/blocks/paddock_sign.geo.json");

    private static final ResourceLocation ANIMATION =
            ResourceLocation.fromNamespaceAndPath("talsavio", "animations/blocks/paddock_sign.animation.json");

    @Override
    public ResourceLocation getModelResource(PaddockSignBlockEntity animatable) {
        return MODEL;
    }

    @Override
    public ResourceLocation getTextureResource(PaddockSignBlockEntity animatable) {
        return animatable.getTextureResource();
    }

    @Override
    public ResourceLocation getAnimationResource(PaddockSignBlockEntity animatable) {
        return ANIMATION;
    }
}

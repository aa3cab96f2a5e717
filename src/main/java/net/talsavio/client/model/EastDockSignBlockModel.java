/*
 * Resolves GeckoLib render assets for the east dock sign block entity, mixing fixed and
 * per-instance sources. Geometry and animation come from two constants built once at class load
 * and shared by every sign, while the texture is asked of each entity on every call, so signs can
 * differ in image but share one shape.
 */
package net.talsavio.client.model;

import net.talsavio.block.entity.EastDockSignBlockEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class EastDockSignBlockModel extends GeoModel<EastDockSignBlockEntity> {
    private static final ResourceLocation MODEL =
            ResourceLocation.fromNamespaceAndPath("talsavio", "geo/blocks/east_dock_sign.geo.json");

    private static final ResourceLocation ANIMATION =
            ResourceLocation.fromNamespaceAndPath("talsavio", "animations/blocks/mr_dna.animation.json");

    @Override
    public ResourceLocation getModelResource(EastDockSignBlockEntity animatable) {
        return MODEL;
    }

    @Override
    public ResourceLocation getTextureResource(EastDockSignBlockEntity animatable) {
        return animatable.getTextureResource();
    }

    @Override
    public ResourceLocation getAnimationResource(EastDockSignBlockEntity animatable) {
        return ANIMATION;
    }
}

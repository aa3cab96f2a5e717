/*
 * Tells GeckoLib which Triceratops files to use, choosing between two geometries by the entity's
 * alpha flag while keeping one animation file and a per-entity texture.
 */
package net.talsavio.entity.model;

import net.talsavio.entity.TriceratopsEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class TriceratopsModel extends GeoModel<TriceratopsEntity> {

    @Override
    public ResourceLocation getAnimationResource(TriceratopsEntity animatable) {
        // This single animation file drives both geometries chosen below, so its bone names must
        // exist in whichever model is loaded.
        return ResourceLocation.fromNamespaceAndPath("talsavio", "animations/triceratops/trike_alpha.animation.json");
    }

    @Override
    public ResourceLocation getModelResource(TriceratopsEntity object) {
        return ResourceLocation.fromNamespaceAndPath("talsavio", object.isAlpha() ? "geo/trike/trike_alpha.geo.json" : "geo/trike/trike.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(TriceratopsEntity object) {
        return ResourceLocation.fromNamespaceAndPath("talsavio", "textures/entity/trike/" + object.getTexture() +".png");
    }
}

/*
 * Picks GeckoLib resources for a Tylosaurus; the texture name decides both the skin file and which
 * of two geometries loads, while the animation file is shared.
 */
package net.talsavio.entity.model;

import net.talsavio.entity.TylosaurusEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class TylosaurusModel extends GeoModel<TylosaurusEntity> {

    @Override
    public ResourceLocation getModelResource(TylosaurusEntity entity) {
        // Only the exact texture name "tylosaurus" selects the male geometry; any other value,
        // including null because equals is called on the literal, falls back to
        // tylosaurus.geo.json.
        String modelName = "tylosaurus".equals(entity.getTexture())
                ? "tylosaurus_male.geo.json"
                : "tylosaurus.geo.json";

        return ResourceLocation.fromNamespaceAndPath("talsavio", "geo/tylosaurus/" + modelName);
    }

    @Override
    public ResourceLocation getTextureResource(TylosaurusEntity entity) {
        return ResourceLocation.fromNamespaceAndPath(
                "talsavio",
                "textures/entity/tylosaurus/" + entity.getTexture() + ".png"
        );
    }

    @Override
    public ResourceLocation getAnimationResource(TylosaurusEntity entity) {
        return ResourceLocation.fromNamespaceAndPath("talsavio", "animations/tylosaurus/tylosaurus.json");
    }
}

/*
 * Supplies a metriacanthosaurus's fixed geometry and animation files to GeckoLib, with the texture
 * chosen by the entity's texture name.
 */
package net.talsavio.entity.model;

import net.talsavio.entity.MetriacanthosaurusEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class MetriacanthosaurusModel extends GeoModel<MetriacanthosaurusEntity> {
    @Override
    public ResourceLocation getAnimationResource(MetriacanthosaurusEntity object) {
        return ResourceLocation.fromNamespaceAndPath("talsavio", "animations/metriacanthosaurus/metriacanthosaurus.animation.json");
    }

    @Override
    public ResourceLocation getModelResource(MetriacanthosaurusEntity object) {
        return ResourceLocation.fromNamespaceAndPath("talsavio", "geo/metriacanthosaurus/metriacanthosaurus.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(MetriacanthosaurusEntity object) {
        // The texture name is used as given, so its case must match the file on disk.
        return ResourceLocation.fromNamespaceAndPath("talsavio", "textures/entity/metriacanthosaurus/" + object.getTexture() + ".png");
    }
}

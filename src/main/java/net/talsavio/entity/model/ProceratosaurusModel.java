/*
 * Maps each Proceratosaurus to its GeckoLib resources in the talsavio namespace: one fixed
 * animation file and one fixed geometry file for every entity, plus a texture chosen per entity
 * from getTexture.
 */
package net.talsavio.entity.model;

import net.talsavio.entity.ProceratosaurusEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

@SuppressWarnings({"ConstantConditions", "removal"})
public class ProceratosaurusModel extends GeoModel<ProceratosaurusEntity> {

    @Override
    public ResourceLocation getAnimationResource(ProceratosaurusEntity entity) {
        // This is the animations call to load the controller
        return ResourceLocation.fromNamespaceAndPath("talsavio", "animations/proceratosaurus/procerato_female.animation.json");
    }
    @Override
    public ResourceLocation getModelResource(ProceratosaurusEntity entity) {
        // This loads the model
        return ResourceLocation.fromNamespaceAndPath("talsavio", "geo/proceratosaurus/procerato_female.geo.json");
    }
    @Override
    public ResourceLocation getTextureResource(ProceratosaurusEntity entity) {
        // This loads the actual texture (Not texture.mcmeta)
            return ResourceLocation.fromNamespaceAndPath(
                    "talsavio",
                    "textures/entity/proceratosaurus/" + entity.getTexture().toLowerCase() + ".png"
            );

    }


}

/*
 * Returns GeckoLib resources for the chameleon carnotaurus, choosing one of two geometries by the
 * entity's isMale flag.
 */
package net.talsavio.entity.model;

import net.talsavio.entity.ChameleonCarnotaurusEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class ChameleonCarnotaurusModel extends GeoModel<ChameleonCarnotaurusEntity> {
    @Override
    public ResourceLocation getModelResource(ChameleonCarnotaurusEntity object) {
        // Both variants use the same animation file, so its bones must exist in each geometry.
        String model = object.isMale() ? "geo/carnotaurus/chameleon_carnotaurus_male.geo.json" : "geo/carnotaurus/chameleon_carnotaurus.geo.json";
        return ResourceLocation.fromNamespaceAndPath("talsavio", model);
    }

    @Override
    public ResourceLocation getTextureResource(ChameleonCarnotaurusEntity object) {
        // Texture name is used as given, without lowercasing.
        return ResourceLocation.fromNamespaceAndPath("talsavio", "textures/entity/carnotaurus/" + object.getTexture() + ".png");
    }

    @Override
    public ResourceLocation getAnimationResource(ChameleonCarnotaurusEntity object) {
        return ResourceLocation.fromNamespaceAndPath("talsavio", "animations/carnotaurus/chameleon_carnotaurus.animation.json");
    }
}

/*
 * Gives GeckoLib a brachiosaurus's files, with the geometry picked by the entity's isMale flag and
 * one shared animation file for both. It also adds a turning lean after the normal animation.
 */
package net.talsavio.entity.model;

import net.talsavio.entity.BrachiosaurusEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

public class BrachiosaurusModel extends GeoModel<BrachiosaurusEntity> {
    @Override
    public ResourceLocation getAnimationResource(BrachiosaurusEntity brachio) {
        return ResourceLocation.fromNamespaceAndPath("talsavio", "animations/brachio/brachiosaurus_brancai.animation.json");
    }

    @Override
    public ResourceLocation getModelResource(BrachiosaurusEntity brachio) {
        // Male and female use different geometry files but the same animation, so bone names the
        // animation uses must exist in both.
        return ResourceLocation.fromNamespaceAndPath("talsavio", brachio.isMale() ? "geo/brachio/brachiosaurus_brancai_male.geo.json" : "geo/brachio/brachiosaurus_brancai.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(BrachiosaurusEntity brachio) {
        // The texture name comes from the entity unchanged, under the brachio folder.
        return ResourceLocation.fromNamespaceAndPath("talsavio", "textures/entity/brachio/" + brachio.getTexture() + ".png");
    }

    @Override
    public void setCustomAnimations(BrachiosaurusEntity brachio, long id, AnimationState<BrachiosaurusEntity> customPredicate) {
        super.setCustomAnimations(brachio, id, customPredicate);
        // Placed after super so the helper adds to the keyframe pose.
        DynamicTurnAnimationHelper.apply(this, brachio);
    }
}

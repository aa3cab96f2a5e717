/*
 * Tells GeckoLib which geometry, animation and texture files draw an apatosaurus, and adds a
 * turning lean on top of the keyframed animation. The geometry and animation paths are fixed,
 * while the texture is picked per entity.
 */
package net.talsavio.entity.model;

import net.talsavio.entity.ApatosaurusEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

public class ApatosaurusModel extends GeoModel<ApatosaurusEntity> {
    @Override
    public ResourceLocation getAnimationResource(ApatosaurusEntity object) {
        return ResourceLocation.fromNamespaceAndPath("talsavio", "animations/apatosaurus/apatosaurus.animation.json");
    }

    @Override
    public ResourceLocation getModelResource(ApatosaurusEntity object) {
        return ResourceLocation.fromNamespaceAndPath("talsavio", "geo/apatosaurus/apatosaurus.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(ApatosaurusEntity object) {
        // The entity supplies the texture name, so two apatosauruses can use different skin files
        // in the same folder.
        return ResourceLocation.fromNamespaceAndPath("talsavio", "textures/entity/apatosaurus/" + object.getTexture() + ".png");
    }

    @Override
    public void setCustomAnimations(ApatosaurusEntity animatable, long instanceId, AnimationState<ApatosaurusEntity> animationState) {
        super.setCustomAnimations(animatable, instanceId, animationState);
        // Called after the super call so the helper's Y offsets add to the pose the keyframes just
        // set, not the other way round.
        DynamicTurnAnimationHelper.apply(this, animatable);
    }
}

/*
 * Supplies the helicopter's fixed geometry, texture and animation to GeckoLib and, after the
 * keyframes run, tilts the root bone by the entity's pitch and roll.
 */
package net.talsavio.entity.model;

import net.talsavio.entity.HelicopterEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.core.animatable.model.CoreGeoBone;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

public class HelicopterModel extends GeoModel<HelicopterEntity> {

	@Override
	public ResourceLocation getModelResource(HelicopterEntity animatable) {
		return ResourceLocation.fromNamespaceAndPath("talsavio", "geo/vehicles/vip_helicopter.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(HelicopterEntity animatable) {
		return ResourceLocation.fromNamespaceAndPath("talsavio", "textures/entity/vehicles/helicopter.png");
	}

	@Override
	public ResourceLocation getAnimationResource(HelicopterEntity animatable) {
		return ResourceLocation.fromNamespaceAndPath("talsavio", "animations/vehicles/helicopter.json");
	}

	@Override
	public void setCustomAnimations(HelicopterEntity animatable, long instanceId,
			AnimationState<HelicopterEntity> animationState) {
		super.setCustomAnimations(animatable, instanceId, animationState);
		CoreGeoBone bone = getAnimationProcessor().getBone("helicopter");
		// A model without a bone named helicopter is left as animated.
		if (bone == null)
			return;

		// Tilt values are in degrees and set the X and Z rotations outright, replacing keyframe
		// values on those axes; a 15 degree pitch becomes about 0.262 rad.
		bone.setRotX((float) Math.toRadians(animatable.getTiltPitch()));
		bone.setRotZ((float) Math.toRadians(animatable.getTiltRoll()));
	}
}

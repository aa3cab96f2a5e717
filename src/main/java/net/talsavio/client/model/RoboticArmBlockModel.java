package net.talsavio.client.model;

import net.talsavio.block.entity.RoboticArmBlockEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/**
 * GeckoLib model for the robotic arm block entity. All three resources are fixed paths in the
 * talsavio namespace.
 */
public class RoboticArmBlockModel extends GeoModel<RoboticArmBlockEntity> {

	@Override
	public ResourceLocation getModelResource(RoboticArmBlockEntity animatable) {
		return ResourceLocation.fromNamespaceAndPath("talsavio", "geo/blocks/robotic_arm.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(RoboticArmBlockEntity animatable) {
		return ResourceLocation.fromNamespaceAndPath("talsavio", "textures/block/robotic_arm.png");
	}

	@Override
	public ResourceLocation getAnimationResource(RoboticArmBlockEntity animatable) {
		return ResourceLocation.fromNamespaceAndPath("talsavio", "animations/blocks/robotic_arm.animation.json");
	}

}

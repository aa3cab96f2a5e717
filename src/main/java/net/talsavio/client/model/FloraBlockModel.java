/*
 * Lets each flora block entity pick its own GeckoLib geometry and texture by delegating both
 * lookups to the entity, while the animation is always the shared empty animation file, so one
 * model class can render many plant shapes without per-plant animations.
 */
package net.talsavio.client.model;

import net.talsavio.block.entity.FloraBlockEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class FloraBlockModel extends GeoModel<FloraBlockEntity> {

	@Override
	public ResourceLocation getModelResource(FloraBlockEntity animatable) {
		return animatable.getModelResource();
	}

	@Override
	public ResourceLocation getTextureResource(FloraBlockEntity animatable) {
		return animatable.getTextureResource();
	}

	@Override
	public ResourceLocation getAnimationResource(FloraBlockEntity animatable) {
		return ResourceLocation.fromNamespaceAndPath("talsavio", "animations/blocks/empty.animation.json");
	}

}

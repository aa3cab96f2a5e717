/*
 * Renders iron flag block entities through GeckoLib with geometry and texture both supplied by
 * each entity, so variants can swap shape and image, and pairs them with the shared empty
 * animation file also returned by the flora and synthetizer models.
 */
package net.talsavio.client.model;

import net.talsavio.block.entity.IronFlagBlockEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class IronFlagBlockModel extends GeoModel<IronFlagBlockEntity> {

	@Override
	public ResourceLocation getModelResource(IronFlagBlockEntity animatable) {
		return animatable.getModelResource();
	}

	@Override
	public ResourceLocation getTextureResource(IronFlagBlockEntity animatable) {
		return animatable.getTextureResource();
	}

	@Override
	public ResourceLocation getAnimationResource(IronFlagBlockEntity animatable) {
		return ResourceLocation.fromNamespaceAndPath("talsavio", "animations/blocks/empty.animation.json");
	}

}

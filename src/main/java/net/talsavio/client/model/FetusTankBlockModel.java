/*
 * Points GeckoLib at the fetus tank block entity's assets: geometry from a fixed talsavio path and
 * texture chosen by the entity itself, so tanks can show different images on one model. The
 * animation file is the mr_dna one, also returned by the MrDna and east dock sign models.
 */
package net.talsavio.client.model;

import net.talsavio.block.entity.FetusTankBlockEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class FetusTankBlockModel extends GeoModel<FetusTankBlockEntity> {

	@Override
	public ResourceLocation getModelResource(FetusTankBlockEntity animatable) {
		return ResourceLocation.fromNamespaceAndPath("talsavio", "geo/blocks/fetus_tank.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(FetusTankBlockEntity animatable) {
		return animatable.getTextureResource();
	}

	@Override
	public ResourceLocation getAnimationResource(FetusTankBlockEntity animatable) {
		return ResourceLocation.fromNamespaceAndPath(
				"talsavio",
				"animations/blocks/mr_dna.animation.json"
		);
	}

}

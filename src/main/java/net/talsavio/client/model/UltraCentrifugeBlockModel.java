/*
 * Supplies GeckoLib with fixed talsavio-namespace geometry, texture and animation paths for the
 * ultra centrifuge block entity, building a new location per call. These cover only the block in
 * the world; the machine's inventory screen draws from its own separate texture under
 * textures/screens.
 */
package net.talsavio.client.model;

import net.talsavio.block.entity.UltraCentrifugeBlockEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class UltraCentrifugeBlockModel extends GeoModel<UltraCentrifugeBlockEntity> {

	@Override
	public ResourceLocation getModelResource(UltraCentrifugeBlockEntity animatable) {
		return ResourceLocation.fromNamespaceAndPath("talsavio", "geo/blocks/ultra_centrifuge.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(UltraCentrifugeBlockEntity animatable) {
		return ResourceLocation.fromNamespaceAndPath("talsavio", "textures/block/ultra_centrifuge.png");
	}

	@Override
	public ResourceLocation getAnimationResource(UltraCentrifugeBlockEntity animatable) {
		return ResourceLocation.fromNamespaceAndPath("talsavio", "animations/blocks/ultra_centrifuge.animation.json");
	}

}

/*
 * Returns fixed talsavio-namespace GeckoLib asset paths for the incubator block entity. The
 * geometry and animation files are named incubator while the texture is egg_incubator.png, so a
 * rename on disk must update the matching string here; the entity argument is never consulted.
 */
package net.talsavio.client.model;

import net.talsavio.block.entity.IncubatorBlockEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class IncubatorBlockModel extends GeoModel<IncubatorBlockEntity> {

	@Override
	public ResourceLocation getModelResource(IncubatorBlockEntity animatable) {
		return ResourceLocation.fromNamespaceAndPath("talsavio", "geo/blocks/incubator.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(IncubatorBlockEntity animatable) {
		return ResourceLocation.fromNamespaceAndPath("talsavio", "textures/block/egg_incubator.png");
	}

	@Override
	public ResourceLocation getAnimationResource(IncubatorBlockEntity animatable) {
		return ResourceLocation.fromNamespaceAndPath("talsavio", "animations/blocks/incubator.animation.json");
	}

}

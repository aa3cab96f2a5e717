/*
 * Gives GeckoLib fixed talsavio-namespace locations for the embryo storage block entity's
 * geometry, texture and animation. Each getter builds a fresh location per call and ignores the
 * entity, so all embryo storage blocks share one look and one animation set, and the strings must
 * match the asset file names exactly.
 */
package net.talsavio.client.model;

import net.talsavio.block.entity.EmbryoStorageBlockEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class EmbryoStorageBlockModel extends GeoModel<EmbryoStorageBlockEntity> {

	@Override
	public ResourceLocation getModelResource(EmbryoStorageBlockEntity animatable) {
		return ResourceLocation.fromNamespaceAndPath("talsavio", "geo/blocks/embryo_storage.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(EmbryoStorageBlockEntity animatable) {
		return ResourceLocation.fromNamespaceAndPath("talsavio", "textures/block/embryo_storage.png");
	}

	@Override
	public ResourceLocation getAnimationResource(EmbryoStorageBlockEntity animatable) {
		return ResourceLocation.fromNamespaceAndPath("talsavio", "animations/blocks/embryostorage.animation.json");
	}
}

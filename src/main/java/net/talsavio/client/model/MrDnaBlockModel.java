/*
 * Gives GeckoLib fixed geometry, texture and animation paths for the MrDna block entity, building
 * each location with the two-argument ResourceLocation constructor on every call. Its animation
 * file is also returned by the fetus tank and east dock sign models, so edits to it affect all
 * three.
 */
package net.talsavio.client.model;

import net.talsavio.block.entity.MrDnaBlockEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class MrDnaBlockModel extends GeoModel<MrDnaBlockEntity> {

	@Override
	public ResourceLocation getModelResource(MrDnaBlockEntity p_model) {
		return new ResourceLocation("talsavio", "geo/blocks/mr_dna.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(MrDnaBlockEntity p_model) {
		return new ResourceLocation("talsavio", "textures/block/mr_dna.png");
	}

	@Override
	public ResourceLocation getAnimationResource(MrDnaBlockEntity p_model) {
		return new ResourceLocation("talsavio", "animations/blocks/mr_dna.animation.json");
	}

}

/*
 * Fence light variant that uses the pole-light texture with its own intersection-pole model.
 */
package net.talsavio.block;

import net.talsavio.init.JLBlocks;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;

public class FenceInersectionPoleLightBlock extends LowSecurityFenceLightBlock {
	@Override
	public ResourceLocation getTextureResource() {
		return ResourceLocation.fromNamespaceAndPath("talsavio", "textures/block/fence/fence_pole_light.png");
	}

	@Override
	public ResourceLocation getModelResource() {
		return ResourceLocation.fromNamespaceAndPath("talsavio", "geo/blocks/fence_inersection_pole_light.geo.json");
	}

	/**
	 * Either a low or a high security fence pole is accepted as support.
	 */
	@Override
	protected boolean isValidSupportingPole(BlockState state) {
		return state.m_60713_(JLBlocks.LOW_SECURITY_FENCE_POLE.get()) || state.m_60713_(JLBlocks.HIGH_SECURITY_FENCE_POLE.get());
	}
}

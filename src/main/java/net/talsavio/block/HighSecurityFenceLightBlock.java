/*
 * Variant of the low-security fence light that supplies its own texture and model, and accepts
 * only a high-security fence pole as support. The inherited neighbour logic therefore removes it
 * when anything else is below.
 */
package net.talsavio.block;

import net.talsavio.init.JLBlocks;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;

public class HighSecurityFenceLightBlock extends LowSecurityFenceLightBlock {

    @Override
    public ResourceLocation getTextureResource() {
        return ResourceLocation.fromNamespaceAndPath(
                "talsavio",
                "textures/block/fence/fence_top.png"
        );
    }

    @Override
    public ResourceLocation getModelResource() {
        return ResourceLocation.fromNamespaceAndPath(
                "talsavio",
                "geo/blocks/fence_pole_top.geo.json"
        );
    }

    @Override
    protected boolean isValidSupportingPole(BlockState state) {
        return state.m_60713_(JLBlocks.HIGH_SECURITY_FENCE_POLE.get());
    }
}

/*
 * Williamsonia top block, drawn through FloraGeoBlock from a geo model and texture. The 4..12 by
 * 0..16 box it passes gives an 8-pixel-wide, full-height column centred on the block. It may stand
 * only on a Williamsonia log, on Williamsonia branches, on any block in the f_144274_ tag, or on
 * the f_50093_ block.
 */
package net.talsavio.block;

import net.talsavio.init.JLBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class WilliamsoniaTopBlock extends FloraGeoBlock {

    public WilliamsoniaTopBlock() {
        super(
                "geo/blocks/williamsonia_top.geo.json",
                "textures/block/flora/williamsonia.png",
                Block.m_49796_(4.0, 0.0, 4.0, 12.0, 16.0, 12.0)
        );
    }

    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        BlockState below = level.m_8055_(pos.m_7495_());
        return below.m_60713_(JLBlocks.WILLIAMSONIA_LOG.get())
                || below.m_60713_(JLBlocks.WILLIAMSONIA_BRANCHES.get())
                || below.m_204336_(BlockTags.f_144274_)
                || below.m_60713_(Blocks.f_50093_);
    }
}

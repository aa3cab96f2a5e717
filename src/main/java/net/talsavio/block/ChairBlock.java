package net.talsavio.block;

import net.minecraft.world.level.block.Block;

/**
 * Decorative chair: a display model with a full-cell outline.
 */
public class ChairBlock extends DisplayModelBlock {
    /**
     * Box coordinates are in sixteenths of a block, so 0 to 16 spans it.
     */
    public ChairBlock() {
        super(Block.m_49796_(0, 0, 0, 16, 16, 16));
    }
}

package net.talsavio.block;

import net.minecraft.world.level.block.Block;

/**
 * Decorative soda machine: a display model with a full-cell outline.
 */
public class SodamachineBlock extends DisplayModelBlock {
    /**
     * The outline spans 0 to 16 on every axis, a whole cell.
     */
    public SodamachineBlock() {
        super(Block.m_49796_(0, 0, 0, 16, 16, 16));
    }
}

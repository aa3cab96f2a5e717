/*
 * Rhizophora log plant that may stand only on Rhizophora roots or on another log. When its
 * placement step runs with f_46443_ false, it puts a default-state Rhizophora mangle block in the
 * space above, provided that space can be replaced. The mangle's waterlogged flag is copied from
 * the fluid at that upper position, so a log placed under water gets a flooded mangle.
 */
package net.talsavio.block;

import net.talsavio.init.JLBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;

public class RhizophoraLogBlock extends WaterloggableFlowerBlock {

    public RhizophoraLogBlock(Properties properties) {
        super(properties);
    }

    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        BlockState below = level.m_8055_(pos.m_7495_());
        // Accepting a log below lets logs stack into a column that rests on a single roots block.
        return below.m_60713_(JLBlocks.RHIZOPHORA_ROOTS.get()) || below.m_60713_(JLBlocks.RHIZOPHORA_LOG.get());
    }

    @Override
    public void m_6402_(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
        super.m_6402_(level, pos, state, placer, stack);
        if (level.f_46443_) return;

        BlockPos abovePos = pos.m_7494_();
        BlockState aboveState = level.m_8055_(abovePos);
        // The space above counts as replaceable if it passes m_60795_ or m_247087_, or if it is a
        // liquid block whose fluid carries the f_13131_ tag. Any other block leaves that position
        // untouched.
        boolean canReplace = aboveState.m_60795_()
                || aboveState.m_247087_()
                || (aboveState.m_60734_() instanceof LiquidBlock
                        && aboveState.m_60819_().m_205070_(FluidTags.f_13131_));
        if (!canReplace) return;

        BlockState mangleState = JLBlocks.RHIZOPHORA_MANGLE.get().m_49966_();

        // The flag is set only when the mangle's state defines it, because setting a property that
        // a state lacks throws.
        if (mangleState.m_61138_(WATERLOGGED)) {
            mangleState = mangleState.m_61124_(WATERLOGGED, level.m_6425_(abovePos).m_76152_() == Fluids.f_76193_);
        }

        // Flag 3 both notifies neighbours and sends the change to clients.
        level.m_7731_(abovePos, mangleState, 3);
    }
}

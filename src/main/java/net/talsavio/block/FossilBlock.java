/*
 * Defines a plain block with a VARIANT property from 1 to 3, chosen at random each time it is
 * placed.
 */
package net.talsavio.block;

import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class FossilBlock extends Block {

    public static final IntegerProperty VARIANT = IntegerProperty.m_61631_("variant", 1, 3);

    public FossilBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // Variant 1 is the default; only m_5573_ picks another.
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(VARIANT, 1));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(VARIANT);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        BlockState base = this.m_49966_();
        // The draw from m_188503_(3) is shifted by one to fit VARIANT's range, which starts at 1.
        int randomVariant = context.m_43725_().m_213780_().m_188503_(3) + 1;
        return base.m_61124_(VARIANT, randomVariant);
    }

}

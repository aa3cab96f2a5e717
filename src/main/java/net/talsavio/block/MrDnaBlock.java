/*
 * Defines a decorative block whose only state is a horizontal FACING, with all drawing handed to a
 * MrDnaBlockEntity. Placement takes the facing from the placing context, and rotation and
 * mirroring turn it. Each placed figure gets its own block entity; this class gives it no menu or
 * ticker.
 */
package net.talsavio.block;

import net.talsavio.block.entity.MrDnaBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

import org.jetbrains.annotations.Nullable;

/**
 * Mr DNA figure drawn by an animated block entity.
 */
public class MrDnaBlock extends BaseEntityBlock {

    /**
     * Shares HorizontalDirectionalBlock's property object, so FACING takes only the values that
     * property allows.
     */
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;

    public MrDnaBlock() {
        // Every figure gets the same properties; the last setting takes a predicate that answers
        // false for every state and position.
        super(BlockBehaviour.Properties.m_284310_()
                .m_60918_(SoundType.f_56743_)
                .m_60913_(3.0f, 12.0f)
                .m_60955_()
                .m_60924_((state, level, pos) -> false));
        // super built the state definition through m_7926_ first, so FACING exists when the north
        // default is set.
        m_49959_(this.f_49792_.m_61090_()
                .m_61124_(FACING, Direction.NORTH));
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        // ENTITYBLOCK_ANIMATED leaves the look entirely to the block entity's renderer.
        return RenderShape.ENTITYBLOCK_ANIMATED;
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // FACING must be listed, or setting it here and at placement would throw.
        builder.m_61104_(FACING);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // FACING comes from the placing context.
        return this.m_49966_().m_61124_(FACING, context.m_8125_().m_122424_());
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rot) {
        // Rotation maps the stored facing through the given Rotation.
        return state.m_61124_(FACING, rot.m_55954_(state.m_61143_(FACING)));
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        // The mirror's result for the current facing is applied to the whole state.
        return state.m_60717_(mirror.m_54846_(state.m_61143_(FACING)));
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        // Each placed figure gets its own block entity.
        return new MrDnaBlockEntity(pos, state);
    }
}

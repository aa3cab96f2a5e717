/*
 * Defines one horizontally facing block class that can back several blocks, each paired with a
 * ComputerBlockEntity. A server-side use opens that entity's menu. Replacing the block with a
 * different one drops the entity's contents before super removes it. A ticker bound to the
 * COMPUTER type runs ComputerBlockEntity.tick. FACING is the only state property; placement sets
 * it from the placing context, and rotation and mirroring turn it.
 */
package net.talsavio.block;

import net.talsavio.block.entity.ComputerBlockEntity;
import net.talsavio.init.JLBlockEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.Nullable;

/**
 * Computer, terminal and lab computer; all three share the COMPUTER block entity type, which owns
 * the menu.
 */
public class ComputerBlock extends BaseEntityBlock {

    /**
     * Shares HorizontalDirectionalBlock's property object, so FACING takes only the values that
     * property allows.
     */
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;

    public ComputerBlock() {
        // Every instance gets identical properties from this no-argument constructor; the last
        // setting takes a predicate that answers false for every state, level and position.
        super(Properties.m_284310_()
                .m_60918_(SoundType.f_56743_)
                .m_60913_(2.5f, 10f)
                .m_60955_()
                .m_60924_((state, level, pos) -> false));
        // The state definition was built by super through m_7926_, so FACING already exists when
        // the north default is set here.
        m_49959_(this.f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH));
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        // MODEL draws the baked block model; without this override BaseEntityBlock would render
        // nothing for the block.
        return RenderShape.MODEL;
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // FACING must be listed, or setting it in the constructor and at placement would throw.
        builder.m_61104_(FACING);
    }

    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // FACING comes from the placing context; nothing else in the state varies.
        return this.m_49966_().m_61124_(FACING, context.m_8125_().m_122424_());
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        // Rotation maps the stored facing through the given Rotation and writes it back.
        return state.m_61124_(FACING, rotation.m_55954_(state.m_61143_(FACING)));
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        // The mirror's result for the current facing is applied to the whole state.
        return state.m_60717_(mirror.m_54846_(state.m_61143_(FACING)));
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // The server alone opens the screen; the client only reports success.
        if (level.m_5776_()) return InteractionResult.SUCCESS;

        // A missing block entity, one of another type, or a player that is not a ServerPlayer
        // falls through to PASS.
        if (level.m_7702_(pos) instanceof ComputerBlockEntity computer && player instanceof ServerPlayer serverPlayer) {
            // The block entity is the menu provider, and pos goes with the opening packet so the
            // client-side menu can find the same block entity.
            NetworkHooks.openScreen(serverPlayer, computer, pos);
            return InteractionResult.CONSUME;
        }
        return InteractionResult.PASS;
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        // Contents drop only when the block itself changes, and before super removes the block
        // entity that holds them.
        if (!state.m_60713_(newState.m_60734_()) && level.m_7702_(pos) instanceof ComputerBlockEntity computer) {
            computer.dropContents();
        }
        // super runs on every path, even when no computer block entity is present and nothing
        // drops.
        super.m_6810_(state, level, pos, newState, isMoving);
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        // Each placed block gets its own block entity, whichever computer variant it is.
        return new ComputerBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // A ticker comes back only when the requested type matches the registered COMPUTER type;
        // level is unused, so client and server levels get the same ticker.
        return m_152132_(type, JLBlockEntities.COMPUTER.get(), ComputerBlockEntity::tick);
    }
}

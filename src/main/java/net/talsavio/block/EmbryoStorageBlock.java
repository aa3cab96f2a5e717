/*
 * Defines a horizontally facing block drawn by its EmbryoStorageBlockEntity, with one fixed
 * texture path exposed through getTextureLocation. A server-side use calls toggleOpen on the block
 * entity, so open or closed lives there, not in the block state. The block state's only property
 * is FACING, set at placement and turned by rotation and mirroring.
 */
package net.talsavio.block;

import net.talsavio.block.entity.EmbryoStorageBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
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
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

/**
 * Embryo storage drawn by an animated block entity; using it opens or closes the storage.
 */
public class EmbryoStorageBlock extends BaseEntityBlock {

    /**
     * Shares HorizontalDirectionalBlock's property object, so FACING takes only the values that
     * property allows.
     */
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;

    /**
     * One static path in the talsavio namespace, shared by every embryo storage block.
     */
    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("talsavio", "textures/block/embryo_storage.png");

    public EmbryoStorageBlock() {
        // Every instance gets the same properties; the last setting takes a predicate that answers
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

    /**
     * Returns the same shared location for every instance; it does not depend on state or facing.
     */
    public ResourceLocation getTextureLocation() {
        return TEXTURE;
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        // ENTITYBLOCK_ANIMATED leaves the look to the block entity's renderer, which can show the
        // open or closed storage.
        return RenderShape.ENTITYBLOCK_ANIMATED;
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // FACING must be listed, or setting it in the constructor and at placement would throw.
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

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // Each use flips the storage between open and closed; the server toggles and the block
        // update carries it to clients.
        if (level.m_5776_()) return InteractionResult.SUCCESS;

        // Unlike the menu blocks, no ServerPlayer is required; any player may toggle, and without
        // an EmbryoStorageBlockEntity at pos the call returns PASS.
        if (level.m_7702_(pos) instanceof EmbryoStorageBlockEntity storage) {
            storage.toggleOpen();
            return InteractionResult.CONSUME;
        }
        return InteractionResult.PASS;
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        // Each placed storage gets its own block entity, which holds its open or closed flag.
        return new EmbryoStorageBlockEntity(pos, state);
    }
}

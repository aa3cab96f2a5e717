/*
 * Fence-top light that sits on a fence pole, faces horizontally and gives off light while the pole
 * below is powered. withPowerState computes POWERED from FenceWireBlock.isPoweredFencePole on the
 * block beneath, both at placement and on every neighbour update. The light-level function in the
 * constructor reads that flag. Subclasses override the texture and model getters and
 * isValidSupportingPole, and the neighbour-update logic here then removes the light when its
 * support changes.
 */
package net.talsavio.block;

import net.talsavio.block.entity.IronFlagBlockEntity;
import net.talsavio.init.JLBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

public class LowSecurityFenceLightBlock extends BaseEntityBlock {
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;
    /**
     * Derived rather than chosen: withPowerState recomputes it from the pole below.
     */
    public static final BooleanProperty POWERED = BooleanProperty.m_61465_("powered");

    /**
     * Box in pixel units, 10 wide centred and a full block tall.
     */
    private static final VoxelShape SHAPE = Block.m_49796_(3, 0, 3, 13, 16, 13);

    public LowSecurityFenceLightBlock() {
        super(BlockBehaviour.Properties.m_284310_()
                .m_60918_(SoundType.f_56743_)
                .m_60913_(2.0F, 8.0F)
                .m_60953_(state -> state.m_61143_(POWERED) ? 10 : 0)
                .m_60910_()
                .m_60955_()
                .m_60924_((state, world, pos) -> false));

        // Starts facing north and unpowered; placement recomputes both values.
        m_49959_(this.f_49792_.m_61090_()
                .m_61124_(FACING, Direction.NORTH)
                .m_61124_(POWERED, false));
    }

    public ResourceLocation getTextureResource() {
        return ResourceLocation.fromNamespaceAndPath(
                "talsavio",
                "textures/block/fence/low_security_fence_light.png"
        );
    }

    public ResourceLocation getModelResource() {
        return ResourceLocation.fromNamespaceAndPath(
                "talsavio",
                "geo/blocks/low_security_fence_light.geo.json"
        );
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.ENTITYBLOCK_ANIMATED;
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Override
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Empty, while m_5940_ returns SHAPE, so only one of the two has volume.
        return Shapes.m_83040_();
    }

    @Override
    public boolean m_6864_(BlockState state, BlockPlaceContext useContext) {
        return true;
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING, POWERED);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // FACING is set opposite the context's horizontal direction, and POWERED is read at once
        // from the block below the target position.
        return withPowerState(this.m_49966_().m_61124_(FACING, context.m_8125_().m_122424_()), context.m_43725_(), context.m_8083_());
    }

    // The light breaks when its supporting pole goes away or a fence pole is placed on top of it.
    @Override
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        // Only an update coming from below is checked here; if the new block there is anything but
        // the accepted pole, air included, the light becomes air.
        if (direction == Direction.DOWN && !isValidSupportingPole(neighborState)) {
            return Blocks.f_50016_.m_49966_();
        }

        // A pole of either security type directly above removes the light, because isFencePole
        // accepts both and HighSecurityFenceLightBlock does not override it.
        if (direction == Direction.UP && isFencePole(neighborState)) {
            return Blocks.f_50016_.m_49966_();
        }

        // POWERED is refreshed before the parent sees the state, so an update from any side can
        // switch the light on or off.
        return super.m_7417_(withPowerState(state, level, pos), direction, neighborState, level, pos, neighborPos);
    }

    public static BlockState withPowerState(BlockState state, LevelAccessor level, BlockPos pos) {
        // Only states of this class or a subclass in a full Level are recomputed. Any other block,
        // or an accessor that is not a Level, gets the state back unchanged with its previous
        // POWERED value.
        if (state.m_60734_() instanceof LowSecurityFenceLightBlock && level instanceof Level realLevel) {
            // Reads the position directly below, where the supporting pole stands.
            return state.m_61124_(POWERED, FenceWireBlock.isPoweredFencePole(realLevel, pos.m_7495_()));
        }

        return state;
    }

    protected boolean isValidSupportingPole(BlockState state) {
        // Accepts the low-security pole only; HighSecurityFenceLightBlock overrides this to accept
        // its own pole.
        return state.m_60713_(JLBlocks.LOW_SECURITY_FENCE_POLE.get());
    }

    protected boolean isFencePole(BlockState state) {
        // Shared by every subclass, so a low-security pole placed above a high-security light also
        // removes it.
        return state.m_60713_(JLBlocks.LOW_SECURITY_FENCE_POLE.get())
                || state.m_60713_(JLBlocks.HIGH_SECURITY_FENCE_POLE.get());
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rot) {
        return state.m_61124_(FACING, rot.m_55954_(state.m_61143_(FACING)));
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        // Mirroring goes through the rotation the mirror implies for the current FACING.
        return state.m_60717_(mirror.m_54846_(state.m_61143_(FACING)));
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        // The same entity class that IronFlagBlock creates; like IronFlagBlock, this class exposes
        // getTextureResource and getModelResource.
        return new IronFlagBlockEntity(pos, state);
    }
}

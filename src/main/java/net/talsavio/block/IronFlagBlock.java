/*
 * A flag-style block with a horizontal FACING and an IronFlagBlockEntity, drawn through that
 * entity rather than a static model. Each instance supplies its own texture, model and main shape.
 * The one-argument constructor fills in a default model and a five-block-tall shape, and the
 * three-argument constructor lets the caller choose all three. Two of the three shape methods
 * return the empty shape, so only m_5940_ has volume.
 */
package net.talsavio.block;

import net.talsavio.block.entity.IronFlagBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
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
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

public class IronFlagBlock extends BaseEntityBlock {

    public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;

    /**
     * Box in pixel units, 8 wide centred in the block and 80 high; at 16 units per block that is
     * five blocks tall.
     */
    private static final VoxelShape IRON_SHAPE =
            Block.m_49796_(4.0, 0.0, 4.0, 12.0, 80.0, 12.0);

    private final ResourceLocation textureResource;
    private final ResourceLocation modelResource;
    /**
     * Returned from m_5940_; the default reaches far above the block's own cell.
     */
    private final VoxelShape shape;

    public IronFlagBlock(String texturePath) {
        // Only the texture varies between flags built through this constructor.
        this(texturePath, "geo/blocks/iron_flag.geo.json", IRON_SHAPE);
    }

    public IronFlagBlock(String texturePath, String modelPath, VoxelShape shape) {
        super(BlockBehaviour.Properties.m_284310_()
                .m_60918_(SoundType.f_56743_)
                .m_60913_(3.0f, 12.0f)
                .m_60955_()
                .m_60924_((state, level, pos) -> false));

        // Both paths are relative to the talsavio namespace and must include their folder
        // and file extension.
        this.textureResource = ResourceLocation.fromNamespaceAndPath("talsavio", texturePath);
        this.modelResource = ResourceLocation.fromNamespaceAndPath("talsavio", modelPath);
        this.shape = shape;

        // The default faces north, and placement replaces that value.
        m_49959_(this.f_49792_.m_61090_()
                .m_61124_(FACING, Direction.NORTH));
    }

    public ResourceLocation getTextureResource() {
        return textureResource;
    }

    public ResourceLocation getModelResource() {
        return modelResource;
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        // The animated entity render shape draws the block through its block entity instead of a
        // baked block model.
        return RenderShape.ENTITYBLOCK_ANIMATED;
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return shape;
    }

    @Override
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Empty, like m_7952_, so neither of these uses the tall shape.
        return Shapes.m_83040_();
    }

    @Override
    public VoxelShape m_7952_(BlockState state, BlockGetter level, BlockPos pos) {
        return Shapes.m_83040_();
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // Faces opposite the context's horizontal direction.
        return this.m_49966_().m_61124_(FACING, context.m_8125_().m_122424_());
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rot) {
        // Rotation and mirroring change only FACING; mirroring goes through the rotation the
        // mirror implies for the current facing.
        return state.m_61124_(FACING, rot.m_55954_(state.m_61143_(FACING)));
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        return state.m_60717_(mirror.m_54846_(state.m_61143_(FACING)));
    }

    @Override
    public boolean m_7420_(BlockState state, BlockGetter level, BlockPos pos) {
        return true;
    }

    @Override
    public boolean m_49967_() {
        return true;
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        // Every instance gets the same entity class, whatever its texture or model;
        // LowSecurityFenceLightBlock creates this class as well.
        return new IronFlagBlockEntity(pos, state);
    }
}

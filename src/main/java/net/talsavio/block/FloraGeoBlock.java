/*
 * Defines a configurable plant block drawn by its FloraBlockEntity, with model and texture
 * locations, outline shape, a collision switch and an optional extra support block fixed per
 * instance. Every shorter constructor funnels into the five-argument one. m_7898_ decides whether
 * the block may stand on what is below it, and m_6861_ re-runs that check on any neighbour change
 * and hands the position to level.m_46961_ when it fails. Bonemeal is accepted and succeeds for
 * every state, and all spreading is left to PlantSpreadHelper.spread.
 */
package net.talsavio.block;

import java.util.function.Supplier;

import net.talsavio.block.entity.FloraBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BonemealableBlock;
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

/**
 * Plant block with an animated model that is drawn by its block entity. The model and texture
 * paths are resolved under the talsavio namespace.
 */
public class FloraGeoBlock extends BaseEntityBlock implements BonemealableBlock {

    public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;

    /**
     * Both are built once in the constructor from the given paths; e.g. a model path
     * "geo/fern.geo.json" becomes talsavio:geo/fern.geo.json, and a path with characters a
     * ResourceLocation forbids fails construction.
     */
    private final ResourceLocation modelResource;
    private final ResourceLocation textureResource;
    /**
     * Returned by m_5940_ for every state, so FACING never turns it; an off-centre shape stays
     * aligned to the world axes.
     */
    private final VoxelShape shape;
    /**
     * When false, m_5939_ returns m_83040_ instead of shape; only the constructors taking a
     * boolean can set it false.
     */
    private final boolean collision;
    /**
     * Null means m_7898_ uses only its fixed checks; otherwise get() is called on every check
     * rather than at construction, so the supplied block only has to exist by then.
     */
    private final Supplier<Block> supportBlock;

    public FloraGeoBlock(String modelPath, String texturePath, VoxelShape shape) {
        // The cast is needed because a bare null would match both the Block and the Supplier
        // overload, which would not compile.
        this(modelPath, texturePath, shape, (Supplier<Block>) null);
    }

    public FloraGeoBlock(String modelPath, String texturePath, VoxelShape shape, boolean collision) {
        // The only shorthand that can turn collision off; it never sets a support block.
        this(modelPath, texturePath, shape, collision, null);
    }

    public FloraGeoBlock(String modelPath, String texturePath, VoxelShape shape, @Nullable Block supportBlock) {
        // A non-null Block is wrapped in a supplier that always returns it; null stays null so
        // m_7898_ skips the support check.
        this(modelPath, texturePath, shape, true, supportBlock == null ? null : () -> supportBlock);
    }

    public FloraGeoBlock(String modelPath, String texturePath, VoxelShape shape, @Nullable Supplier<Block> supportBlock) {
        // Collision is forced on.
        this(modelPath, texturePath, shape, true, supportBlock);
    }

    public FloraGeoBlock(String modelPath, String texturePath, VoxelShape shape, boolean collision, @Nullable Supplier<Block> supportBlock) {
        super(BlockBehaviour.Properties.m_284310_()
                .m_60918_(SoundType.f_56740_)
                .m_60978_(0.6f)
                .m_60955_()
                .m_60924_((state, level, pos) -> false));

        this.modelResource = ResourceLocation.fromNamespaceAndPath("talsavio", modelPath);
        this.textureResource = ResourceLocation.fromNamespaceAndPath("talsavio", texturePath);
        this.shape = shape;
        this.collision = collision;
        this.supportBlock = supportBlock;

        // Default state faces NORTH; m_5573_ replaces it on placement.
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH));
    }

    public ResourceLocation getModelResource() {
        return modelResource;
    }

    public ResourceLocation getTextureResource() {
        return textureResource;
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.ENTITYBLOCK_ANIMATED;
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos,
            CollisionContext context) {
        return shape;
    }

    @Override
    public VoxelShape m_5939_(BlockState state,
            BlockGetter level, BlockPos pos,
            CollisionContext context) {
        return collision ? shape : Shapes.m_83040_();
    }

    @Override
    public VoxelShape m_5909_(BlockState state,
            BlockGetter level, BlockPos pos,
            CollisionContext context) {
        return Shapes.m_83040_();
    }

    @Override
    public VoxelShape m_7952_(BlockState state, BlockGetter level, BlockPos pos) {
        return Shapes.m_83040_();
    }

    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        BlockState below = level.m_8055_(pos.m_7495_());
        // The configured support block is tried first and short-circuits; when it is absent or
        // does not match, the state below must be in BlockTags.f_144274_ or be Blocks.f_50093_,
        // else the block cannot stand. Only the cell directly below is read.
        if (supportBlock != null && below.m_60713_(supportBlock.get())) {
            return true;
        }
        return below.m_204336_(BlockTags.f_144274_) || below.m_60713_(Blocks.f_50093_);
    }

    @Override
    public void m_6861_(BlockState state, Level level, BlockPos pos, Block neighborBlock, BlockPos neighborPos, boolean movedByPiston) {
        // Runs for every neighbour change, whichever neighbour it was, and re-evaluates survival
        // for this state at pos.
        if (!state.m_60710_(level, pos)) {
            level.m_46961_(pos, true);
        }
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        return this.m_49966_().m_61124_(FACING, context.m_8125_().m_122424_());
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        return state.m_61124_(FACING, rotation.m_55954_(state.m_61143_(FACING)));
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        return state.m_60717_(mirror.m_54846_(state.m_61143_(FACING)));
    }

    // === BlockEntity ===

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        // Every state gets a new FloraBlockEntity; this class supplies no ticker.
        return new FloraBlockEntity(pos, state);
    }

    // === BonemealableBlock ===

    @Override
    public boolean m_7370_(LevelReader level, BlockPos pos, BlockState state, boolean isClient) {
        // True for every level, position and state, whichever side asks.
        return true;
    }

    @Override
    public boolean m_214167_(Level level, RandomSource random, BlockPos pos, BlockState state) {
        return true;
    }

    @Override
    public void m_214148_(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) {
        // PlantSpreadHelper.spread receives the level, position, current state and random source;
        // this block adds no growth logic of its own.
        PlantSpreadHelper.spread(level, pos, state, random);
    }
}

// Stand-in for Minecraft BlockBehaviour: the overridable block hooks with their default behaviour, the block Properties, and the state base.
package net.minecraft.world.level.block.state;
import java.util.Map;
import java.util.function.ToIntFunction;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
public abstract class BlockBehaviour {
    protected final Properties properties;
    protected BlockBehaviour(Properties properties) { this.properties = properties; }
    /**
     * Only the state's replaceable flag is checked and the context is ignored, whereas Minecraft
     * also refuses when the item being placed is this block's own item.
     */
    public boolean m_6864_(BlockState state, BlockPlaceContext ctx) { return state.m_247087_(); }
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) { return true; }
    public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity) {}
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) { return Shapes.m_83144_(); }
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) { return properties.hasCollision ? state.getShape(level, pos, ctx) : Shapes.m_83040_(); }
    public VoxelShape m_5909_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) { return m_5939_(state, level, pos, ctx); }
    public VoxelShape m_7947_(BlockState state, BlockGetter level, BlockPos pos) { return m_5939_(state, level, pos, CollisionContext.m_82749_()); }
    public VoxelShape m_7952_(BlockState state, BlockGetter level, BlockPos pos) { return state.getShape(level, pos, CollisionContext.m_82749_()); }
    public int m_7753_(BlockState state, BlockGetter level, BlockPos pos) {
        return properties.canOcclude && full(m_7952_(state, level, pos)) ? 15 : ((Block) this).m_7420_(state, level, pos) ? 0 : 1;
    }
    public FluidState m_5888_(BlockState state) { return Fluids.EMPTY.defaultFluidState(); }
    public RenderShape m_7514_(BlockState state) { return RenderShape.MODEL; }
    public BlockState m_6843_(BlockState state, Rotation rotation) { return state; }
    public BlockState m_6943_(BlockState state, Mirror mirror) { return state; }
    public void m_6861_(BlockState state, Level level, BlockPos pos, Block from, BlockPos fromPos, boolean moving) {}
    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState old, boolean moving) {}
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState now, boolean moving) {
        if (state.m_60734_() instanceof EntityBlock && !state.m_60713_(now.m_60734_())) level.removeBlockEntity(pos);
    }
    public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {}
    public BlockState m_7417_(BlockState state, Direction dir, BlockState neighbor, LevelAccessor level, BlockPos pos, BlockPos neighborPos) { return state; }
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) { return InteractionResult.PASS; }
    public boolean isRandomlyTicking(BlockState state) { return properties.randomTicks; }
    /**
     * Only the bounding box is tested, so a shape with gaps whose boxes together span the cube
     * counts as full here, while Minecraft's full-block test needs the shape to fill the whole
     * cube.
     */
    public static boolean full(VoxelShape s) {
        AABB b = s.m_83299_().isEmpty() ? null : s.m_83215_();
        return b != null && b.f_82288_ <= 0 && b.f_82289_ <= 0 && b.f_82290_ <= 0 && b.f_82291_ >= 1 && b.f_82292_ >= 1 && b.f_82293_ >= 1;
    }
    public interface StatePredicate { boolean test(BlockState state, BlockGetter level, BlockPos pos); }
    public interface StateArgumentPredicate<A> { boolean test(BlockState state, BlockGetter level, BlockPos pos, A arg); }
    public static class Properties {
        boolean hasCollision = true, canOcclude = true, randomTicks, replaceable, air;
        float destroyTime;
        SoundType soundType = SoundType.f_56742_;
        ToIntFunction<BlockState> lightEmission = s -> 0;
        public static Properties m_284310_() { return new Properties(); }
        /**
         * Drops the instrument, where Minecraft's Properties keeps it; the map-colour,
         * tool-requirement and predicate setters below likewise just return this.
         */
        public Properties m_280658_(NoteBlockInstrument i) { return this; }
        public Properties m_284180_(MapColor c) { return this; }
        public Properties m_60918_(SoundType s) { soundType = s; return this; }
        public Properties m_60978_(float f) { return m_60913_(f, f); }
        /**
         * The resistance value is dropped here, while Minecraft's strength also sets explosion
         * resistance from it.
         */
        public Properties m_60913_(float destroy, float resist) { destroyTime = destroy; return this; }
        public Properties m_60910_() { hasCollision = false; canOcclude = false; return this; }
        public Properties m_60955_() { canOcclude = false; return this; }
        public Properties m_60977_() { randomTicks = true; return this; }
        public Properties m_60999_() { return this; }
        public Properties m_60953_(ToIntFunction<BlockState> f) { lightEmission = f; return this; }
        public Properties m_60924_(StatePredicate p) { return this; }
        public Properties m_60960_(StatePredicate p) { return this; }
        public Properties m_60971_(StatePredicate p) { return this; }
        public Properties m_60922_(StateArgumentPredicate<EntityType<?>> p) { return this; }
        public Properties replaceable() { replaceable = true; return this; }
        public Properties air() { air = true; hasCollision = false; canOcclude = false; return replaceable(); }
    }
    public abstract static class BlockStateBase extends StateHolder<Block, BlockState> {
        protected BlockStateBase(Block owner, Map<Property<?>, Comparable<?>> values) { super(owner, values); }
        private BlockState self() { return (BlockState) this; }
        public Block m_60734_() { return owner; }
        public boolean m_60713_(Block b) { return owner == b; }
        public boolean m_204336_(TagKey<Block> tag) { return tag.contains(owner); }
        public boolean m_60795_() { return owner.properties.air; }
        public boolean m_247087_() { return owner.properties.replaceable; }
        public boolean m_60629_(BlockPlaceContext ctx) { return owner.m_6864_(self(), ctx); }
        public boolean m_60710_(LevelReader level, BlockPos pos) { return owner.m_7898_(self(), level, pos); }
        public float m_60800_(BlockGetter level, BlockPos pos) { return owner.properties.destroyTime; }
        public FluidState m_60819_() { return owner.m_5888_(self()); }
        public boolean m_278721_() { return false; }
        public boolean m_280296_() {
            // Worked out on every call with a null level, so a shape hook that reads the level
            // fails here, whereas Minecraft works it out once with an empty level.
            VoxelShape s = getCollisionShape(null, new BlockPos(0, 0, 0), CollisionContext.m_82749_());
            if (s.m_83299_().isEmpty()) return false;
            AABB b = s.m_83215_();
            return (b.f_82291_ - b.f_82288_ + b.f_82292_ - b.f_82289_ + b.f_82293_ - b.f_82290_) / 3 >= 0.7291666666666666 || b.f_82292_ - b.f_82289_ >= 1;
        }
        /**
         * Sturdy here only when one single box of the support shape spans the whole face, whereas
         * Minecraft tests the shape as a whole, so a face covered by several boxes together is
         * sturdy there but not here.
         */
        public boolean m_60783_(BlockGetter level, BlockPos pos, Direction dir) {
            for (AABB b : owner.m_7947_(self(), level, pos).m_83299_()) {
                double lo = 1e-7, hi = 1 - 1e-7;
                boolean faceX = b.f_82288_ <= lo && b.f_82291_ >= hi, faceY = b.f_82289_ <= lo && b.f_82292_ >= hi, faceZ = b.f_82290_ <= lo && b.f_82293_ >= hi;
                boolean touches = switch (dir) {
                    case UP -> b.f_82292_ >= hi && faceX && faceZ;
                    case DOWN -> b.f_82289_ <= lo && faceX && faceZ;
                    case EAST -> b.f_82291_ >= hi && faceY && faceZ;
                    case WEST -> b.f_82288_ <= lo && faceY && faceZ;
                    case SOUTH -> b.f_82293_ >= hi && faceX && faceY;
                    default -> b.f_82290_ <= lo && faceX && faceY;
                };
                if (touches) return true;
            }
            return false;
        }
        public BlockState m_60717_(Rotation r) { return owner.m_6843_(self(), r); }
        public BlockState mirror(Mirror m) { return owner.m_6943_(self(), m); }
        public VoxelShape getShape(BlockGetter level, BlockPos pos, CollisionContext ctx) { return owner.m_5940_(self(), level, pos, ctx); }
        public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos, CollisionContext ctx) { return owner.m_5939_(self(), level, pos, ctx); }
        public int getLightBlock(BlockGetter level, BlockPos pos) { return owner.m_7753_(self(), level, pos); }
        public int getLightEmission() { return owner.properties.lightEmission.applyAsInt(self()); }
        public SoundType getSoundType(LevelReader level, BlockPos pos, Entity entity) { return owner.properties.soundType; }
        public boolean isRandomlyTicking() { return owner.isRandomlyTicking(self()); }
        public void randomTick(ServerLevel level, BlockPos pos, RandomSource random) { owner.m_213898_(self(), level, pos, random); }
        public void entityInside(Level level, BlockPos pos, Entity entity) { owner.m_7892_(self(), level, pos, entity); }
        public InteractionResult use(Level level, Player player, InteractionHand hand, BlockHitResult hit) { return owner.m_6227_(self(), level, hit.m_82425_(), player, hand, hit); }
        public void onPlace(Level level, BlockPos pos, BlockState old, boolean moving) { owner.m_6807_(self(), level, pos, old, moving); }
        public void onRemove(Level level, BlockPos pos, BlockState now, boolean moving) { owner.m_6810_(self(), level, pos, now, moving); }
        public void neighborChanged(Level level, BlockPos pos, Block from, BlockPos fromPos, boolean moving) { owner.m_6861_(self(), level, pos, from, fromPos, moving); }
        public BlockState updateShape(Direction dir, BlockState neighbor, LevelAccessor level, BlockPos pos, BlockPos neighborPos) { return owner.m_7417_(self(), dir, neighbor, level, pos, neighborPos); }
    }
}

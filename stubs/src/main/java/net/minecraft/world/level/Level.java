// Stand-in for Minecraft Level: one in-memory world holding block states, block entities and entities, with the block hooks setBlock runs, light, time, weather and a seeded random.
package net.minecraft.world.level;
import java.util.*;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.levelgen.LegacyRandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
public abstract class Level implements LevelAccessor {
    public final boolean f_46443_;
    /**
     * Seeded with zero, so each run repeats the same draws; Minecraft's level random source is
     * unseeded.
     */
    public final RandomSource f_46441_ = new LegacyRandomSource(0L);
    protected final Level world;
    protected final Map<BlockPos, BlockState> blocks;
    protected final Map<BlockPos, BlockEntity> blockEntities;
    protected final List<Entity> entities;
    public long gameTime, dayTime = 1000;
    public boolean raining, thundering;
    private DamageSources damageSources;
    private final RegistryAccess registryAccess = RegistryAccess.m_206165_(BuiltInRegistries.REGISTRY);
    protected Level(boolean clientSide, Level shared) {
        f_46443_ = clientSide;
        world = shared == null ? this : shared;
        blocks = shared == null ? new HashMap<>() : shared.blocks;
        blockEntities = shared == null ? new HashMap<>() : shared.blockEntities;
        entities = shared == null ? new ArrayList<>() : shared.entities;
    }
    public boolean m_5776_() { return f_46443_; }
    public RandomSource m_213780_() { return f_46441_; }
    /**
     * Fixed for every world here; Minecraft reads the lowest build height from the dimension type.
     */
    public int m_141937_() { return -64; }
    public RegistryAccess m_9598_() { return registryAccess; }
    public long m_46467_() { return world.gameTime; }
    public DamageSources m_269111_() { return damageSources == null ? damageSources = new DamageSources() : damageSources; }
    public BlockState m_8055_(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.f_50016_.m_49966_()); }
    public BlockEntity m_7702_(BlockPos pos) { return blockEntities.get(pos); }
    public void setBlockEntity(BlockEntity be) {
        be.setLevel(this);
        BlockEntity old = blockEntities.put(be.m_58899_(), be);
        if (old != null && old != be) old.setRemoved();
        be.clearRemoved();
        be.onLoad();
    }
    public void removeBlockEntity(BlockPos pos) {
        BlockEntity be = blockEntities.remove(pos);
        if (be != null) be.setRemoved();
    }
    public boolean m_46597_(BlockPos pos, BlockState state) { return m_7731_(pos, state, 3); }
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) { return setBlock(pos, state, flags, 512); }
    public boolean setBlock(BlockPos pos, BlockState state, int flags, int left) {
        pos = pos.m_7949_();
        BlockState old = m_8055_(pos);
        if (old == state) return false;
        if (state.m_60795_()) blocks.remove(pos); else blocks.put(pos, state);
        boolean moving = (flags & 64) != 0;
        if (!f_46443_) old.onRemove(this, pos, state, moving);
        else if (!old.m_60713_(state.m_60734_())) removeBlockEntity(pos);
        // Returns true here even when the removal hooks replaced the new state, whereas Minecraft
        // returns false once the block at the position is no longer the new one.
        if (m_8055_(pos) != state) return true;
        if (!f_46443_) state.onPlace(this, pos, old, moving);
        if (state.m_60734_() instanceof EntityBlock eb && m_8055_(pos) == state) {
            BlockEntity be = m_7702_(pos);
            if (be == null || !be.getType().isValid(state)) {
                be = eb.m_142194_(pos, state);
                if (be != null) setBlockEntity(be);
            } else be.setBlockState(state);
        }
        m_7260_(pos, old, state, flags);
        if ((flags & 1) != 0) for (Direction d : Direction.values()) {
            BlockPos n = pos.m_121945_(d);
            m_8055_(n).neighborChanged(this, n, state.m_60734_(), pos, false);
        }
        if ((flags & 16) == 0 && left > 0) for (Direction d : Direction.values()) {
            BlockPos n = pos.m_121945_(d);
            BlockState ns = m_8055_(n), upd = ns.updateShape(d.m_122424_(), state, this, n, pos);
            if (upd == ns) continue;
            if (upd.m_60795_()) { if (!f_46443_) destroyBlock(n, left - 1); }
            else setBlock(n, upd, flags & ~33, left - 1);
        }
        return true;
    }
    public boolean m_7471_(BlockPos pos, boolean isMoving) { return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3 | (isMoving ? 64 : 0)); }
    // A drop would come from the block's loot table: the mod ships none, nor does the stand-in, so
    // only what the block's own code drops on removal falls out.
    public boolean m_46953_(BlockPos pos, boolean drop, Entity breaker) { return destroyBlock(pos, 512); }
    public boolean destroyBlock(BlockPos pos, int left) {
        if (m_8055_(pos).m_60795_()) return false;
        return setBlock(pos, Blocks.f_50016_.m_49966_(), 3, left);
    }
    public void m_7260_(BlockPos pos, BlockState old, BlockState now, int flags) {}
    public boolean m_7967_(Entity e) {
        if (entities.contains(e) || MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(e, this))) return false;
        entities.add(e);
        return true;
    }
    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : entities) {
            if (e.m_213877_()) continue;
            List<Entity> all = new ArrayList<>(List.of(e));
            if (e.getParts() != null) all.addAll(Arrays.asList(e.getParts()));
            for (Entity x : all) if (type.isInstance(x) && x.m_20191_().m_82381_(box) && filter.test(type.cast(x))) out.add(type.cast(x));
        }
        return out;
    }
    public List<? extends Player> m_6907_() { return m_6443_(Player.class, new AABB(-3e7, -3e7, -3e7, 3e7, 3e7, 3e7), p -> true); }
    /**
     * Sky light falls by what each block above in the same column blocks, and block light by one
     * per grid step through anything; Minecraft spreads light through its lighting engine, stopped
     * by opaque blocks.
     */
    public int m_45517_(LightLayer layer, BlockPos pos) {
        int light = layer == LightLayer.SKY ? 15 : 0;
        for (Map.Entry<BlockPos, BlockState> e : blocks.entrySet()) {
            BlockPos p = e.getKey();
            if (layer == LightLayer.SKY) { if (p.m_123341_() == pos.m_123341_() && p.m_123343_() == pos.m_123343_() && p.m_123342_() > pos.m_123342_()) light -= e.getValue().getLightBlock(this, p); }
            else light = Math.max(light, e.getValue().getLightEmission() - p.m_123333_(pos));
        }
        return Math.max(0, light);
    }
    public int getSkyDarken() {
        double d = (world.dayTime / 24000.0 - 0.25) % 1;
        if (d < 0) d++;
        double angle = (d * 2 + 0.5 - Math.cos(d * Math.PI) / 2) / 3;
        double f = 1 - Math.min(1, Math.max(0, 1 - (Math.cos(angle * 2 * Math.PI) * 2 + 0.5)));
        f *= (world.raining ? 11 / 16.0 : 1) * (world.thundering ? 11 / 16.0 : 1);
        return (int) ((1 - f) * 11);
    }
    public boolean m_46461_() { return getSkyDarken() < 4; }
    public boolean m_46462_() { return !m_46461_(); }
    public boolean m_46470_() { return world.raining && world.thundering; }
    /**
     * Biome is ignored here; Minecraft also asks the biome, so snowy or dry biomes get no rain.
     */
    public boolean m_46758_(BlockPos pos) { return world.raining && m_45517_(LightLayer.SKY, pos) == 15; }
    public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean delayed) {}
    public void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {}
    public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {}
    public void m_220400_(Entity entity, GameEvent event, Vec3 pos) {}
    public void m_46796_(int type, BlockPos pos, int data) {}
    /**
     * The tick is dropped; Minecraft runs it after the delay.
     */
    public void m_186469_(BlockPos pos, Fluid fluid, int delay) {}
}

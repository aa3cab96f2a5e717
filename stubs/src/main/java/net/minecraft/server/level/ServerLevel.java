// Stand-in for Minecraft ServerLevel: the one world a test creates with new ServerLevel() and advances with tick() (random ticks, block entity tickers, entities).
package net.minecraft.server.level;
import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraft.world.phys.AABB;
public class ServerLevel extends Level implements ServerLevelAccessor {
    public int randomTickSpeed = 3;
    private final StructureTemplateManager structures = new StructureTemplateManager();
    public ServerLevel() { super(false, null); }
    public ServerLevel m_6018_() { return this; }
    public boolean m_7967_(Entity e) {
        if (!super.m_7967_(e)) return false;
        if (e instanceof ServerPlayer p) Minecraft.m_91087_().joinWorld(p);
        return true;
    }
    public StructureTemplateManager m_215082_() { return structures; }
    public Entity m_8791_(UUID id) {
        for (Entity e : entities) if (e.m_20148_().equals(id)) return e;
        return null;
    }
    @SuppressWarnings("unchecked")
    public List<ServerPlayer> m_6907_() { return (List<ServerPlayer>) (List<?>) m_6443_(ServerPlayer.class, new AABB(-3e7, -3e7, -3e7, 3e7, 3e7, 3e7), p -> true); }
    /**
     * Sends nothing and counts every player, however far away, whereas Minecraft counts only the
     * players in range that it sent the particles to.
     */
    public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) { return m_6907_().size(); }
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void tick() {
        gameTime++;
        dayTime++;
        // Each randomly ticking block ticks with a chance of randomTickSpeed in 4096, which gives
        // Minecraft's expected rate without picking positions per section.
        for (Map.Entry<BlockPos, BlockState> e : new ArrayList<>(blocks.entrySet()))
            if (e.getValue().isRandomlyTicking() && f_46441_.m_188503_(4096) < randomTickSpeed && m_8055_(e.getKey()) == e.getValue())
                e.getValue().randomTick(this, e.getKey(), f_46441_);
        for (BlockEntity be : new ArrayList<>(blockEntities.values())) {
            BlockState s = be.m_58900_();
            if (be.isRemoved() || !(s.m_60734_() instanceof EntityBlock eb)) continue;
            BlockEntityTicker t = eb.m_142354_(this, s, be.getType());
            if (t != null) t.tick(this, be.m_58899_(), s, be);
        }
        for (Entity e : new ArrayList<>(entities)) {
            if (e.m_213877_()) continue;
            e.m_8119_();
            AABB b = e.m_20191_();
            for (int x = (int) Math.floor(b.f_82288_); x <= (int) Math.floor(b.f_82291_ - 1e-7); x++)
                for (int y = (int) Math.floor(b.f_82289_); y <= (int) Math.floor(b.f_82292_ - 1e-7); y++)
                    for (int z = (int) Math.floor(b.f_82290_); z <= (int) Math.floor(b.f_82293_ - 1e-7); z++) {
                        BlockPos p = new BlockPos(x, y, z);
                        if (!e.m_213877_()) m_8055_(p).entityInside(this, p, e);
                    }
        }
        entities.removeIf(Entity::m_213877_);
    }
}

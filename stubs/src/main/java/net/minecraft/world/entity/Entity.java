// Stand-in for Minecraft Entity: position, motion, rotation, block collision (moves swept against block collision boxes), riding, synched data and NBT save/load.
package net.minecraft.world.entity;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.levelgen.LegacyRandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.entity.EntityAccess;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.EntityCollisionContext;
import net.minecraftforge.entity.PartEntity;

public abstract class Entity implements EntityAccess {
    private static int nextId;
    private final EntityType<?> type;
    private Level level;
    private final int id = ++nextId;
    private UUID uuid;
    protected final SynchedEntityData f_19804_;
    protected final RandomSource f_19796_;
    private Vec3 position = Vec3.f_82478_, deltaMovement = Vec3.f_82478_;
    private AABB bb;
    private EntityDimensions dimensions;
    private float yRot, xRot, maxUpStep = 0.6f;
    public float f_19859_;
    private boolean onGround, noGravity, sprinting, shiftKeyDown;
    public boolean f_19794_, f_19811_, f_19812_, f_19862_, f_19864_;
    public float f_19789_;
    public int f_19802_, f_19797_;
    private RemovalReason removalReason;
    private Entity vehicle;
    private final List<Entity> passengers = new ArrayList<>();
    private CompoundTag persistentData = new CompoundTag();
    private int remainingFireTicks;

    public Entity(EntityType<?> type, Level level) {
        // Drawn from the level's seeded random, so a world replays the same way each run.
        this.f_19796_ = level == null ? RandomSource.m_216327_() : new LegacyRandomSource(level.f_46441_.m_188503_(Integer.MAX_VALUE));
        this.uuid = new UUID(f_19796_.m_188503_(Integer.MAX_VALUE), f_19796_.m_188503_(Integer.MAX_VALUE));
        this.type = type;
        this.level = level;
        this.dimensions = type.m_20680_();
        this.f_19804_ = new SynchedEntityData(this);
        // Only subclass slots are defined here; Minecraft's Entity first defines its own, such as
        // shared flags, air supply, custom name and pose, so ids start higher there.
        m_8097_();
        m_6034_(0, 0, 0);
    }

    protected abstract void m_8097_();
    public void m_7350_(EntityDataAccessor<?> key) {}
    protected abstract void m_7378_(CompoundTag tag);
    protected abstract void m_7380_(CompoundTag tag);

    public EntityType<?> m_6095_() { return type; }
    public Level m_9236_() { return level; }
    public int m_19879_() { return id; }
    public UUID m_20148_() { return uuid; }
    public Component m_7755_() {
        ResourceLocation k = BuiltInRegistries.ENTITY_TYPE.getKey(type);
        return Component.m_237115_(k == null ? "entity.unknown" : "entity." + k.m_135827_() + "." + k.m_135815_());
    }
    public CompoundTag getPersistentData() { return persistentData; }
    public DamageSources m_269291_() { return level.m_269111_(); }

    public void m_8119_() { m_6075_(); }

    public void m_6075_() {
        f_19859_ = yRot;
        f_19797_++;
        if (vehicle != null && vehicle.m_213877_()) m_8127_();
        // Burning time only counts down here, with no damage; Minecraft hurts a burning entity
        // every 20 ticks.
        if (remainingFireTicks > 0) remainingFireTicks--;
        if (m_20186_() < level.m_141937_() - 64) m_146870_();
    }

    public void m_6034_(double x, double y, double z) {
        position = new Vec3(x, y, z);
        bb = m_142242_();
    }
    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        m_6034_(x, y, z);
        m_146922_(yRot); m_146926_(xRot);
        f_19859_ = yRot;
    }
    public Vec3 m_20182_() { return position; }
    public double m_20185_() { return position.f_82479_; }
    public double m_20186_() { return position.f_82480_; }
    public double m_20189_() { return position.f_82481_; }
    public BlockPos m_20183_() { return BlockPos.m_274561_(m_20185_(), m_20186_(), m_20189_()); }
    public float m_20192_() { return dimensions.f_20378_ * 0.85f; }
    public double m_20188_() { return m_20186_() + m_20192_(); }
    public Vec3 m_146892_() { return new Vec3(m_20185_(), m_20188_(), m_20189_()); }
    public Vec3 m_20154_() { return Vec3.m_82498_(xRot, yRot); }
    public float m_146908_() { return yRot; }
    public float m_146909_() { return xRot; }
    public void m_146922_(float r) { yRot = r; }
    public void m_146926_(float r) { xRot = r; }
    public void m_5618_(float r) {}
    public void m_5616_(float r) {}

    public Vec3 m_20184_() { return deltaMovement; }
    public void m_20256_(Vec3 v) { deltaMovement = v; }
    public void m_20334_(double x, double y, double z) { m_20256_(new Vec3(x, y, z)); }
    public void m_5997_(double x, double y, double z) { m_20256_(deltaMovement.m_82520_(x, y, z)); f_19812_ = true; }

    public void m_19920_(float amount, Vec3 input) {
        double len = input.m_82556_();
        if (len < 1.0E-7) return;
        Vec3 v = (len > 1 ? input.m_82541_() : input).m_82490_(amount);
        double s = Math.sin(yRot * Math.PI / 180), c = Math.cos(yRot * Math.PI / 180);
        m_20256_(deltaMovement.m_82520_(v.f_82479_ * c - v.f_82481_ * s, v.f_82480_, v.f_82481_ * c + v.f_82479_ * s));
    }

    boolean solidAt(double x, double y, double z) {
        return level.m_8055_(BlockPos.m_274561_(x, y, z)).m_280296_();
    }

    public void m_6478_(MoverType type, Vec3 d) {
        double x = m_20185_(), y = m_20186_(), z = m_20189_();
        if (f_19794_) { m_6034_(x + d.f_82479_, y + d.f_82480_, z + d.f_82481_); return; }
        AABB box = m_20191_();
        // Only block collision shapes stop the move here; Minecraft also collides with the world
        // border and with entities that can be collided with, such as boats.
        Vec3 m = collide(box, d);
        boolean side = Math.abs(m.f_82479_ - d.f_82479_) > 1.0E-5 || Math.abs(m.f_82481_ - d.f_82481_) > 1.0E-5;
        if (side && maxUpStep > 0 && (onGround || d.f_82480_ < 0 && m.f_82480_ != d.f_82480_)) {
            // Steps up onto what stopped it, when that takes it further.
            Vec3 up = collide(box, new Vec3(0, maxUpStep, 0));
            Vec3 across = collide(box.m_82386_(0, up.f_82480_, 0), new Vec3(d.f_82479_, 0, d.f_82481_));
            Vec3 down = collide(box.m_82386_(across.f_82479_, up.f_82480_, across.f_82481_), new Vec3(0, Math.min(0, d.f_82480_) - up.f_82480_, 0));
            Vec3 stepped = up.m_82549_(across).m_82549_(down);
            if (stepped.m_165925_() > m.m_165925_()) m = stepped;
        }
        f_19862_ = Math.abs(m.f_82479_ - d.f_82479_) > 1.0E-5 || Math.abs(m.f_82481_ - d.f_82481_) > 1.0E-5;
        boolean vertical = m.f_82480_ != d.f_82480_;
        onGround = vertical && d.f_82480_ < 0;
        Vec3 v = deltaMovement;
        // Any vertical hit zeroes Y speed here; Minecraft lets the block landed on decide, so
        // slime blocks and beds bounce.
        m_20334_(m.f_82479_ != d.f_82479_ ? 0 : v.f_82479_, vertical ? 0 : v.f_82480_, m.f_82481_ != d.f_82481_ ? 0 : v.f_82481_);
        m_6034_(x + m.f_82479_, y + m.f_82480_, z + m.f_82481_);
        BlockPos below = BlockPos.m_274561_(m_20185_(), m_20186_() - 0.2, m_20189_());
        m_7840_(m.f_82480_, onGround, level.m_8055_(below), below);
    }

    // The move cut short at the first block collision box on the way: Y first, then the longer of X and Z, then the other.
    private Vec3 collide(AABB box, Vec3 d) {
        AABB reach = box.m_82367_(box.m_82386_(d.f_82479_, d.f_82480_, d.f_82481_));
        CollisionContext ctx = new EntityCollisionContext(this);
        List<AABB> walls = new ArrayList<>();
        for (int bx = Mth.m_14107_(reach.f_82288_); bx <= Mth.m_14107_(reach.f_82291_); bx++)
            for (int by = Mth.m_14107_(reach.f_82289_) - 1; by <= Mth.m_14107_(reach.f_82292_); by++)
                for (int bz = Mth.m_14107_(reach.f_82290_); bz <= Mth.m_14107_(reach.f_82293_); bz++) {
                    BlockPos p = new BlockPos(bx, by, bz);
                    for (AABB b : level.m_8055_(p).getCollisionShape(level, p, ctx).m_83299_()) walls.add(b.m_82338_(p));
                }
        double dy = clip(walls, box, 1, d.f_82480_), dx = 0, dz;
        box = box.m_82386_(0, dy, 0);
        boolean xFirst = Math.abs(d.f_82479_) >= Math.abs(d.f_82481_);
        if (xFirst) box = box.m_82386_(dx = clip(walls, box, 0, d.f_82479_), 0, 0);
        box = box.m_82386_(0, 0, dz = clip(walls, box, 2, d.f_82481_));
        if (!xFirst) dx = clip(walls, box, 0, d.f_82479_);
        return new Vec3(dx, dy, dz);
    }

    // How far the box goes along one axis (0 x, 1 y, 2 z) before it meets a wall that it overlaps on the other two.
    private static double clip(List<AABB> walls, AABB box, int axis, double d) {
        double[] lo = {box.f_82288_, box.f_82289_, box.f_82290_}, hi = {box.f_82291_, box.f_82292_, box.f_82293_};
        for (AABB w : walls) {
            double[] wlo = {w.f_82288_, w.f_82289_, w.f_82290_}, whi = {w.f_82291_, w.f_82292_, w.f_82293_};
            boolean across = true;
            for (int a = 0; a < 3; a++) if (a != axis) across &= wlo[a] < hi[a] - 1.0E-7 && whi[a] > lo[a] + 1.0E-7;
            if (!across) continue;
            if (d > 0 && wlo[axis] >= hi[axis] - 1.0E-7) d = Math.min(d, wlo[axis] - hi[axis]);
            else if (d < 0 && whi[axis] <= lo[axis] + 1.0E-7) d = Math.max(d, whi[axis] - lo[axis]);
        }
        return d;
    }

    public void m_7840_(double dy, boolean onGround, BlockState state, BlockPos pos) {
        if (onGround) {
            // Landing calls fall damage directly with multiplier 1; Minecraft goes through the
            // block landed on, which lets hay bales, slime blocks and beds change it.
            if (f_19789_ > 0) m_142535_(f_19789_, 1, m_269291_().m_268989_());
            f_19789_ = 0;
        } else if (dy < 0) f_19789_ -= (float) dy;
    }
    public boolean m_142535_(float distance, float multiplier, DamageSource source) { return false; }

    public boolean m_20096_() { return onGround; }
    public boolean m_20068_() { return noGravity; }
    public void m_20242_(boolean b) { noGravity = b; }
    public void m_274367_(float h) { maxUpStep = h; }
    public float m_274421_() { return maxUpStep; }
    public boolean m_20142_() { return sprinting; }
    public void m_6858_(boolean b) { sprinting = b; }
    public boolean m_6144_() { return shiftKeyDown; }
    public boolean m_5833_() { return false; }
    public void m_20254_(int seconds) { remainingFireTicks = Math.max(remainingFireTicks, seconds * 20); }

    /**
     * Only the fluid at one point 0.1 above the feet counts here; Minecraft tests the whole
     * bounding box against water once per tick and keeps the result.
     */
    public boolean m_20069_() {
        return level.m_6425_(BlockPos.m_274561_(m_20185_(), m_20186_() + 0.1, m_20189_())).m_205070_(net.minecraft.tags.FluidTags.f_13131_);
    }
    public boolean m_20072_() { return m_20069_(); }
    public boolean m_6063_() { return true; }
    public BlockState m_146900_() { return level.m_8055_(m_20183_()); }

    /**
     * Pose is always STANDING and has no setter here; Minecraft keeps it in synched data so it can
     * change to crouching, swimming or sleeping.
     */
    public Pose m_20089_() { return Pose.STANDING; }
    public EntityDimensions m_6972_(Pose pose) { return type.m_20680_(); }
    public void m_6210_() { dimensions = m_6972_(m_20089_()); m_20011_(m_142242_()); }
    public float m_20205_() { return dimensions.f_20377_; }
    public float m_20206_() { return dimensions.f_20378_; }
    protected AABB m_142242_() {
        double w = dimensions.f_20377_ / 2.0;
        return new AABB(m_20185_() - w, m_20186_(), m_20189_() - w, m_20185_() + w, m_20186_() + dimensions.f_20378_, m_20189_() + w);
    }
    public AABB m_20191_() { return bb; }
    public void m_20011_(AABB box) { bb = box; }
    public AABB m_6921_() { return m_20191_(); }

    public double m_20275_(double x, double y, double z) {
        double dx = m_20185_() - x, dy = m_20186_() - y, dz = m_20189_() - z;
        return dx * dx + dy * dy + dz * dz;
    }
    public double m_20238_(Vec3 v) { return m_20275_(v.f_82479_, v.f_82480_, v.f_82481_); }
    public double m_20280_(Entity e) { return m_20238_(e.m_20182_()); }
    public float m_20270_(Entity e) { return (float) Math.sqrt(m_20280_(e)); }
    public boolean m_7306_(Entity e) { return this == e; }

    public boolean m_6469_(DamageSource source, float amount) { return false; }
    /**
     * Only removal makes damage ignored here; Minecraft also honors an invulnerable flag, which
     * this stub does not keep.
     */
    public boolean m_6673_(DamageSource source) { return m_213877_(); }
    public PartEntity<?>[] getParts() { return null; }
    public boolean m_142391_() { return !m_213877_(); }
    public boolean m_6097_() { return true; }
    public boolean m_6087_() { return false; }
    public boolean m_6084_() { return !m_213877_(); }
    public InteractionResult m_6096_(Player player, InteractionHand hand) { return InteractionResult.PASS; }
    public InteractionResult m_7111_(Player player, Vec3 at, InteractionHand hand) { return InteractionResult.PASS; }
    public ItemStack m_142340_() { return ItemStack.f_41583_; }
    public Iterable<ItemStack> m_6168_() { return List.of(); }
    public int m_6062_() { return 300; }
    public boolean m_6109_() { return !level.f_46443_; }
    public void m_5496_(SoundEvent sound, float volume, float pitch) {}
    public Packet<ClientGamePacketListener> m_5654_() { return null; }

    public ItemEntity m_19983_(ItemStack stack) {
        if (stack.m_41619_() || level.f_46443_) return null;
        ItemEntity item = new ItemEntity(level, m_20185_(), m_20186_(), m_20189_(), stack);
        item.m_32010_(10);
        level.m_7967_(item);
        return item;
    }

    public void m_146870_() { m_142687_(RemovalReason.DISCARDED); }
    public void m_142687_(RemovalReason reason) {
        if (removalReason == null) removalReason = reason;
        m_20153_();
        m_8127_();
    }
    public boolean m_213877_() { return removalReason != null; }

    public boolean m_20329_(Entity vehicle) { return m_7998_(vehicle, false); }
    public boolean m_7998_(Entity vehicle, boolean force) {
        if (vehicle == this || vehicle == this.vehicle) return false;
        for (Entity v = vehicle; v != null; v = v.vehicle) if (v == this) return false;
        if (!force && !vehicle.m_7310_(this)) return false;
        m_8127_();
        this.vehicle = vehicle;
        // Riders are always appended here; on the server Minecraft puts a player first when the
        // first passenger is not a player.
        vehicle.passengers.add(this);
        vehicle.m_7332_(this);
        return true;
    }
    public void m_8127_() {
        if (vehicle == null) return;
        Entity v = vehicle;
        vehicle = null;
        v.m_20351_(this);
    }
    public void m_20153_() { for (Entity p : List.copyOf(passengers)) p.m_8127_(); }
    protected void m_20351_(Entity passenger) { passengers.remove(passenger); }
    protected boolean m_7310_(Entity passenger) { return passengers.isEmpty(); }
    public Entity m_20202_() { return vehicle; }
    public boolean m_20159_() { return vehicle != null; }
    public List<Entity> m_20197_() { return passengers; }
    public boolean m_20160_() { return !passengers.isEmpty(); }
    public boolean m_20363_(Entity e) { return passengers.contains(e); }
    public boolean m_20365_(Entity e) { return rootVehicle(this) == rootVehicle(e); }
    private static Entity rootVehicle(Entity e) { while (e.vehicle != null) e = e.vehicle; return e; }
    public LivingEntity m_6688_() { return null; }
    public double m_6048_() { return dimensions.f_20378_ * 0.75; }
    public double m_6049_() { return 0; }
    public void m_7332_(Entity passenger) { m_19956_(passenger, Entity::m_6034_); }
    public void m_19956_(Entity passenger, MoveFunction f) {
        if (m_20363_(passenger)) f.m_20372_(passenger, m_20185_(), m_20186_() + m_6048_() + passenger.m_6049_(), m_20189_());
    }

    /**
     * Position, motion and rotation go under separate double keys here; Minecraft writes the lists
     * Pos, Motion and Rotation and also saves fire, air and custom name, which this stub leaves
     * out.
     */
    public CompoundTag m_20240_(CompoundTag tag) {
        tag.m_128347_("X", m_20185_()); tag.m_128347_("Y", m_20186_()); tag.m_128347_("Z", m_20189_());
        tag.m_128347_("MX", deltaMovement.f_82479_); tag.m_128347_("MY", deltaMovement.f_82480_); tag.m_128347_("MZ", deltaMovement.f_82481_);
        tag.m_128347_("YRot", yRot); tag.m_128347_("XRot", xRot);
        tag.m_128347_("FallDistance", f_19789_);
        tag.m_128379_("OnGround", onGround); tag.m_128379_("NoGravity", noGravity);
        tag.m_128362_("UUID", uuid);
        tag.m_128365_("ForgeData", persistentData.m_6426_());
        m_7380_(tag);
        return tag;
    }
    public void m_20258_(CompoundTag tag) {
        // Motion is read back as saved; Minecraft sets any part larger than 10 to 0 on load.
        m_20256_(new Vec3(tag.m_128459_("MX"), tag.m_128459_("MY"), tag.m_128459_("MZ")));
        m_7678_(tag.m_128459_("X"), tag.m_128459_("Y"), tag.m_128459_("Z"), (float) tag.m_128459_("YRot"), (float) tag.m_128459_("XRot"));
        f_19789_ = (float) tag.m_128459_("FallDistance");
        onGround = tag.m_128471_("OnGround"); noGravity = tag.m_128471_("NoGravity");
        if (tag.m_128403_("UUID")) uuid = tag.m_128342_("UUID");
        persistentData = tag.m_128469_("ForgeData");
        m_7378_(tag);
    }

    public enum RemovalReason { KILLED, DISCARDED, UNLOADED_TO_CHUNK, UNLOADED_WITH_PLAYER, CHANGED_DIMENSION }

    @FunctionalInterface
    public interface MoveFunction { void m_20372_(Entity entity, double x, double y, double z); }
}

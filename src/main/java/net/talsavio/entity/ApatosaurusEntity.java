/*
 * Runs a large herbivore mob whose server-side tick manages hunger and thirst, feeding, drinking,
 * idle calls and looks, and a ground stomp, and whose client side plays matching animations
 * through four controllers. Each behavior starts a timed procedure by writing a name into the
 * synced ANIMATION value, and tickIdleProcedures counts it down, pays out any food or water reward
 * and writes "empty" back. Every procedure start first checks for "empty", so a new one cannot
 * begin while another runs. The animation predicates read the same synced value to choose which
 * controller plays. The collision box stretches along body yaw, and the corpse lingers until a
 * player hits it or a timeout drops meat.
 */
package net.talsavio.entity;

import javax.annotation.Nullable;

import net.talsavio.entity.goal.LongWanderGoal;
import net.talsavio.entity.goal.SeekWaterAndDrinkGoal;
import net.talsavio.entity.util.AnimationSoundHelper;
import net.talsavio.entity.util.CorpseDropHelper;
import net.talsavio.entity.util.DinosaurCombatHelper;
import net.talsavio.entity.util.DinosaurRotationHelper;
import net.talsavio.entity.util.EntityAnimationUtil;
import net.talsavio.entity.util.HerbivoreFoodHelper;
import net.talsavio.init.JLEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PlayMessages;
import net.minecraftforge.registries.ForgeRegistries;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class ApatosaurusEntity extends PathfinderMob implements GeoEntity {
    /**
     * Holds the running procedure name, or "empty" when none runs, and is the one value that both
     * the server logic and the client predicates read.
     */
    public static final EntityDataAccessor<String> ANIMATION = SynchedEntityData.m_135353_(ApatosaurusEntity.class, EntityDataSerializers.f_135030_);
    public static final EntityDataAccessor<String> TEXTURE = SynchedEntityData.m_135353_(ApatosaurusEntity.class, EntityDataSerializers.f_135030_);
    /**
     * Food and water stay within 0 to 100, because every write goes through setters that call
     * clampNeed.
     */
    public static final EntityDataAccessor<Integer> FOOD_LEVEL = SynchedEntityData.m_135353_(ApatosaurusEntity.class, EntityDataSerializers.f_135028_);
    public static final EntityDataAccessor<Integer> WATER_LEVEL = SynchedEntityData.m_135353_(ApatosaurusEntity.class, EntityDataSerializers.f_135028_);
    /**
     * The spawn hook picks one of these at random; index 0 is only the default until then.
     */
    private static final String[] TEXTURES = {"apatosaurus", "apatosaurus_jungle", "apatosaurus_male", "apatosaurus_ocean", "apatosaurus_scarlet", "apatosaurus_swamp"};
    /**
     * Counted up by f_20919_ in the corpse tick; at 20 ticks a second this is two minutes.
     */
    private static final int CORPSE_DESPAWN_TICKS = 2400;
    /**
     * Added to the width to get the body length that m_142242_ uses.
     */
    private static final double EXTRA_BODY_LENGTH = 6.0;
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Client-side memory of the last procedure name, so that procedurePredicate can spot a change
     * and restart its controller.
     */
    private String previousAnimation = "empty";
    /**
     * Latch for the attack controller, with lastSwing holding the game time at which the latch was
     * set.
     */
    private boolean swinging;
    private long lastSwing;
    /**
     * Countdown for the running procedure; the two regen fields are paid out once when it reaches
     * zero.
     */
    private int procedureTicks;
    private int procedureRegenFood;
    private int procedureRegenWater;
    /**
     * Cooldowns are in ticks, and m_8107_ lowers each by one per server tick.
     */
    private int callCooldown;
    private int lookCooldown;
    private int stompCooldown;
    /**
     * Ticks left from the start of the stomp to its damage; stompDamageApplied keeps the hit to
     * once per stomp.
     */
    private int stompHitDelay;
    private boolean stompDamageApplied;
    /**
     * Lets removeCorpse drop meat once, even when both the timeout and a player hit reach it.
     */
    private boolean corpseRemoved;

    /**
     * Packet-based constructor that delegates to the main constructor with the registered entity
     * type.
     */
    public ApatosaurusEntity(PlayMessages.SpawnEntity packet, Level world) { this(JLEntities.APATOSAURUS.get(), world); }
    public ApatosaurusEntity(EntityType<ApatosaurusEntity> type, Level world) {
        super(type, world);
        this.f_21364_ = 30;
        this.m_274367_(1.4F);
        this.m_21530_();
        // Cooldowns start randomized, so a new entity cannot call, look or stomp until its first
        // cooldown runs out.
        resetCallCooldown(); resetLookCooldown(); resetStompCooldown();
    }
    public static void init() {}
    /**
     * The f_22281_ value of 12 set here is the base that the stomp (plus 4, giving 16) and the
     * tail splash (times 0.9, giving 10.8) read back.
     */
    public static AttributeSupplier.Builder createAttributes() { return Mob.m_21552_().m_22268_(Attributes.f_22279_, 0.30D).m_22268_(Attributes.f_22276_, 110.0D).m_22268_(Attributes.f_22284_, 6.0D).m_22268_(Attributes.f_22281_, 12.0D).m_22268_(Attributes.f_22282_, 2.6D).m_22268_(Attributes.f_22277_, 32.0D).m_22268_(Attributes.f_22278_, 0.75D); }
    /**
     * Defaults are no procedure, the first texture, and full food and water at 100.
     */
    @Override protected void m_8097_() { super.m_8097_(); this.f_19804_.m_135372_(ANIMATION, "empty"); this.f_19804_.m_135372_(TEXTURE, TEXTURES[0]); this.f_19804_.m_135372_(FOOD_LEVEL, 100); this.f_19804_.m_135372_(WATER_LEVEL, 100); }
    @Override protected void m_8099_() {
        super.m_8099_();
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(0, new SeekWaterAndDrinkGoal(this, 1.05D, 56));
        // Both avoid goals fire only while m_5448_() returns null, so once it has a target the mob
        // holds its ground.
        this.f_21345_.m_25352_(1, new AvoidEntityGoal<>(this, VelociraptorEntity.class, 12.0F, 0.85D, 1.1D, predator -> this.m_5448_() == null));
        this.f_21345_.m_25352_(2, new AvoidEntityGoal<>(this, TyrannosaurusrexEntity.class, 15.0F, 0.82D, 1.0D, predator -> this.m_5448_() == null));
        this.f_21345_.m_25352_(3, new MeleeAttackGoal(this, 0.92D, true) {
            @Override public void m_8056_() { super.m_8056_(); ApatosaurusEntity.this.m_6858_(true); }
            @Override public void m_8041_() { super.m_8041_(); ApatosaurusEntity.this.m_6858_(false); }
            // Each tick with a target may begin a stomp; tryStartStomp enforces its own cooldown,
            // range and idle checks.
            @Override public void m_8037_() { super.m_8037_(); LivingEntity target = ApatosaurusEntity.this.m_5448_(); ApatosaurusEntity.this.m_6858_(target != null); if (target != null) ApatosaurusEntity.this.tryStartStomp(target); }
        });
        this.f_21345_.m_25352_(4, new LongWanderGoal(this, 0.72D, 160, 64, 8, true, 34.0D));
        this.f_21345_.m_25352_(5, new RandomLookAroundGoal(this));
        // Any attacker becomes a target, but m_8107_ drops it again if canRetaliateAgainst rejects
        // it.
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this, new Class[0]));
    }
    @Override public MobType m_6336_() { return MobType.f_21640_; }
    @Override public boolean m_6785_(double distanceToClosestPlayer) { return false; }
    @Override public Packet<ClientGamePacketListener> m_5654_() { return NetworkHooks.getEntitySpawningPacket(this); }
    /**
     * The random texture is picked only after the superclass spawn setup has returned.
     */
    @Override public SpawnGroupData m_6518_(ServerLevelAccessor world, DifficultyInstance difficulty, MobSpawnType reason, @Nullable SpawnGroupData livingData, @Nullable CompoundTag tag) { SpawnGroupData spawnData = super.m_6518_(world, difficulty, reason, livingData, tag); this.setTexture(TEXTURES[this.f_19796_.m_188503_(TEXTURES.length)]); return spawnData; }
    @Override public void m_7380_(CompoundTag compound) { super.m_7380_(compound); compound.m_128359_("Texture", this.getTexture()); compound.m_128405_("FoodLevel", this.getFoodLevel()); compound.m_128405_("WaterLevel", this.getWaterLevel()); }
    /**
     * Loading goes through the setters, so stored needs are clamped; missing keys keep the
     * defaults from m_8097_.
     */
    @Override public void m_7378_(CompoundTag compound) { super.m_7378_(compound); if (compound.m_128441_("Texture")) this.setTexture(compound.m_128461_("Texture")); if (compound.m_128441_("FoodLevel")) this.setFoodLevel(compound.m_128451_("FoodLevel")); if (compound.m_128441_("WaterLevel")) this.setWaterLevel(compound.m_128451_("WaterLevel")); }
    public String getSyncedAnimation() { return this.f_19804_.m_135370_(ANIMATION); }
    public void setAnimation(String animation) { this.f_19804_.m_135381_(ANIMATION, animation); }
    public String getTexture() { return this.f_19804_.m_135370_(TEXTURE); }
    public void setTexture(String texture) { this.f_19804_.m_135381_(TEXTURE, texture); }
    public int getFoodLevel() { return this.f_19804_.m_135370_(FOOD_LEVEL); }
    /**
     * For example, setFoodLevel(118) stores 100 and setFoodLevel(-3) stores 0.
     */
    public void setFoodLevel(int amount) { this.f_19804_.m_135381_(FOOD_LEVEL, clampNeed(amount)); }
    public int getWaterLevel() { return this.f_19804_.m_135370_(WATER_LEVEL); }
    public void setWaterLevel(int amount) { this.f_19804_.m_135381_(WATER_LEVEL, clampNeed(amount)); }
    @Override public EntityDimensions m_6972_(Pose pose) { return super.m_6972_(pose).m_20388_(1.18F); }
    /**
     * Applies the yaw-dependent box from m_142242_ again after the superclass call, so turning
     * changes the box.
     */
    @Override public void m_6075_() { super.m_6075_(); this.m_20011_(this.m_142242_()); }
    // Axis-aligned box enclosing the long body rotated to the current body yaw
    @Override protected AABB m_142242_() { EntityDimensions dimensions = this.m_6972_(this.m_20089_()); double width = dimensions.f_20377_, height = dimensions.f_20378_, length = width + EXTRA_BODY_LENGTH; double radians = Math.toRadians(this.f_20883_); double forwardX = -Math.sin(radians); double forwardZ = Math.cos(radians); double rightX = forwardZ, rightZ = -forwardX; double halfX = Math.abs(rightX) * width * 0.5D + Math.abs(forwardX) * length * 0.5D; double halfZ = Math.abs(rightZ) * width * 0.5D + Math.abs(forwardZ) * length * 0.5D; return new AABB(this.m_20185_() - halfX, this.m_20186_(), this.m_20189_() - halfZ, this.m_20185_() + halfX, this.m_20186_() + height, this.m_20189_() + halfZ); }
    @Override public void m_8107_() {
        super.m_8107_();
        DinosaurRotationHelper.smoothYaw(this);
        this.m_21203_();
        // Yaw smoothing above runs in every case; everything below runs only when both checks are
        // false.
        if (this.m_9236_().m_5776_() || this.m_21224_()) return;
        this.tickNeeds();
        LivingEntity target = this.m_5448_();
        // Drops a current target the combat helper rejects, which also re-enables the avoid goals.
        if (target != null && !DinosaurCombatHelper.canRetaliateAgainst(this, target)) this.m_6710_(null);
        this.tickGroundFoodBehavior();
        this.tickBlockFeedingBehavior();
        this.tickWaterRecovery();
        this.tickIdleProcedures();
        this.tickStompDamage();
        // Cooldowns tick down after the procedures, so one reset this tick already loses a tick
        // here.
        if (this.stompCooldown > 0) this.stompCooldown--;
        if (this.callCooldown > 0) this.callCooldown--;
        if (this.lookCooldown > 0) this.lookCooldown--;
    }
    @Override
    public boolean m_7327_(Entity entity) {
        boolean success = super.m_7327_(entity);
        // The splash follows only a successful hit on a living entity, and that entity is the one
        // skipped in the splash.
        if (success && entity instanceof LivingEntity primaryTarget) this.applyTailSwingDamage(primaryTarget);
        return success;
    }
    private void tryStartStomp(LivingEntity target) {
        // A stomp needs a zero cooldown, no running procedure and a true m_20096_().
        if (this.stompCooldown > 0 || !"empty".equals(this.getSyncedAnimation()) || !this.m_20096_()) return;
        // The comparison is with squared distance, so 1024 means a 32-block reach.
        if (this.m_20280_(target) > 32.0D * 32.0D) return;
        this.startProcedureAnimation("stomp", EntityAnimationUtil.ticks(2.2D), 0, 0);
        this.stompCooldown = 160;
        // At least 1, because tickStompDamage ignores a delay of zero or less, and a zero here
        // would mean the stomp never hits.
        this.stompHitDelay = Math.max(1, EntityAnimationUtil.ticks(0.85D));
        this.stompDamageApplied = false;
    }
    // Deals the area damage once, when the delay into the stomp animation runs out
    private void tickStompDamage() {
        // Runs only during a stomp that has not yet hit and still has delay left.
        if (!"stomp".equals(this.getSyncedAnimation()) || this.stompDamageApplied || this.stompHitDelay <= 0) return;
        this.stompHitDelay--;
        if (this.stompHitDelay > 0) return;
        // With the base value of 12 this gives 16.
        float damage = (float) this.m_21133_(Attributes.f_22281_) + 4.0F;
        AABB stompArea = this.m_20191_().m_82377_(32.0D, 4.0D, 32.0D);
        // Spares itself, the entity returned by m_6688_() and every other apatosaurus, and so herd
        // members never hit each other.
        for (LivingEntity living : this.m_9236_().m_6443_(LivingEntity.class, stompArea, entity -> entity.m_6084_() && entity != this && entity != this.m_6688_() && !(entity instanceof ApatosaurusEntity))) {
            living.m_6469_(this.m_269291_().m_269333_(this), damage);
            // The knockback direction is taken from the victim toward this mob's position.
            living.m_147240_(2.2F, this.m_20185_() - living.m_20185_(), this.m_20189_() - living.m_20189_());
        }
        this.stompDamageApplied = true;
    }
    private void applyTailSwingDamage(LivingEntity primaryTarget) {
        // For example, 12 × 0.9 = 10.8 to each bystander.
        float splashDamage = (float) this.m_21133_(Attributes.f_22281_) * 0.90F;
        // The swinging tail reaches 6 blocks past the body box, unlike the stomp's 32.
        AABB attackArea = this.m_20191_().m_82377_(6.0D, 4.0D, 6.0D);
        for (LivingEntity living : this.m_9236_().m_6443_(LivingEntity.class, attackArea, entity -> entity.m_6084_() && entity != this && !(entity instanceof ApatosaurusEntity))) {
            // The primary target already took the normal hit from the superclass call.
            if (living == primaryTarget) continue;
            living.m_6469_(this.m_269291_().m_269333_(this), splashDamage);
            living.m_147240_(2.5F, this.m_20185_() - living.m_20185_(), this.m_20189_() - living.m_20189_());
        }
    }
    /**
     * Each need drops by one every 1200 ticks, so going from 100 to 0 takes 120,000 ticks; once
     * either need is at 0, one point of damage lands every 55 ticks.
     */
    private void tickNeeds() { if (this.f_19797_ % 1200 == 0) { this.setFoodLevel(this.getFoodLevel() - 1); this.setWaterLevel(this.getWaterLevel() - 1); } if ((this.getFoodLevel() <= 0 || this.getWaterLevel() <= 0) && this.f_19797_ % 55 == 0) this.m_6469_(this.m_269291_().m_269064_(), 1.0F); }
    /**
     * Acts only when idle, with no target and food at 85 or less; it walks to the first edible
     * item, and within 3.5 blocks (12.25 squared) takes one item from the stack and starts a
     * five-second eat worth 18 food.
     */
    private void tickGroundFoodBehavior() { if (!"empty".equals(this.getSyncedAnimation()) || this.m_5448_() != null || this.getFoodLevel() > 85) return; ItemEntity foodEntity = this.findNearbyPlantFood(); if (foodEntity == null) return; this.m_21573_().m_5624_(foodEntity, 0.82D); if (this.m_20280_(foodEntity) <= 12.25D && HerbivoreFoodHelper.isHerbivoreFood(foodEntity.m_32055_())) { ItemStack stack = foodEntity.m_32055_(); stack.m_41774_(1); this.startProcedureAnimation("eat", EntityAnimationUtil.ticks(5.0D), 18, 0); } }
    /**
     * Uses a lower threshold of 80 food and grants 15 food when the eat finishes; the block state
     * itself is never changed here.
     */
    private void tickBlockFeedingBehavior() { if (!"empty".equals(this.getSyncedAnimation()) || this.m_5448_() != null || this.getFoodLevel() > 80) return; BlockPos plantPos = this.findNearbyEdibleBlock(); if (plantPos != null && this.m_20183_().m_123314_(plantPos, 4.2D)) this.startProcedureAnimation("eat", EntityAnimationUtil.ticks(5.0D), 15, 0); }
    /**
     * Near water with water at 80 or less, the 0.35% chance per tick means a wait of about 286
     * ticks on average before a drink worth 16 water.
     */
    private void tickWaterRecovery() { if (!"empty".equals(this.getSyncedAnimation()) || this.m_5448_() != null || this.getWaterLevel() > 80) return; if (this.isWaterNearby() && this.f_19796_.m_188501_() < 0.0035F) this.startProcedureAnimation("drink", EntityAnimationUtil.ticks(3.4D), 0, 16); }
    private void tickIdleProcedures() {
        String animation = this.getSyncedAnimation();
        if (!"empty".equals(animation)) {
            // All five procedures stop navigation and zero horizontal motion while keeping
            // vertical motion, so gravity still applies.
            if ("eat".equals(animation) || "drink".equals(animation) || "call".equals(animation) || "look".equals(animation) || "stomp".equals(animation)) { this.m_21573_().m_26573_(); this.m_20334_(0.0D, this.m_20184_().f_82480_, 0.0D); }
            if (this.procedureTicks > 0) this.procedureTicks--;
            // The reward is paid only at zero and then cleared, so a procedure gives its food or
            // water exactly once.
            if (this.procedureTicks <= 0) { if (this.procedureRegenFood > 0) this.setFoodLevel(this.getFoodLevel() + this.procedureRegenFood); if (this.procedureRegenWater > 0) this.setWaterLevel(this.getWaterLevel() + this.procedureRegenWater); this.clearProcedureAnimation(); }
            return;
        }
        // Idle procedures need no target and motion whose m_165925_() is at most 0.0024.
        if (this.m_5448_() != null || this.m_20184_().m_165925_() > 0.0024D) return;
        // The early return keeps a call and a look from starting on the same tick.
        if (this.callCooldown <= 0 && this.f_19796_.m_188501_() < 0.0014F) { this.startProcedureAnimation("call", EntityAnimationUtil.ticks(3.0D), 0, 0); this.resetCallCooldown(); return; }
        if (this.lookCooldown <= 0 && this.f_19796_.m_188501_() < 0.0017F) { this.startProcedureAnimation("look", EntityAnimationUtil.ticks(2.5D), 0, 0); this.resetLookCooldown(); }
    }
    private void startProcedureAnimation(String animation, int duration, int regenFood, int regenWater) { this.setAnimation(animation); this.procedureTicks = duration; this.procedureRegenFood = regenFood; this.procedureRegenWater = regenWater; }
    /**
     * Also resets the stomp fields, so a stale delay cannot carry into the next stomp.
     */
    private void clearProcedureAnimation() { this.setAnimation("empty"); this.previousAnimation = "empty"; this.procedureTicks = 0; this.procedureRegenFood = 0; this.procedureRegenWater = 0; this.stompHitDelay = 0; this.stompDamageApplied = false; }
    /**
     * Returns the first living edible item in list order within a box inflated by 14 across and 5
     * up and down.
     */
    private ItemEntity findNearbyPlantFood() { AABB box = this.m_20191_().m_82377_(14.0D, 5.0D, 14.0D); return this.m_9236_().m_6443_(ItemEntity.class, box, itemEntity -> itemEntity.m_6084_() && HerbivoreFoodHelper.isHerbivoreFood(itemEntity.m_32055_())).stream().findFirst().orElse(null); }
    /**
     * Scans 11 × 5 × 11 = 605 positions, from one below to three above, and returns the first
     * edible match as its own BlockPos.
     */
    private BlockPos findNearbyEdibleBlock() { BlockPos center = this.m_20183_(); for (BlockPos pos : BlockPos.m_121940_(center.m_7918_(-5, -1, -5), center.m_7918_(5, 3, 5))) { BlockState state = this.m_9236_().m_8055_(pos); if (HerbivoreFoodHelper.isHerbivoreFood(state)) return pos.m_7949_(); } return null; }
    /**
     * Checks a 7 × 2 × 7 area, 98 positions, at the mob's level and one below, and counts any
     * fluid state whose m_76178_() is false.
     */
    private boolean isWaterNearby() { for (BlockPos pos : BlockPos.m_121940_(this.m_20183_().m_7918_(-3, -1, -3), this.m_20183_().m_7918_(3, 0, 3))) if (!this.m_9236_().m_6425_(pos).m_76178_()) return true; return false; }
    private int clampNeed(int amount) { return Math.max(0, Math.min(100, amount)); }
    /**
     * Random offset 0 to 59 gives 1800 to 2980 ticks.
     */
    private void resetCallCooldown() { this.callCooldown = 20 * (90 + this.f_19796_.m_188503_(60)); }
    /**
     * Random offset 0 to 39 gives 1400 to 2180 ticks.
     */
    private void resetLookCooldown() { this.lookCooldown = 20 * (70 + this.f_19796_.m_188503_(40)); }
    /**
     * Used only at construction, giving 120 to 200 ticks; later stomps use the fixed 160.
     */
    private void resetStompCooldown() { this.stompCooldown = 20 * (6 + this.f_19796_.m_188503_(5)); }
    /**
     * Looks up a sound in the "talsavio" namespace; the three sound methods below fall back to a
     * vanilla sound when this returns null.
     */
    private SoundEvent modSound(String key) { return ForgeRegistries.SOUND_EVENTS.getValue(ResourceLocation.fromNamespaceAndPath("talsavio", key)); }
    @Override public SoundEvent m_7975_(DamageSource damageSource) { SoundEvent sound = modSound("apatosaurus.apato_cry"); return sound != null ? sound : SoundEvents.f_243775_; }
    @Override public SoundEvent m_5592_() { SoundEvent sound = modSound("apatosaurus.apato_cry2"); return sound != null ? sound : SoundEvents.f_243972_; }
    @Override protected SoundEvent m_7515_() { SoundEvent sound = modSound("apatosaurus.apato_idle"); return sound != null ? sound : SoundEvents.f_243764_; }
    /**
     * Stops whenever a procedure runs, so the procedure controller alone owns the pose; moving
     * plays walk only when calm, with no m_20142_(), no target and no threat, and run otherwise.
     */
    private PlayState movementPredicate(AnimationState<ApatosaurusEntity> event) { if (this.m_21224_()) return PlayState.STOP; if (!"empty".equals(this.getSyncedAnimation())) return PlayState.STOP; if (EntityAnimationUtil.isMoving(this, event)) { if (!this.m_20142_() && this.m_5448_() == null && !this.isThreatNearby()) return event.setAndContinue(RawAnimation.begin().thenLoop("walk")); return event.setAndContinue(RawAnimation.begin().thenLoop("run")); } return event.setAndContinue(RawAnimation.begin().thenLoop("idle")); }
    /**
     * Counts only living velociraptors and tyrannosaurs within 14 blocks across and 4 up and down.
     */
    private boolean isThreatNearby() { return !this.m_9236_().m_6443_(LivingEntity.class, this.m_20191_().m_82377_(14.0D, 4.0D, 14.0D), entity -> entity.m_6084_() && (entity instanceof VelociraptorEntity || entity instanceof TyrannosaurusrexEntity)).isEmpty(); }
    /**
     * The latch holds for ticks(2.0) of game time after m_21324_ turns positive; while it holds
     * and the controller has stopped, it picks "attack" 55% of the time and "stomp" otherwise, a
     * choice that touches neither ANIMATION nor damage.
     */
    private PlayState attackingPredicate(AnimationState<ApatosaurusEntity> event) { if (this.m_21224_()) return PlayState.STOP; if (!"empty".equals(this.getSyncedAnimation())) return PlayState.STOP; if (this.m_21324_(event.getPartialTick()) > 0.0F && !this.swinging) { this.swinging = true; this.lastSwing = this.m_9236_().m_46467_(); } if (this.swinging && this.lastSwing + EntityAnimationUtil.ticks(2.0D) <= this.m_9236_().m_46467_()) this.swinging = false; if (this.swinging && event.getController().getAnimationState() == AnimationController.State.STOPPED) { event.getController().forceAnimationReset(); String attackAnimation = this.f_19796_.m_188501_() < 0.55F ? "attack" : "stomp"; return event.setAndContinue(RawAnimation.begin().thenPlay(attackAnimation)); } if (event.getController().getAnimationState() == AnimationController.State.RUNNING) return PlayState.CONTINUE; return PlayState.STOP; }
    /**
     * Restarts the controller when the synced name changes or playback has stopped, so
     * back-to-back procedures of the same name still replay from the start.
     */
    private PlayState procedurePredicate(AnimationState<ApatosaurusEntity> event) { if (this.m_21224_()) return PlayState.STOP; String currentAnimation = this.getSyncedAnimation(); if ("empty".equals(currentAnimation)) { this.previousAnimation = "empty"; return PlayState.STOP; } if (!currentAnimation.equals(this.previousAnimation)) event.getController().forceAnimationReset(); this.previousAnimation = currentAnimation; if (event.getController().getAnimationState() == AnimationController.State.STOPPED) event.getController().forceAnimationReset(); return event.setAndContinue(RawAnimation.begin().thenPlay(currentAnimation)); }
    /**
     * Plays only while m_21224_() is true, the one case in which the other three controllers all
     * stop.
     */
    private PlayState deathPredicate(AnimationState<ApatosaurusEntity> event) { if (!this.m_21224_()) return PlayState.STOP; return event.setAndContinue(RawAnimation.begin().thenPlay("death")); }
    // The corpse stays in the world until it despawns or a player hits it
    @Override protected void m_6153_() { this.f_20919_++; this.f_20916_ = 0; this.f_20917_ = 0; this.m_20334_(0.0D, this.m_20184_().f_82480_, 0.0D); if (this.f_20919_ >= CORPSE_DESPAWN_TICKS) this.removeCorpse(); }
    /**
     * While m_21224_() is true, only damage whose m_7639_() is a Player counts, and it removes the
     * corpse; every other source is refused.
     */
    @Override public boolean m_6469_(DamageSource source, float amount) { if (this.m_21224_()) { if (source.m_7639_() instanceof Player) { this.removeCorpse(); return true; } return false; } return super.m_6469_(source, amount); }
    /**
     * The flag is set before the drop, so a second call from the timeout or a later hit returns at
     * once; the helper gets 5 and 9 as arguments.
     */
    private void removeCorpse() { if (this.corpseRemoved) return; this.corpseRemoved = true; CorpseDropHelper.dropDinosaurMeat(this, 5, 9); this.m_142687_(Entity.RemovalReason.KILLED); this.m_21226_(); }
    /**
     * All four controllers share the same sound keyframe handler; their predicates split by state,
     * with death when m_21224_() is true, movement and attacking when ANIMATION is "empty", and
     * procedure otherwise.
     */
    @Override public void registerControllers(AnimatableManager.ControllerRegistrar data) { data.add(new AnimationController(this, "death", 0, this::deathPredicate).setSoundKeyframeHandler(event -> AnimationSoundHelper.playKeyframeSound(this, event.getKeyframeData().getSound()))); data.add(new AnimationController(this, "movement", 0, this::movementPredicate).setSoundKeyframeHandler(event -> AnimationSoundHelper.playKeyframeSound(this, event.getKeyframeData().getSound()))); data.add(new AnimationController(this, "attacking", 0, this::attackingPredicate).setSoundKeyframeHandler(event -> AnimationSoundHelper.playKeyframeSound(this, event.getKeyframeData().getSound()))); data.add(new AnimationController(this, "procedure", 0, this::procedurePredicate).setSoundKeyframeHandler(event -> AnimationSoundHelper.playKeyframeSound(this, event.getKeyframeData().getSound()))); }
    /**
     * Returns the cache created once in the field initializer.
     */
    @Override public AnimatableInstanceCache getAnimatableInstanceCache() { return this.cache; }
}

/*
 * Defines a large herbivore mob whose behaviour runs on the server inside the per-tick AI step and
 * is shown on clients through synced data and four GeckoLib animation controllers. A synced
 * ANIMATION string holds the current "procedure" (eat, drink, call, look, stomp, sitting,
 * sleeping), and "empty" means none. The tick helpers start and end procedures through
 * startProcedureAnimation and clearProcedureAnimation, and the predicates read the same string to
 * choose clips. Food and water are synced counters from 0 to 100 that drain over time and refill
 * when eat or drink procedures end. A male flag, taken from the chosen texture, scales size,
 * hitbox and attribute bases.
 */
package net.talsavio.entity;

import com.github.darkpred.morehitboxes.api.EntityHitboxData;
import com.github.darkpred.morehitboxes.api.EntityHitboxDataFactory;
import com.github.darkpred.morehitboxes.api.GeckoLibMultiPartEntity;
import com.github.darkpred.morehitboxes.api.MultiPart;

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
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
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
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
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
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.entity.PartEntity;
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

public class BrachiosaurusEntity extends PathfinderMob implements GeoEntity, GeckoLibMultiPartEntity<BrachiosaurusEntity> {

    /**
     * Procedure name shared with clients; "empty" means no procedure is running and lets the
     * movement and attack controllers play.
     */
    public static final EntityDataAccessor<String> ANIMATION =
            SynchedEntityData.m_135353_(BrachiosaurusEntity.class, EntityDataSerializers.f_135030_);
    public static final EntityDataAccessor<String> TEXTURE =
            SynchedEntityData.m_135353_(BrachiosaurusEntity.class, EntityDataSerializers.f_135030_);
    /**
     * Derived from the texture in finalizeSpawn and on load, and drives the attribute bases, the
     * size scale and the hitbox length.
     */
    public static final EntityDataAccessor<Boolean> MALE =
            SynchedEntityData.m_135353_(BrachiosaurusEntity.class, EntityDataSerializers.f_135035_);
    /**
     * Both needs are kept between 0 and 100 by clampNeed in their setters.
     */
    public static final EntityDataAccessor<Integer> FOOD_LEVEL =
            SynchedEntityData.m_135353_(BrachiosaurusEntity.class, EntityDataSerializers.f_135028_);
    public static final EntityDataAccessor<Integer> WATER_LEVEL =
            SynchedEntityData.m_135353_(BrachiosaurusEntity.class, EntityDataSerializers.f_135028_);

    /**
     * Textures listed here count as female; isMaleTexture treats every other string, even one
     * missing from all three lists, as male.
     */
    private static final String[] FEMALE_TEXTURES = {
            "brachiosaurus_brancai_ocean",
            "brachiosaurus_brancai_swamp",
            "brachiosaurus_scarlet",
            "brachiosaurus_brancai_female"
    };

    private static final String[] MALE_TEXTURES = {
            "brachiosaurus_brancai",
            "brachiosaurus_forest",
            "brachiosaurus_jungle"
    };

    /**
     * Random spawn pool; with four female and three male entries a spawn is male 3 times in 7.
     */
    private static final String[] ALL_TEXTURES = {
            "brachiosaurus_brancai_ocean",
            "brachiosaurus_brancai_swamp",
            "brachiosaurus_scarlet",
            "brachiosaurus_brancai_female",
            "brachiosaurus_brancai",
            "brachiosaurus_forest",
            "brachiosaurus_jungle"
    };

    /**
     * Ticks spent in "sitting" before the sitting branch of tickIdleProcedures switches the
     * animation to "sleeping".
     */
    private static final int SIT_TRANSITION_TICKS = 45;

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Last procedure seen by procedurePredicate, so it can restart the controller when the
     * procedure name changes.
     */
    private String previousAnimation = "empty";
    /**
     * Set while the attack clip should be playing; it also blocks idle procedures through
     * canStartIdleProcedure.
     */
    private boolean swinging;
    private long lastSwing;

    /**
     * Countdown of the running procedure, plus the food and water handed back by
     * finishProcedureRecovery when it ends normally.
     */
    private int procedureTicks;
    private int procedureRegenFood;
    private int procedureRegenWater;

    private int callCooldown;
    private int lookCooldown;
    private int stompCooldown;
    private int restCooldown;
    private int attackStompCooldown;
    private int successfulAttacks;

    /**
     * Delayed stomp hit: tryStartAttackStomp arms it and tickIdleProcedures fires applyStompDamage
     * once when the delay runs out.
     */
    private int stompDamageTicks;
    private boolean stompDamagePending;

    private int routineFeedCooldown;

    private int herdRallyCooldown;

    private int herdCallBursts;

    private int herdCallGap;

    /**
     * Consecutive ticks spent nearly still and not navigating; idle procedures need at least 35.
     */
    private int stationaryTicks;

    /**
     * Ticks a corpse stays after death before removeCorpse runs; at 20 ticks per second that is
     * two minutes.
     */
    private static final int CORPSE_DESPAWN_TICKS = 2400;
    /**
     * Blocks added to the width to make the hitbox length, scaled by 1.22 for males.
     */
    private static final double EXTRA_BODY_LENGTH = 3.0;
    private final EntityHitboxData<BrachiosaurusEntity> hitboxData =
            EntityHitboxDataFactory.create(this, true, false);
    private boolean corpseRemoved;

    public BrachiosaurusEntity(PlayMessages.SpawnEntity packet, Level world) {
        this(JLEntities.BRACHIOSAURUS.get(), world);
    }

    public BrachiosaurusEntity(EntityType<BrachiosaurusEntity> type, Level world) {
        // Each random cooldown is seeded here, so a fresh entity cannot call, look, stomp, rest or
        // routine-feed in its first ticks; herd rally waits its full 3600 ticks.
        super(type, world);
        f_21364_ = 40;
        m_21557_(false);
        m_274367_(1.6F);
        m_21530_();
        resetCallCooldown();
        resetLookCooldown();
        resetStompCooldown();
        resetRestCooldown();
        resetRoutineFeedCooldown();
        resetHerdRallyCooldown();
        f_19811_ = true;
    }

    @Override
    protected void m_8097_() {
        // Defaults used before finalizeSpawn or loading run: female texture, no procedure, full
        // food and water.
        super.m_8097_();
        this.f_19804_.m_135372_(ANIMATION, "empty");
        this.f_19804_.m_135372_(TEXTURE, "brachiosaurus_brancai_female");
        this.f_19804_.m_135372_(MALE, false);
        this.f_19804_.m_135372_(FOOD_LEVEL, 100);
        this.f_19804_.m_135372_(WATER_LEVEL, 100);
    }

    // -------------------- DATA ACCESSORS --------------------

    public String getSyncedAnimation() {
        return this.f_19804_.m_135370_(ANIMATION);
    }

    public void setAnimation(String animation) {
        // Every procedure start and end goes through this setter, and the animation predicates on
        // clients read the synced value.
        this.f_19804_.m_135381_(ANIMATION, animation);
    }

    public String getTexture() {
        return this.f_19804_.m_135370_(TEXTURE);
    }

    public void setTexture(String texture) {
        this.f_19804_.m_135381_(TEXTURE, texture);
    }

    public boolean isMale() {
        return this.f_19804_.m_135370_(MALE);
    }

    public void setMale(boolean male) {
        this.f_19804_.m_135381_(MALE, male);
        // Every call resets the attribute bases. Health is lowered to the new maximum but never
        // raised here; a fresh spawn is healed to full in m_6518_.
        applyVariantStats();
    }

    public int getFoodLevel() {
        return this.f_19804_.m_135370_(FOOD_LEVEL);
    }

    public void setFoodLevel(int amount) {
        // Out-of-range values are clamped, not rejected: 130 stores 100 and -5 stores 0.
        this.f_19804_.m_135381_(FOOD_LEVEL, clampNeed(amount));
    }

    public int getWaterLevel() {
        return this.f_19804_.m_135370_(WATER_LEVEL);
    }

    public void setWaterLevel(int amount) {
        this.f_19804_.m_135381_(WATER_LEVEL, clampNeed(amount));
    }

    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    // -------------------- AI SETUP --------------------

    @Override
    protected void m_8099_() {
        // Lower numbers mean higher priority: floating and seeking water come first, fleeing beats
        // fighting, and wandering only runs when nothing above it is active.
        super.m_8099_();
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(0, new SeekWaterAndDrinkGoal(this, 1.05, 56));
        // The predicate only allows fleeing while there is no target, so a brachiosaurus that is
        // already fighting stands its ground.
        this.f_21345_.m_25352_(1, new AvoidEntityGoal<>(this, VelociraptorEntity.class, 12.0F, 0.72D, 1.0D,
                predator -> this.m_5448_() == null));
        this.f_21345_.m_25352_(2, new AvoidEntityGoal<>(this, TyrannosaurusrexEntity.class, 14.0F, 0.72D, 0.95D,
                predator -> this.m_5448_() == null));
        // The anonymous melee goal keeps the aggressive flag in step with having a target and
        // rolls for an area stomp on every tick it runs.
        this.f_21345_.m_25352_(3, new MeleeAttackGoal(this, 0.95D, true) {
            @Override
            public void m_8056_() {
                super.m_8056_();
                BrachiosaurusEntity.this.m_6858_(true);
            }

            @Override
            public void m_8041_() {
                super.m_8041_();
                BrachiosaurusEntity.this.m_6858_(false);
            }

            @Override
            public void m_8037_() {
                super.m_8037_();
                LivingEntity currentTarget = BrachiosaurusEntity.this.m_5448_();
                BrachiosaurusEntity.this.m_6858_(currentTarget != null);
                if (currentTarget != null) {
                    BrachiosaurusEntity.this.tryStartAttackStomp(currentTarget);
                }
            }
        });
        // LongWanderGoal is given speed 0.72, the same speed used for food and herd pathing.
        this.f_21345_.m_25352_(4, new LongWanderGoal(this, 0.72D, 180, 96, 8, true, 38.0D));
        this.f_21345_.m_25352_(5, new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
    }

    // -------------------- MOB PROPERTIES --------------------

    public MobType m_6336_() {
        return MobType.f_21640_;
    }

    /**
     * Returning false for every distance keeps the mob from despawning when players are far away.
     */
    public boolean m_6785_(double distanceToClosestPlayer) {
        return false;
    }

    public SoundEvent m_7975_(DamageSource damageSource) {
        // Each sound getter falls back to a vanilla event when the mod sound is not registered, so
        // it never returns null.
        SoundEvent sound = modSound("brachio.brachio_cry");
        return sound != null ? sound : SoundEvents.f_243775_;
    }

    public SoundEvent m_5592_() {
        SoundEvent sound = modSound("brachio.brachio_cry");
        return sound != null ? sound : SoundEvents.f_243972_;
    }

    protected SoundEvent m_7515_() {
        SoundEvent sound = modSound("brachio.brachio_idle");
        return sound != null ? sound : SoundEvents.f_243764_;
    }

    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor world, DifficultyInstance difficulty, MobSpawnType reason, @Nullable SpawnGroupData livingData, @Nullable CompoundTag tag) {
        // The texture is rolled first and the sex follows from it, then health is set to the new
        // maximum: 240 for a male and 180 for a female.
        SpawnGroupData spawnData = super.m_6518_(world, difficulty, reason, livingData, tag);
        String selectedTexture = ALL_TEXTURES[this.f_19796_.m_188503_(ALL_TEXTURES.length)];
        setTexture(selectedTexture);
        setMale(isMaleTexture(selectedTexture));
        this.m_21153_(this.m_21233_());
        return spawnData;
    }

    @Override
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        compound.m_128359_("Texture", getTexture());
        compound.m_128379_("Male", isMale());
        compound.m_128405_("FoodLevel", getFoodLevel());
        compound.m_128405_("WaterLevel", getWaterLevel());
    }

    /**
     * Male is applied first so the attribute bases are set even on old saves; if a texture is
     * stored, the sex is derived again from it and overrides the stored flag.
     */
    @Override
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        if (compound.m_128441_("Male")) {
            setMale(compound.m_128471_("Male"));
        } else {
            applyVariantStats();
        }
        if (compound.m_128441_("Texture")) {
            setTexture(compound.m_128461_("Texture"));
            setMale(isMaleTexture(getTexture()));
        }
        if (compound.m_128441_("FoodLevel")) {
            setFoodLevel(compound.m_128451_("FoodLevel"));
        }
        if (compound.m_128441_("WaterLevel")) {
            setWaterLevel(compound.m_128451_("WaterLevel"));
        }
    }

    @Override
    public EntityDimensions m_6972_(Pose pose) {
        // Males are 22% larger in every pose; a female box of width w becomes 1.22w wide for a
        // male.
        return super.m_6972_(pose).m_20388_(isMale() ? 1.22F : 1.0F);
    }

    protected AABB m_142242_() {
        // The box is built on the X/Z axes around the rotated body rectangle. At yaw 0 the forward
        // vector is (0, 1), so halfX is width/2 and halfZ is length/2; at yaw 90 the forward
        // vector is (-1, 0) and the two halves swap. For a female of width 4 the length is 4 + 3 =
        // 7.
        EntityDimensions dimensions = this.m_6972_(this.m_20089_());
        double width = dimensions.f_20377_;
        double height = dimensions.f_20378_;
        double scale = isMale() ? 1.22D : 1.0D;
        double length = width + EXTRA_BODY_LENGTH * scale;

        // Box stretched along the body's facing direction
        float yaw = this.f_20883_ * ((float) Math.PI / 180.0F);
        double forwardX = -Mth.m_14031_(yaw);
        double forwardZ = Mth.m_14089_(yaw);
        double rightX = forwardZ;
        double rightZ = -forwardX;
        double halfX = Math.abs(rightX) * width * 0.5D + Math.abs(forwardX) * length * 0.5D;
        double halfZ = Math.abs(rightZ) * width * 0.5D + Math.abs(forwardZ) * length * 0.5D;
        return new AABB(m_20185_() - halfX, m_20186_(), m_20189_() - halfZ,
                m_20185_() + halfX, m_20186_() + height, m_20189_() + halfZ);
    }

    public AABB m_6921_() {
        // Grows the collision box by 7 blocks to each side and 10 up and down.
        return this.m_20191_().m_82377_(7.0D, 10.0D, 7.0D);
    }

    public AABB makeBoundingBoxForCulling(float frustumWidthRadius, float frustumHeight) {
        // A zero-size box at the entity's position.
        return new AABB(m_20185_(), m_20186_(), m_20189_(), m_20185_(), m_20186_(), m_20189_());
    }

    // -------------------- TICK --------------------

    @Override
    public void m_8107_() {
        // Rotation smoothing runs on both sides; the rest of the step runs only on the server for
        // a living entity.
        super.m_8107_();
        DinosaurRotationHelper.smoothYaw(this);
        this.m_21203_();

        if (this.m_9236_().m_5776_() || this.m_21224_()) { return; }

        // The idle counter resets while walking or turning counts as movement, and it only counts
        // up when squared horizontal speed is below 0.0015 and no path is active.
        if (shouldPreserveWalkAnimation()) {
            stationaryTicks = 0;
        } else if (this.m_20184_().m_165925_() < 0.0015D && !this.m_21573_().m_26572_()) {
            stationaryTicks++;
        } else {
            stationaryTicks = 0;
        }
        tickNeeds();
        LivingEntity currentTarget = this.m_5448_();
        // A target that DinosaurCombatHelper rejects is cleared before the feeding checks, which
        // skip whenever a target is set.
        if (currentTarget != null && !DinosaurCombatHelper.canRetaliateAgainst(this, currentTarget)) {
            this.m_6710_(null);
        }
        // Order matters: ground food is tried before block plants, so when one starts "eat" the
        // other sees a busy procedure and skips; herd calls and drinking also wait on an empty
        // procedure.
        tickGroundFoodBehavior();
        tickBlockFeedingBehavior();
        tickIdleProcedures();
        tickHerdBehavior();
        tickWaterRecovery();
    }

    public static void init() { }

    // -------------------- ATTRIBUTES --------------------

    public static AttributeSupplier.Builder createAttributes() {
        // These bases are a starting set; applyVariantStats overwrites max health, attack,
        // armor-type and speed bases with the per-sex values.
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22279_, 0.32D)
                .m_22268_(Attributes.f_22276_, 190D)
                .m_22268_(Attributes.f_22284_, 12D)
                .m_22268_(Attributes.f_22281_, 32D)
                .m_22268_(Attributes.f_22282_, 4D)
                .m_22268_(Attributes.f_22277_, 28D)
                .m_22268_(Attributes.f_22278_, 1D);
    }

    // -------------------- ANIMATIONS --------------------

    private PlayState movementPredicate(AnimationState<BrachiosaurusEntity> event) {
        // The movement clip plays only while no procedure runs; turning on the spot with a target
        // also counts as moving, so the legs animate.
        if (this.m_21224_()) { return PlayState.STOP; }
        if (!"empty".equals(this.getSyncedAnimation())) { return PlayState.STOP; }
        if (event.isMoving() || isTurningInPlaceForAnimation()) {
            if (shouldUseRunAnimation()) {
                return event.setAndContinue(RawAnimation.begin().thenLoop("run"));
            }
            return event.setAndContinue(RawAnimation.begin().thenLoop("walk"));
        }
        return event.setAndContinue(RawAnimation.begin().thenLoop("idle"));
    }

    private boolean shouldUseRunAnimation() {
        // Any one condition picks "run": sprinting, having a target, squared horizontal speed
        // above 0.01 (about 0.1 blocks per tick), or a living raptor or tyrannosaurus within 14
        // blocks across and 6 up or down.
        return this.m_20142_()
                || this.m_5448_() != null
                || this.m_20184_().m_165925_() > 0.01D
                || isThreatNearby();
    }

    private boolean isThreatNearby() {
        return !this.m_9236_()
                .m_6443_(LivingEntity.class, this.m_20191_().m_82377_(14.0D, 6.0D, 14.0D),
                        entity -> entity.m_6084_()
                                && (entity instanceof VelociraptorEntity || entity instanceof TyrannosaurusrexEntity))
                .isEmpty();
    }

    private PlayState attackingPredicate(AnimationState<BrachiosaurusEntity> event) {
        if (this.m_21224_()) { return PlayState.STOP; }
        // Attacks still animate during "stomp" so a stomp started mid-fight does not cut off the
        // swing.
        if (!"empty".equals(this.getSyncedAnimation()) && !"stomp".equals(this.getSyncedAnimation())) { return PlayState.STOP; }
        // A new swing starts the window once; it stays open for EntityAnimationUtil.ticks(2.8333D)
        // game ticks measured by world time and replays "attack" whenever the controller has
        // stopped within that window.
        if (this.m_21324_(event.getPartialTick()) > 0.0F && !this.swinging) {
            this.swinging = true;
            this.lastSwing = this.m_9236_().m_46467_();
        }
        if (this.swinging && this.lastSwing + EntityAnimationUtil.ticks(2.8333D) <= this.m_9236_().m_46467_()) {
            this.swinging = false;
        }
        if (this.swinging && event.getController().getAnimationState() == AnimationController.State.STOPPED) {
            event.getController().forceAnimationReset();
            return event.setAndContinue(RawAnimation.begin().thenPlay("attack"));
        }
        if (event.getController().getAnimationState() == AnimationController.State.RUNNING) {
            return PlayState.CONTINUE;
        }
        return PlayState.STOP;
    }

    private PlayState deathPredicate(AnimationState<BrachiosaurusEntity> event) {
        // Only a dead entity plays the single "death" clip; the other controllers stop at death.
        if (!this.m_21224_()) { return PlayState.STOP; }
        return event.setAndContinue(RawAnimation.begin().thenPlay("death"));
    }

    private PlayState procedurePredicate(AnimationState<BrachiosaurusEntity> event) {
        if (this.m_21224_()) { return PlayState.STOP; }
        String currentAnimation = this.getSyncedAnimation();
        if ("empty".equals(currentAnimation)) {
            previousAnimation = "empty";
            return PlayState.STOP;
        }
        // A changed procedure forces a reset, so a clip that shares the controller starts from its
        // first frame and does not carry on from the previous one.
        if (!currentAnimation.equals(previousAnimation)) {
            event.getController().forceAnimationReset();
        }
        previousAnimation = currentAnimation;
        if ("sleeping".equals(currentAnimation)) {
            return event.setAndContinue(RawAnimation.begin().thenLoop("sleeping"));
        }
        if ("sitting".equals(currentAnimation)) {
            // "sitting" plays once and holds; tickIdleProcedures swaps it for looping "sleeping"
            // after SIT_TRANSITION_TICKS.
            return event.setAndContinue(RawAnimation.begin().thenPlay("sitting"));
        }
        // One-shot clips such as "call" that finished but are still requested are reset so they
        // replay until the server clears the procedure.
        if (event.getController().getAnimationState() == AnimationController.State.STOPPED) {
            event.getController().forceAnimationReset();
        }
        return event.setAndContinue(RawAnimation.begin().thenPlay(currentAnimation));
    }

    // -------------------- COMBAT --------------------

    @Override
    public boolean m_7327_(Entity entity) {
        // After a successful vanilla hit, the target's invulnerability ticks are zeroed so a
        // second hit lands in the same tick: 80 damage to a player without any armor item checked
        // by hasDiamondOrNetheriteArmor, 26 to anyone else.
        boolean success = super.m_7327_(entity);
        if (success && entity instanceof LivingEntity livingEntity) {
            livingEntity.f_19802_ = 0;
            if (livingEntity instanceof Player player && !hasDiamondOrNetheriteArmor(player)) {
                livingEntity.m_6469_(this.m_269291_().m_269333_(this), 80.0F);
            } else {
                livingEntity.m_6469_(this.m_269291_().m_269333_(this), 26.0F);
            }
            // Every third successful hit forces a stomp roll; it can still be refused by the stomp
            // cooldown, a running procedure or a distance above 7 blocks.
            this.successfulAttacks++;
            if (this.successfulAttacks >= 3) {
                this.successfulAttacks = 0;
                tryStartAttackStomp(livingEntity, true);
            }
        }
        return success;
    }

    private void tickNeeds() {
        // Each need drops by 1 every 1200 ticks, so a full 100 reaches 0 after 120000 ticks. Once
        // either need is 0, a generic hit of 1 is dealt every 60 ticks.
        if (this.f_19797_ % 1200 == 0) {
            setFoodLevel(getFoodLevel() - 1);
            setWaterLevel(getWaterLevel() - 1);
        }
        if (routineFeedCooldown > 0) { routineFeedCooldown--; }
        if ((getFoodLevel() <= 0 || getWaterLevel() <= 0) && this.f_19797_ % 60 == 0) {
            this.m_6469_(this.m_269291_().m_269064_(), 1.0F);
        }
    }

    private void tickGroundFoodBehavior() {
        // Ground items are sought when food is 88 or below, or when the routine-feed cooldown has
        // run out even on a full stomach.
        if ((getFoodLevel() > 88 && !shouldRoutineFeed()) || this.m_5448_() != null || isBusyWithProcedure()
                || shouldPreserveWalkAnimation()) { return; }
        ItemEntity foodEntity = findNearbyPlantFood();
        if (foodEntity == null) { return; }
        this.m_21573_().m_5624_(foodEntity, 0.72D);
        this.m_21563_().m_24960_(foodEntity, 20.0F, 20.0F);
        // Squared distance of 16 means within 4 blocks; one item is taken from the stack and 24
        // food is added when "eat" ends normally.
        if (this.m_20280_(foodEntity) <= 16.0D) {
            ItemStack stack = foodEntity.m_32055_();
            if (!stack.m_41619_() && isPlantFood(stack)) {
                stack.m_41774_(1);
                resetRoutineFeedCooldown();
                startProcedureAnimation("eat", EntityAnimationUtil.ticks(10.0D), 24, 0);
                // An emptied stack removes the item entity; otherwise the reduced stack is written
                // back to it.
                if (stack.m_41619_()) {
                    foodEntity.m_146870_();
                } else {
                    foodEntity.m_32045_(stack);
                }
            }
        }
    }

    private void tickBlockFeedingBehavior() {
        // Block plants are eaten at food 65 or below, or on routine feeding. The block is only
        // read, never removed, and 26 food is added when "eat" ends.
        if ((getFoodLevel() > 65 && !shouldRoutineFeed()) || this.m_5448_() != null || isBusyWithProcedure()
                || shouldPreserveWalkAnimation()) { return; }
        BlockPos plantPos = findNearbyEdibleBlock();
        if (plantPos == null) { return; }
        this.m_21573_().m_26519_(plantPos.m_123341_() + 0.5D, plantPos.m_123342_(), plantPos.m_123343_() + 0.5D, 0.68D);
        this.m_21563_().m_24950_(plantPos.m_123341_() + 0.5D, plantPos.m_123342_() + 1.0D, plantPos.m_123343_() + 0.5D, 20.0F, 20.0F);
        if (this.m_20183_().m_123314_(plantPos, 3.6D) && isEdiblePlantBlock(this.m_9236_().m_8055_(plantPos))) {
            resetRoutineFeedCooldown();
            startProcedureAnimation("eat", EntityAnimationUtil.ticks(10.0D), 26, 0);
        }
    }

    private void tickWaterRecovery() {
        // Drinking starts at water 55 or below when any fluid lies within the scan of
        // isWaterNearby, and it returns 40 water when it finishes.
        if (getWaterLevel() > 55 || this.m_5448_() != null || isBusyWithProcedure() || shouldPreserveWalkAnimation()) { return; }
        if (isWaterNearby()) {
            startProcedureAnimation("drink", EntityAnimationUtil.ticks(6.5D), 0, 40);
        }
    }

    private void tickIdleProcedures() {
        if (callCooldown > 0) { callCooldown--; }
        if (lookCooldown > 0) { lookCooldown--; }
        if (stompCooldown > 0) { stompCooldown--; }
        if (restCooldown > 0) { restCooldown--; }
        if (attackStompCooldown > 0) { attackStompCooldown--; }
        // The pre-decrement fires applyStompDamage on the tick the delay reaches zero, and the
        // pending flag makes it fire only once.
        if (stompDamagePending && stompDamageTicks > 0 && --stompDamageTicks <= 0) {
            applyStompDamage();
            stompDamagePending = false;
        }
        String animation = getSyncedAnimation();
        boolean busy = this.m_5448_() != null;
        // Gaining a target cancels resting, calling and looking at once and skips any regen; eat,
        // drink and stomp are left to finish.
        if (busy && ("sitting".equals(animation) || "sleeping".equals(animation) || "call".equals(animation) || "look".equals(animation))) {
            clearProcedureAnimation();
            return;
        }
        if ("eat".equals(animation) || "drink".equals(animation) || "call".equals(animation)
                || "look".equals(animation) || "stomp".equals(animation)
                || "sitting".equals(animation) || "sleeping".equals(animation)) {
            // Every procedure stops the path and horizontal motion each tick, but keeps vertical
            // speed so gravity still applies.
            this.m_21573_().m_26573_();
            this.m_20334_(0.0D, this.m_20184_().f_82480_, 0.0D);
        }
        if ("sitting".equals(animation)) {
            if (procedureTicks > 0) { procedureTicks--; }
            if (procedureTicks <= 0) {
                setAnimation("sleeping");
                // Sleep lasts 20 × (9 to 16) = 180 to 320 ticks.
                procedureTicks = 20 * (9 + this.f_19796_.m_188503_(8));
            }
            return;
        }
        if ("sleeping".equals(animation) || "call".equals(animation) || "look".equals(animation)
                || "stomp".equals(animation) || "eat".equals(animation) || "drink".equals(animation)) {
            if (procedureTicks > 0) { procedureTicks--; }
            // A procedure that runs out hands back its food and water first and then clears, so a
            // target that cancels it earlier gives no regen.
            if (procedureTicks <= 0) {
                finishProcedureRecovery();
                clearProcedureAnimation();
            }
            return;
        }
        if (!"empty".equals(animation)) { return; }
        if (!canStartIdleProcedure()) { return; }
        // Only one idle procedure can start per tick, tried in this order; each roll is per tick,
        // so stomp at 0.6% starts on average about 167 ticks after its cooldown ends.
        if (callCooldown <= 0 && this.f_19796_.m_188501_() < 0.0020F) {
            startProcedureAnimation("call", EntityAnimationUtil.ticks(6.0D), 0, 0);
            resetCallCooldown();
            return;
        }
        if (lookCooldown <= 0 && this.f_19796_.m_188501_() < 0.0022F) {
            startProcedureAnimation("look", EntityAnimationUtil.ticks(9.2708D), 0, 0);
            resetLookCooldown();
            return;
        }
        if (stompCooldown <= 0 && this.f_19796_.m_188501_() < 0.0060F) {
            startProcedureAnimation("stomp", EntityAnimationUtil.ticks(7.7083D), 0, 0);
            resetStompCooldown();
            return;
        }
        if (restCooldown <= 0 && this.f_19796_.m_188501_() < 0.0011F) {
            setAnimation("sitting");
            procedureTicks = SIT_TRANSITION_TICKS;
            resetRestCooldown();
        }
    }

    private void tryStartAttackStomp(LivingEntity target) {
        tryStartAttackStomp(target, false);
    }

    private void tryStartAttackStomp(LivingEntity target, boolean forced) {
        // A stomp needs its own cooldown ended, no running procedure and the target within 7
        // blocks (squared distance 49); unforced rolls succeed 7% of the time.
        if (attackStompCooldown > 0 || !"empty".equals(getSyncedAnimation()) || this.m_20280_(target) > 49.0D) {
            return;
        }
        if (forced || this.f_19796_.m_188501_() < 0.07F) {
            startProcedureAnimation("stomp", EntityAnimationUtil.ticks(7.7083D), 0, 0);
            stompDamagePending = true;
            // Damage is delayed to land partway into the stomp clip, and the 90-tick cooldown
            // counts from the start.
            stompDamageTicks = EntityAnimationUtil.ticks(6.0D);
            attackStompCooldown = 90;
        }
    }

    private void applyStompDamage() {
        // Hits everything alive within 7 blocks across and 3 up or down except this entity and
        // other brachiosaurs: 70 to a tyrannosaurus, 60 to others, with knockback strength 3 built
        // from the offset from the target to this entity.
        AABB area = this.m_20191_().m_82377_(7.0D, 3.0D, 7.0D);
        for (LivingEntity target : this.m_9236_().m_6443_(LivingEntity.class, area,
                entity -> entity.m_6084_() && entity != this)) {
            if (target instanceof BrachiosaurusEntity) {
                continue;
            }
            float damage = target instanceof TyrannosaurusrexEntity ? 70.0F : 60.0F;
            target.m_6469_(this.m_269291_().m_269333_(this), damage);
            target.m_147240_(3.0D, this.m_20185_() - target.m_20185_(), this.m_20189_() - target.m_20189_());
        }
    }

    private boolean hasDiamondOrNetheriteArmor(Player player) {
        // True as soon as any equipped armor slot holds one of the eight listed items.
        for (ItemStack armor : player.m_6168_()) {
            if (armor.m_150930_(Items.f_42472_) || armor.m_150930_(Items.f_42473_)
                    || armor.m_150930_(Items.f_42474_) || armor.m_150930_(Items.f_42475_)
                    || armor.m_150930_(Items.f_42480_) || armor.m_150930_(Items.f_42481_)
                    || armor.m_150930_(Items.f_42482_) || armor.m_150930_(Items.f_42483_)) {
                return true;
            }
        }
        return false;
    }

    private boolean shouldRoutineFeed() {
        return routineFeedCooldown <= 0;
    }

    private void resetRoutineFeedCooldown() {
        // 20 × (360 to 480) gives 7200 to 9600 ticks between routine feeds.
        routineFeedCooldown = 20 * (360 + this.f_19796_.m_188503_(121));
    }

    private void resetHerdRallyCooldown() {
        herdRallyCooldown = 3600;
    }

    private void tickHerdBehavior() {
        // With a target or in water, the rally cooldown and call gap are both frozen.
        if (this.m_5448_() != null || this.m_20072_()) { return; }
        if (herdRallyCooldown > 0) { herdRallyCooldown--; }
        if (herdCallGap > 0) { herdCallGap--; }
        // On rally, every other living brachiosaur within 40 blocks across and 10 up or down paths
        // to this one, gets 4 to 6 call bursts unless it already has more, and has its own rally
        // cooldown reset so they do not all rally at once.
        if (herdRallyCooldown <= 0) {
            resetHerdRallyCooldown();
            herdCallBursts = 4 + this.f_19796_.m_188503_(3);
            herdCallGap = 0;
            AABB box = this.m_20191_().m_82377_(40.0D, 10.0D, 40.0D);
            for (BrachiosaurusEntity herdMate : this.m_9236_().m_6443_(BrachiosaurusEntity.class, box,
                    entity -> entity != this && entity.m_6084_())) {
                herdMate.m_21573_().m_5624_(this, 0.72D);
                herdMate.herdCallBursts = Math.max(herdMate.herdCallBursts, 4 + herdMate.f_19796_.m_188503_(3));
                herdMate.herdCallGap = 0;
                herdMate.resetHerdRallyCooldown();
            }
        }
        // Bursts fire one at a time, only when no procedure runs and no path is active; each gap
        // is the call length plus 8 ticks.
        if (herdCallBursts > 0 && herdCallGap <= 0 && !isBusyWithProcedure() && !this.m_21573_().m_26572_()) {
            startProcedureAnimation("call", EntityAnimationUtil.ticks(6.0D), 0, 0);
            herdCallBursts--;
            herdCallGap = EntityAnimationUtil.ticks(6.0D) + 8;
        }
    }

    private ItemEntity findNearbyPlantFood() {
        AABB box = this.m_20191_().m_82377_(16.0D, 6.0D, 16.0D);
        // Nearest living item entity with herbivore food within 16 blocks across and 6 up or down,
        // by squared distance, or null when none.
        return this.m_9236_()
                .m_6443_(ItemEntity.class, box,
                        itemEntity -> itemEntity.m_6084_() && isPlantFood(itemEntity.m_32055_()))
                .stream()
                .sorted((first, second) -> Double.compare(this.m_20280_(first), this.m_20280_(second)))
                .findFirst()
                .orElse(null);
    }

    private BlockPos findNearbyEdibleBlock() {
        BlockPos center = this.m_20183_();
        BlockPos bestPos = null;
        double bestDistance = Double.MAX_VALUE;
        // Scans 13 × 6 × 13 positions, from one block below to four above, and keeps the strictly
        // nearest, so ties go to the first one found.
        for (BlockPos pos : BlockPos.m_121940_(center.m_7918_(-6, -1, -6), center.m_7918_(6, 4, 6))) {
            BlockState state = this.m_9236_().m_8055_(pos);
            if (!isEdiblePlantBlock(state)) { continue; }
            double distance = pos.m_123331_(center);
            if (distance < bestDistance) {
                bestDistance = distance;
                // The iterator reuses a mutable position, so the best one must be copied or it
                // would change on the next step.
                bestPos = pos.m_7949_();
            }
        }
        return bestPos;
    }

    private boolean isPlantFood(ItemStack stack) { return HerbivoreFoodHelper.isHerbivoreFood(stack); }

    private boolean isEdiblePlantBlock(BlockState state) { return HerbivoreFoodHelper.isHerbivoreFood(state); }

    private boolean isWaterNearby() {
        // Checks a 7 × 7 area at the current level and one block below; any non-empty fluid
        // counts, not only water.
        for (BlockPos pos : BlockPos.m_121940_(this.m_20183_().m_7918_(-3, -1, -3),
                this.m_20183_().m_7918_(3, 0, 3))) {
            if (!this.m_9236_().m_6425_(pos).m_76178_()) { return true; }
        }
        return false;
    }

    private boolean canStartIdleProcedure() {
        // Idle procedures need all of these: on ground, no target, no path, not turning, squared
        // speed below 0.002, at least 35 still ticks and no attack swing.
        return this.m_20096_() && this.m_5448_() == null
                && !this.m_21573_().m_26572_()
                && !isTurningInPlace()
                && this.m_20184_().m_165925_() < 0.002D
                && stationaryTicks >= 35
                && !this.swinging;
    }

    private boolean shouldPreserveWalkAnimation() {
        // True while wandering with no procedure; it keeps feeding, drinking and idle procedures
        // from interrupting a walk.
        return this.m_5448_() == null
                && "empty".equals(this.getSyncedAnimation())
                && (this.m_21573_().m_26572_()
                || this.m_20184_().m_165925_() > 0.0025D
                || isTurningInPlace());
    }

    private boolean isTurningInPlace() {
        // The yaw change is wrapped to -180..180 first: from 350 to 5 gives -345, which wraps to
        // 15 and exceeds 6.
        return this.m_20096_() && Math.abs(Mth.m_14177_(this.m_146908_() - this.f_19859_)) > 6.0F;
    }

    private boolean isTurningInPlaceForAnimation() {
        return this.m_20096_()
                && this.m_5448_() != null
                && this.m_20184_().m_165925_() < 0.0025D
                && Math.abs(Mth.m_14177_(this.m_146908_() - this.f_19859_)) > 2.0F;
    }

    /**
     * Any non-empty animation, including "sitting" and "sleeping", counts as busy.
     */
    private boolean isBusyWithProcedure() { return !"empty".equals(getSyncedAnimation()); }

    private void clearProcedureAnimation() {
        setAnimation("empty");
        procedureTicks = 0;
        procedureRegenFood = 0;
        procedureRegenWater = 0;
    }

    private void startProcedureAnimation(String animation, int duration, int regenFood, int regenWater) {
        setAnimation(animation);
        procedureTicks = duration;
        procedureRegenFood = regenFood;
        procedureRegenWater = regenWater;
    }

    private void finishProcedureRecovery() {
        // Regen is added through the clamped setters, so food 90 plus 24 stores 100.
        if (procedureRegenFood > 0) { setFoodLevel(getFoodLevel() + procedureRegenFood); }
        if (procedureRegenWater > 0) { setWaterLevel(getWaterLevel() + procedureRegenWater); }
        procedureRegenFood = 0;
        procedureRegenWater = 0;
    }

    private void applyVariantStats() {
        // Per-sex bases: health 240 or 180, attack 38 or 32, armor-type 15 or 12, speed 0.39 or
        // 0.38.
        updateAttributeBase(Attributes.f_22276_, isMale() ? 240.0D : 180.0D);
        updateAttributeBase(Attributes.f_22281_, isMale() ? 38.0D : 32.0D);
        updateAttributeBase(Attributes.f_22284_, isMale() ? 15.0D : 12.0D);
        updateAttributeBase(Attributes.f_22279_, isMale() ? 0.39D : 0.38D);
        // Lowering max health must not leave current health above it.
        if (this.m_21223_() > this.m_21233_()) {
            this.m_21153_(this.m_21233_());
        }
    }

    private void updateAttributeBase(Attribute attribute, double value) {
        AttributeInstance instance = this.m_21051_(attribute);
        // An attribute this entity lacks is skipped rather than failing.
        if (instance != null) {
            instance.m_22100_(value);
        }
    }

    private void resetCallCooldown() {
        // 20 × (120 to 179) gives 2400 to 3580 ticks; look uses the same range.
        callCooldown = 20 * (120 + this.f_19796_.m_188503_(60));
    }

    private void resetLookCooldown() {
        lookCooldown = 20 * (120 + this.f_19796_.m_188503_(60));
    }

    private void resetStompCooldown() {
        // Stomp waits 360 to 660 ticks and rest 680 to 1220 ticks between idle tries.
        stompCooldown = 20 * (18 + this.f_19796_.m_188503_(16));
    }

    private void resetRestCooldown() {
        restCooldown = 20 * (34 + this.f_19796_.m_188503_(28));
    }

    private SoundEvent modSound(String key) {
        // Returns null when the key is not registered; callers supply their own fallback.
        return ForgeRegistries.SOUND_EVENTS.getValue(ResourceLocation.fromNamespaceAndPath("talsavio", key));
    }

    private static boolean isMaleTexture(String texture) {
        for (String femaleTexture : FEMALE_TEXTURES) {
            if (femaleTexture.equals(texture)) { return false; }
        }
        return true;
    }

    private static int clampNeed(int amount) { return Math.max(0, Math.min(100, amount)); }

    // -------------------- DEATH HANDLING --------------------

    protected void m_6153_() {
        // Keeps the corpse still and in place each death tick, plays the cry once on the server's
        // first death tick, and removes the body when the timer reaches CORPSE_DESPAWN_TICKS.
        f_20919_++;
        f_20916_ = 0;
        f_20917_ = 0;
        m_20334_(0.0D, this.m_20184_().f_82480_, 0.0D);
        if (f_20919_ == 1 && this.m_9236_() != null && !this.m_9236_().m_5776_()) {
            try {
                SoundEvent se = ForgeRegistries.SOUND_EVENTS.getValue(
                        ResourceLocation.fromNamespaceAndPath("talsavio", "brachio.brachio_cry"));
                if (se != null) {
                    this.m_9236_().m_5594_(null, this.m_20183_(), se, SoundSource.NEUTRAL, 1.0F, 1.0F);
                }
            } catch (Exception ignored) { }
        }
        if (f_20919_ >= CORPSE_DESPAWN_TICKS) {
            removeCorpse();
        }
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Once dead, any hit whose source entity is a player removes the corpse at once and drops
        // meat; every other hit is ignored.
        if (this.m_21224_()) {
            if (source.m_7639_() instanceof Player) {
                removeCorpse();
                return true;
            }
            return false;
        }
        return super.m_6469_(source, amount);
    }

    /**
     * Skips this class's corpse handling and applies the vanilla damage rules directly.
     */
    public boolean callSuperHurt(DamageSource source, float amount) { return super.m_6469_(source, amount); }

    public boolean partHurt(MultiPart<BrachiosaurusEntity> part, DamageSource source, float amount) {
        // Both part entry points clear invulnerability ticks first, so hits on different parts in
        // the same tick all count.
        this.f_19802_ = 0;
        return this.m_6469_(source, amount);
    }

    public boolean hurtPart(PartEntity<?> part, DamageSource source, float amount) {
        this.f_19802_ = 0;
        return this.m_6469_(source, amount);
    }

    public EntityHitboxData<BrachiosaurusEntity> getEntityHitboxData() {
        return hitboxData;
    }

    private void removeCorpse() {
        // The flag makes sure meat drops only once, whether the corpse is struck by a player or
        // times out.
        if (corpseRemoved) { return; }
        corpseRemoved = true;
        CorpseDropHelper.dropDinosaurMeat(this, 7, 12);
        this.m_142687_(Entity.RemovalReason.KILLED);
        this.m_21226_();
    }

    // -------------------- ANIM REGISTRATION --------------------

    public void registerControllers(AnimatableManager.ControllerRegistrar data) {
        // Four controllers run side by side; death, movement and attacking each stop in the states
        // handled by another, and procedure only plays while ANIMATION is not "empty", so keyframe
        // sounds come from whichever clip is active.
        data.add(new AnimationController<>(this, "death", 0, this::deathPredicate)
                .setSoundKeyframeHandler(event -> AnimationSoundHelper.playKeyframeSound(this,
                        event.getKeyframeData().getSound())));
        data.add(new AnimationController<>(this, "movement", 0, this::movementPredicate)
                .setSoundKeyframeHandler(event -> AnimationSoundHelper.playKeyframeSound(this,
                        event.getKeyframeData().getSound())));
        data.add(new AnimationController<>(this, "attacking", 0, this::attackingPredicate)
                .setSoundKeyframeHandler(event -> AnimationSoundHelper.playKeyframeSound(this,
                        event.getKeyframeData().getSound())));
        data.add(new AnimationController<>(this, "procedure", 0, this::procedurePredicate)
                .setSoundKeyframeHandler(event -> AnimationSoundHelper.playKeyframeSound(this,
                        event.getKeyframeData().getSound())));
    }

    public AnimatableInstanceCache getAnimatableInstanceCache() { return cache; }
}

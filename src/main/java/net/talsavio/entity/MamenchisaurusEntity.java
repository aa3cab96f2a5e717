/*
 * Defines a large herbivore mob whose behaviour is driven by one synced animation name, with
 * "empty" meaning no procedure is running. The m_8107_ tick updates needs, targets, feeding, idle
 * routines, the rear tail swing, herd calls and drinking, in that order. Each routine claims the
 * slot through startProcedureAnimation, which stores a duration and the food or water to grant on
 * completion. tickIdleProcedures counts that duration down, pays the regen and frees the slot.
 * Four GeckoLib controllers read the same name, so movement clips and procedure clips never play
 * together. After death a corpse remains until a timer runs out or a player hits it, and meat is
 * dropped only once.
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

/**
 * Also supplies its own multi-part hitbox data, and routes damage from those parts back through
 * this entity's m_6469_.
 */
public class MamenchisaurusEntity extends PathfinderMob implements GeoEntity, GeckoLibMultiPartEntity<MamenchisaurusEntity> {

    /**
     * Holds the name of the running procedure clip. "empty" marks the slot as free, and the logic
     * uses that as its busy test while the animation predicates use it to pick a controller.
     */
    public static final EntityDataAccessor<String> ANIMATION = SynchedEntityData.m_135353_(MamenchisaurusEntity.class, EntityDataSerializers.f_135030_);
    /**
     * Holds the texture key. Spawning and loading derive the sex from it through isMaleTexture, so
     * the texture and MALE normally agree.
     */
    public static final EntityDataAccessor<String> TEXTURE = SynchedEntityData.m_135353_(MamenchisaurusEntity.class, EntityDataSerializers.f_135030_);
    public static final EntityDataAccessor<Boolean> MALE = SynchedEntityData.m_135353_(MamenchisaurusEntity.class, EntityDataSerializers.f_135035_);
    /**
     * Food is kept within 0..100 because every write goes through setFoodLevel and clampNeed. It
     * falls by 1 in tickNeeds and rises only when an "eat" procedure finishes.
     */
    public static final EntityDataAccessor<Integer> FOOD_LEVEL = SynchedEntityData.m_135353_(MamenchisaurusEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Water follows the same 0..100 rule and rises only when a "drink" procedure completes.
     */
    public static final EntityDataAccessor<Integer> WATER_LEVEL = SynchedEntityData.m_135353_(MamenchisaurusEntity.class, EntityDataSerializers.f_135028_);

    /**
     * These two names must match the literals checked in tickIdleProcedures and
     * attackingPredicate. The attacking controller keeps running during these two procedures.
     */
    private static final String STOMP_ANIMATION = "stomp";
    private static final String TAILSWING_ANIMATION = "tail_swing";
    /**
     * isMaleTexture reads only FEMALE_TEXTURES, so any texture string not listed here, including
     * an unknown one, counts as male.
     */
    private static final String[] FEMALE_TEXTURES = new String[] {"mamenchisaurus_female"};
    private static final String[] MALE_TEXTURES = new String[] {"mamenchisaurus"};
    /**
     * Spawning picks uniformly from this list, so with two entries each sex has a 1 in 2 chance.
     */
    private static final String[] ALL_TEXTURES = new String[] {"mamenchisaurus_female", "mamenchisaurus"};
    /**
     * The number of procedure ticks spent in "sitting" before tickIdleProcedures switches to
     * "sleeping".
     */
    private static final int SIT_TRANSITION_TICKS = 45;

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * This is per-instance memory for procedurePredicate. When the synced name differs from it,
     * the controller is reset so the new clip starts from its first frame.
     */
    private String previousAnimation = "empty";
    /**
     * swinging is set by attackingPredicate when m_21324_ is positive and cleared once ticks(2.0)
     * of game time have passed since lastSwing. canStartIdleProcedure also refuses to start
     * anything while it is set.
     */
    private boolean swinging;
    private long lastSwing;
    /**
     * procedureTicks is the countdown for the current procedure. The two regen fields hold the
     * food and water that finishProcedureRecovery adds when the countdown reaches zero.
     */
    private int procedureTicks;
    private int procedureRegenFood;
    private int procedureRegenWater;
    /**
     * All of these cooldowns are counted in ticks and decremented once per tick in
     * tickIdleProcedures. A value of zero or less means the action may start.
     */
    private int callCooldown;
    private int lookCooldown;
    private int stompCooldown;
    private int restCooldown;
    private int attackStompCooldown;
    private int tailSwingCooldown;
    /**
     * Successful melee hits are counted here. Every third one resets the count to 0 and requests a
     * forced attack stomp.
     */
    private int successfulAttacks;
    /**
     * The stomp is struck partway through its clip. The pending flag plus this countdown make
     * applyStompDamage run exactly once, when the countdown reaches zero.
     */
    private int stompDamageTicks;
    private boolean stompDamagePending;
    private int tailSwingDamageTicks;
    private boolean tailSwingDamagePending;
    /**
     * While this is above zero, feeding happens only below the hunger thresholds. Once it reaches
     * zero, the mob feeds even when its food level is high.
     */
    private int routineFeedCooldown;
    /**
     * herdRallyCooldown counts down to the next rally. herdCallBursts is the number of "call"
     * procedures still owed, and herdCallGap is the number of ticks before the next one may start.
     */
    private int herdRallyCooldown;
    private int herdCallBursts;
    private int herdCallGap;
    /**
     * Counts consecutive near-still ticks without an active path. Idle procedures need at least 35
     * of them, so a mob that has just stopped walking does not sit straight away.
     */
    private int stationaryTicks;
    // Corpse despawn configuration: remove body after this many ticks & add extra hitbox length
    private static final int CORPSE_DESPAWN_TICKS = 2400; // 2 minutes
    private static final double EXTRA_BODY_LENGTH = 6.0; // blocks
    /**
     * The entity itself is passed to the factory along with the flags true and false.
     * getEntityHitboxData returns this same instance every time.
     */
    private final EntityHitboxData<MamenchisaurusEntity> hitboxData = EntityHitboxDataFactory.create(this, true, false);
    /**
     * This flag guards removeCorpse, so a player hit and the timer together cannot drop meat twice
     * or remove the entity twice.
     */
    private boolean corpseRemoved;
    /**
     * TAILSWING_RANGE is used both to inflate the search box and as the circular horizontal
     * distance limit, so the box corners beyond 20 blocks are rejected.
     */
    private static final double TAILSWING_RANGE = 20.0;
    // dot threshold (cos ~75 deg) - accept if roughly behind
    private static final double TAILSWING_ARC_DOT = 0.26;

    /**
     * Used when the entity is built from a spawn packet. It discards the packet and delegates to
     * the registered entity type.
     */
    public MamenchisaurusEntity(PlayMessages.SpawnEntity packet, Level world) {
        this(JLEntities.MAMENCHISAURUS.get(), world);
    }

    /**
     * Seeds every randomized cooldown at construction, so a new mob cannot call, look, rest or
     * routinely feed before its first full interval has passed. The tail swing starts locked for
     * 60 ticks.
     */
    public MamenchisaurusEntity(EntityType<MamenchisaurusEntity> type, Level world) {
        super(type, world);
        this.f_21364_ = 55;
        this.m_21557_(false);
        this.m_274367_(1.6F);
        this.m_21530_();
        this.resetCallCooldown();
        this.resetLookCooldown();
        this.resetStompCooldown();
        this.resetTailSwingCooldown();
        this.resetRestCooldown();
        this.resetRoutineFeedCooldown();
        this.resetHerdRallyCooldown();
        this.f_19811_ = true;
    }

    /**
     * Registers the five synced values. The defaults, a female texture with MALE false and both
     * needs at 100, describe a consistent full-needs female before spawning or loading changes
     * them.
     */
    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(ANIMATION, "empty");
        this.f_19804_.m_135372_(TEXTURE, "mamenchisaurus_female");
        this.f_19804_.m_135372_(MALE, false);
        this.f_19804_.m_135372_(FOOD_LEVEL, 100);
        this.f_19804_.m_135372_(WATER_LEVEL, 100);
    }

    public String getSyncedAnimation() {
        return this.f_19804_.m_135370_(ANIMATION);
    }

    /**
     * Writing here drives all four animation controllers. Callers normally go through
     * startProcedureAnimation or clearProcedureAnimation so the countdown and regen stay in step
     * with the name.
     */
    public void setAnimation(String animation) {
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

    /**
     * Changing the sex immediately rewrites the attribute bases through applyVariantStats. Health
     * is lowered if it now exceeds the new maximum, but it is never raised.
     */
    public void setMale(boolean male) {
        this.f_19804_.m_135381_(MALE, male);
        this.applyVariantStats();
    }

    public int getFoodLevel() {
        return this.f_19804_.m_135370_(FOOD_LEVEL);
    }

    /**
     * Out-of-range values are clamped rather than rejected. For example, 130 stores 100 and -5
     * stores 0.
     */
    public void setFoodLevel(int amount) {
        this.f_19804_.m_135381_(FOOD_LEVEL, clampNeed(amount));
    }

    public int getWaterLevel() {
        return this.f_19804_.m_135370_(WATER_LEVEL);
    }

    public void setWaterLevel(int amount) {
        this.f_19804_.m_135381_(WATER_LEVEL, clampNeed(amount));
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    /**
     * Lower priority numbers win. Floating and the search for water share priority 0.
     * HurtByTargetGoal is the only target selector, so the mob only takes a target after being
     * hurt.
     */
    @Override
    protected void m_8099_() {
        super.m_8099_();
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(0, new SeekWaterAndDrinkGoal(this, 1.05, 56));
        // The avoidance predicate returns true only while there is no target, so a mob already
        // fighting does not flee.
        this.f_21345_.m_25352_(2, new AvoidEntityGoal<>(this, TyrannosaurusrexEntity.class, 14.0F, 0.72, 0.95, predator -> this.m_5448_() == null));
        // The melee goal is subclassed to call m_6858_ with true on start, false on stop, and each
        // tick with whether a target exists. Each tick it also rolls for an attack stomp against
        // the current target.
        this.f_21345_.m_25352_(3, new MeleeAttackGoal(this, 0.92, true) {
            @Override
            public void m_8056_() {
                super.m_8056_();
                MamenchisaurusEntity.this.m_6858_(true);
            }

            @Override
            public void m_8041_() {
                super.m_8041_();
                MamenchisaurusEntity.this.m_6858_(false);
            }

            @Override
            public void m_8037_() {
                super.m_8037_();
                LivingEntity target = MamenchisaurusEntity.this.m_5448_();
                MamenchisaurusEntity.this.m_6858_(target != null);
                if (target != null) {
                    MamenchisaurusEntity.this.tryStartAttackStomp(target);
                }
            }
        });
        // The wander goal is given speed 0.72 and the values 180, 96, 8, true and 38.0. This is
        // the same 0.72 speed used for feeding paths and herd rallies.
        this.f_21345_.m_25352_(4, new LongWanderGoal(this, 0.72, 180, 96, 8, true, 38.0));
        this.f_21345_.m_25352_(5, new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
    }

    @Override
    public MobType m_6336_() {
        return MobType.f_21640_;
    }

    /**
     * Returns false for every distance, whatever the nearest player's distance.
     */
    @Override
    public boolean m_6785_(double distanceToClosestPlayer) {
        return false;
    }

    /**
     * Each sound getter looks up the mod's sound by key and falls back to a vanilla event when the
     * lookup yields null.
     */
    @Override
    public SoundEvent m_7975_(DamageSource damageSource) {
        SoundEvent sound = modSound("mamenchisaurus.mamenchisaurus_cry");
        return sound != null ? sound : SoundEvents.f_243775_;
    }

    @Override
    public SoundEvent m_5592_() {
        SoundEvent sound = modSound("mamenchisaurus.mamenchisaurus_cry");
        return sound != null ? sound : SoundEvents.f_243972_;
    }

    @Override
    protected SoundEvent m_7515_() {
        SoundEvent sound = modSound("mamenchisaurus.mamenchisaurus_idle");
        return sound != null ? sound : SoundEvents.f_243764_;
    }

    /**
     * Runs the base logic first, then picks a texture and derives the sex from it. Health is
     * filled only after setMale has updated the maximum, so a male starts at 270 and a female at
     * 210.
     */
    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor world, DifficultyInstance difficulty, MobSpawnType reason, @Nullable SpawnGroupData livingData, @Nullable CompoundTag tag) {
        SpawnGroupData spawnData = super.m_6518_(world, difficulty, reason, livingData, tag);
        // m_188503_ with the array length gives an index from 0 to 1, so both entries are equally
        // likely.
        String selectedTexture = ALL_TEXTURES[this.f_19796_.m_188503_(ALL_TEXTURES.length)];
        this.setTexture(selectedTexture);
        this.setMale(isMaleTexture(selectedTexture));
        this.m_21153_(this.m_21233_());
        return spawnData;
    }

    @Override
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        compound.m_128359_("Texture", this.getTexture());
        compound.m_128379_("Male", this.isMale());
        compound.m_128405_("FoodLevel", this.getFoodLevel());
        compound.m_128405_("WaterLevel", this.getWaterLevel());
    }

    /**
     * The Male key is applied first, but a Texture key then overrides it through isMaleTexture.
     * For example, Male=true with Texture "mamenchisaurus_female" loads as female. If neither key
     * is present, the default female stats are applied.
     */
    @Override
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        if (compound.m_128441_("Male")) {
            this.setMale(compound.m_128471_("Male"));
        } else {
            this.applyVariantStats();
        }
        if (compound.m_128441_("Texture")) {
            this.setTexture(compound.m_128461_("Texture"));
            this.setMale(isMaleTexture(this.getTexture()));
        }
        if (compound.m_128441_("FoodLevel")) {
            // Loaded food and water pass through the clamping setters, so out-of-range saved
            // values are brought back into 0..100.
            this.setFoodLevel(compound.m_128451_("FoodLevel"));
        }
        if (compound.m_128441_("WaterLevel")) {
            this.setWaterLevel(compound.m_128451_("WaterLevel"));
        }
    }

    /**
     * Every pose's base dimensions are scaled by 1.2 for males and left unchanged for females.
     */
    @Override
    public EntityDimensions m_6972_(Pose pose) {
        return super.m_6972_(pose).m_20388_(this.isMale() ? 1.2F : 1.0F);
    }

    /**
     * Builds an axis-aligned box that encloses a rectangle turned to the body yaw f_20883_. The
     * rectangle is width across and width plus 6 blocks (7.2 for males) long. It starts at the
     * entity's Y and is as tall as the pose height.
     */
    @Override
    protected AABB m_142242_() {
        EntityDimensions dimensions = m_6972_(m_20089_());
        double width = dimensions.f_20377_;
        double height = dimensions.f_20378_;
        // scale extra length for males
        double scale = this.isMale() ? 1.2 : 1.0;
        // total length = base width + extra length scaled by variant
        double length = width + EXTRA_BODY_LENGTH * scale;
        float yaw = this.f_20883_ * (float) (Math.PI / 180.0);
        // forward direction (along body length)
        double forwardX = -Mth.m_14031_(yaw);
        double forwardZ = Mth.m_14089_(yaw);
        // perpendicular (body width direction)
        double rightX = forwardZ;
        double rightZ = -forwardX;
        // At yaw 0, forward is (0, 1) and right is (1, 0), so halfX is width/2 and halfZ is
        // length/2. At yaw 90 the two swap. At 45 degrees both equal about 0.354 × (width +
        // length), so the box is largest when the body lies diagonally.
        double halfX = Math.abs(rightX) * width * 0.5 + Math.abs(forwardX) * length * 0.5;
        double halfZ = Math.abs(rightZ) * width * 0.5 + Math.abs(forwardZ) * length * 0.5;
        return new AABB(
                this.m_20185_() - halfX, this.m_20186_(), this.m_20189_() - halfZ,
                this.m_20185_() + halfX, this.m_20186_() + height, this.m_20189_() + halfZ
        );
    }

    /**
     * The returned box is the current box m_20191_ grown by 9 blocks horizontally and 10
     * vertically on each side.
     */
    @Override
    public AABB m_6921_() {
        return this.m_20191_().m_82377_(9.0, 10.0, 9.0);
    }

    /**
     * Both frustum parameters are ignored. The result is a zero-size box at the entity's position.
     */
    public AABB makeBoundingBoxForCulling(float frustumWidthRadius, float frustumHeight) {
        return new AABB(
                this.m_20185_(), this.m_20186_(), this.m_20189_(),
                this.m_20185_(), this.m_20186_(), this.m_20189_()
        );
    }

    /**
     * Rotation smoothing and m_21203_ run before the early return. All behaviour below is skipped
     * when the level's m_5776_ or this entity's m_21224_ is true.
     */
    @Override
    public void m_8107_() {
        super.m_8107_();
        DinosaurRotationHelper.smoothYaw(this);
        this.m_21203_();
        if (this.m_9236_().m_5776_() || this.m_21224_()) {
            return;
        }
        // The stationary counter resets while walking is being preserved or the mob moves. It
        // grows only when horizontal motion is below 0.0015 and navigation reports no path.
        if (this.shouldPreserveWalkAnimation()) {
            this.stationaryTicks = 0;
        } else if (this.m_20184_().m_165925_() < 0.0015 && !this.m_21573_().m_26572_()) {
            this.stationaryTicks++;
        } else {
            this.stationaryTicks = 0;
        }

        // Needs decay first, so starvation damage and the thresholds the feeding routines read
        // reflect this tick.
        this.tickNeeds();
        LivingEntity target = this.m_5448_();
        // A target that DinosaurCombatHelper rejects is dropped before any routine reads m_5448_.
        // Feeding and idle routines can then resume on this same tick.
        if (target != null && !DinosaurCombatHelper.canRetaliateAgainst(this, target)) {
            this.m_6710_(null);
        }
        // The order matters because each routine claims the single procedure slot. Ground feeding
        // runs before block feeding, the idle countdown frees a finished slot before the tail
        // swing checks it, and herd calls run before drinking.
        this.tickGroundFoodBehavior();
        this.tickBlockFeedingBehavior();
        this.tickIdleProcedures();
        this.tickTailSwingWatch();
        this.tickHerdBehavior();
        this.tickWaterRecovery();
    }

    public static void init() {
    }

    /**
     * The bases for f_22276_, f_22281_, f_22284_ and f_22279_ are overwritten per sex by
     * applyVariantStats. For example, f_22276_ becomes 270 or 210 instead of 230.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22279_, 0.3)
                .m_22268_(Attributes.f_22276_, 230.0)
                .m_22268_(Attributes.f_22284_, 15.0)
                .m_22268_(Attributes.f_22281_, 34.0)
                .m_22268_(Attributes.f_22282_, 5.0)
                .m_22268_(Attributes.f_22277_, 30.0)
                .m_22268_(Attributes.f_22278_, 1.0);
    }

    /**
     * Movement clips play only while the procedure slot is "empty", leaving the model to the
     * procedure controller otherwise. A mob that is standing still but turning toward a target
     * plays walk or run instead of idle.
     */
    private PlayState movementPredicate(AnimationState<MamenchisaurusEntity> event) {
        if (this.m_21224_()) {
            return PlayState.STOP;
        }
        if (!"empty".equals(this.getSyncedAnimation())) {
            return PlayState.STOP;
        }
        if (!event.isMoving() && !this.isTurningInPlaceForAnimation()) {
            return event.setAndContinue(RawAnimation.begin().thenLoop("idle"));
        }
        if (this.shouldUseRunAnimation()) {
            return event.setAndContinue(RawAnimation.begin().thenLoop("run"));
        }
        return event.setAndContinue(RawAnimation.begin().thenLoop("walk"));
    }

    /**
     * Any one of the conditions is enough for the run clip, including a target merely existing,
     * horizontal motion above 0.01, or a nearby raptor or tyrannosaurus.
     */
    private boolean shouldUseRunAnimation() {
        return this.m_20142_()
                || this.m_5448_() != null
                || this.m_20184_().m_165925_() > 0.01
                || this.isThreatNearby();
    }

    /**
     * The scan covers the current box grown by 14 blocks horizontally and 6 vertically. It counts
     * only VelociraptorEntity or TyrannosaurusrexEntity instances for which m_6084_ is true.
     */
    private boolean isThreatNearby() {
        return !this.m_9236_().m_6443_(LivingEntity.class,
                this.m_20191_().m_82377_(14.0, 6.0, 14.0),
                entity -> entity.m_6084_() && (entity instanceof VelociraptorEntity
                        || entity instanceof TyrannosaurusrexEntity)).isEmpty();
    }

    /**
     * Unlike the movement controller, this one keeps running during stomp and tail_swing but stops
     * for every other procedure.
     */
    private PlayState attackingPredicate(AnimationState<MamenchisaurusEntity> event) {
        if (this.m_21224_()) {
            return PlayState.STOP;
        }
        if (!"empty".equals(this.getSyncedAnimation())
                && !STOMP_ANIMATION.equals(this.getSyncedAnimation())
                && !TAILSWING_ANIMATION.equals(this.getSyncedAnimation())) {
            return PlayState.STOP;
        }
        // The first frame where m_21324_ is positive latches swinging and records the game time.
        // The latch holds until ticks(2.0) of game time have passed.
        if (this.m_21324_(event.getPartialTick()) > 0.0F && !this.swinging) {
            this.swinging = true;
            this.lastSwing = this.m_9236_().m_46467_();
        }
        if (this.swinging && this.lastSwing + EntityAnimationUtil.ticks(2.0) <= this.m_9236_().m_46467_()) {
            this.swinging = false;
        }
        // While latched, a stopped controller is reset and "attack" is played once more. A running
        // clip is allowed to finish, and anything else stops.
        if (this.swinging && event.getController().getAnimationState() == AnimationController.State.STOPPED) {
            event.getController().forceAnimationReset();
            return event.setAndContinue(RawAnimation.begin().thenPlay("attack"));
        }
        if (event.getController().getAnimationState() == AnimationController.State.RUNNING) {
            return PlayState.CONTINUE;
        }
        return PlayState.STOP;
    }

    /**
     * Plays the one-shot "death" clip only once m_21224_ is true. Before that the controller is
     * stopped.
     */
    private PlayState deathPredicate(AnimationState<MamenchisaurusEntity> event) {
        if (!this.m_21224_()) {
            return PlayState.STOP;
        }
        return event.setAndContinue(RawAnimation.begin().thenPlay("death"));
    }

    /**
     * Owns every non-empty procedure name. "sleeping" loops, "sitting" plays once, and every other
     * name is played once as a clip of the same name.
     */
    private PlayState procedurePredicate(AnimationState<MamenchisaurusEntity> event) {
        if (this.m_21224_()) {
            return PlayState.STOP;
        }
        String currentAnimation = this.getSyncedAnimation();
        // Resetting previousAnimation on "empty" makes the next procedure count as a change, even
        // when it has the same name as the last one.
        if ("empty".equals(currentAnimation)) {
            this.previousAnimation = "empty";
            return PlayState.STOP;
        }
        if (!currentAnimation.equals(this.previousAnimation)) {
            event.getController().forceAnimationReset();
        }
        this.previousAnimation = currentAnimation;
        if ("sleeping".equals(currentAnimation)) {
            return event.setAndContinue(RawAnimation.begin().thenLoop("sleeping"));
        }
        if ("sitting".equals(currentAnimation)) {
            return event.setAndContinue(RawAnimation.begin().thenPlay("sitting"));
        }
        // If a one-shot clip ends while the logic still holds the same name, for example a "call"
        // whose countdown is longer than the clip, the clip is reset and played again.
        if (event.getController().getAnimationState() == AnimationController.State.STOPPED) {
            event.getController().forceAnimationReset();
        }
        return event.setAndContinue(RawAnimation.begin().thenPlay(currentAnimation));
    }

    /**
     * After a successful base attack, the living target's f_19802_ is zeroed and m_6469_ is called
     * a second time. That hit is 90 for a player holding none of the eight listed items and 30
     * otherwise.
     */
    @Override
    public boolean m_7327_(Entity entity) {
        boolean success = super.m_7327_(entity);
        if (success && entity instanceof LivingEntity livingEntity) {
            livingEntity.f_19802_ = 0;
            if (livingEntity instanceof Player player && !this.hasDiamondOrNetheriteArmor(player)) {
                livingEntity.m_6469_(this.m_269291_().m_269333_(this), 90.0F);
            } else {
                livingEntity.m_6469_(this.m_269291_().m_269333_(this), 30.0F);
            }
            // The count resets at 3 even if the forced stomp is then refused because of the stomp
            // cooldown or a busy slot.
            this.successfulAttacks++;
            if (this.successfulAttacks >= 3) {
                this.successfulAttacks = 0;
                this.tryStartAttackStomp(livingEntity, true);
            }
        }
        return success;
    }

    /**
     * Food and water each drop by 1 whenever f_19797_ is a multiple of 1200, so 100 decrements
     * empty a full need. While either need is at 0, a hit of 1.0 is applied whenever f_19797_ is a
     * multiple of 60.
     */
    private void tickNeeds() {
        if (this.f_19797_ % 1200 == 0) {
            this.setFoodLevel(this.getFoodLevel() - 1);
            this.setWaterLevel(this.getWaterLevel() - 1);
        }
        if (this.routineFeedCooldown > 0) {
            this.routineFeedCooldown--;
        }
        if ((this.getFoodLevel() <= 0 || this.getWaterLevel() <= 0) && this.f_19797_ % 60 == 0) {
            this.m_6469_(this.m_269291_().m_269064_(), 1.0F);
        }
    }

    private void tickGroundFoodBehavior() {
        // && binds tighter than ||. The routine therefore bails when food is above 88 and the
        // routine cooldown is running, or when there is a target, a procedure, or preserved
        // walking. At or below 88 the mob feeds even on cooldown.
        if (this.getFoodLevel() > 88 && !this.shouldRoutineFeed() || this.m_5448_() != null || this.isBusyWithProcedure() || this.shouldPreserveWalkAnimation()) {
            return;
        }
        ItemEntity foodEntity = this.findNearbyPlantFood();
        if (foodEntity == null) {
            return;
        }
        // The path and gaze are reissued toward the nearest food item every tick until the mob is
        // close enough to eat.
        this.m_21573_().m_5624_(foodEntity, 0.72);
        this.m_21563_().m_24960_(foodEntity, 20.0F, 20.0F);
        // 16.0 is compared with m_20280_, so it means within 4 blocks if that value is a squared
        // distance.
        if (this.m_20280_(foodEntity) <= 16.0) {
            ItemStack stack = foodEntity.m_32055_();
            // Only one item of the stack is eaten per procedure. The 24 food is granted when the
            // "eat" countdown ends, not at once.
            if (!stack.m_41619_() && this.isPlantFood(stack)) {
                stack.m_41774_(1);
                this.resetRoutineFeedCooldown();
                this.startProcedureAnimation("eat", EntityAnimationUtil.ticks(10.0), 24, 0);
                // An emptied item entity is removed with m_146870_. Otherwise the shrunk stack is
                // written back with m_32045_.
                if (stack.m_41619_()) {
                    foodEntity.m_146870_();
                } else {
                    foodEntity.m_32045_(stack);
                }
            }
        }
    }

    /**
     * Block feeding uses a lower threshold, 65, so a hungrier mob grazes on blocks as well as
     * items. The block is left in place, and 26 food is paid when the "eat" procedure finishes.
     */
    private void tickBlockFeedingBehavior() {
        if (this.getFoodLevel() > 65 && !this.shouldRoutineFeed() || this.m_5448_() != null || this.isBusyWithProcedure() || this.shouldPreserveWalkAnimation()) {
            return;
        }
        BlockPos plantPos = this.findNearbyEdibleBlock();
        if (plantPos == null) {
            return;
        }
        this.m_21573_().m_26519_(plantPos.m_123341_() + 0.5, plantPos.m_123342_(), plantPos.m_123343_() + 0.5, 0.68);
        this.m_21563_().m_24950_(plantPos.m_123341_() + 0.5, plantPos.m_123342_() + 1.0, plantPos.m_123343_() + 0.5, 20.0F, 20.0F);
        // The block state is checked again at the moment of eating, because the target position
        // was chosen from a scan and may have changed.
        if (this.m_20183_().m_123314_(plantPos, 3.6) && this.isEdiblePlantBlock(this.m_9236_().m_8055_(plantPos))) {
            this.resetRoutineFeedCooldown();
            this.startProcedureAnimation("eat", EntityAnimationUtil.ticks(10.0), 26, 0);
        }
    }

    /**
     * Starts a "drink" procedure that grants 40 water on completion once water is 55 or lower. For
     * example, water at 50 becomes 90 when it finishes.
     */
    private void tickWaterRecovery() {
        if (this.getWaterLevel() > 55 || this.m_5448_() != null || this.isBusyWithProcedure() || this.shouldPreserveWalkAnimation()) {
            return;
        }
        if (this.isWaterNearby()) {
            this.startProcedureAnimation("drink", EntityAnimationUtil.ticks(6.5), 0, 40);
        }
    }

    /**
     * Runs the single procedure state machine. It ticks the cooldowns, fires delayed hits, aborts
     * calm procedures when a target appears, freezes movement during procedures, advances sitting
     * to sleeping, and finishes timed procedures. Only when the slot is free does it roll for a
     * new idle procedure.
     */
    private void tickIdleProcedures() {
        if (this.callCooldown > 0) {
            this.callCooldown--;
        }
        if (this.lookCooldown > 0) {
            this.lookCooldown--;
        }
        if (this.stompCooldown > 0) {
            this.stompCooldown--;
        }
        if (this.restCooldown > 0) {
            this.restCooldown--;
        }
        if (this.attackStompCooldown > 0) {
            this.attackStompCooldown--;
        }
        if (this.tailSwingCooldown > 0) {
            this.tailSwingCooldown--;
        }
        // The pre-decrement fires the hit on the tick the countdown reaches zero. Clearing the
        // flag makes each stomp or swing strike exactly once.
        if (this.stompDamagePending && this.stompDamageTicks > 0 && --this.stompDamageTicks <= 0) {
            this.applyStompDamage();
            this.stompDamagePending = false;
        }
        if (this.tailSwingDamagePending && this.tailSwingDamageTicks > 0 && --this.tailSwingDamageTicks <= 0) {
            this.applyTailSwingDamage();
            this.tailSwingDamagePending = false;
        }
        String animation = this.getSyncedAnimation();
        boolean busy = this.m_5448_() != null;
        // A target interrupts sitting, sleeping, call and look through clearProcedureAnimation, so
        // any pending regen is lost. Eat, drink, stomp and tail_swing are not interrupted this
        // way.
        if (busy && ("sitting".equals(animation) || "sleeping".equals(animation) || "call".equals(animation) || "look".equals(animation))) {
            this.clearProcedureAnimation();
            return;
        }
        // While any listed procedure runs, navigation is stopped and horizontal motion is zeroed
        // each tick, leaving only vertical motion.
        if ("eat".equals(animation) || "drink".equals(animation) || "call".equals(animation) || "look".equals(animation) || "stomp".equals(animation) || "tail_swing".equals(animation)
                || "sitting".equals(animation) || "sleeping".equals(animation)) {
            this.m_21573_().m_26573_();
            this.m_20334_(0.0, this.m_20184_().f_82480_, 0.0);
        }
        // When the sitting countdown ends, "sleeping" begins with 20 × (9 + 0..7) ticks, which is
        // 180 to 320 ticks. Sitting itself never pays regen.
        if ("sitting".equals(animation)) {
            if (this.procedureTicks > 0) {
                this.procedureTicks--;
            }
            if (this.procedureTicks <= 0) {
                this.setAnimation("sleeping");
                this.procedureTicks = 20 * (9 + this.f_19796_.m_188503_(8));
            }
            return;
        }
        // Regen is paid before clearing, because clearProcedureAnimation zeroes the pending
        // amounts.
        if ("sleeping".equals(animation) || "call".equals(animation) || "look".equals(animation) || "stomp".equals(animation) || "tail_swing".equals(animation) || "eat".equals(animation) || "drink".equals(animation)) {
            if (this.procedureTicks > 0) {
                this.procedureTicks--;
            }
            if (this.procedureTicks <= 0) {
                this.finishProcedureRecovery();
                this.clearProcedureAnimation();
            }
            return;
        }
        // Any other non-empty name leaves here without counting down or starting anything.
        if (!"empty".equals(animation)) {
            return;
        }
        if (!this.canStartIdleProcedure()) {
            return;
        }
        // At most one idle procedure starts per tick, tried in the order call, look, rest. Once
        // its cooldown is over, each has only a small chance per tick, for example 0.002 for call.
        if (this.callCooldown <= 0 && this.f_19796_.m_188501_() < 0.0020F) {
            this.startProcedureAnimation("call", EntityAnimationUtil.ticks(6.0), 0, 0);
            this.resetCallCooldown();
            return;
        }
        if (this.lookCooldown <= 0 && this.f_19796_.m_188501_() < 0.0022F) {
            this.startProcedureAnimation("look", EntityAnimationUtil.ticks(9.2708), 0, 0);
            this.resetLookCooldown();
            return;
        }
        if (this.restCooldown <= 0 && this.f_19796_.m_188501_() < 0.0011F) {
            this.setAnimation("sitting");
            this.procedureTicks = SIT_TRANSITION_TICKS;
            this.resetRestCooldown();
        }
    }

    private void tryStartAttackStomp(LivingEntity target) {
        this.tryStartAttackStomp(target, false);
    }

    /**
     * An attack stomp needs the stomp cooldown to be over, a free procedure slot, and m_20280_ to
     * the target of at most 64.0. Unless forced, it also needs a 7% roll each tick.
     */
    private void tryStartAttackStomp(LivingEntity target, boolean forced) {
        if (this.attackStompCooldown > 0 || !"empty".equals(this.getSyncedAnimation())) {
            return;
        }
        if (this.m_20280_(target) > 64.0) {
            return;
        }
        if (forced || this.f_19796_.m_188501_() < 0.07F) {
            this.startProcedureAnimation(STOMP_ANIMATION, EntityAnimationUtil.ticks(2.0), 0, 0);
            this.stompDamagePending = true;
            // The hit lands ticks(1.1) into the ticks(2.0) clip. The 80-tick lockout starts at the
            // same moment as the clip.
            this.stompDamageTicks = EntityAnimationUtil.ticks(1.1);
            this.attackStompCooldown = 80;
        }
    }

    /**
     * Strikes every living entity except this mob and other MamenchisaurusEntity instances within
     * the box grown 8.5 horizontally and 3.5 vertically, whether or not it was the target.
     */
    private void applyStompDamage() {
        SoundEvent stompSound = this.modSound("mamenchisaurus.sauropod_stomp");
        if (stompSound != null) {
            this.m_9236_().m_5594_(null, this.m_20183_(), stompSound, SoundSource.NEUTRAL, 1.0F, 1.0F);
        }
        AABB area = this.m_20191_().m_82377_(8.5, 3.5, 8.5);
        for (LivingEntity target : this.m_9236_().m_6443_(LivingEntity.class, area, entity -> entity.m_6084_() && entity != this)) {
            if (target instanceof MamenchisaurusEntity) {
                continue;
            }
            // TyrannosaurusrexEntity targets take 80 and all others take 68.
            float damage = target instanceof TyrannosaurusrexEntity ? 80.0F : 68.0F;
            target.m_6469_(this.m_269291_().m_269333_(this), damage);
            // m_147240_ is called with strength 3.4 and the horizontal offset from the target to
            // this mob.
            target.m_147240_(3.4, this.m_20185_() - target.m_20185_(), this.m_20189_() - target.m_20189_());
        }
    }

    /**
     * Triggers only with a free procedure slot and a finished cooldown. The hit is then scheduled
     * ticks(1.35) later, and the swing cannot repeat for 70 ticks.
     */
    private void tickTailSwingWatch() {
        if (this.tailSwingCooldown > 0 || !"empty".equals(this.getSyncedAnimation())) {
            return;
        }
        LivingEntity threat = this.findRearThreat();
        if (threat == null) {
            return;
        }
        this.startProcedureAnimation(TAILSWING_ANIMATION, EntityAnimationUtil.ticks(2.5), 0, 0);
        SoundEvent growlSound = this.modSound("mamenchisaurus.mamenchisaurus_growl");
        if (growlSound != null) {
            this.m_9236_().m_5594_(null, this.m_20183_(), growlSound, SoundSource.NEUTRAL, 1.0F, 1.0F);
        }
        this.tailSwingDamagePending = true;
        this.tailSwingDamageTicks = EntityAnimationUtil.ticks(1.35);
        this.tailSwingCooldown = 70;
    }

    /**
     * Returns the first qualifying entity in list order, which is not necessarily the nearest. A
     * candidate must be a threat and lie within the rear arc within 20 blocks horizontally.
     */
    private LivingEntity findRearThreat() {
        AABB area = this.m_20191_().m_82377_(TAILSWING_RANGE, 4.0, TAILSWING_RANGE);
        // Adding 180 degrees turns the body yaw into the backward direction. At yaw 0 the back
        // vector is (0, -1).
        float yawRad = (this.f_20883_ + 180.0F) * (float) (Math.PI / 180.0);
        double backX = -Mth.m_14031_(yawRad);
        double backZ = Mth.m_14089_(yawRad);
        for (LivingEntity entity : this.m_9236_().m_6443_(LivingEntity.class, area, candidate -> candidate.m_6084_() && candidate != this && !(candidate instanceof MamenchisaurusEntity))) {
            // A candidate counts as a threat when it is this mob's target, when its m_21188_
            // returns this mob, or when it is a Mob targeting this mob.
            boolean isThreat = entity == this.m_5448_() || entity.m_21188_() == this || (entity instanceof Mob mob && mob.m_5448_() == this);
            if (!isThreat) {
                continue;
            }
            double dx = entity.m_20185_() - this.m_20185_();
            double dz = entity.m_20189_() - this.m_20189_();
            double distSqr = dx * dx + dz * dz;
            // Candidates almost exactly at the centre are skipped, which also avoids dividing by a
            // zero distance.
            if (distSqr < 1.0E-4 || distSqr > TAILSWING_RANGE * TAILSWING_RANGE) {
                continue;
            }
            // The dot product is the cosine of the angle from straight behind. With back (0, -1),
            // a candidate at dx 10, dz -3 gives 3/10.44 ≈ 0.29 and qualifies, while dx 10, dz -2
            // gives about 0.20 and does not.
            double dot = (dx * backX + dz * backZ) / Math.sqrt(distSqr);
            if (dot >= TAILSWING_ARC_DOT) {
                return entity;
            }
        }
        return null;
    }

    /**
     * Unlike findRearThreat, this strikes every living entity in the rear arc, not only threats.
     * Other MamenchisaurusEntity instances are still excluded.
     */
    private void applyTailSwingDamage() {
        AABB area = this.m_20191_().m_82377_(TAILSWING_RANGE, 4.0, TAILSWING_RANGE);
        float yawRad = (this.f_20883_ + 180.0F) * (float) (Math.PI / 180.0);
        double backX = -Mth.m_14031_(yawRad);
        double backZ = Mth.m_14089_(yawRad);
        for (LivingEntity target : this.m_9236_().m_6443_(LivingEntity.class, area, entity -> entity.m_6084_() && entity != this && !(entity instanceof MamenchisaurusEntity))) {
            double dx = target.m_20185_() - this.m_20185_();
            double dz = target.m_20189_() - this.m_20189_();
            double distSqr = dx * dx + dz * dz;
            if (distSqr < 1.0E-4 || distSqr > TAILSWING_RANGE * TAILSWING_RANGE) {
                continue;
            }
            double dot = (dx * backX + dz * backZ) / Math.sqrt(distSqr);
            if (dot < TAILSWING_ARC_DOT) {
                continue;
            }
            // The hit is 46 for TyrannosaurusrexEntity and 40 otherwise. Knockback strength is
            // 3.6.
            float damage = target instanceof TyrannosaurusrexEntity ? 46.0F : 40.0F;
            target.m_6469_(this.m_269291_().m_269333_(this), damage);
            target.m_147240_(3.6, this.m_20185_() - target.m_20185_(), this.m_20189_() - target.m_20189_());
            // Upward motion is raised to at least 0.35 and never lowered, so faster-rising targets
            // keep their speed.
            if (target.m_20184_().f_82480_ < 0.35) {
                target.m_20334_(target.m_20184_().f_82479_, 0.35, target.m_20184_().f_82481_);
            }
        }
    }

    private void resetTailSwingCooldown() {
        this.tailSwingCooldown = 60;
    }

    /**
     * Returns true if any stack from m_6168_ matches any of the eight listed items.
     */
    private boolean hasDiamondOrNetheriteArmor(Player player) {
        for (ItemStack armor : player.m_6168_()) {
            if (armor.m_150930_(Items.f_42472_)
                    || armor.m_150930_(Items.f_42473_)
                    || armor.m_150930_(Items.f_42474_)
                    || armor.m_150930_(Items.f_42475_)
                    || armor.m_150930_(Items.f_42480_)
                    || armor.m_150930_(Items.f_42481_)
                    || armor.m_150930_(Items.f_42482_)
                    || armor.m_150930_(Items.f_42483_)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Item stacks and block states both defer to HerbivoreFoodHelper, so item and block feeding
     * accept whatever it accepts.
     */
    private boolean isPlantFood(ItemStack stack) {
        return HerbivoreFoodHelper.isHerbivoreFood(stack);
    }

    private boolean isEdiblePlantBlock(BlockState state) {
        return HerbivoreFoodHelper.isHerbivoreFood(state);
    }

    /**
     * Checks the 7 × 2 × 7 positions from one block below up to foot level and returns on the
     * first position whose fluid state's m_76178_ is false.
     */
    private boolean isWaterNearby() {
        for (BlockPos pos : BlockPos.m_121940_(this.m_20183_().m_7918_(-3, -1, -3), this.m_20183_().m_7918_(3, 0, 3))) {
            if (!this.m_9236_().m_6425_(pos).m_76178_()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Every condition must hold. That means on the ground, no target, no path, not turning, nearly
     * still, at least 35 stationary ticks, and no attack latch.
     */
    private boolean canStartIdleProcedure() {
        return this.m_20096_()
                && this.m_5448_() == null
                && !this.m_21573_().m_26572_()
                && !this.isTurningInPlace()
                && this.m_20184_().m_165925_() < 0.002
                && this.stationaryTicks >= 35
                && !this.swinging;
    }

    /**
     * This is true only with no target and a free slot while pathing, moving faster than 0.0025,
     * or turning. Feeding and drinking use it to avoid cutting into a walk.
     */
    private boolean shouldPreserveWalkAnimation() {
        return this.m_5448_() == null
                && "empty".equals(this.getSyncedAnimation())
                && (this.m_21573_().m_26572_()
                || this.m_20184_().m_165925_() > 0.0025
                || this.isTurningInPlace());
    }

    /**
     * A mob on the ground counts as turning when its yaw differs from f_19859_ by more than 6
     * degrees after Mth.m_14177_.
     */
    private boolean isTurningInPlace() {
        return this.m_20096_() && Math.abs(Mth.m_14177_(this.m_146908_() - this.f_19859_)) > 6.0F;
    }

    /**
     * This animation variant uses a lower 2-degree threshold and requires a target and near-zero
     * motion, so turning toward prey shows a walk or run.
     */
    private boolean isTurningInPlaceForAnimation() {
        return this.m_20096_()
                && this.m_5448_() != null
                && this.m_20184_().m_165925_() < 0.0025
                && Math.abs(Mth.m_14177_(this.m_146908_() - this.f_19859_)) > 2.0F;
    }

    private boolean isBusyWithProcedure() {
        return !"empty".equals(this.getSyncedAnimation());
    }

    /**
     * Resets the slot without paying regen. Code that should reward the procedure must call
     * finishProcedureRecovery first.
     */
    private void clearProcedureAnimation() {
        this.setAnimation("empty");
        this.procedureTicks = 0;
        this.procedureRegenFood = 0;
        this.procedureRegenWater = 0;
    }

    /**
     * Overwrites any running procedure and its pending regen without paying it, so callers check
     * isBusyWithProcedure or "empty" before calling.
     */
    private void startProcedureAnimation(String animation, int duration, int regenFood, int regenWater) {
        this.setAnimation(animation);
        this.procedureTicks = duration;
        this.procedureRegenFood = regenFood;
        this.procedureRegenWater = regenWater;
    }

    /**
     * Additions go through the clamping setters. For example, food at 90 plus 24 stores 100.
     */
    private void finishProcedureRecovery() {
        if (this.procedureRegenFood > 0) {
            this.setFoodLevel(this.getFoodLevel() + this.procedureRegenFood);
        }
        if (this.procedureRegenWater > 0) {
            this.setWaterLevel(this.getWaterLevel() + this.procedureRegenWater);
        }
        this.procedureRegenFood = 0;
        this.procedureRegenWater = 0;
    }

    /**
     * Health is lowered when it exceeds the new maximum but never raised. A female at 210/210 that
     * becomes male stays at 210 of 270, while a male at 250 that becomes female drops to 210.
     */
    private void applyVariantStats() {
        this.updateAttributeBase(Attributes.f_22276_, this.isMale() ? 270.0 : 210.0);
        this.updateAttributeBase(Attributes.f_22281_, this.isMale() ? 42.0 : 36.0);
        this.updateAttributeBase(Attributes.f_22284_, this.isMale() ? 18.0 : 15.0);
        this.updateAttributeBase(Attributes.f_22279_, this.isMale() ? 0.32 : 0.31);
        if (this.m_21223_() > this.m_21233_()) {
            this.m_21153_(this.m_21233_());
        }
    }

    /**
     * An attribute absent from this entity's map is skipped silently.
     */
    private void updateAttributeBase(Attribute attribute, double value) {
        AttributeInstance instance = this.m_21051_(attribute);
        if (instance != null) {
            instance.m_22100_(value);
        }
    }

    /**
     * nextInt(60) gives 0..59, so this interval lies between 2400 and 3580 ticks. The look
     * interval below has the same range.
     */
    private void resetCallCooldown() {
        this.callCooldown = 20 * (120 + this.f_19796_.m_188503_(60));
    }

    private void resetLookCooldown() {
        this.lookCooldown = 20 * (120 + this.f_19796_.m_188503_(60));
    }

    /**
     * This gives 360 to 660 ticks. The rest interval below gives 20 × (34 + 0..27), which is 680
     * to 1220 ticks.
     */
    private void resetStompCooldown() {
        this.stompCooldown = 20 * (18 + this.f_19796_.m_188503_(16));
    }

    private void resetRestCooldown() {
        this.restCooldown = 20 * (34 + this.f_19796_.m_188503_(28));
    }

    /**
     * Sound keys are resolved under the "talsavio" namespace each time. Callers treat a null
     * result as "no sound".
     */
    private SoundEvent modSound(String key) {
        return ForgeRegistries.SOUND_EVENTS.getValue(ResourceLocation.fromNamespaceAndPath("talsavio", key));
    }

    /**
     * This is false only for a listed female key, so an empty or unknown string is treated as
     * male.
     */
    private static boolean isMaleTexture(String texture) {
        for (String femaleTexture : FEMALE_TEXTURES) {
            if (femaleTexture.equals(texture)) {
                return false;
            }
        }
        return true;
    }

    /**
     * The result is always within 0..100.
     */
    private static int clampNeed(int amount) {
        return Math.max(0, Math.min(100, amount));
    }

    /**
     * Does not call super. It advances f_20919_ itself, zeroes f_20916_ and f_20917_, and stops
     * horizontal motion every tick.
     */
    @Override
    protected void m_6153_() {
        // Carcass remains for CORPSE_DESPAWN_TICKS unless a player hits it first.
        this.f_20919_++;
        this.f_20916_ = 0;
        this.f_20917_ = 0;
        this.m_20334_(0, this.m_20184_().f_82480_, 0);
        // The cry is played only when the count first becomes 1. Any exception from the registry
        // lookup or playback is swallowed.
        if (this.f_20919_ == 1 && this.m_9236_() != null && !this.m_9236_().m_5776_()) {
            try {
                SoundEvent se = ForgeRegistries.SOUND_EVENTS
                        .getValue(ResourceLocation.fromNamespaceAndPath("talsavio", "mamenchisaurus.mamenchisaurus_cry"));
                if (se != null) {
                    this.m_9236_().m_5594_(null, this.m_20183_(), se, SoundSource.NEUTRAL, 1.0F, 1.0F);
                }
            } catch (Exception ignored) {
            }
        }
        // Removal starts from the 2400th count. removeCorpse's flag makes later ticks harmless.
        if (this.f_20919_ >= CORPSE_DESPAWN_TICKS) {
            this.removeCorpse();
        }
    }

    /**
     * While m_21224_ is true, a hit whose m_7639_ is a Player removes the corpse and reports
     * success. Every other source is ignored with false.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (this.m_21224_()) {
            if (source.m_7639_() instanceof Player) {
                this.removeCorpse();
                return true;
            }
            return false; // ignore
        }
        return super.m_6469_(source, amount);
    }

    /**
     * Calls the base m_6469_ directly, skipping the corpse branch above.
     */
    public boolean callSuperHurt(DamageSource source, float amount) { return super.m_6469_(source, amount); }

    /**
     * Both part callbacks zero this entity's f_19802_ and forward to m_6469_, so hits on any part
     * also reach the corpse removal branch.
     */
    public boolean partHurt(MultiPart<MamenchisaurusEntity> part, DamageSource source, float amount) {
        this.f_19802_ = 0;
        return this.m_6469_(source, amount);
    }

    public boolean hurtPart(PartEntity<?> part, DamageSource source, float amount) {
        this.f_19802_ = 0;
        return this.m_6469_(source, amount);
    }

    @Override
    public EntityHitboxData<MamenchisaurusEntity> getEntityHitboxData() {
        return this.hitboxData;
    }

    /**
     * Meat is dropped through CorpseDropHelper with the values 9 and 15 before the entity is
     * removed with reason KILLED and m_21226_ is called.
     */
    private void removeCorpse() {
        if (this.corpseRemoved) return;
        this.corpseRemoved = true;
        CorpseDropHelper.dropDinosaurMeat(this, 9, 15);
        this.m_142687_(Entity.RemovalReason.KILLED);
        this.m_21226_();
    }

    private boolean shouldRoutineFeed() {
        return this.routineFeedCooldown <= 0;
    }

    /**
     * This gives 20 × (360 + 0..120), which is 7200 to 9600 ticks. Every eat, from items or from
     * blocks, restarts it.
     */
    private void resetRoutineFeedCooldown() {
        this.routineFeedCooldown = 20 * (360 + this.f_19796_.m_188503_(121));
    }

    /**
     * A fixed 3600 ticks.
     */
    private void resetHerdRallyCooldown() {
        this.herdRallyCooldown = 20 * 60 * 3;
    }

    /**
     * The whole routine is skipped while there is a target or m_20072_ is true, so the rally timer
     * pauses rather than counting down.
     */
    private void tickHerdBehavior() {
        if (this.m_5448_() != null || this.m_20072_()) {
            return;
        }
        if (this.herdRallyCooldown > 0) {
            this.herdRallyCooldown--;
        }
        if (this.herdCallGap > 0) {
            this.herdCallGap--;
        }
        // When its own timer ends, this mob owes 4 to 6 calls and becomes the rally point. Every
        // other live MamenchisaurusEntity in the box grown 40 horizontally and 10 vertically paths
        // toward it at 0.72.
        if (this.herdRallyCooldown <= 0) {
            this.resetHerdRallyCooldown();
            this.herdCallBursts = 4 + this.f_19796_.m_188503_(3);
            this.herdCallGap = 0;
            AABB box = this.m_20191_().m_82377_(40.0, 10.0, 40.0);
            for (MamenchisaurusEntity herdMate : this.m_9236_().m_6443_(MamenchisaurusEntity.class, box, entity -> entity != this && entity.m_6084_())) {
                herdMate.m_21573_().m_5624_(this, 0.72);
                // Math.max keeps a larger existing burst count. Resetting each mate's timer stops
                // the whole group from starting its own rally right afterwards.
                herdMate.herdCallBursts = Math.max(herdMate.herdCallBursts, 4 + herdMate.f_19796_.m_188503_(3));
                herdMate.herdCallGap = 0;
                herdMate.resetHerdRallyCooldown();
            }
        }
        // Calls are 4 to 6 bursts, each 6 seconds long with an 8-tick pause after, and only start
        // when no other procedure is running and no path is being walked.
        if (this.herdCallBursts > 0 && this.herdCallGap <= 0 && !this.isBusyWithProcedure() && !this.m_21573_().m_26572_()) {
            // Mates walking to the caller have an active path, so they only start their calls once
            // that path ends.
            this.startProcedureAnimation("call", EntityAnimationUtil.ticks(6.0), 0, 0);
            this.herdCallBursts--;
            this.herdCallGap = EntityAnimationUtil.ticks(6.0) + 8;
        }
    }

    /**
     * Among live item entities within 16 blocks horizontally and 6 vertically whose stacks are
     * plant food, this returns the one with the smallest m_20280_, or null if there are none.
     */
    private ItemEntity findNearbyPlantFood() {
        AABB box = this.m_20191_().m_82377_(16.0, 6.0, 16.0);
        return this.m_9236_().m_6443_(ItemEntity.class, box, itemEntity -> itemEntity.m_6084_() && this.isPlantFood(itemEntity.m_32055_()))
                .stream()
                .sorted((first, second) -> Double.compare(this.m_20280_(first), this.m_20280_(second)))
                .findFirst()
                .orElse(null);
    }

    /**
     * Scans 13 × 6 × 13 = 1014 positions, from one block below to four above within 6 blocks
     * horizontally, on each call. It returns the closest edible block or null.
     */
    private BlockPos findNearbyEdibleBlock() {
        BlockPos center = this.m_20183_();
        BlockPos bestPos = null;
        double bestDistance = Double.MAX_VALUE;
        for (BlockPos pos : BlockPos.m_121940_(center.m_7918_(-6, -1, -6), center.m_7918_(6, 4, 6))) {
            BlockState state = this.m_9236_().m_8055_(pos);
            if (!this.isEdiblePlantBlock(state)) {
                continue;
            }
            // The strict less-than keeps the first of equally distant blocks in scan order.
            // pos.m_7949_() is stored instead of the loop variable itself.
            double distance = pos.m_123331_(center);
            if (distance < bestDistance) {
                bestDistance = distance;
                bestPos = pos.m_7949_();
            }
        }
        return bestPos;
    }

    /**
     * All four controllers use a zero transition and forward sound keyframes to
     * AnimationSoundHelper. The "empty" checks in the predicates decide whether the movement or
     * the procedure controller plays, while death stops every other controller.
     */
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar data) {
        data.add(new AnimationController<>(this, "death", 0, this::deathPredicate).setSoundKeyframeHandler(event ->
                AnimationSoundHelper.playKeyframeSound(this, event.getKeyframeData().getSound())));
        data.add(new AnimationController<>(this, "movement", 0, this::movementPredicate).setSoundKeyframeHandler(event ->
                AnimationSoundHelper.playKeyframeSound(this, event.getKeyframeData().getSound())));
        data.add(new AnimationController<>(this, "attacking", 0, this::attackingPredicate).setSoundKeyframeHandler(event ->
                AnimationSoundHelper.playKeyframeSound(this, event.getKeyframeData().getSound())));
        data.add(new AnimationController<>(this, "procedure", 0, this::procedurePredicate).setSoundKeyframeHandler(event ->
                AnimationSoundHelper.playKeyframeSound(this, event.getKeyframeData().getSound())));
    }

    /**
     * Returns the cache created once at construction.
     */
    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }
}

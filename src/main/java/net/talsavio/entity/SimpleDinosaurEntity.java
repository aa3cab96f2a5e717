/*
 * Base class for GeckoLib-animated dinosaur mobs. It keeps a synced animation name, a texture and
 * food and water levels held in 0..100, runs hunger, thirst, feeding, herding and stance changes
 * on each server tick, and drives four animation controllers from that synced state. The server
 * sets ANIMATION through startProcedureAnimation and clears it when procedureTicks reaches zero.
 * The procedure controller plays whatever name is set, while the movement and attack controllers
 * stop whenever it is not "empty". Subclasses supply textureVariants() and tune diet, water use,
 * animation names, durations and speeds through the protected hooks. On death the body stays as a
 * corpse until a player hits it or 2400 ticks pass, then it drops meat and is removed.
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
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public abstract class SimpleDinosaurEntity extends PathfinderMob implements GeoEntity {

    /**
     * ANIMATION holds the current procedure name, with the literal "empty" meaning none; every
     * predicate and the busy check compare against that literal. TEXTURE holds one entry of
     * textureVariants(), and FOOD_LEVEL and WATER_LEVEL hold needs kept in 0..100 by clampNeed.
     */
    public static final EntityDataAccessor<String> ANIMATION = SynchedEntityData.m_135353_(
            SimpleDinosaurEntity.class, EntityDataSerializers.f_135030_);
    public static final EntityDataAccessor<String> TEXTURE = SynchedEntityData.m_135353_(
            SimpleDinosaurEntity.class, EntityDataSerializers.f_135030_);
    public static final EntityDataAccessor<Integer> FOOD_LEVEL = SynchedEntityData.m_135353_(
            SimpleDinosaurEntity.class, EntityDataSerializers.f_135028_);
    public static final EntityDataAccessor<Integer> WATER_LEVEL = SynchedEntityData.m_135353_(
            SimpleDinosaurEntity.class, EntityDataSerializers.f_135028_);

    /**
     * Corpse lifetime: 20 * 120 = 2400 ticks of the death counter before removeCorpse runs by
     * itself.
     */
    private static final int CORPSE_DESPAWN_TICKS = 20 * 120;

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Last name the procedure controller saw; a change from it forces a controller reset, so a new
     * procedure starts from its first frame.
     */
    private String previousAnimation = "empty";
    /**
     * swinging and lastSwing latch the attack clip: set when a swing is first seen, cleared once
     * attackAnimationTicks() of world time have passed since lastSwing.
     */
    private boolean swinging;
    private long lastSwing;
    /**
     * Remaining ticks of the current procedure; at zero the synced name goes back to "empty". It
     * is not written to the save.
     */
    private int procedureTicks;
    /**
     * Ticks until a routine meal is allowed whatever the hunger level; resetRoutineFeedCooldown
     * sets it to 7200 to 9600.
     */
    private int routineFeedCooldown;
    /**
     * Herd state: herdRallyCooldown counts down to the next rally, herdCallBursts is how many
     * calls are still pending, and herdCallGap is the wait before the next one.
     */
    private int herdRallyCooldown;
    private int herdCallBursts;
    private int herdCallGap;
    /**
     * Guards removeCorpse so meat drops once even when a player hit and the despawn timer both
     * reach it.
     */
    private boolean corpseRemoved;
    /**
     * Stance last applied by tickBipedalTransition; the movement controller picks the bipedal walk
     * from it.
     */
    private boolean bipedalMode;

    /**
     * stepHeight() and xpRewardAmount() run here, before a subclass's own fields are set, so
     * overrides must not depend on those fields. Both cooldowns start full, so the first rally
     * comes no earlier than 3600 ticks after creation and the first routine meal after 7200 to
     * 9600.
     */
    protected SimpleDinosaurEntity(EntityType<? extends SimpleDinosaurEntity> type, Level level) {
        super(type, level);
        this.m_21530_();
        this.m_274367_(stepHeight());
        this.f_21364_ = xpRewardAmount();
        this.resetRoutineFeedCooldown();
        this.resetHerdRallyCooldown();
    }

    /**
     * Each argument goes to one attribute in the order listed, so subclass registrations must pass
     * them in exactly this order.
     */
    public static AttributeSupplier.Builder attributes(double speed, double health, double armor,
                                                       double damage, double knockback, double followRange,
                                                       double knockbackResistance) {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22279_, speed)
                .m_22268_(Attributes.f_22276_, health)
                .m_22268_(Attributes.f_22284_, armor)
                .m_22268_(Attributes.f_22281_, damage)
                .m_22268_(Attributes.f_22282_, knockback)
                .m_22268_(Attributes.f_22277_, followRange)
                .m_22268_(Attributes.f_22278_, knockbackResistance);
    }

    public static void init() {
    }

    /**
     * Registers the four synced values with their starting state: no procedure, the first texture
     * variant, and both needs full at 100. textureVariants() is called here, before subclass
     * fields exist.
     */
    @Override
    protected void m_8097_() {
        super.m_8097_();
        f_19804_.m_135372_(ANIMATION, "empty");
        f_19804_.m_135372_(TEXTURE, textureVariants()[0]);
        f_19804_.m_135372_(FOOD_LEVEL, 100);
        f_19804_.m_135372_(WATER_LEVEL, 100);
    }

    /**
     * Goal priorities: drinking (1, only when usesThirst()) outranks melee (2), which outranks
     * wandering (6) and looking around (7). On the target side, retaliation against whoever hurt
     * the mob (1) comes before carnivore hunting of entities accepted by
     * DinosaurCombatHelper.canCarnivoreHunt at the current food level (2).
     */
    @Override
    protected void m_8099_() {
        super.m_8099_();

        if (usesThirst()) {
            f_21345_.m_25352_(1, new SeekWaterAndDrinkGoal(this, 1.05D, 80));
        }

        // The melee goal turns m_6858_ on at start and off at stop, uses meleeAttackRangeSqr for
        // reach, and yields while isRivalCombatActive() is true, both for starting and for
        // continuing.
        f_21345_.m_25352_(2, new MeleeAttackGoal(this, attackSpeed(), true) {
            @Override
            public void m_8056_() {
                super.m_8056_();
                SimpleDinosaurEntity.this.m_6858_(true);
            }

            @Override
            public void m_8041_() {
                super.m_8041_();
                SimpleDinosaurEntity.this.m_6858_(false);
            }

            @Override
            protected double m_6639_(LivingEntity enemy) {
                return meleeAttackRangeSqr(enemy);
            }

            @Override
            public boolean m_8036_() {
                return !isRivalCombatActive() && super.m_8036_();
            }

            @Override
            public boolean m_8045_() {
                return !isRivalCombatActive() && super.m_8045_();
            }
        });

        f_21345_.m_25352_(6, new LongWanderGoal(this, wanderSpeed(), wanderInterval(),
                wanderHorizontalRange(), wanderVerticalRange()));
        f_21345_.m_25352_(7, new RandomLookAroundGoal(this));

        f_21346_.m_25352_(1, new HurtByTargetGoal(this));

        // isCarnivore() is asked when the goal runs: a subclass's own fields are not set yet here.
        f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, LivingEntity.class, true,
                entity -> isCarnivore() && DinosaurCombatHelper.canCarnivoreHunt(this, entity, getFoodLevel())));
    }

    /**
     * Reach compared against the squared distance: the square of twice this mob's width, plus the
     * target's width. A width of 2 against a target width of 0.6 gives 4 * 4 + 0.6 = 16.6.
     */
    protected double meleeAttackRangeSqr(LivingEntity target) {
        return m_20205_() * 2.0F * (m_20205_() * 2.0F) + target.m_20205_();
    }

    /**
     * Hook for subclasses that run their own fights; while it returns true the melee goal neither
     * starts nor keeps running.
     */
    protected boolean isRivalCombatActive() {
        return false;
    }

    /**
     * Ticks between attempts of tickTargetPathRecovery, offset per entity by shouldRunSpread.
     */
    protected int targetPathRecoveryInterval() {
        return 40;
    }

    @Override
    public MobType m_6336_() {
        return MobType.f_21640_;
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    /**
     * At spawn the texture is picked uniformly from textureVariants(), replacing the first-variant
     * default.
     */
    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty,
                                  MobSpawnType reason, @Nullable SpawnGroupData spawnData,
                                  @Nullable CompoundTag tag) {
        SpawnGroupData data = super.m_6518_(level, difficulty, reason, spawnData, tag);
        String[] variants = textureVariants();
        setTexture(variants[f_19796_.m_188503_(variants.length)]);
        return data;
    }

    /**
     * Only the texture and the two needs are saved; the procedure name, cooldowns and herd
     * counters start fresh after loading.
     */
    @Override
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        compound.m_128359_("Texture", getTexture());
        compound.m_128405_("FoodLevel", getFoodLevel());
        compound.m_128405_("WaterLevel", getWaterLevel());
    }

    /**
     * Each key is optional, so partial data keeps the defaults; loaded needs pass through
     * clampNeed, so a stored 150 reads back as 100.
     */
    @Override
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        if (compound.m_128441_("Texture")) {
            setTexture(compound.m_128461_("Texture"));
        }
        if (compound.m_128441_("FoodLevel")) {
            setFoodLevel(compound.m_128451_("FoodLevel"));
        }
        if (compound.m_128441_("WaterLevel")) {
            setWaterLevel(compound.m_128451_("WaterLevel"));
        }
    }

    @Override
    public void m_6075_() {
        super.m_6075_();
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        DinosaurRotationHelper.smoothYaw(this);
        this.m_21203_();
        // Needs, feeding, herding and procedure timers run only on the server. Clients see their
        // results through the synced data fields. A corpse runs none of them.
        if (!this.m_9236_().m_5776_() && !this.m_21224_()) {
            // Order matters: the procedure countdown runs before the feeders and herd logic, so a
            // finished animation frees the mob on the same tick, and ambient animations run last,
            // so they start only when nothing above began a procedure.
            ensureCarnivoreLongSight();
            tickNeeds();
            // A subclass returning false from tickProcedureAnimations() keeps the synced name from
            // being counted down or cleared here.
            if (tickProcedureAnimations()) {
                tickProcedureAnimation();
            }
            tickBipedalTransition();
            tickTargetPathRecovery();
            tickCarnivoreGroundFood();
            tickHerbivoreGroundFood();
            tickHerbivoreBlockFood();
            tickHerbivoreHerdBehavior();
            tickAmbientProcedureAnimations();
        }
    }

    /**
     * For carnivores, lifts the attribute that the builder fills from followRange to at least 128
     * on each server tick, so a lower subclass value is raised; non-carnivores keep theirs.
     */
    private void ensureCarnivoreLongSight() {
        if (!isCarnivore()) {
            return;
        }
        AttributeInstance followRange = m_21051_(Attributes.f_22277_);
        if (followRange != null && followRange.m_22115_() < 128.0D) {
            followRange.m_22100_(128.0D);
        }
    }

    /**
     * On a successful hit the target gets attackKnockback() using the horizontal offset between
     * the two, and a carnivore gains foodGainOnHit(). If that hit left the target not alive and it
     * counts as prey, foodGainOnKill() is added too: with the defaults, 4 + 25 = 29, capped at
     * 100.
     */
    @Override
    public boolean m_7327_(Entity entity) {
        boolean success = super.m_7327_(entity);
        if (success && entity instanceof LivingEntity living) {
            living.m_147240_((float) attackKnockback(), m_20185_() - entity.m_20185_(), m_20189_() - entity.m_20189_());
            if (isCarnivore()) {
                setFoodLevel(getFoodLevel() + foodGainOnHit());
                if (!living.m_6084_() && isCarnivoreFoodKill(living)) {
                    setFoodLevel(getFoodLevel() + foodGainOnKill());
                }
            }
        }
        return success;
    }

    /**
     * In water with usesWaterTravel(), the parent travel is skipped: the input is applied with
     * waterMovePower(), the mob moves by its velocity, and the velocity is then scaled by
     * waterDrag(). At 0.90, velocity left alone falls to about 0.59 of its value after five ticks.
     */
    @Override
    public void m_7023_(Vec3 travelVector) {
        if (usesWaterTravel() && this.m_6109_() && this.m_20072_()) {
            this.m_19920_(waterMovePower(), travelVector);
            this.m_6478_(MoverType.SELF, this.m_20184_());
            this.m_20256_(this.m_20184_().m_82490_(waterDrag()));
            return;
        }
        super.m_7023_(travelVector);
    }

    /**
     * When breathesUnderwater() is true the result is m_6062_() instead of the parent's value
     * computed from air.
     */
    @Override
    protected int m_7302_(int air) {
        return breathesUnderwater() ? this.m_6062_() : super.m_7302_(air);
    }

    /**
     * Once the mob is a corpse, damage whose m_7639_() is a Player removes it and drops meat,
     * reporting true; any other damage is ignored and reports false. A living mob takes damage
     * through the parent.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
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
     * Replaces the parent's death tick: f_20919_ climbs by one per tick, f_20916_ and f_20917_
     * stay at zero, horizontal motion is stopped while vertical motion is kept, and at 2400 the
     * corpse is removed.
     */
    @Override
    protected void m_6153_() {
        ++this.f_20919_;
        this.f_20916_ = 0;
        this.f_20917_ = 0;
        this.m_20334_(0.0D, this.m_20184_().f_82480_, 0.0D);
        if (this.f_20919_ >= CORPSE_DESPAWN_TICKS) {
            removeCorpse();
        }
    }

    @Override
    public SoundEvent m_7975_(DamageSource damageSource) {
        return SoundEvents.f_12621_;
    }

    @Override
    public SoundEvent m_5592_() {
        return SoundEvents.f_12618_;
    }

    @Override
    protected SoundEvent m_7515_() {
        return null;
    }

    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        return super.m_6071_(player, hand);
    }

    public String getSyncedAnimation() {
        return f_19804_.m_135370_(ANIMATION);
    }

    public void setAnimation(String animation) {
        f_19804_.m_135381_(ANIMATION, animation);
    }

    public String getTexture() {
        return f_19804_.m_135370_(TEXTURE);
    }

    public void setTexture(String texture) {
        f_19804_.m_135381_(TEXTURE, texture);
    }

    public int getFoodLevel() {
        return f_19804_.m_135370_(FOOD_LEVEL);
    }

    /**
     * Values are clamped: subtracting 1 at 0 stays 0, and adding 18 at 95 stops at 100.
     */
    public void setFoodLevel(int amount) {
        f_19804_.m_135381_(FOOD_LEVEL, clampNeed(amount));
    }

    public int getWaterLevel() {
        return f_19804_.m_135370_(WATER_LEVEL);
    }

    public void setWaterLevel(int amount) {
        f_19804_.m_135381_(WATER_LEVEL, clampNeed(amount));
    }

    /**
     * True only for a Player that is alive by m_6084_() and returns false from both m_7500_() and
     * m_5833_().
     */
    protected boolean canAttackPlayer(LivingEntity entity) {
        return entity instanceof Player player && player.m_6084_() && !player.m_7500_() && !player.m_5833_();
    }

    /**
     * Fixed list checked by instanceof; a new predator class is not a threat until it is added
     * here.
     */
    public static boolean isCarnivoreThreat(LivingEntity entity) {
        return entity instanceof TyrannosaurusrexEntity
                || entity instanceof VelociraptorEntity
                || entity instanceof HerrerasaurusEntity
                || entity instanceof DilophosaurusEntity
                || entity instanceof MetriacanthosaurusEntity
                || entity instanceof BaryonyxEntity
                || entity instanceof ProceratosaurusEntity
                || entity instanceof SegisaurusEntity
                || entity instanceof BaurusuchusEntity
                || entity instanceof ChameleonCarnotaurusEntity
                || entity instanceof InostranceviaEntity
                || entity instanceof DimetrodonEntity
                || entity instanceof TylosaurusEntity;
    }

    /**
     * Every class here also appears in isCarnivoreThreat, so a large carnivore is always a threat
     * as well.
     */
    public static boolean isLargeCarnivore(LivingEntity entity) {
        return entity instanceof TyrannosaurusrexEntity
                || entity instanceof BaryonyxEntity
                || entity instanceof MetriacanthosaurusEntity
                || entity instanceof BaurusuchusEntity
                || entity instanceof ChameleonCarnotaurusEntity
                || entity instanceof TylosaurusEntity;
    }

    /**
     * The food and water arguments are accepted and ignored; only the name and duration are
     * forwarded.
     */
    protected void startProcedureAnimation(String animation, int duration, int ignoredFood, int ignoredWater) {
        startProcedureAnimation(animation, duration);
    }

    /**
     * Does not check isBusyWithProcedure, so it replaces whatever procedure is running; each
     * caller here checks first.
     */
    protected void startProcedureAnimation(String animation, int duration) {
        setAnimation(animation);
        this.procedureTicks = duration;
    }

    protected void clearProcedureAnimation() {
        setAnimation("empty");
        this.previousAnimation = "empty";
        this.procedureTicks = 0;
    }

    /**
     * Any synced name other than "empty" counts as busy, including one set directly through
     * setAnimation.
     */
    protected boolean isBusyWithProcedure() {
        return !"empty".equals(getSyncedAnimation());
    }

    protected boolean tickProcedureAnimations() {
        return true;
    }

    /**
     * Hook for the procedure controller: true loops the name, false plays it once; the server
     * countdown ends it either way.
     */
    protected boolean shouldLoopProcedure(String animation) {
        return false;
    }

    /**
     * Runs once per server tick. Freezing procedures stop navigation and horizontal motion on
     * every tick they run. With a duration of 3 the count goes 3 to 2, 2 to 1, 1 to 0, and the
     * name is cleared on the third tick; a name set with no ticks left is cleared on the next
     * tick.
     */
    private void tickProcedureAnimation() {
        if ("empty".equals(getSyncedAnimation())) {
            return;
        }
        if (shouldFreezeForProcedure(getSyncedAnimation())) {
            this.m_21573_().m_26573_();
            this.m_20334_(0.0D, this.m_20184_().f_82480_, 0.0D);
        }
        if (procedureTicks > 0) {
            --procedureTicks;
        }
        if (procedureTicks <= 0) {
            clearProcedureAnimation();
        }
    }

    /**
     * Only these five names hold the mob in place; a procedure under another name plays while the
     * mob keeps moving.
     */
    protected boolean shouldFreezeForProcedure(String animation) {
        return animation.equals(drinkAnimation())
                || animation.equals(eatAnimation())
                || animation.equals(callAnimation())
                || animation.equals(lookAnimation())
                || animation.equals(switchAnimation());
    }

    /**
     * Every 1200 ticks, offset by entity id, a carnivore loses 1 food and a thirsty mob loses 1
     * water, so a full need empties after 100 * 1200 = 120000 ticks. At 0 the mob takes 1 damage
     * per 50 ticks from the matching source until the need rises again.
     */
    private void tickNeeds() {
        if (shouldRunSpread(1200)) {
            if (isCarnivore()) {
                setFoodLevel(getFoodLevel() - 1);
            }

            if (usesThirst()) {
                setWaterLevel(getWaterLevel() - 1);
            }
        }

        if (isCarnivore() && getFoodLevel() <= 0 && shouldRunSpread(50)) {
            this.m_6469_(this.m_269291_().m_269064_(), 1.0F);
        }

        if (usesThirst() && getWaterLevel() <= 0 && shouldRunSpread(50)) {
            this.m_6469_(this.m_269291_().m_269483_(), 1.0F);
        }

        // The routine-feed cooldown counts down here for both diets.
        if (routineFeedCooldown > 0) {
            --routineFeedCooldown;
        }
    }

    /**
     * Re-paths toward a target at 9.0 or more by m_20280_, only while no procedure runs and only
     * on the spread interval; it stops early while m_21573_().m_26572_() is true.
     */
    private void tickTargetPathRecovery() {
        LivingEntity target = this.m_5448_();
        if (target == null || isBusyWithProcedure() || this.m_20280_(target) < 9.0D
                || !shouldRunSpread(targetPathRecoveryInterval())) {
            return;
        }

        if (this.m_21573_().m_26572_()) {
            return;
        }

        // A non-carnivore that is not m_20142_() uses attackSpeed() as is; otherwise speed is at
        // least 1.15. The default 1.25 gives 1.25 both ways, while an override of 1.0 gives 1.0 or
        // 1.15.
        double speed = !isCarnivore() && !this.m_20142_() ? attackSpeed() : Math.max(1.15D, attackSpeed());
        if (!this.m_21573_().m_5624_(target, speed)) {
            // Try points on a ring around the target when the direct path fails
            for (int i = 0; i < 6; i++) {
                // Six points 60 degrees apart at radius 3.5, tried in order until one is accepted:
                // i = 0 gives (x + 3.5, z), i = 1 about (x + 1.75, z + 3.03), all at the target's
                // y.
                double angle = i * (Math.PI / 3.0D);
                double x = target.m_20185_() + Math.cos(angle) * 3.5D;
                double z = target.m_20189_() + Math.sin(angle) * 3.5D;
                if (this.m_21573_().m_26519_(x, target.m_20186_(), z, speed)) {
                    return;
                }
            }
        }
    }

    /**
     * Checks in priority order: corpse, a running procedure or an attack swing stop this
     * controller so their clips can play; then swim in water, idle when neither moving nor turning
     * in place, bipedal walk in bipedal mode, and otherwise run when m_20142_() is true or a
     * target is set, walk if not.
     */
    private PlayState movementPredicate(AnimationState<SimpleDinosaurEntity> event) {
        if (this.m_21224_()) {
            return PlayState.STOP;
        }
        if (!"empty".equals(getSyncedAnimation())) {
            return PlayState.STOP;
        }
        if (swinging || this.m_21324_(event.getPartialTick()) > 0.0F) {
            return PlayState.STOP;
        }

        if (hasSwimAnimation() && this.m_20072_()) {
            return event.setAndContinue(RawAnimation.begin().thenLoop(swimAnimation()));
        }

        if (!EntityAnimationUtil.isMoving(this, event) && !isTurningInPlaceForAnimation()) {
            return event.setAndContinue(RawAnimation.begin().thenLoop(idleAnimation()));
        }

        if (bipedalMode && hasBipedalWalkAnimation()) {
            return event.setAndContinue(RawAnimation.begin().thenLoop(bipedalWalkAnimation()));
        }

        return event.setAndContinue(RawAnimation.begin().thenLoop(this.m_20142_()
                || this.m_5448_() != null
                ? runAnimation()
                : walkAnimation()));
    }

    /**
     * The attack clip is latched: the first frame with m_21324_ above zero starts it and resets
     * the controller, and it plays until attackAnimationTicks() of world time have passed since
     * lastSwing, even after the swing value drops. In water with a swim attack animation, that
     * clip is used instead.
     */
    private PlayState attackingPredicate(AnimationState<SimpleDinosaurEntity> event) {
        if (this.m_21224_() || !"empty".equals(getSyncedAnimation())) {
            return PlayState.STOP;
        }

        if (this.m_21324_(event.getPartialTick()) > 0.0F && !swinging) {
            swinging = true;
            lastSwing = this.m_9236_().m_46467_();
            event.getController().forceAnimationReset();
        }

        if (swinging && lastSwing + attackAnimationTicks() <= this.m_9236_().m_46467_()) {
            swinging = false;
        }

        if (swinging) {
            return event.setAndContinue(RawAnimation.begin().thenPlay(this.m_20072_() && hasSwimAttackAnimation()
                    ? swimAttackAnimation()
                    : attackAnimation()));
        }

        return PlayState.STOP;
    }

    /**
     * The controller is reset when the name changes and when it has stopped, so a finished
     * one-shot, or the same name set again, plays from the start.
     */
    private PlayState procedurePredicate(AnimationState<SimpleDinosaurEntity> event) {
        if (this.m_21224_()) {
            return PlayState.STOP;
        }
        String animation = getSyncedAnimation();
        if ("empty".equals(animation)) {
            previousAnimation = "empty";
            return PlayState.STOP;
        }

        if (!animation.equals(previousAnimation)) {
            event.getController().forceAnimationReset();
        }
        previousAnimation = animation;

        if (event.getController().getAnimationState() == AnimationController.State.STOPPED) {
            event.getController().forceAnimationReset();
        }

        if (shouldLoopProcedure(animation)) {
            return event.setAndContinue(RawAnimation.begin().thenLoop(animation));
        }

        return event.setAndContinue(RawAnimation.begin().thenPlay(animation));
    }

    /**
     * Plays the death clip once and only while the mob is a corpse; the other three predicates
     * stop in that state.
     */
    private PlayState deathPredicate(AnimationState<SimpleDinosaurEntity> event) {
        if (!this.m_21224_()) {
            return PlayState.STOP;
        }
        return event.setAndContinue(RawAnimation.begin().thenPlay(deathAnimation()));
    }

    /**
     * Four controllers run side by side with no transition ticks, each passing sound keyframes to
     * AnimationSoundHelper. Their predicates hand off by checking corpse state, the synced name
     * and the swing latch, so at most one of death, procedure, attack and movement plays at a
     * time.
     */
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(this, "death", 0, this::deathPredicate)
                .setSoundKeyframeHandler(event -> AnimationSoundHelper.playKeyframeSound(
                        this, event.getKeyframeData().getSound())));
        controllers.add(new AnimationController<>(this, "movement", 0, this::movementPredicate)
                .setSoundKeyframeHandler(event -> AnimationSoundHelper.playKeyframeSound(
                        this, event.getKeyframeData().getSound())));
        controllers.add(new AnimationController<>(this, "attacking", 0, this::attackingPredicate)
                .setSoundKeyframeHandler(event -> AnimationSoundHelper.playKeyframeSound(
                        this, event.getKeyframeData().getSound())));
        controllers.add(new AnimationController<>(this, "procedure", 0, this::procedurePredicate)
                .setSoundKeyframeHandler(event -> AnimationSoundHelper.playKeyframeSound(
                        this, event.getKeyframeData().getSound())));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    /**
     * Must return at least one name: m_8097_ reads index 0 and m_6518_ picks an index below its
     * length.
     */
    protected abstract String[] textureVariants();

    protected boolean isCarnivore() {
        return false;
    }

    // Plant eating and herd calls. A carnivore with feeding of its own, which this class does not
    // run as a carnivore, returns false here.
    protected boolean isHerbivore() {
        return !isCarnivore();
    }

    /**
     * Switches the drinking goal, water loss and thirst damage together.
     */
    protected boolean usesThirst() {
        return true;
    }

    protected boolean breathesUnderwater() {
        return false;
    }

    /**
     * By default a water breather plays ambient procedures only in water and other mobs only on
     * land; canFeedOnLand follows the same split for carnivore ground feeding.
     */
    protected boolean ambientProceduresAllowedInWater() {
        return breathesUnderwater();
    }

    protected boolean ambientProceduresAllowedOnLand() {
        return !breathesUnderwater();
    }

    protected boolean canFeedOnLand() {
        return !breathesUnderwater();
    }

    /**
     * Enables the custom water movement in m_7023_.
     */
    protected boolean usesWaterTravel() {
        return false;
    }

    protected boolean hasSwimAnimation() {
        return false;
    }

    protected boolean hasSwimAttackAnimation() {
        return false;
    }

    protected String idleAnimation() {
        return "idle";
    }

    protected String walkAnimation() {
        return "walk";
    }

    protected String runAnimation() {
        return "run";
    }

    protected String attackAnimation() {
        return "attack";
    }

    protected String swimAnimation() {
        return "swim";
    }

    protected String swimAttackAnimation() {
        return "swim_attack";
    }

    protected String drinkAnimation() {
        return "drink";
    }

    protected String eatAnimation() {
        return "eat";
    }

    protected String callAnimation() {
        return "call";
    }

    protected String lookAnimation() {
        return "look";
    }

    /**
     * Stance switching needs this and shouldUseBipedalStance both overridden; while this returns
     * false tickBipedalTransition does nothing.
     */
    protected boolean hasBipedalWalkAnimation() {
        return false;
    }

    protected boolean shouldUseBipedalStance() {
        return false;
    }

    protected String bipedalWalkAnimation() {
        return "walk_bipedal";
    }

    protected String switchAnimation() {
        return "switch";
    }

    protected String deathAnimation() {
        return "death";
    }

    protected int attackAnimationTicks() {
        return EntityAnimationUtil.ticks(1.2D);
    }

    protected int eatAnimationTicks() {
        return EntityAnimationUtil.ticks(3.0D);
    }

    protected int callAnimationTicks() {
        return EntityAnimationUtil.ticks(2.6D);
    }

    protected int lookAnimationTicks() {
        return EntityAnimationUtil.ticks(2.2D);
    }

    protected int switchAnimationTicks() {
        return EntityAnimationUtil.ticks(1.0D);
    }

    protected double attackSpeed() {
        return 1.25D;
    }

    protected double wanderSpeed() {
        return 0.90D;
    }

    protected int wanderInterval() {
        return 34;
    }

    protected int wanderHorizontalRange() {
        return 18;
    }

    protected int wanderVerticalRange() {
        return 6;
    }

    protected double attackKnockback() {
        return 0.8D;
    }

    /**
     * Food gained per landed hit, and the extra added per prey kill, both before clamping.
     */
    protected int foodGainOnHit() {
        return 4;
    }

    protected int foodGainOnKill() {
        return 25;
    }

    protected int xpRewardAmount() {
        return 8;
    }

    protected float stepHeight() {
        return 1.0F;
    }

    protected float waterMovePower() {
        return 0.08F;
    }

    protected double waterDrag() {
        return 0.90D;
    }

    /**
     * Drops meat through CorpseDropHelper between the minMeatDrops() and maxMeatDrops() bounds,
     * then removes the entity with reason KILLED.
     */
    private void removeCorpse() {
        if (corpseRemoved) {
            return;
        }
        corpseRemoved = true;
        CorpseDropHelper.dropDinosaurMeat(this, minMeatDrops(), maxMeatDrops());
        this.m_142687_(Entity.RemovalReason.KILLED);
        this.m_21226_();
    }

    protected int minMeatDrops() {
        return 1;
    }

    protected int maxMeatDrops() {
        return 3;
    }

    /**
     * Keeps needs within 0..100: 113 becomes 100 and -1 becomes 0.
     */
    private static int clampNeed(int amount) {
        return Math.max(0, Math.min(100, amount));
    }

    /**
     * Runs every 10 ticks for a carnivore with no target and no procedure when food is 85 or less
     * or the routine cooldown has run out; && binds tighter than ||, so food 90 with a spent
     * cooldown still feeds. Outside water it also needs canFeedOnLand(). Within 6.25 of the
     * nearest meat by m_20280_, one item gives 18 food, restarts the cooldown and plays the eat
     * animation.
     */
    private void tickCarnivoreGroundFood() {
        if (!isCarnivore() || this.m_5448_() != null || getFoodLevel() > 85 && !shouldRoutineFeed()
                || !shouldRunSpread(10) || isBusyWithProcedure()) {
            return;
        }
        if (!this.m_20072_() && !canFeedOnLand()) {
            return;
        }

        ItemEntity food = findNearbyMeat();
        if (food == null) {
            return;
        }

        this.m_21573_().m_5624_(food, 0.95D);
        this.m_21563_().m_24960_(food, 20.0F, 20.0F);

        if (this.m_20280_(food) <= 6.25D && isMeatItem(food.m_32055_())) {
            ItemStack stack = food.m_32055_();
            stack.m_41774_(1);
            setFoodLevel(getFoodLevel() + 18);
            resetRoutineFeedCooldown();
            startProcedureAnimation(eatAnimation(), eatAnimationTicks());
            // An emptied stack removes the item entity; otherwise it stays with the shrunken
            // stack.
            if (stack.m_41619_()) {
                food.m_146870_();
            }
        }
    }

    /**
     * On each tick that passes the checks, a call starts with chance 1 in 180; otherwise a look
     * starts with chance 1 in 120, about 0.83% per tick (179/180 * 1/120). Skipped while
     * targeting, busy, swinging, with m_26572_() true or with herd calls pending.
     */
    private void tickAmbientProcedureAnimations() {
        boolean inWater = this.m_20072_();
        if ((inWater && !ambientProceduresAllowedInWater()) || (!inWater && !ambientProceduresAllowedOnLand())) {
            return;
        }
        if (this.m_5448_() != null || isBusyWithProcedure() || swinging || this.m_21573_().m_26572_()
                || herdCallBursts > 0) {
            return;
        }

        if (f_19796_.m_188503_(180) == 0) {
            startProcedureAnimation(callAnimation(), callAnimationTicks());
        } else if (f_19796_.m_188503_(120) == 0) {
            startProcedureAnimation(lookAnimation(), lookAnimationTicks());
        }
    }

    /**
     * Same flow as the carnivore feeder but for herbivore items: hungry means food 88 or less,
     * each item gives 18, and the shrunken stack is written back with m_32045_ when items remain.
     */
    private void tickHerbivoreGroundFood() {
        if (!isHerbivore() || this.m_5448_() != null || getFoodLevel() > 88 && !shouldRoutineFeed()
                || !shouldRunSpread(10) || isBusyWithProcedure()) {
            return;
        }

        ItemEntity food = findNearbyHerbivoreFood();
        if (food == null) {
            return;
        }

        this.m_21573_().m_5624_(food, 0.90D);
        this.m_21563_().m_24960_(food, 20.0F, 20.0F);

        if (this.m_20280_(food) <= 6.25D && HerbivoreFoodHelper.isHerbivoreFood(food.m_32055_())) {
            ItemStack stack = food.m_32055_();
            stack.m_41774_(1);
            setFoodLevel(getFoodLevel() + 18);
            resetRoutineFeedCooldown();
            startProcedureAnimation(eatAnimation(), eatAnimationTicks());
            if (stack.m_41619_()) {
                food.m_146870_();
            } else {
                food.m_32045_(stack);
            }
        }
    }

    /**
     * Every 20 ticks a herbivore at food 65 or less, or with the routine cooldown spent, heads for
     * the nearest edible block and, within 2.4 of it, gains 24 food. The block is read again
     * before eating, so one that changed meanwhile gives nothing; the block itself is left as it
     * is.
     */
    private void tickHerbivoreBlockFood() {
        if (!isHerbivore() || this.m_5448_() != null || getFoodLevel() > 65 && !shouldRoutineFeed()
                || !shouldRunSpread(20) || isBusyWithProcedure()) {
            return;
        }

        BlockPos plantPos = findNearbyEdibleBlock();
        if (plantPos == null) {
            return;
        }

        this.m_21573_().m_26519_(plantPos.m_123341_() + 0.5D, plantPos.m_123342_(), plantPos.m_123343_() + 0.5D, 0.85D);
        this.m_21563_().m_24950_(plantPos.m_123341_() + 0.5D, plantPos.m_123342_() + 0.5D, plantPos.m_123343_() + 0.5D, 20.0F, 20.0F);

        if (this.m_20183_().m_123314_(plantPos, 2.4D)
                && HerbivoreFoodHelper.isHerbivoreFood(this.m_9236_().m_8055_(plantPos))) {
            setFoodLevel(getFoodLevel() + 24);
            resetRoutineFeedCooldown();
            startProcedureAnimation(eatAnimation(), eatAnimationTicks());
        }
    }

    private boolean shouldRoutineFeed() {
        return routineFeedCooldown <= 0;
    }

    // Offsets periodic work by entity id so entities do not all run it on the same tick
    private boolean shouldRunSpread(int interval) {
        // Example: interval 50, tick count 140, id 10: (140 + 10) mod 50 = 0, so it runs. floorMod
        // keeps the result non-negative, and an interval of 1 or less runs on every tick without a
        // division.
        return interval <= 1 || Math.floorMod(f_19797_ + this.m_19879_(), interval) == 0;
    }

    /**
     * 20 * (360 + 0..120) gives 7200 to 9600 ticks, six to eight minutes at 20 ticks per second.
     */
    private void resetRoutineFeedCooldown() {
        routineFeedCooldown = 20 * (360 + f_19796_.m_188503_(121));
    }

    private void resetHerdRallyCooldown() {
        herdRallyCooldown = 20 * 180;
    }

    /**
     * The rally cooldown counts down only while the herbivore has no target and is out of water.
     * At zero a rally starts; pending calls then play one at a time, each waiting for no
     * procedure, m_26572_() false, and a gap of callAnimationTicks() + 8 after the previous one
     * started.
     */
    private void tickHerbivoreHerdBehavior() {
        if (!isHerbivore() || this.m_5448_() != null || this.m_20072_()) {
            return;
        }

        if (herdRallyCooldown > 0) {
            --herdRallyCooldown;
        }
        if (herdCallGap > 0) {
            --herdCallGap;
        }

        if (herdRallyCooldown <= 0) {
            startHerdRally();
        }

        if (herdCallBursts > 0 && herdCallGap <= 0 && !isBusyWithProcedure() && !this.m_21573_().m_26572_()) {
            startProcedureAnimation(callAnimation(), callAnimationTicks());
            herdCallBursts--;
            herdCallGap = callAnimationTicks() + 8;
        }
    }

    private void startHerdRally() {
        resetHerdRallyCooldown();
        // The rally gives 4 to 6 calls. Nearby mates of exactly the same class walk toward the
        // caller, call at least as many times, and start calling within 20 ticks of arriving.
        herdCallBursts = 4 + f_19796_.m_188503_(3);
        herdCallGap = 0;

        // Mates are searched within 32 sideways and 8 vertically of the bounding box and must be
        // the exact same class, so different subclasses never join. Targeting or busy mates are
        // skipped and keep their own cooldown.
        AABB box = this.m_20191_().m_82377_(32.0D, 8.0D, 32.0D);
        for (SimpleDinosaurEntity herdMate : this.m_9236_().m_6443_(
                SimpleDinosaurEntity.class,
                box,
                entity -> entity != this
                        && entity.m_6084_()
                        && !entity.isCarnivore()
                        && entity.getClass() == this.getClass()
        )) {
            if (herdMate.m_5448_() != null || herdMate.isBusyWithProcedure()) {
                continue;
            }
            herdMate.m_21573_().m_5624_(this, herdMate.wanderSpeed());
            // Math.max keeps a larger pending count, and Math.min caps the gap at 20, so a mate
            // with 30 gap ticks left waits only 20. Its rally cooldown restarts so it does not
            // start a rally of its own right away.
            herdMate.herdCallBursts = Math.max(herdMate.herdCallBursts, 4 + herdMate.f_19796_.m_188503_(3));
            herdMate.herdCallGap = Math.min(herdMate.herdCallGap, 20);
            herdMate.resetHerdRallyCooldown();
        }
    }

    /**
     * Only on the ground, out of water and free: when shouldUseBipedalStance() differs from
     * bipedalMode the mode flips at once and the switch animation plays, freezing the mob for its
     * duration.
     */
    private void tickBipedalTransition() {
        if (!hasBipedalWalkAnimation() || !this.m_20096_() || this.m_20072_() || isBusyWithProcedure()) {
            return;
        }

        boolean desired = shouldUseBipedalStance();
        if (desired == bipedalMode) {
            return;
        }

        bipedalMode = desired;
        startProcedureAnimation(switchAnimation(), switchAnimationTicks());
    }

    /**
     * Nearest live meat item within 12 sideways and 4 vertically of the bounding box, or null when
     * there is none.
     */
    private ItemEntity findNearbyMeat() {
        AABB box = this.m_20191_().m_82377_(12.0D, 4.0D, 12.0D);
        return this.m_9236_().m_6443_(
                        ItemEntity.class,
                        box,
                        itemEntity -> itemEntity.m_6084_() && isMeatItem(itemEntity.m_32055_())
                ).stream()
                .sorted((first, second) -> Double.compare(this.m_20280_(first), this.m_20280_(second)))
                .findFirst()
                .orElse(null);
    }

    private ItemEntity findNearbyHerbivoreFood() {
        AABB box = this.m_20191_().m_82377_(12.0D, 4.0D, 12.0D);
        return this.m_9236_().m_6443_(
                        ItemEntity.class,
                        box,
                        itemEntity -> itemEntity.m_6084_() && HerbivoreFoodHelper.isHerbivoreFood(itemEntity.m_32055_())
                ).stream()
                .sorted((first, second) -> Double.compare(this.m_20280_(first), this.m_20280_(second)))
                .findFirst()
                .orElse(null);
    }

    /**
     * Scans 9 by 4 by 9 = 324 positions, from one below to two above the mob's block. The closest
     * edible block by m_123331_ wins; on equal distances the first one scanned stays because the
     * comparison is strict.
     */
    private BlockPos findNearbyEdibleBlock() {
        BlockPos center = this.m_20183_();
        BlockPos bestPos = null;
        double bestDistance = Double.MAX_VALUE;

        for (BlockPos pos : BlockPos.m_121940_(center.m_7918_(-4, -1, -4), center.m_7918_(4, 2, 4))) {
            BlockState state = this.m_9236_().m_8055_(pos);
            if (!HerbivoreFoodHelper.isHerbivoreFood(state)) {
                continue;
            }

            double distance = pos.m_123331_(center);
            if (distance < bestDistance) {
                bestDistance = distance;
                bestPos = pos.m_7949_();
            }
        }

        return bestPos;
    }

    /**
     * Meat means the stack has food properties for this mob and m_38746_() is true for them; a
     * stack without food properties is not meat.
     */
    private boolean isMeatItem(ItemStack stack) {
        FoodProperties food = stack.getFoodProperties(this);
        return food != null && food.m_38746_();
    }

    /**
     * Prey for the kill bonus: any Animal, any Player, or what DinosaurCombatHelper counts as
     * herbivore or omnivore.
     */
    private boolean isCarnivoreFoodKill(LivingEntity entity) {
        return entity instanceof Animal
                || entity instanceof Player
                || DinosaurCombatHelper.isHerbivore(entity)
                || DinosaurCombatHelper.isOmnivore(entity);
    }

    /**
     * Keeps the movement controller on walk or run instead of idle while a grounded, targeting,
     * free mob turns without moving: m_165925_() is under 0.0025 and the yaw change from f_19859_,
     * passed through Mth.m_14177_, exceeds 2.
     */
    private boolean isTurningInPlaceForAnimation() {
        if (!this.m_20096_() || this.m_5448_() == null || this.isBusyWithProcedure()) {
            return false;
        }
        return this.m_20184_().m_165925_() < 0.0025D
                && Math.abs(Mth.m_14177_(this.m_146908_() - this.f_19859_)) > 2.0F;
    }
}

/*
 * Defines an animated dinosaur mob that hunts players and listed herbivores and keeps synced food
 * and water levels clamped to 0..100. It runs one "procedure" animation at a time (eat, drink,
 * look or spit), and the animation's name lives in synced entity data. m_8107_ drains the needs,
 * starts procedures, counts procedureTicks down, and adds any pending food or water when a
 * procedure ends. Four GeckoLib controllers read that synced name, so the movement and attack
 * animations stand down while a procedure plays. After death the body lingers as a corpse and
 * drops meat once, either when it times out or when a player hits it.
 */
package net.talsavio.entity;

import javax.annotation.Nullable;

import net.talsavio.entity.goal.LongWanderGoal;
import net.talsavio.entity.goal.SeekWaterAndDrinkGoal;
import net.talsavio.entity.util.AnimationSoundHelper;
import net.talsavio.entity.util.CorpseDropHelper;
import net.talsavio.entity.util.DinosaurCombatHelper;
import net.talsavio.entity.util.EntityAnimationUtil;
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
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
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

public class DilophosaurusEntity extends PathfinderMob implements GeoEntity {
    /**
     * All four values live in entity data so every reader sees the same procedure name, texture
     * and need levels; food and water pass through clampNeed on every set.
     */
    public static final EntityDataAccessor<String> ANIMATION = SynchedEntityData.m_135353_(DilophosaurusEntity.class, EntityDataSerializers.f_135030_);
    public static final EntityDataAccessor<String> TEXTURE = SynchedEntityData.m_135353_(DilophosaurusEntity.class, EntityDataSerializers.f_135030_);
    public static final EntityDataAccessor<Integer> FOOD_LEVEL = SynchedEntityData.m_135353_(DilophosaurusEntity.class, EntityDataSerializers.f_135028_);
    public static final EntityDataAccessor<Integer> WATER_LEVEL = SynchedEntityData.m_135353_(DilophosaurusEntity.class, EntityDataSerializers.f_135028_);

    /**
     * One entry is picked at random in m_6518_; until then the default registered in m_8097_
     * applies.
     */
    private static final String[] TEXTURES = new String[]{
            "adult_dilophosaurus_deathvalley",
            "adult_dilophosaurus_female",
            "adult_dilophosaurus_jungle",
            "adult_dilophosaurus_leopard",
            "adult_dilophosaurus_male",
            "adult_dilophosaurus_ocean"
    };

    /**
     * Compared against f_20919_, which m_6153_ increments once per call after death.
     */
    private static final int CORPSE_DESPAWN_TICKS = 2400;

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Last procedure name seen by procedurePredicate, used to detect a change of procedure so the
     * controller restarts instead of continuing the old clip.
     */
    private String previousAnimation = "empty";
    /**
     * Set and cleared by attackingPredicate; canStartIdleProcedure also reads it, so no look
     * procedure starts mid-swing.
     */
    private boolean swinging;
    private long lastSwing;
    /**
     * Countdown for the running procedure; tickIdleProcedures ends the procedure once it reaches
     * 0.
     */
    private int procedureTicks;
    /**
     * Pending gains, applied only when the procedure runs out, by finishProcedureRecovery, and
     * zeroed by clearProcedureAnimation.
     */
    private int procedureRegenFood;
    private int procedureRegenWater;
    private int lookCooldown;
    /**
     * spitCooldown blocks a new spit for 90 calls of tickSpitAttack. spitLaunchDelay holds back
     * the projectile for 8 calls after the spit animation starts.
     */
    private int spitCooldown;
    private int spitLaunchDelay;
    /**
     * Guards removeCorpse so meat drops only once, even if the timeout and a player hit both
     * happen.
     */
    private boolean corpseRemoved;

    /**
     * Used when spawning from a network packet; the entity type comes from the JLEntities
     * registry, not from the packet.
     */
    public DilophosaurusEntity(PlayMessages.SpawnEntity packet, Level world) { this(JLEntities.DILOPHOSAURUS.get(), world); }

    public DilophosaurusEntity(EntityType<DilophosaurusEntity> type, Level world) {
        super(type, world);
        f_21364_ = 10;
        m_21557_(false);
        m_274367_(0.8f);
        m_21530_();
        resetLookCooldown();
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // These defaults are what a freshly built entity holds: no procedure, the male texture,
        // and both needs full at 100.
        this.f_19804_.m_135372_(ANIMATION, "empty");
        this.f_19804_.m_135372_(TEXTURE, "adult_dilophosaurus_male");
        this.f_19804_.m_135372_(FOOD_LEVEL, 100);
        this.f_19804_.m_135372_(WATER_LEVEL, 100);
    }

    public String getSyncedAnimation() {
        return this.f_19804_.m_135370_(ANIMATION);
    }

    public void setAnimation(String animation) {
        this.f_19804_.m_135381_(ANIMATION, animation);
    }

    public String getTexture() {
        return this.f_19804_.m_135370_(TEXTURE);
    }

    public void setTexture(String texture) {
        this.f_19804_.m_135381_(TEXTURE, texture);
    }

    public int getFoodLevel() {
        return this.f_19804_.m_135370_(FOOD_LEVEL);
    }

    public void setFoodLevel(int amount) {
        // Clamps before storing. For example, setting 105 stores 100 and setting -3 stores 0.
        this.f_19804_.m_135381_(FOOD_LEVEL, clampNeed(amount));
    }

    public int getWaterLevel() {
        return this.f_19804_.m_135370_(WATER_LEVEL);
    }

    public void setWaterLevel(int amount) {
        this.f_19804_.m_135381_(WATER_LEVEL, clampNeed(amount));
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() { return NetworkHooks.getEntitySpawningPacket(this); }

    @Override
    protected void m_8099_() {
        super.m_8099_();

        this.f_21345_.m_25352_(0, new FloatGoal(this));
        // Priority 0 shares the top slot with FloatGoal; the combat, wander and look goals follow
        // at 1 to 3.
        this.f_21345_.m_25352_(0, new SeekWaterAndDrinkGoal(this, 1.15D, 48));
        // Anonymous subclass so m_6858_ is set true while the melee goal runs and false when it
        // stops.
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.15D, true) {
            @Override public void m_8056_() { super.m_8056_(); DilophosaurusEntity.this.m_6858_(true); }
            @Override public void m_8041_() { super.m_8041_(); DilophosaurusEntity.this.m_6858_(false); }
        });
        this.f_21345_.m_25352_(2, new LongWanderGoal(this, 0.95D, 55, 18, 6));
        this.f_21345_.m_25352_(3, new RandomLookAroundGoal(this));

        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        // Any player who passes canAttackPlayer is a target. The herbivore goals below also depend
        // on canHuntEntity, which receives the current food level.
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true, this::canAttackPlayer));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, GallimimusEntity.class, true, this::canHuntEntity));
        this.f_21346_.m_25352_(4, new NearestAttackableTargetGoal<>(this, OrodromeusEntity.class, true, this::canHuntEntity));
        this.f_21346_.m_25352_(5, new NearestAttackableTargetGoal<>(this, ParasaurolophusEntity.class, true, this::canHuntEntity));
        this.f_21346_.m_25352_(6, new NearestAttackableTargetGoal<>(this, StegosaurusEntity.class, true, this::canHuntEntity));
        this.f_21346_.m_25352_(7, new NearestAttackableTargetGoal<>(this, TriceratopsEntity.class, true, this::canHuntEntity));
        this.f_21346_.m_25352_(8, new NearestAttackableTargetGoal<>(this, BrachiosaurusEntity.class, true, this::canHuntEntity));
        // Goals 9 and 10 widen the search beyond the named classes: first to Animal instances that
        // are herbivore dinosaurs, then to any LivingEntity that DinosaurCombatHelper counts as a
        // herbivore.
        this.f_21346_.m_25352_(9, new NearestAttackableTargetGoal<>(this, Animal.class, true, entity -> isHerbivoreTarget(entity) && canHuntEntity(entity)));
        this.f_21346_.m_25352_(10, new NearestAttackableTargetGoal<>(this, LivingEntity.class, true, entity -> DinosaurCombatHelper.isHerbivore(entity) && canHuntEntity(entity)));
    }

    @Override
    public MobType m_6336_() { return MobType.f_21640_; }

    /**
     * Returns false for every distance, whatever the distance to the nearest player.
     */
    @Override
    public boolean m_6785_(double distanceToClosestPlayer) { return false; }

    @Override
    public SoundEvent m_7975_(DamageSource damageSource) {
        // Tries the prefixed key first, then the bare key, and falls back to a vanilla sound if
        // neither is registered; m_5592_ and m_7515_ use the same pattern.
        SoundEvent sound = ForgeRegistries.SOUND_EVENTS.getValue(ResourceLocation.fromNamespaceAndPath("talsavio", "dilophosaurus.dilo_cry"));
        if (sound == null) {
            sound = ForgeRegistries.SOUND_EVENTS.getValue(ResourceLocation.fromNamespaceAndPath("talsavio", "dilo_cry"));
        }
        return sound != null ? sound : SoundEvents.f_11948_;
    }

    @Override
    public SoundEvent m_5592_() {
        SoundEvent sound = ForgeRegistries.SOUND_EVENTS.getValue(ResourceLocation.fromNamespaceAndPath("talsavio", "dilophosaurus.dilo_cry"));
        if (sound == null) {
            sound = ForgeRegistries.SOUND_EVENTS.getValue(ResourceLocation.fromNamespaceAndPath("talsavio", "dilo_cry"));
        }
        return sound != null ? sound : SoundEvents.f_11946_;
    }

    @Override
    protected SoundEvent m_7515_() {
        SoundEvent sound = ForgeRegistries.SOUND_EVENTS.getValue(ResourceLocation.fromNamespaceAndPath("talsavio", "dilophosaurus.dilo_idle"));
        if (sound == null) {
            sound = ForgeRegistries.SOUND_EVENTS.getValue(ResourceLocation.fromNamespaceAndPath("talsavio", "dilo_idle"));
        }
        return sound != null ? sound : SoundEvents.f_11944_;
    }

    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor world, DifficultyInstance difficulty, MobSpawnType reason, @Nullable SpawnGroupData livingData, @Nullable CompoundTag tag) {
        SpawnGroupData spawnData = super.m_6518_(world, difficulty, reason, livingData, tag);
        // Chooses one of the six texture names with m_188503_(TEXTURES.length) after the
        // superclass spawn setup has run.
        setTexture(TEXTURES[f_19796_.m_188503_(TEXTURES.length)]);
        return spawnData;
    }

    @Override
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        // Only texture, food and water are written. The procedure name, procedureTicks and pending
        // regen are not saved, so a loaded entity starts with the "empty" default.
        compound.m_128359_("Texture", getTexture());
        compound.m_128405_("FoodLevel", getFoodLevel());
        compound.m_128405_("WaterLevel", getWaterLevel());
    }

    @Override
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        // Each key is read only if present, so missing data keeps the defaults from m_8097_; food
        // and water are clamped again on load.
        if (compound.m_128441_("Texture")) setTexture(compound.m_128461_("Texture"));
        if (compound.m_128441_("FoodLevel")) setFoodLevel(compound.m_128451_("FoodLevel"));
        if (compound.m_128441_("WaterLevel")) setWaterLevel(compound.m_128451_("WaterLevel"));
    }

    @Override
    public EntityDimensions m_6972_(Pose pose) {
        // Scaling by 1.0 leaves the dimensions exactly as the superclass returns them.
        return super.m_6972_(pose).m_20388_(1.0f);
    }

    // Bounding box is one block longer along the body's facing and rotated with it
    @Override
    protected AABB m_142242_() {
        EntityDimensions dimensions = m_6972_(m_20089_());
        double width = dimensions.f_20377_;
        double height = dimensions.f_20378_;
        // The box is sized from a footprint that is width across and width + 1 along the body. Its
        // X and Z half-extents are the projections of that rectangle, taken from the forward
        // vector built from f_20883_ in radians.
        double length = width + 1.0;
        float yaw = f_20883_ * ((float) Math.PI / 180f);
        double forwardX = -Mth.m_14031_(yaw);
        double forwardZ = Mth.m_14089_(yaw);
        double rightX = forwardZ;
        double rightZ = -forwardX;
        // Example with width 1, so length is 2. When forwardX is 0 and forwardZ is ±1, halfX = 0.5
        // and halfZ = 1.0. Turned so forwardX is ±1, the two values swap. At a diagonal, both
        // become about 0.707 × 1.5 ≈ 1.06.
        double halfX = Math.abs(rightX) * width * 0.5 + Math.abs(forwardX) * length * 0.5;
        double halfZ = Math.abs(rightZ) * width * 0.5 + Math.abs(forwardZ) * length * 0.5;
        return new AABB(m_20185_() - halfX, m_20186_(), m_20189_() - halfZ,
                m_20185_() + halfX, m_20186_() + height, m_20189_() + halfZ);
    }

    @Override
    public void m_6075_() {
        super.m_6075_();
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        // m_21203_ runs before the early return, so it is not skipped by the level or m_21224_
        // checks below.
        m_21203_();

        if (m_9236_().m_5776_() || m_21224_()) return;

        // Order matters: the food, water and spit steps may start a procedure, and
        // tickIdleProcedures then stops movement and counts it down in the same call.
        tickNeeds();
        tickGroundFoodBehavior();
        tickWaterRecovery();
        tickSpitAttack();
        tickIdleProcedures();
    }

    public static void init() {
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22279_, 0.33)
                .m_22268_(Attributes.f_22276_, 45)
                .m_22268_(Attributes.f_22284_, 4)
                .m_22268_(Attributes.f_22281_, 8)
                .m_22268_(Attributes.f_22282_, 1.3)
                .m_22268_(Attributes.f_22277_, 64)
                .m_22268_(Attributes.f_22278_, 0.35);
    }

    /**
     * Hands over to the procedure controller whenever a procedure name is set. Otherwise it picks
     * run when m_20142_ is true or a target exists, walk when moving without either, and idle when
     * not moving.
     */
    private PlayState movementPredicate(AnimationState<DilophosaurusEntity> event) {
        if (m_21224_()) return PlayState.STOP;
        if (!"empty".equals(getSyncedAnimation())) return PlayState.STOP;

        if (EntityAnimationUtil.isMoving(this, event)) {
            if (!m_20142_() && m_5448_() == null) {
                return event.setAndContinue(RawAnimation.begin().thenLoop("walk"));
            }
            return event.setAndContinue(RawAnimation.begin().thenLoop("run"));
        }

        return event.setAndContinue(RawAnimation.begin().thenLoop("idle"));
    }

    private PlayState attackingPredicate(AnimationState<DilophosaurusEntity> event) {
        if (m_21224_()) return PlayState.STOP;
        // The attack swing may overlap the spit procedure but no other procedure.
        if (!"empty".equals(getSyncedAnimation()) && !"spit".equals(getSyncedAnimation())) return PlayState.STOP;

        // A positive m_21324_ starts a swing window stamped with the level time; the window closes
        // once EntityAnimationUtil.ticks(4.625) time has passed.
        if (m_21324_(event.getPartialTick()) > 0f && !swinging) {
            swinging = true;
            lastSwing = m_9236_().m_46467_();
        }

        if (swinging && lastSwing + EntityAnimationUtil.ticks(4.625) <= m_9236_().m_46467_()) {
            swinging = false;
        }

        // Restarts the one-shot "attack" clip only when the controller has stopped, so a swing
        // window never cuts off a clip already running.
        if (swinging && event.getController().getAnimationState() == AnimationController.State.STOPPED) {
            event.getController().forceAnimationReset();
            return event.setAndContinue(RawAnimation.begin().thenPlay("attack"));
        }

        if (event.getController().getAnimationState() == AnimationController.State.RUNNING) return PlayState.CONTINUE;
        return PlayState.STOP;
    }

    private PlayState deathPredicate(AnimationState<DilophosaurusEntity> event) {
        if (!m_21224_()) return PlayState.STOP;
        return event.setAndContinue(RawAnimation.begin().thenPlay("death"));
    }

    private PlayState procedurePredicate(AnimationState<DilophosaurusEntity> event) {
        if (m_21224_()) return PlayState.STOP;

        String currentAnimation = getSyncedAnimation();
        // Resetting previousAnimation here means the same procedure, started again later, still
        // counts as a change and restarts from the beginning.
        if ("empty".equals(currentAnimation)) {
            previousAnimation = "empty";
            return PlayState.STOP;
        }

        if (!currentAnimation.equals(previousAnimation)) {
            event.getController().forceAnimationReset();
        }

        previousAnimation = currentAnimation;
        // A one-shot clip that finishes while the synced name is still set is restarted, so it
        // loops until the server clears the name.
        if (event.getController().getAnimationState() == AnimationController.State.STOPPED) {
            event.getController().forceAnimationReset();
        }

        return event.setAndContinue(RawAnimation.begin().thenPlay(currentAnimation));
    }

    @Override
    public boolean m_7327_(Entity entity) {
        boolean success = super.m_7327_(entity);
        // Each successful hit adds 4 food, capped at 100 by clampNeed.
        if (success) {
            setFoodLevel(getFoodLevel() + 4);
        }
        return success;
    }

    private void tickNeeds() {
        // Both needs drop by 1 whenever f_19797_ is a multiple of 1200, including 0. At full 100,
        // they reach 0 after 100 such steps.
        if (f_19797_ % 1200 == 0) {
            setFoodLevel(getFoodLevel() - 1);
            setWaterLevel(getWaterLevel() - 1);
        }

        // While either need is at 0, the mob takes 1.0 damage each time f_19797_ is a multiple of
        // 50. It stops once both rise above 0.
        if ((getFoodLevel() <= 0 || getWaterLevel() <= 0) && f_19797_ % 50 == 0) {
            m_6469_(m_269291_().m_269064_(), 1.0f);
        }
    }

    private void tickGroundFoodBehavior() {
        // Looks for food only at 82 or below, with no target, and with no procedure running.
        if (getFoodLevel() > 82 || m_5448_() != null || isBusyWithProcedure()) return;

        ItemEntity foodEntity = findNearbyMeat();
        if (foodEntity == null) return;

        m_21573_().m_5624_(foodEntity, 1.05D);
        m_21563_().m_24960_(foodEntity, 20.0f, 20.0f);
        // Eats once m_20280_ to the item is within 2.5 × 2.5. It takes one item from the stack and
        // starts "eat" with 24 pending food; food 80 becomes 100 (104 clamped) when the eat ends.
        if (m_20280_(foodEntity) <= 2.5D * 2.5D) {
            ItemStack stack = foodEntity.m_32055_();
            if (!stack.m_41619_() && isMeatItem(stack)) {
                stack.m_41774_(1);
                startProcedureAnimation("eat", EntityAnimationUtil.ticks(4.625), 24, 0);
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

    private void tickWaterRecovery() {
        // At 55 water or less, with no target and no procedure, the mob drinks whenever any fluid
        // is nearby. It adds 30 when the drink ends, so 50 becomes 80 and the next check no longer
        // passes.
        if (getWaterLevel() > 55 || m_5448_() != null || isBusyWithProcedure()) return;
        if (isWaterNearby()) {
            startProcedureAnimation("drink", EntityAnimationUtil.ticks(4.1667), 0, 30);
        }
    }

    private void tickSpitAttack() {
        LivingEntity target = m_5448_();
        // Both counters tick down before the early returns below, so they keep running while there
        // is no target or another procedure plays.
        if (spitCooldown > 0) {
            spitCooldown--;
        }

        if (spitLaunchDelay > 0) {
            spitLaunchDelay--;
            // The projectile fires only if the delay reaches 0 with the target still alive and the
            // procedure still "spit". clearProcedureAnimation zeroes the delay, so a cleared spit
            // never fires.
            if (spitLaunchDelay == 0 && target != null && target.m_6084_() && "spit".equals(getSyncedAnimation())) {
                shootSpit(target);
            }
        }

        if (target == null || !target.m_6084_() || !"empty".equals(getSyncedAnimation()) || spitCooldown > 0) return;

        double distanceToTarget = m_20280_(target);
        // Spits only when m_20280_ to the target is between 16 and 144 inclusive and m_142582_
        // passes. Closer or farther targets are left to the melee goal.
        if (distanceToTarget < 16.0D || distanceToTarget > 144.0D || !m_142582_(target)) return;

        m_21573_().m_26573_();
        m_21563_().m_24960_(target, 30.0f, 30.0f);
        startProcedureAnimation("spit", EntityAnimationUtil.ticks(4.5), 0, 0);
        // The delay of 8 and the cooldown of 90 start together, so the cooldown has 82 calls left
        // when the spit launches.
        spitLaunchDelay = 8;
        spitCooldown = 90;
    }

    private void shootSpit(LivingEntity target) {
        DilophosaurusSpitEntity spit = new DilophosaurusSpitEntity(m_9236_(), this);
        // Starts 0.15 below m_20188_ and aims at the target's m_146892_.
        spit.m_6034_(m_20185_(), m_20188_() - 0.15D, m_20189_());
        Vec3 direction = target.m_146892_().m_82546_(spit.m_20182_());
        double horizontal = Math.sqrt(direction.f_82479_ * direction.f_82479_ + direction.f_82481_ * direction.f_82481_);
        // Lifts the aim by 8% of the horizontal distance. A target 10 blocks away on level ground
        // gets a direction of about (10, 0.8) instead of (10, 0). The last two arguments are 1.3
        // and 4.0.
        spit.m_6686_(direction.f_82479_, direction.f_82480_ + horizontal * 0.08D, direction.f_82481_, 1.3F, 4.0F);
        m_9236_().m_7967_(spit);
        AnimationSoundHelper.playKeyframeSound(this, "dilo_attack2");
    }

    private void tickIdleProcedures() {
        if (lookCooldown > 0) {
            lookCooldown--;
        }

        String animation = getSyncedAnimation();
        boolean busy = m_5448_() != null;
        // Acquiring a target cancels only the look procedure; eat, drink and spit run to the end
        // of their countdown.
        if (busy && "look".equals(animation)) {
            clearProcedureAnimation();
            return;
        }

        if ("eat".equals(animation) || "drink".equals(animation) || "look".equals(animation) || "spit".equals(animation)) {
            m_21573_().m_26573_();
            // Holds the mob in place during a procedure: it stops navigation and zeroes horizontal
            // motion while keeping vertical motion, so it still falls.
            m_20334_(0.0D, m_20184_().f_82480_, 0.0D);
        }

        if (!"empty".equals(animation)) {
            if (procedureTicks > 0) {
                procedureTicks--;
            }

            // A procedure ends when its countdown reaches 0. Pending regen is applied before
            // clearProcedureAnimation zeroes it, and this order is required.
            if (procedureTicks <= 0) {
                finishProcedureRecovery();
                clearProcedureAnimation();
            }
            return;
        }

        // Once lookCooldown reaches 0, each eligible call has a 0.0026 chance, so a look starts
        // after about 385 eligible calls on average.
        if (canStartIdleProcedure() && lookCooldown <= 0 && f_19796_.m_188501_() < 0.0026f) {
            startProcedureAnimation("look", EntityAnimationUtil.ticks(3.75), 0, 0);
            resetLookCooldown();
        }
    }

    private ItemEntity findNearbyMeat() {
        // Searches the bounding box grown by 10 on X and Z and 4 on Y, and returns the nearest
        // live meat item by m_20280_, or null if none.
        AABB box = this.m_20191_().m_82377_(10.0D, 4.0D, 10.0D);
        return m_9236_().m_6443_(ItemEntity.class, box, itemEntity -> itemEntity.m_6084_() && isMeatItem(itemEntity.m_32055_()))
                .stream()
                .sorted((first, second) -> Double.compare(m_20280_(first), m_20280_(second)))
                .findFirst()
                .orElse(null);
    }

    private boolean isMeatItem(ItemStack stack) {
        return stack.m_150930_(Items.f_42579_)
                || stack.m_150930_(Items.f_42580_)
                || stack.m_150930_(Items.f_42485_)
                || stack.m_150930_(Items.f_42486_)
                || stack.m_150930_(Items.f_42658_)
                || stack.m_150930_(Items.f_42659_)
                || stack.m_150930_(Items.f_42581_)
                || stack.m_150930_(Items.f_42582_)
                || stack.m_150930_(Items.f_42697_)
                || stack.m_150930_(Items.f_42698_)
                || stack.m_150930_(Items.f_42583_);
    }

    private boolean isWaterNearby() {
        // Scans the 5 × 2 × 5 box from (-2,-1,-2) to (2,0,2) around the mob's position, 50
        // positions, and stops at the first whose fluid state is not empty.
        for (BlockPos pos : BlockPos.m_121940_(m_20183_().m_7918_(-2, -1, -2), m_20183_().m_7918_(2, 0, 2))) {
            if (!m_9236_().m_6425_(pos).m_76178_()) {
                return true;
            }
        }
        return false;
    }

    private boolean canAttackPlayer(LivingEntity entity) {
        // Rejects anything that is not a Player, and players that are not alive or for whom
        // m_5833_ is true.
        return entity instanceof Player player && player.m_6084_() && !player.m_5833_();
    }

    private boolean canHuntEntity(LivingEntity entity) {
        return DinosaurCombatHelper.canCarnivoreHunt(this, entity, getFoodLevel());
    }

    private boolean isHerbivoreTarget(LivingEntity entity) {
        return entity instanceof GallimimusEntity
                || entity instanceof OrodromeusEntity
                || entity instanceof ParasaurolophusEntity
                || entity instanceof StegosaurusEntity
                || entity instanceof TriceratopsEntity
                || entity instanceof BrachiosaurusEntity;
    }

    private boolean canStartIdleProcedure() {
        // An idle look needs the mob on the ground, with no target, not in a swing, and with
        // m_165925_ of its motion below 0.0022.
        return m_20096_() && m_5448_() == null && m_20184_().m_165925_() < 0.0022D && !swinging;
    }

    private boolean isBusyWithProcedure() {
        return !"empty".equals(getSyncedAnimation());
    }

    private void clearProcedureAnimation() {
        setAnimation("empty");
        procedureTicks = 0;
        procedureRegenFood = 0;
        procedureRegenWater = 0;
        // Also cancels any pending spit launch, so clearing a spit early drops its projectile.
        spitLaunchDelay = 0;
    }

    private void startProcedureAnimation(String animation, int duration, int regenFood, int regenWater) {
        setAnimation(animation);
        procedureTicks = duration;
        procedureRegenFood = regenFood;
        procedureRegenWater = regenWater;
    }

    private void finishProcedureRecovery() {
        if (procedureRegenFood > 0) {
            setFoodLevel(getFoodLevel() + procedureRegenFood);
        }
        if (procedureRegenWater > 0) {
            setWaterLevel(getWaterLevel() + procedureRegenWater);
        }
        procedureRegenFood = 0;
        procedureRegenWater = 0;
    }

    private void resetLookCooldown() {
        // Yields a wait of 20 × (90..129), that is 1800 to 2580 calls.
        lookCooldown = 20 * (90 + f_19796_.m_188503_(40));
    }

    private static int clampNeed(int amount) {
        return Math.max(0, Math.min(100, amount));
    }

    // The corpse stays in the world until it times out or a player hits it
    @Override
    protected void m_6153_() {
        // Replaces the superclass death handling. The body stays, f_20916_ and f_20917_ are held
        // at 0, and horizontal drift stops, until 2400 calls have passed.
        ++this.f_20919_;
        this.f_20916_ = 0;
        this.f_20917_ = 0;
        this.m_20334_(0.0D, this.m_20184_().f_82480_, 0.0D);
        if (this.f_20919_ >= CORPSE_DESPAWN_TICKS) {
            this.removeCorpse();
        }
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Once m_21224_ holds, damage from a player removes the corpse and reports success; every
        // other source is ignored and returns false.
        if (this.m_21224_()) {
            if (source.m_7639_() instanceof Player) {
                this.removeCorpse();
                return true;
            }
            return false;
        }
        return super.m_6469_(source, amount);
    }

    private void removeCorpse() {
        if (this.corpseRemoved) return;

        this.corpseRemoved = true;
        // Drops meat first, then removes the entity with reason KILLED and calls m_21226_.
        CorpseDropHelper.dropDinosaurMeat(this, 2, 4);
        this.m_142687_(Entity.RemovalReason.KILLED);
        this.m_21226_();
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar data) {
        // Four controllers, all with transition length 0, and each forwards sound keyframes to
        // AnimationSoundHelper. Movement yields to any procedure, while attacking yields to any
        // procedure except spit.
        data.add(new AnimationController<>(this, "death", 0, this::deathPredicate)
                .setSoundKeyframeHandler(event -> AnimationSoundHelper.playKeyframeSound(this, event.getKeyframeData().getSound())));
        data.add(new AnimationController<>(this, "movement", 0, this::movementPredicate)
                .setSoundKeyframeHandler(event -> AnimationSoundHelper.playKeyframeSound(this, event.getKeyframeData().getSound())));
        data.add(new AnimationController<>(this, "attacking", 0, this::attackingPredicate)
                .setSoundKeyframeHandler(event -> AnimationSoundHelper.playKeyframeSound(this, event.getKeyframeData().getSound())));
        data.add(new AnimationController<>(this, "procedure", 0, this::procedurePredicate)
                .setSoundKeyframeHandler(event -> AnimationSoundHelper.playKeyframeSound(this, event.getKeyframeData().getSound())));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    private SoundEvent modSound(String key) {
        // Tries the key as given; if that is missing and the key contains a dot, tries the part
        // after the first dot, so "dilophosaurus.dilo_idle" falls back to "dilo_idle". Returns
        // null if both are missing.
        SoundEvent s = ForgeRegistries.SOUND_EVENTS.getValue(ResourceLocation.fromNamespaceAndPath("talsavio", key));
        if (s == null && key != null && key.contains(".")) {
            String unpref = key.substring(key.indexOf('.') + 1);
            s = ForgeRegistries.SOUND_EVENTS.getValue(ResourceLocation.fromNamespaceAndPath("talsavio", unpref));
        }
        return s;
    }
}

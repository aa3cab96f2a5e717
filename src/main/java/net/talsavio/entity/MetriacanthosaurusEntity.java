/*
 * Defines a carnivorous dinosaur mob whose animation name, texture and food level are held in
 * synced entity data and read by four GeckoLib controllers. Target goals pick players, listed
 * dinosaurs and herbivores, all filtered by canHuntEntity, which for non-players passes the
 * current food level to DinosaurCombatHelper. A successful m_7327_ on a LivingEntity starts a
 * latch: for EntityAnimationUtil.ticks(5.0D) counts the mob stands still, faces the target and
 * drags it in, and further m_7327_ calls are refused until both the latch and a ticks(7.0D)
 * cooldown run out. Food falls by one every 1200 counts of f_19797_ and, at zero, m_6469_ is
 * applied every 50 counts. Once m_21224_ is true the body stays until CORPSE_DESPAWN_TICKS or a
 * player-sourced m_6469_, and removeCorpse drops meat once.
 */
package net.talsavio.entity;

import java.util.UUID;

import javax.annotation.Nullable;

import net.talsavio.entity.goal.LongWanderGoal;
import net.talsavio.entity.util.AnimationSoundHelper;
import net.talsavio.entity.util.CorpseDropHelper;
import net.talsavio.entity.util.DinosaurCombatHelper;
import net.talsavio.entity.util.EntityAnimationUtil;
import net.talsavio.init.JLEntities;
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
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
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

public class MetriacanthosaurusEntity extends PathfinderMob implements GeoEntity {
    /**
     * Name of the procedure animation to play, or "empty" for none; while it is not "empty" the
     * movement and attacking controllers stop and procedurePredicate plays it.
     */
    public static final EntityDataAccessor<String> ANIMATION = SynchedEntityData.m_135353_(MetriacanthosaurusEntity.class, EntityDataSerializers.f_135030_);
    public static final EntityDataAccessor<String> TEXTURE = SynchedEntityData.m_135353_(MetriacanthosaurusEntity.class, EntityDataSerializers.f_135030_);
    public static final EntityDataAccessor<Integer> FOOD_LEVEL = SynchedEntityData.m_135353_(MetriacanthosaurusEntity.class, EntityDataSerializers.f_135028_);
    private static final String[] TEXTURES = {"metriacanthosaurus", "metriacanthosaurus_female"};
    /**
     * 20 * 120 = 2400 counts of f_20919_ before the corpse is removed.
     */
    private static final int CORPSE_DESPAWN_TICKS = 20 * 120;
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Last name procedurePredicate saw, compared each call to spot a change and force a reset so
     * the new animation starts from its beginning.
     */
    private String previousAnimation = "empty";
    /**
     * Swing flag and the m_46467_ value when it began; attackingPredicate clears the flag once
     * EntityAnimationUtil.ticks(5.0D) have passed since lastSwing.
     */
    private boolean swinging;
    private long lastSwing;
    /**
     * Keeps removeCorpse to a single meat drop even if both the f_20919_ limit and a
     * player-sourced m_6469_ reach it.
     */
    private boolean corpseRemoved;
    /**
     * UUID of the dragged entity, looked up again on each latch step by resolveLatchedTarget
     * rather than kept as a reference.
     */
    private UUID latchedTarget;
    /**
     * Counts left in the current latch; while positive, m_7327_ refuses new attacks.
     */
    private int latchTicks;
    private int attackCooldown;

    public MetriacanthosaurusEntity(PlayMessages.SpawnEntity packet, Level level) {
        this(JLEntities.METRIACANTHOSAURUS.get(), level);
    }

    public MetriacanthosaurusEntity(EntityType<MetriacanthosaurusEntity> type, Level level) {
        super(type, level);
        this.f_21364_ = 18;
        this.m_274367_(1.1F);
        this.m_21530_();
    }

    public static void init() {
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22279_, 0.27D)
                .m_22268_(Attributes.f_22276_, 48.0D)
                .m_22268_(Attributes.f_22284_, 4.0D)
                .m_22268_(Attributes.f_22281_, 11.0D)
                .m_22268_(Attributes.f_22282_, 1.8D)
                .m_22268_(Attributes.f_22277_, 56.0D)
                .m_22268_(Attributes.f_22278_, 0.45D);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Defaults: no procedure animation, the first texture and a full food level of 100.
        this.f_19804_.m_135372_(ANIMATION, "empty");
        this.f_19804_.m_135372_(TEXTURE, TEXTURES[0]);
        this.f_19804_.m_135372_(FOOD_LEVEL, 100);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        // Wraps MeleeAttackGoal so m_6858_ is set true on m_8056_ and false on m_8041_.
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.3D, true) {
            @Override
            public void m_8056_() {
                super.m_8056_();
                MetriacanthosaurusEntity.this.m_6858_(true);
            }

            @Override
            public void m_8041_() {
                super.m_8041_();
                MetriacanthosaurusEntity.this.m_6858_(false);
            }
        });
        this.f_21345_.m_25352_(2, new LongWanderGoal(this, 0.95D, 45, 24, 7));
        this.f_21345_.m_25352_(3, new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this).m_26044_());

        // Priorities run from players (2) through the named dinosaurs (3 to 9) to any Animal and
        // then any LivingEntity that DinosaurCombatHelper.isHerbivore accepts; every goal also
        // passes through canHuntEntity.
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true, this::canHuntEntity));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, GallimimusEntity.class, true, this::canHuntEntity));
        this.f_21346_.m_25352_(4, new NearestAttackableTargetGoal<>(this, OrodromeusEntity.class, true, this::canHuntEntity));
        this.f_21346_.m_25352_(5, new NearestAttackableTargetGoal<>(this, ParasaurolophusEntity.class, true, this::canHuntEntity));
        this.f_21346_.m_25352_(6, new NearestAttackableTargetGoal<>(this, StegosaurusEntity.class, true, this::canHuntEntity));
        this.f_21346_.m_25352_(7, new NearestAttackableTargetGoal<>(this, TriceratopsEntity.class, true, this::canHuntEntity));
        this.f_21346_.m_25352_(8, new NearestAttackableTargetGoal<>(this, BrachiosaurusEntity.class, true, this::canHuntEntity));
        this.f_21346_.m_25352_(9, new NearestAttackableTargetGoal<>(this, ApatosaurusEntity.class, true, this::canHuntEntity));

        this.f_21346_.m_25352_(10, new NearestAttackableTargetGoal<>(this, Animal.class, true,
                entity -> DinosaurCombatHelper.isHerbivore(entity) && this.canHuntEntity(entity)));

        this.f_21346_.m_25352_(11, new NearestAttackableTargetGoal<>(this, LivingEntity.class, true,
                entity -> DinosaurCombatHelper.isHerbivore(entity) && this.canHuntEntity(entity)));
    }

    @Override
    public MobType m_6336_() {
        return MobType.f_21640_;
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    @Nullable
    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason, @Nullable SpawnGroupData spawnData, @Nullable CompoundTag tag) {
        SpawnGroupData data = super.m_6518_(level, difficulty, reason, spawnData, tag);
        // Picks one of the two TEXTURES with f_19796_, e.g. m_188503_(2) yielding 1 gives
        // "metriacanthosaurus_female".
        this.setTexture(TEXTURES[this.f_19796_.m_188503_(TEXTURES.length)]);
        return data;
    }

    @Override
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        compound.m_128359_("Texture", this.getTexture());
        compound.m_128405_("FoodLevel", this.getFoodLevel());
    }

    @Override
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        // Each key is read only if present, so a tag without it keeps the m_8097_ default.
        if (compound.m_128441_("Texture")) {
            this.setTexture(compound.m_128461_("Texture"));
        }
        if (compound.m_128441_("FoodLevel")) {
            this.setFoodLevel(compound.m_128451_("FoodLevel"));
        }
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
        // Clamps to 0..100, e.g. 98 + 6 is stored as 100 and -1 as 0, so the +6 from m_7327_ and
        // the -1 from tickNeeds stay in range.
        this.f_19804_.m_135381_(FOOD_LEVEL, Math.max(0, Math.min(100, amount)));
    }

    @Override
    public EntityDimensions m_6972_(Pose pose) {
        return super.m_6972_(pose).m_20388_(1.0F);
    }

    @Override
    public void m_6075_() {
        super.m_6075_();
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        this.m_21203_();
        // Needs, the latch and the cooldown only advance when m_5776_ is false and m_21224_ is
        // false.
        if (!this.m_9236_().m_5776_() && !this.m_21224_()) {
            this.tickNeeds();
            this.tickLatchAttack();

            if (this.attackCooldown > 0) {
                this.attackCooldown--;
            }
        }
    }

    private void tickNeeds() {
        // Starting from 100 with one point lost per 1200 counts, food reaches 0 after 120,000
        // counts; from then m_6469_ with 1.0 is applied every 50 counts until a hit raises food
        // again.
        if (this.f_19797_ % 1200 == 0) {
            this.setFoodLevel(this.getFoodLevel() - 1);
        }

        if (this.getFoodLevel() <= 0 && this.f_19797_ % 50 == 0) {
            this.m_6469_(this.m_269291_().m_269064_(), 1.0F);
        }
    }

    private boolean canHuntEntity(LivingEntity entity) {
        // Players are hunted whatever the food level, as long as m_6084_ is true and m_7500_ and
        // m_5833_ are false.
        if (entity instanceof Player player) {
            return player.m_6084_() && !player.m_7500_() && !player.m_5833_();
        }

        return DinosaurCombatHelper.canCarnivoreHunt(this, entity, this.getFoodLevel());
    }

    private SoundEvent modSound(String key) {
        // The three sound methods below fall back to a SoundEvents value when this returns null.
        return ForgeRegistries.SOUND_EVENTS.getValue(ResourceLocation.fromNamespaceAndPath("talsavio", key));
    }

    @Override
    public SoundEvent m_7975_(DamageSource damageSource) {
        SoundEvent sound = modSound("metriacanthosaurus.metria_cry");
        return sound != null ? sound : SoundEvents.f_12621_;
    }

    @Override
    public SoundEvent m_5592_() {
        SoundEvent sound = modSound("metriacanthosaurus.metria_cry2");
        return sound != null ? sound : SoundEvents.f_12618_;
    }

    @Override
    protected SoundEvent m_7515_() {
        SoundEvent sound = modSound("metriacanthosaurus.metria_idle");
        return sound != null ? sound : SoundEvents.f_12617_;
    }

    private PlayState movementPredicate(AnimationState<MetriacanthosaurusEntity> event) {
        if (this.m_21224_()) {
            return PlayState.STOP;
        }
        // Any non-"empty" procedure name, including the latch's "attack", silences walk, run and
        // idle so only the procedure controller plays.
        if (!"empty".equals(this.getSyncedAnimation())) {
            return PlayState.STOP;
        }
        if (EntityAnimationUtil.isMoving(this, event)) {
            // Run is chosen while moving if m_20142_ is true or m_5448_ has a target; otherwise
            // walk.
            if (this.m_20142_() || this.m_5448_() != null) {
                return event.setAndContinue(RawAnimation.begin().thenLoop("run"));
            }
            return event.setAndContinue(RawAnimation.begin().thenLoop("walk"));
        }
        return event.setAndContinue(RawAnimation.begin().thenLoop("idle"));
    }

    private PlayState attackingPredicate(AnimationState<MetriacanthosaurusEntity> event) {
        if (this.m_21224_()) {
            return PlayState.STOP;
        }
        if (!"empty".equals(this.getSyncedAnimation())) {
            return PlayState.STOP;
        }
        // A positive m_21324_ value starts a swing and records the m_46467_ time; the swing then
        // lasts EntityAnimationUtil.ticks(5.0D) counts.
        if (this.m_21324_(event.getPartialTick()) > 0.0F && !this.swinging) {
            this.swinging = true;
            this.lastSwing = this.m_9236_().m_46467_();
        }
        if (this.swinging && this.lastSwing + EntityAnimationUtil.ticks(5.0D) <= this.m_9236_().m_46467_()) {
            this.swinging = false;
        }
        if (this.swinging) {
            // Resetting a STOPPED controller lets "attack" play again for a new swing.
            if (event.getController().getAnimationState() == AnimationController.State.STOPPED) {
                event.getController().forceAnimationReset();
            }
            return event.setAndContinue(RawAnimation.begin().thenPlay("attack"));
        }
        return PlayState.STOP;
    }

    private PlayState procedurePredicate(AnimationState<MetriacanthosaurusEntity> event) {
        if (this.m_21224_()) {
            return PlayState.STOP;
        }

        String currentAnimation = this.getSyncedAnimation();
        if ("empty".equals(currentAnimation)) {
            this.previousAnimation = "empty";
            return PlayState.STOP;
        }

        // A new name forces a reset so it starts from the beginning even if the controller was
        // mid-animation.
        if (!currentAnimation.equals(this.previousAnimation)) {
            event.getController().forceAnimationReset();
        }

        this.previousAnimation = currentAnimation;
        // Resetting a STOPPED controller makes a one-shot animation replay while the same name
        // stays set.
        if (event.getController().getAnimationState() == AnimationController.State.STOPPED) {
            event.getController().forceAnimationReset();
        }
        return event.setAndContinue(RawAnimation.begin().thenPlay(currentAnimation));
    }

    private PlayState deathPredicate(AnimationState<MetriacanthosaurusEntity> event) {
        if (!this.m_21224_()) {
            return PlayState.STOP;
        }
        return event.setAndContinue(RawAnimation.begin().thenPlay("death"));
    }

    @Override
    public boolean m_7327_(Entity entity) {
        // Refuses while latched or cooling down; the cooldown is set to ticks(7.0D) when a latch
        // starts and counts down in m_8107_.
        if (this.attackCooldown > 0 || this.latchTicks > 0) {
            return false;
        }

        boolean success = super.m_7327_(entity);
        if (success && entity instanceof LivingEntity living) {
            this.startLatchAttack(living);
            // Each successful hit on a LivingEntity adds 6 food, clamped by setFoodLevel.
            this.setFoodLevel(this.getFoodLevel() + 6);
        }
        return success;
    }

    private void startLatchAttack(LivingEntity target) {
        this.latchedTarget = target.m_20148_();
        this.latchTicks = EntityAnimationUtil.ticks(5.0D);
        this.attackCooldown = EntityAnimationUtil.ticks(7.0D);
        this.swinging = true;
        this.lastSwing = this.m_9236_().m_46467_();
        this.setAnimation("attack");
        // Stops navigation and clears m_6858_ so the melee goal's state does not carry into the
        // latch.
        this.m_21573_().m_26573_();
        this.m_6858_(false);
    }

    private void tickLatchAttack() {
        // Outside a latch the synced animation is forced back to "empty" and the stored UUID
        // dropped.
        if (this.latchTicks <= 0) {
            if (!"empty".equals(this.getSyncedAnimation())) {
                this.setAnimation("empty");
                this.previousAnimation = "empty";
            }
            this.latchedTarget = null;
            return;
        }

        LivingEntity target = this.resolveLatchedTarget();
        // The latch breaks if the target is not found, has m_6084_ false, or is farther than 6
        // away (squared distance over 36).
        if (target == null || !target.m_6084_() || this.m_20280_(target) > 36.0D) {
            this.latchTicks = 0;
            this.latchedTarget = null;
            this.setAnimation("empty");
            return;
        }

        this.latchTicks--;
        this.m_21573_().m_26573_();
        this.m_21563_().m_24960_(target, 35.0F, 35.0F);
        this.m_6858_(false);

        // pull points from the target to this mob; only its horizontal part is used.
        Vec3 pull = this.m_20182_().m_82546_(target.m_20182_());
        Vec3 flatPull = new Vec3(pull.f_82479_, 0.0D, pull.f_82481_);
        // Beyond 0.5 horizontally (squared 0.25) the target gets a push of length 0.08 toward the
        // mob, e.g. a target 3 east gets x = -0.08; closer than that its horizontal motion is
        // zeroed. Both branches drop upward motion through Math.min with 0.
        if (flatPull.m_82556_() > 0.25D) {
            target.m_20256_(flatPull.m_82541_().m_82490_(0.08D).m_82520_(0.0D, Math.min(target.m_20184_().f_82480_, 0.0D), 0.0D));
            target.f_19864_ = true;
        } else {
            target.m_20334_(0.0D, Math.min(target.m_20184_().f_82480_, 0.0D), 0.0D);
            target.f_19864_ = true;
        }

        // The last count of a latch clears the animation and UUID at once, without waiting for the
        // next call.
        if (this.latchTicks <= 0) {
            this.setAnimation("empty");
            this.previousAnimation = "empty";
            this.latchedTarget = null;
        }
    }

    @Nullable
    private LivingEntity resolveLatchedTarget() {
        if (this.latchedTarget == null) {
            return null;
        }
        // Searches the bounding box grown by 8 horizontally and 4 vertically and returns the first
        // live entity whose UUID matches.
        for (LivingEntity entity : this.m_9236_().m_6443_(LivingEntity.class,
                this.m_20191_().m_82377_(8.0D, 4.0D, 8.0D),
                entity -> entity.m_6084_() && this.latchedTarget.equals(entity.m_20148_()))) {
            return entity;
        }
        return null;
    }

    @Override
    protected void m_6153_() {
        // Counts f_20919_ up each call while zeroing f_20916_, f_20917_ and horizontal motion, and
        // removes the body once it reaches 2400.
        this.f_20919_++;
        this.f_20916_ = 0;
        this.f_20917_ = 0;
        this.m_20334_(0.0D, this.m_20184_().f_82480_, 0.0D);
        if (this.f_20919_ >= CORPSE_DESPAWN_TICKS) {
            this.removeCorpse();
        }
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Once m_21224_ is true, only a source whose m_7639_ is a Player has effect, removing the
        // corpse at once; any other source returns false.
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
        if (this.corpseRemoved) {
            return;
        }
        this.corpseRemoved = true;
        CorpseDropHelper.dropDinosaurMeat(this, 2, 5);
        this.m_142687_(RemovalReason.KILLED);
        this.m_21226_();
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar data) {
        // All four controllers share the keyframe sound handler; death plays only while m_21224_
        // is true, procedure only for a non-empty name, and movement and attacking yield to both.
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
}

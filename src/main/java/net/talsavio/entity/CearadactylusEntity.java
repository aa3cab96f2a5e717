/*
 * Drives a flying predator mob: a per-call update on the server handles cooldowns, one-shot
 * animation timers, turning to face its heading, lifting off the ground, gliding and a dive
 * attack, in that order. One synced string acts as a small state machine for both server logic and
 * the client animation controllers. The values "empty", "take_off", "bite", "nosedive_start",
 * "nosedive" and "nosedive_end_attack" decide which movement branch runs and which animation
 * plays. A synced food level from 0 to 100 drains over time, rises on successful attacks and gates
 * hunting. Death is handled in place, with a timed or player-triggered corpse removal that drops
 * meat once.
 */
package net.talsavio.entity;

import javax.annotation.Nullable;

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
import net.minecraft.world.entity.ai.control.FlyingMoveControl;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomFlyingGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.animal.AbstractFish;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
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

public class CearadactylusEntity extends PathfinderMob implements GeoEntity {
	/**
	 * Synced values that the client controllers read; ANIMATION holds the state names listed
	 * above, and "empty" means free movement.
	 */
	private static final EntityDataAccessor<String> ANIMATION = SynchedEntityData.m_135353_(CearadactylusEntity.class, EntityDataSerializers.f_135030_);
	private static final EntityDataAccessor<String> TEXTURE = SynchedEntityData.m_135353_(CearadactylusEntity.class, EntityDataSerializers.f_135030_);
	private static final EntityDataAccessor<Integer> FOOD_LEVEL = SynchedEntityData.m_135353_(CearadactylusEntity.class, EntityDataSerializers.f_135028_);
	/**
	 * One entry is picked by random index in m_6518_ when the mob spawns.
	 */
	private static final String[] TEXTURES = {"cearadactylus", "cearadactylus_male"};
	/**
	 * 30 * 60 = 1800, compared against the f_20919_ counter in m_6153_.
	 */
	private static final int CORPSE_DESPAWN_TICKS = 30 * 60;
	private static final double TAKE_OFF_ANIMATION_SECONDS = 6.0417D;
	private static final double DIVE_START_ANIMATION_SECONDS = 3.0D;
	private static final int DIVE_COOLDOWN_TICKS = 4 * 20;
	/**
	 * Compared directly against m_20280_; a dive starts only when that value is above 9.0.
	 */
	private static final double DIVE_TRIGGER_DISTANCE_SQR = 9.0D;
	/**
	 * 2.5 * 2.5 = 6.25; the dive calls m_7327_ once m_20280_ falls to this value or below.
	 */
	private static final double DIVE_HIT_DISTANCE_SQR = 2.5D * 2.5D;
	private static final double DIVE_ACCEL = 0.16D;
	/**
	 * Each dive step keeps 88% of the old motion and adds 0.16 toward the target. From rest the
	 * speed grows 0.16, then 0.16*0.88+0.16 = 0.3008, and it tends toward 0.16/(1-0.88) ≈ 1.33,
	 * just under the 1.4 cap.
	 */
	private static final double DIVE_MOMENTUM_RETENTION = 0.88D;
	private static final double DIVE_MAX_SPEED = 1.4D;
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	/**
	 * Last animation name seen by procedurePredicate, used to detect when the synced name changes.
	 */
	private String previousAnimation = "empty";
	/**
	 * Guards removeCorpse, so meat drops once even if both the timer and a player hit reach it.
	 */
	private boolean corpseRemoved;
	private int procedureTicks;
	private int diveCooldown;
	private int diveStartTicks;
	private int glideTicks;
	private int takeOffCooldown;
	/**
	 * Starts as the zero vector, so the first glide step always picks a fresh heading.
	 */
	private Vec3 glideDirection = Vec3.f_82478_;

	public CearadactylusEntity(PlayMessages.SpawnEntity packet, Level world) {
		// Delegates to the registered type, so spawn-packet construction ends in the same setup as
		// the other constructor.
		this(JLEntities.CEARADACTYLUS.get(), world);
	}

	public CearadactylusEntity(EntityType<CearadactylusEntity> type, Level world) {
		super(type, world);
		this.f_21342_ = new FlyingMoveControl(this, 20, true);
		this.f_21364_ = 10;
		this.m_21530_();
	}

	@Override
	protected void m_8097_() {
		super.m_8097_();
		// These defaults stay in place when loaded data lacks the "Texture" or "FoodLevel" keys,
		// because m_7378_ only overwrites keys that are present.
		this.f_19804_.m_135372_(ANIMATION, "empty");
		this.f_19804_.m_135372_(TEXTURE, "cearadactylus");
		this.f_19804_.m_135372_(FOOD_LEVEL, 100);
	}

	@Override
	protected PathNavigation m_6037_(Level level) {
		// Configures navigation for fliers; each setter's flag is applied before the object is
		// handed back.
		FlyingPathNavigation navigation = new FlyingPathNavigation(this, level);
		navigation.m_26440_(false);
		navigation.m_7008_(true);
		navigation.m_26443_(true);
		return navigation;
	}

	@Override
	protected void m_8099_() {
		super.m_8099_();
		// MeleeAttackGoal at priority 1 drives the approach, and tickDiveAttack adds the dive on
		// top of it once a target is set.
		this.f_21345_.m_25352_(0, new FloatGoal(this));
		this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.55D, true));
		this.f_21345_.m_25352_(2, new WaterAvoidingRandomFlyingGoal(this, 1.15D));
		this.f_21345_.m_25352_(3, new RandomLookAroundGoal(this));

		this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
		// Targeting is tried in priority order: whoever hurt it, players, fish, the named
		// dinosaurs, and finally any entity that DinosaurCombatHelper calls a herbivore. Each
		// candidate must also pass the food-aware filters below.
		this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true, this::canHuntEntity));
		this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, AbstractFish.class, true, this::canHuntFish));
		this.f_21346_.m_25352_(4, new NearestAttackableTargetGoal<>(this, GallimimusEntity.class, true, this::canHuntEntity));
		this.f_21346_.m_25352_(5, new NearestAttackableTargetGoal<>(this, OrodromeusEntity.class, true, this::canHuntEntity));
		this.f_21346_.m_25352_(6, new NearestAttackableTargetGoal<>(this, ParasaurolophusEntity.class, true, this::canHuntEntity));
		this.f_21346_.m_25352_(7, new NearestAttackableTargetGoal<>(this, StegosaurusEntity.class, true, this::canHuntEntity));
		this.f_21346_.m_25352_(8, new NearestAttackableTargetGoal<>(this, TriceratopsEntity.class, true, this::canHuntEntity));
		this.f_21346_.m_25352_(9, new NearestAttackableTargetGoal<>(this, BrachiosaurusEntity.class, true, this::canHuntEntity));
		this.f_21346_.m_25352_(10, new NearestAttackableTargetGoal<>(this, LivingEntity.class, true,
				entity -> DinosaurCombatHelper.isHerbivore(entity) && this.canHuntEntity(entity)));
	}

	public static AttributeSupplier.Builder createAttributes() {
		return Mob.m_21552_()
				.m_22268_(Attributes.f_22276_, 32.0D)
				.m_22268_(Attributes.f_22284_, 2.0D)
				.m_22268_(Attributes.f_22281_, 6.0D)
				.m_22268_(Attributes.f_22282_, 0.6D)
				.m_22268_(Attributes.f_22280_, 0.42D)
				.m_22268_(Attributes.f_22279_, 0.28D)
				.m_22268_(Attributes.f_22277_, 26.0D);
	}

	public static void init() {
	}

	@Override
	public MobType m_6336_() {
		return MobType.f_21640_;
	}

	@Override
	public boolean m_6785_(double distanceToClosestPlayer) {
		// Returns false for every distance, whatever the player proximity.
		return false;
	}

	@Override
	public Packet<ClientGamePacketListener> m_5654_() {
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	@Override
	public SpawnGroupData m_6518_(ServerLevelAccessor world, DifficultyInstance difficulty, MobSpawnType reason,
			@Nullable SpawnGroupData livingData, @Nullable CompoundTag tag) {
		SpawnGroupData data = super.m_6518_(world, difficulty, reason, livingData, tag);
		// Chooses "cearadactylus" or "cearadactylus_male" by an index from the random source below
		// TEXTURES.length.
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
		// Each key is read only when it is present, so tags without it keep the defaults set in
		// m_8097_.
		if (compound.m_128441_("Texture"))
			this.setTexture(compound.m_128461_("Texture"));
		if (compound.m_128441_("FoodLevel"))
			this.setFoodLevel(compound.m_128451_("FoodLevel"));
	}

	public String getTexture() {
		return this.f_19804_.m_135370_(TEXTURE);
	}

	public void setTexture(String texture) {
		this.f_19804_.m_135381_(TEXTURE, texture);
	}

	public String getSyncedAnimation() {
		return this.f_19804_.m_135370_(ANIMATION);
	}

	public void setAnimation(String animation) {
		this.f_19804_.m_135381_(ANIMATION, animation);
	}

	public int getFoodLevel() {
		return this.f_19804_.m_135370_(FOOD_LEVEL);
	}

	public void setFoodLevel(int amount) {
		// Clamps to 0..100: 98 + 5 stores 100, and 0 - 1 stores 0.
		this.f_19804_.m_135381_(FOOD_LEVEL, Math.max(0, Math.min(100, amount)));
	}

	@Override
	public EntityDimensions m_6972_(Pose pose) {
		// Scaling by 1.0F returns the inherited dimensions unchanged.
		return super.m_6972_(pose).m_20388_(1.0F);
	}

	@Override
	public void m_8107_() {
		super.m_8107_();
		// Nothing below runs when the level's m_5776_ is true or when m_21224_ is true.
		if (this.m_9236_().m_5776_() || this.m_21224_())
			return;

		// Cooldowns count down once per call, so DIVE_COOLDOWN_TICKS = 80 means at least 80 calls
		// between dive starts.
		if (this.diveCooldown > 0)
			this.diveCooldown--;
		if (this.takeOffCooldown > 0)
			this.takeOffCooldown--;

		// The timer runs first so an expired one-shot animation returns to "empty" before lift,
		// glide and dive test for "empty" in the same call.
		this.tickProcedureAnimation();
		this.tickFlightFacing();
		this.tickFlightLift();
		this.tickGlideFlight();
		this.tickDiveAttack();
		this.tickNeeds();
	}

	private void tickFlightFacing() {
		Vec3 direction = null;
		LivingEntity target = this.m_5448_();
		// A live target sets the facing; otherwise a direction comes from the mob's own motion,
		// but only while m_20096_ is false and horizontal motion is above the threshold.
		if (target != null && target.m_6084_()) {
			direction = new Vec3(target.m_20185_() - this.m_20185_(), target.m_20188_() - this.m_20188_(),
					target.m_20189_() - this.m_20189_());
			this.m_21563_().m_24960_(target, 30.0F, 30.0F);
		} else if (!this.m_20096_() && this.m_20184_().m_165925_() > 0.0001D) {
			direction = this.m_20184_();
		}
		if (direction == null || direction.m_165925_() < 0.0001D)
			return;

		// Converts the direction's angle from radians to degrees and subtracts 90. The result goes
		// through m_14094_ with 18F as the step, then is copied to all three yaw fields so body
		// and head agree.
		float targetYaw = (float) (Mth.m_14136_(direction.f_82481_, direction.f_82479_) * (180D / Math.PI)) - 90F;
		float yaw = Mth.m_14094_(targetYaw, this.m_146908_(), 18F);
		this.m_146922_(yaw);
		this.f_20883_ = yaw;
		this.f_20885_ = yaw;
	}

	private void tickNeeds() {
		// One food point is lost on every 1200th value of f_19797_; starting at 100, reaching 0
		// takes 120000 counts. At 0, one point of damage lands on every 50th count.
		if (this.f_19797_ % 1200 == 0)
			this.setFoodLevel(this.getFoodLevel() - 1);

		if (this.getFoodLevel() <= 0 && this.f_19797_ % 50 == 0)
			this.m_6469_(this.m_269291_().m_269064_(), 1.0F);
	}

	private void tickProcedureAnimation() {
		String currentAnimation = this.getSyncedAnimation();
		// Dive states are skipped here because tickDiveAttack sets and clears them itself.
		if ("empty".equals(currentAnimation) || "nosedive".equals(currentAnimation) || "nosedive_start".equals(currentAnimation))
			return;

		if (this.procedureTicks > 0)
			this.procedureTicks--;
		if (this.procedureTicks <= 0)
			this.setAnimation("empty");
	}

	private void tickFlightLift() {
		LivingEntity target = this.m_5448_();
		// With a target, lift runs on every call while m_20096_ holds. Without one, it runs only
		// when m_188503_(140) returns 0.
		if (!this.m_20096_() || (target == null && this.f_19796_.m_188503_(140) != 0))
			return;

		// The take-off animation starts only from "empty" and at most once per 80 calls. The
		// upward velocity of 0.42 is applied on every lift call regardless.
		if ("empty".equals(this.getSyncedAnimation()) && this.takeOffCooldown <= 0) {
			this.setAnimation("take_off");
			this.procedureTicks = EntityAnimationUtil.ticks(TAKE_OFF_ANIMATION_SECONDS);
			this.takeOffCooldown = 4 * 20;
		}
		this.m_20334_(this.m_20184_().f_82479_, 0.42D, this.m_20184_().f_82481_);
	}

	private void tickGlideFlight() {
		if (this.m_20096_()) {
			this.glideTicks = 0;
			this.glideDirection = Vec3.f_82478_;
			return;
		}

		// Gliding runs only in free movement or during "nosedive"; any one-shot animation pauses
		// it.
		if ("empty".equals(this.getSyncedAnimation()) == false && "nosedive".equals(this.getSyncedAnimation()) == false)
			return;

		// Having a target cancels the glide and clears its heading, so the next glide after the
		// target is gone starts fresh.
		if (this.m_5448_() != null) {
			this.glideTicks = 0;
			this.glideDirection = Vec3.f_82478_;
			return;
		}

		// A new heading is chosen when the timer runs out, when f_19862_ is set, or when no
		// heading exists. The look vector is flattened to horizontal, and if that leaves nothing,
		// a random angle is used instead.
		if (this.glideTicks <= 0 || this.f_19862_ || this.glideDirection.m_82556_() < 0.0001D) {
			Vec3 forward = this.m_20154_().m_82542_(1.0D, 0.0D, 1.0D);
			if (forward.m_82556_() < 0.0001D) {
				float angle = this.f_19796_.m_188501_() * ((float) Math.PI * 2F);
				forward = new Vec3(Math.cos(angle), 0.0D, Math.sin(angle));
			}
			this.glideDirection = forward.m_82541_();
			// 20 * (60 + n) with n from m_188503_(61); for example n = 30 gives 1800 calls before
			// the next heading change.
			this.glideTicks = 20 * (60 + this.f_19796_.m_188503_(61));
		}

		this.glideTicks--;
		Vec3 motion = this.m_20184_();
		Vec3 glideVelocity = this.glideDirection.m_82490_(0.22D);
		// Climbing speed above 0.04 decays by 8% per call. Otherwise the mob sinks 0.002 more per
		// call, capped at -0.045: 0 becomes -0.002, and -0.044 becomes -0.045.
		double vertical = motion.f_82480_ > 0.04D ? motion.f_82480_ * 0.92D : Math.max(-0.045D, motion.f_82480_ - 0.002D);
		// Horizontal motion keeps 75% and gains 0.22 along the heading, so it settles near 0.22 /
		// 0.25 = 0.88 along that axis.
		this.m_20334_(motion.f_82479_ * 0.75D + glideVelocity.f_82479_, vertical, motion.f_82481_ * 0.75D + glideVelocity.f_82481_);
	}

	private void tickDiveAttack() {
		LivingEntity target = this.m_5448_();
		// Losing the target cancels any dive in progress so the state machine can return to
		// "empty".
		if (target == null || !target.m_6084_()) {
			if ("nosedive".equals(this.getSyncedAnimation()) || "nosedive_start".equals(this.getSyncedAnimation()))
				this.setAnimation("empty");
			return;
		}

		boolean airborne = !this.m_20096_();
		double distance = this.m_20280_(target);

		// A dive starts only while airborne, off cooldown, in free movement and farther than the
		// trigger value. The cooldown is charged at the start, not at the hit.
		if (airborne && this.diveCooldown <= 0 && "empty".equals(this.getSyncedAnimation()) && distance > DIVE_TRIGGER_DISTANCE_SQR) {
			this.setAnimation("nosedive_start");
			this.diveStartTicks = EntityAnimationUtil.ticks(DIVE_START_ANIMATION_SECONDS);
			this.diveCooldown = DIVE_COOLDOWN_TICKS;
			return;
		}

		// Holds the wind-up for diveStartTicks calls, a counter separate from procedureTicks, and
		// then switches to the looping "nosedive".
		if ("nosedive_start".equals(this.getSyncedAnimation())) {
			if (this.diveStartTicks > 0)
				this.diveStartTicks--;
			if (this.diveStartTicks <= 0)
				this.setAnimation("nosedive");
			return;
		}

		if ("nosedive".equals(this.getSyncedAnimation())) {
			Vec3 direction = new Vec3(target.m_20185_() - this.m_20185_(), target.m_20188_() - this.m_20188_(),
					target.m_20189_() - this.m_20189_());
			// Steering is skipped when the mob sits on the target's eye position, because a zero
			// vector cannot be normalised.
			if (direction.m_82556_() > 0.0001D) {
				Vec3 boost = direction.m_82541_().m_82490_(DIVE_ACCEL);
				Vec3 motion = this.m_20184_().m_82490_(DIVE_MOMENTUM_RETENTION).m_82549_(boost);
				// Compared squared against 1.4 * 1.4 = 1.96 and rescaled to length 1.4 when above
				// it.
				if (motion.m_82556_() > DIVE_MAX_SPEED * DIVE_MAX_SPEED)
					motion = motion.m_82541_().m_82490_(DIVE_MAX_SPEED);
				this.m_20256_(motion);
			}

			// The hit check runs after steering on every dive call; a successful hit replaces
			// "nosedive" inside m_7327_ and so ends the dive.
			if (distance <= DIVE_HIT_DISTANCE_SQR)
				this.m_7327_(target);
		}
	}

	@Override
	public boolean m_7327_(Entity entity) {
		// Food and animation change only when the inherited attack reports success.
		boolean success = super.m_7327_(entity);
		if (!success)
			return false;

		this.setFoodLevel(this.getFoodLevel() + 5);
		// A hit made during a dive, whether from tickDiveAttack or the melee goal, plays
		// "nosedive_end_attack" for 3.0 s; otherwise "bite" plays for 2.5 s. Either way
		// tickProcedureAnimation later returns the state to "empty".
		if (!"nosedive".equals(this.getSyncedAnimation()) && !"nosedive_start".equals(this.getSyncedAnimation())) {
			this.setAnimation("bite");
			this.procedureTicks = EntityAnimationUtil.ticks(2.5D);
		} else {
			this.setAnimation("nosedive_end_attack");
			this.procedureTicks = EntityAnimationUtil.ticks(3.0D);
		}
		return true;
	}

	private boolean canHuntFish(LivingEntity entity) {
		// Fish are hunted only at food 50 or below.
		return entity instanceof AbstractFish && this.getFoodLevel() <= 50;
	}

	private boolean canHuntEntity(LivingEntity entity) {
		// Players are valid while m_6084_ holds and both m_7500_ and m_5833_ are false; every
		// other entity is judged by DinosaurCombatHelper using the current food level.
		if (entity instanceof Player player)
			return player.m_6084_() && !player.m_7500_() && !player.m_5833_();
		return DinosaurCombatHelper.canCarnivoreHunt(this, entity, this.getFoodLevel());
	}

	private PlayState movementPredicate(AnimationState<CearadactylusEntity> event) {
		if (this.m_21224_())
			return PlayState.STOP;
		// Movement animation yields to any synced procedure or dive animation.
		if (!"empty".equals(this.getSyncedAnimation()))
			return PlayState.STOP;

		if (!this.m_20096_()) {
			// The checks run in order: rising faster than 0.08 gives "raising_in_air"; with no
			// target and horizontal motion above 0.01, "glide"; above 0.004, "fly"; otherwise
			// "idle". A value of 0.005 with a target therefore plays "fly".
			if (this.m_20184_().f_82480_ > 0.08D)
				return event.setAndContinue(RawAnimation.begin().thenLoop("raising_in_air"));
			if (this.m_5448_() == null && this.m_20184_().m_165925_() > 0.01D)
				return event.setAndContinue(RawAnimation.begin().thenLoop("glide"));
			if (this.m_20184_().m_165925_() > 0.004D)
				return event.setAndContinue(RawAnimation.begin().thenLoop("fly"));
			return event.setAndContinue(RawAnimation.begin().thenLoop("idle"));
		}

		if (EntityAnimationUtil.isMoving(this, event) || this.isTurningInPlaceForAnimation())
			return event.setAndContinue(RawAnimation.begin().thenLoop("walk"));
		return event.setAndContinue(RawAnimation.begin().thenLoop("idle"));
	}

	private PlayState procedurePredicate(AnimationState<CearadactylusEntity> event) {
		if (this.m_21224_())
			return PlayState.STOP;

		String currentAnimation = this.getSyncedAnimation();
		if ("empty".equals(currentAnimation)) {
			// Resetting to "empty" here makes the next non-empty name differ, so retriggering the
			// same one-shot animation still restarts it.
			this.previousAnimation = "empty";
			return PlayState.STOP;
		}

		if (!currentAnimation.equals(this.previousAnimation))
			event.getController().forceAnimationReset();
		this.previousAnimation = currentAnimation;

		// Only "nosedive" loops; every other name plays once.
		if ("nosedive".equals(currentAnimation))
			return event.setAndContinue(RawAnimation.begin().thenLoop("nosedive"));

		// Restarts a finished one-shot if the same name is still synced, for example while
		// procedureTicks has not yet reached zero.
		if (event.getController().getAnimationState() == AnimationController.State.STOPPED)
			event.getController().forceAnimationReset();

		return event.setAndContinue(RawAnimation.begin().thenPlay(currentAnimation));
	}

	private PlayState deathPredicate(AnimationState<CearadactylusEntity> event) {
		if (!this.m_21224_())
			return PlayState.STOP;
		return event.setAndContinue(RawAnimation.begin().thenPlay("death"));
	}

	@Override
	public SoundEvent m_7975_(DamageSource damageSource) {
		SoundEvent sound = this.modSound("cearadactylus.ceara_cry");
		// Falls back to a built-in sound when the registry has no entry under the "talsavio"
		// namespace for the key.
		return sound != null ? sound : SoundEvents.f_12231_;
	}

	@Override
	public SoundEvent m_5592_() {
		SoundEvent sound = this.modSound("cearadactylus.ceara_cry");
		return sound != null ? sound : SoundEvents.f_12229_;
	}

	@Override
	protected SoundEvent m_7515_() {
		SoundEvent sound = this.modSound("cearadactylus.ceara_idle");
		return sound != null ? sound : SoundEvents.f_12227_;
	}

	private SoundEvent modSound(String key) {
		return ForgeRegistries.SOUND_EVENTS.getValue(ResourceLocation.fromNamespaceAndPath("talsavio", key));
	}

	@Override
	protected void m_6153_() {
		// Each call advances f_20919_ and clears target and navigation. While off the ground the
		// mob falls at least 0.08 downward, so 0 becomes -0.08 and -0.5 becomes -0.58. At 1800 the
		// corpse is removed.
		this.f_20919_++;
		this.f_20916_ = 0;
		this.f_20917_ = 0;
		this.m_6710_(null);
		this.m_21573_().m_26573_();
		if (this.m_20096_())
			this.m_20256_(Vec3.f_82478_);
		else
			this.m_20334_(0.0D, Math.min(this.m_20184_().f_82480_ - 0.08D, -0.08D), 0.0D);

		if (this.f_20919_ >= CORPSE_DESPAWN_TICKS)
			this.removeCorpse();
	}

	@Override
	public boolean m_6469_(DamageSource source, float amount) {
		// Once m_21224_ holds, only damage whose m_7639_ is a Player does anything: it removes the
		// corpse at once and reports success. All other damage is refused.
		if (this.m_21224_()) {
			if (source.m_7639_() instanceof Player) {
				this.removeCorpse();
				return true;
			}
			return false;
		}
		return super.m_6469_(source, amount);
	}

	private boolean isTurningInPlaceForAnimation() {
		// Lets the walk animation play while a grounded mob with a target turns on the spot:
		// nearly no horizontal motion, but a yaw change of more than 2 degrees since f_19859_.
		return this.m_20096_()
				&& this.m_5448_() != null
				&& this.m_20184_().m_165925_() < 0.0025D
				&& Math.abs(Mth.m_14177_(this.m_146908_() - this.f_19859_)) > 2F;
	}

	private void removeCorpse() {
		if (this.corpseRemoved)
			return;
		this.corpseRemoved = true;
		// Drops meat through CorpseDropHelper with the arguments 1 and 2, then removes the entity.
		CorpseDropHelper.dropDinosaurMeat(this, 1, 2);
		this.m_142687_(Entity.RemovalReason.KILLED);
		this.m_21226_();
	}

	@Override
	public void m_7840_(double y, boolean onGround, BlockState state, BlockPos pos) {
	}

	@Override
	public boolean m_142535_(float fallDistance, float multiplier, DamageSource source) {
		// Returns false without calling super, so the inherited handling is skipped for every
		// input.
		return false;
	}

	public void registerControllers(AnimatableManager.ControllerRegistrar data) {
		// Three controllers share the same keyframe sound handler. "death" uses a transition of 0
		// and plays only once m_21224_ holds; "movement" and "procedure" use 3 and stop themselves
		// whenever the other one owns the synced state.
		data.add(new AnimationController<>(this, "death", 0, this::deathPredicate)
				.setSoundKeyframeHandler(event -> AnimationSoundHelper.playKeyframeSound(this, event.getKeyframeData().getSound())));
		data.add(new AnimationController<>(this, "movement", 3, this::movementPredicate)
				.setSoundKeyframeHandler(event -> AnimationSoundHelper.playKeyframeSound(this, event.getKeyframeData().getSound())));
		data.add(new AnimationController<>(this, "procedure", 3, this::procedurePredicate)
				.setSoundKeyframeHandler(event -> AnimationSoundHelper.playKeyframeSound(this, event.getKeyframeData().getSound())));
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}
}

/*
 * A flying, flocking predator mob with GeckoLib animations. Each update, while the mob is alive,
 * runs a fixed chain of steps: cooldowns, animation timeout, facing, take-off lift, gliding, flock
 * pull, player provocation, fish hunting and hunger. A synced string names the current one-shot
 * "procedure" clip; the update writes it and counts procedureTicks down, and the animation
 * controllers read it to play or restart clips. A synced food level, clamped to 0..100, falls over
 * time, rises with catches and hits, gates which prey is targeted, and causes damage at zero.
 * After death the body stays as a corpse until a player hits it or a timer runs out, and it drops
 * meat once.
 */
package net.talsavio.entity;

import java.util.Comparator;
import java.util.List;
import java.util.UUID;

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
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.entity.animal.Rabbit;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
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

public class PteranodonEntity extends PathfinderMob implements GeoEntity {
	/**
	 * Name of the current procedural clip; "empty" means none, and the movement controller only
	 * animates while it is "empty".
	 */
	private static final EntityDataAccessor<String> ANIMATION = SynchedEntityData.m_135353_(PteranodonEntity.class,
			EntityDataSerializers.f_135030_);
	private static final EntityDataAccessor<String> TEXTURE = SynchedEntityData.m_135353_(PteranodonEntity.class,
			EntityDataSerializers.f_135030_);
	/**
	 * Hunger value kept in 0..100 by setFoodLevel; it starts at 100.
	 */
	private static final EntityDataAccessor<Integer> FOOD_LEVEL = SynchedEntityData.m_135353_(PteranodonEntity.class,
			EntityDataSerializers.f_135028_);

	/**
	 * One entry is picked at random during spawn setup, stored in TEXTURE and saved under
	 * "Texture".
	 */
	private static final String[] TEXTURES = {"pteranodon", "pteranodon_male"};
	private static final int CORPSE_DESPAWN_TICKS = 1800;
	/**
	 * Converted with EntityAnimationUtil.ticks into diveStartTicks; when that count runs out, the
	 * dive start gives way to the dive loop.
	 */
	private static final double DIVE_START_ANIMATION_SECONDS = 0.7917;
	private static final int DIVE_COOLDOWN_TICKS = 80;
	/**
	 * Compared with the squared distance from m_20280_, so 25.0 means 5 blocks, 6.25 means 2.5
	 * blocks and 16.0 means 4 blocks.
	 */
	private static final double DIVE_TRIGGER_DISTANCE_SQR = 25.0;
	private static final double DIVE_HIT_DISTANCE_SQR = 6.25;
	/**
	 * On each dive update, velocity becomes old * 0.88 + 0.16 toward the fish, capped at a length
	 * of 1.4. From rest that gives 0.16, then 0.3008, and it levels off near 0.16 / 0.12 ≈ 1.33
	 * when aligned, so the cap only bites on sharp turns.
	 */
	private static final double DIVE_ACCEL = 0.16;
	private static final double DIVE_MOMENTUM_RETENTION = 0.88;
	private static final double DIVE_MAX_SPEED = 1.4;
	private static final double FLIGHT_ATTACK_TRIGGER_DISTANCE_SQR = 16.0;
	/**
	 * Within 3 blocks up or down, the mob makes a level flight attack; if it is more than 3 blocks
	 * above the fish it dives instead.
	 */
	private static final double FLIGHT_ATTACK_MAX_VERTICAL_GAP = 3.0;
	private static final int FLIGHT_ATTACK_COOLDOWN_TICKS = 40;
	private static final double FLOCK_RADIUS = 24.0;
	/**
	 * The flock check runs on one call, then the next 30 calls only count down, so checks are 31
	 * calls apart while the mob is airborne and has no target.
	 */
	private static final int FLOCK_TICK_INTERVAL = 30;
	private static final double HARASS_RADIUS = 6.0;
	/**
	 * Counts consecutive calls with the same closest player inside HARASS_RADIUS; at 200 the flock
	 * is provoked.
	 */
	private static final int HARASS_TICKS_THRESHOLD = 200;
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	/**
	 * Last procedural clip seen by procedurePredicate, used to spot a change and force the
	 * controller to restart.
	 */
	private String previousAnimation = "empty";
	/**
	 * Guards removeCorpse so meat is dropped and removal done only once.
	 */
	private boolean corpseRemoved;
	/**
	 * Calls left before tickProcedureAnimation resets a timed clip to "empty".
	 */
	private int procedureTicks;
	private int diveCooldown;
	private int diveStartTicks;
	private int flightAttackCooldown;
	private int glideTicks;
	private int takeOffCooldown;
	private int flockTicks;
	/**
	 * A zero vector means there is no heading yet, which forces tickGlideFlight to pick a new one.
	 */
	private Vec3 glideDirection = Vec3.f_82478_;
	/**
	 * UUID of the player whose nearby time is being counted in harassTicks.
	 */
	private UUID harassingPlayer;
	private int harassTicks;
	private Player provokedBy;
	private int provokedTicks;

	public PteranodonEntity(PlayMessages.SpawnEntity packet, Level world) {
		// Builds the entity from the registered type so both constructors share the same setup.
		this(JLEntities.PTERANODON.get(), world);
	}

	public PteranodonEntity(EntityType<PteranodonEntity> type, Level world) {
		super(type, world);
		this.f_21342_ = new FlyingMoveControl(this, 20, true);
		this.f_21364_ = 10;
		this.m_21530_();
	}

	@Override
	protected void m_8097_() {
		super.m_8097_();
		// Defaults: no procedural clip, the "pteranodon" texture and full food.
		this.f_19804_.m_135372_(ANIMATION, "empty");
		this.f_19804_.m_135372_(TEXTURE, "pteranodon");
		this.f_19804_.m_135372_(FOOD_LEVEL, 100);
	}

	@Override
	protected PathNavigation m_6037_(Level level) {
		// Flying navigation, configured by three flags, is what the attack goal and the
		// fish-hunting code steer through.
		FlyingPathNavigation navigation = new FlyingPathNavigation(this, level);
		navigation.m_26440_(false);
		navigation.m_7008_(true);
		navigation.m_26443_(true);
		return navigation;
	}

	@Override
	protected void m_8099_() {
		super.m_8099_();
		// A lower number wins. Target selection first retaliates, then considers the two dinosaur
		// prey types gated by canHuntEntity, then chickens and rabbits gated by
		// canHuntSmallAnimal.
		this.f_21345_.m_25352_(0, new FloatGoal(this));
		this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.55D, true));
		this.f_21345_.m_25352_(2, new WaterAvoidingRandomFlyingGoal(this, 1.15D));
		this.f_21345_.m_25352_(3, new RandomLookAroundGoal(this));
		this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
		this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, GallimimusEntity.class, true, this::canHuntEntity));
		this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, OrodromeusEntity.class, true, this::canHuntEntity));
		this.f_21346_.m_25352_(4, new NearestAttackableTargetGoal<>(this, Chicken.class, true, this::canHuntSmallAnimal));
		this.f_21346_.m_25352_(5, new NearestAttackableTargetGoal<>(this, Rabbit.class, true, this::canHuntSmallAnimal));
	}

	public static AttributeSupplier.Builder createAttributes() {
		return Mob.m_21552_()
				.m_22268_(Attributes.f_22276_, 26.0D)
				.m_22268_(Attributes.f_22284_, 1.0D)
				.m_22268_(Attributes.f_22281_, 5.0D)
				.m_22268_(Attributes.f_22282_, 0.5D)
				.m_22268_(Attributes.f_22280_, 0.44D)
				.m_22268_(Attributes.f_22279_, 0.26D)
				.m_22268_(Attributes.f_22277_, 28.0D);
	}

	public static void init() {
	}

	@Override
	public MobType m_6336_() {
		return MobType.f_21640_;
	}

	/**
	 * Returns false whatever the distance to the nearest player.
	 */
	@Override
	public boolean m_6785_(double distanceToClosestPlayer) {
		return false;
	}

	@Override
	public Packet<ClientGamePacketListener> m_5654_() {
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	@Override
	public SpawnGroupData m_6518_(ServerLevelAccessor world, DifficultyInstance difficulty, MobSpawnType reason, @Nullable SpawnGroupData livingData, @Nullable CompoundTag tag) {
		SpawnGroupData data = super.m_6518_(world, difficulty, reason, livingData, tag);
		// The random index is 0 or 1, so each texture has an even chance; this runs after super so
		// the parent's spawn data is returned unchanged.
		setTexture(TEXTURES[this.f_19796_.m_188503_(TEXTURES.length)]);
		return data;
	}

	@Override
	public void m_7380_(CompoundTag compound) {
		super.m_7380_(compound);
		// Only texture and food are stored; timers, cooldowns and harass state start from zero
		// after a reload.
		compound.m_128359_("Texture", getTexture());
		compound.m_128405_("FoodLevel", getFoodLevel());
	}

	@Override
	public void m_7378_(CompoundTag compound) {
		super.m_7378_(compound);
		// Each key is read only when present, so tags without it keep the defaults; food goes
		// through setFoodLevel, so a stored 150 loads as 100.
		if (compound.m_128441_("Texture")) setTexture(compound.m_128461_("Texture"));
		if (compound.m_128441_("FoodLevel")) setFoodLevel(compound.m_128451_("FoodLevel"));
	}

	public String getTexture() { return this.f_19804_.m_135370_(TEXTURE); }
	public void setTexture(String texture) { this.f_19804_.m_135381_(TEXTURE, texture); }
	public String getSyncedAnimation() { return this.f_19804_.m_135370_(ANIMATION); }
	public void setAnimation(String animation) { this.f_19804_.m_135381_(ANIMATION, animation); }
	public int getFoodLevel() { return this.f_19804_.m_135370_(FOOD_LEVEL); }

	public void setFoodLevel(int amount) {
		// Clamps to 0..100, for example -1 becomes 0 and 120 becomes 100.
		this.f_19804_.m_135381_(FOOD_LEVEL, Math.max(0, Math.min(100, amount)));
	}

	@Override
	public EntityDimensions m_6972_(Pose pose) {
		return super.m_6972_(pose).m_20388_(1.0F);
	}

	@Override
	public void m_8107_() {
		super.m_8107_();
		// Nothing below runs when the level check holds or the mob is dead, so a corpse never
		// glides, hunts or starves.
		if (this.m_9236_().m_5776_() || this.m_21224_()) {
			return;
		}
		if (diveCooldown > 0) diveCooldown--;
		if (takeOffCooldown > 0) takeOffCooldown--;
		if (flightAttackCooldown > 0) flightAttackCooldown--;
		if (provokedTicks > 0) {
			provokedTicks--;
			if (provokedTicks <= 0) {
				provokedBy = null;
			}
		}
		// The animation timeout runs first so that a clip ending on this call is already "empty"
		// when take-off, gliding and fish hunting test for "empty".
		tickProcedureAnimation();
		tickFlightFacing();
		tickFlightLift();
		tickGlideFlight();
		tickFlockCohesion();
		tickCollisionAndHarassAggro();
		tickFishHunt();
		tickNeeds();
	}

	private void tickFlightFacing() {
		Vec3 direction = null;
		LivingEntity target = this.m_5448_();
		if (target != null && target.m_6084_()) {
			direction = new Vec3(target.m_20185_() - this.m_20185_(), target.m_20188_() - this.m_20188_(), target.m_20189_() - this.m_20189_());
			this.m_21563_().m_24960_(target, 30.0F, 30.0F);
		} else if (!this.m_20096_() && this.m_20184_().m_165925_() > 0.0001) {
			direction = this.m_20184_();
		}
		if (direction == null || direction.m_165925_() < 0.0001) {
			return;
		}
		// Turn body and head toward the target or the direction of travel
		float targetYaw = (float) (Mth.m_14136_(direction.f_82481_, direction.f_82479_) * (180.0D / Math.PI)) - 90.0F;
		// Mth.m_14094_ moves the current yaw toward targetYaw with 18.0 as its step bound, and the
		// same yaw is written to all three rotation fields so body and head stay aligned. For a
		// direction of (0, 0, 1), atan2 gives 90 degrees, and minus 90 gives a yaw of 0.
		float yaw = Mth.m_14094_(targetYaw, this.m_146908_(), 18.0F);
		this.m_146922_(yaw);
		this.f_20883_ = yaw;
		this.f_20885_ = yaw;
	}

	private void tickNeeds() {
		// Food drops by 1 every 1200 calls, so going from 100 to 0 takes 120000 calls; at 0 the
		// mob takes 1.0 damage every 50 calls until it eats.
		if (this.f_19797_ % 1200 == 0) {
			setFoodLevel(getFoodLevel() - 1);
		}
		if (getFoodLevel() <= 0 && this.f_19797_ % 50 == 0) {
			this.m_6469_(this.m_269291_().m_269064_(), 1.0F);
		}
	}

	private void tickProcedureAnimation() {
		String currentAnimation = getSyncedAnimation();
		// Dive clips are left alone here because tickFishHunt starts, advances and clears them
		// itself.
		if ("empty".equals(currentAnimation) || "dive_bomb_loop".equals(currentAnimation) || "dive_bomb_start".equals(currentAnimation)) {
			return;
		}
		if (procedureTicks > 0) {
			procedureTicks--;
		}
		// A clip set without a tick count clears on the next call, because procedureTicks is
		// already 0.
		if (procedureTicks <= 0) {
			setAnimation("empty");
		}
	}

	private void tickFlightLift() {
		LivingEntity target = this.m_5448_();
		// While grounded, the mob lifts when it has a target, or on a 1-in-140 roll per call. The
		// upward velocity of 0.42 is applied on every such call, but the take_off clip only starts
		// when no other clip is playing and the 80-call cooldown is over.
		if (this.m_20096_() && (target != null || this.f_19796_.m_188503_(140) == 0)) {
			if ("empty".equals(getSyncedAnimation()) && takeOffCooldown <= 0) {
				setAnimation("take_off");
				procedureTicks = EntityAnimationUtil.ticks(4.0);
				takeOffCooldown = DIVE_COOLDOWN_TICKS;
			}
			this.m_20334_(this.m_20184_().f_82479_, 0.42D, this.m_20184_().f_82481_);
		}
	}

	private void tickGlideFlight() {
		if (this.m_20096_()) {
			glideTicks = 0;
			glideDirection = Vec3.f_82478_;
			return;
		}
		// Whenever the navigation check m_26572_ holds, the heading is cleared so that
		// path-following is not overridden and the next glide starts fresh.
		if (this.m_21573_().m_26572_()) {
			glideTicks = 0;
			glideDirection = Vec3.f_82478_;
			return;
		}
		// Gliding runs only with no procedural animation, so take-off, attacks and a dive are not
		// overridden.
		if (!"empty".equals(getSyncedAnimation())) {
			return;
		}
		if (this.m_5448_() != null) {
			glideTicks = 0;
			glideDirection = Vec3.f_82478_;
			return;
		}
		// Pick a new horizontal glide heading when the old one expires or is blocked
		if (glideTicks <= 0 || this.f_19862_ || glideDirection.m_82556_() < 0.0001) {
			// Uses the horizontal part of the look direction; looking straight up or down leaves
			// almost nothing, so a random heading is chosen instead.
			Vec3 forward = this.m_20154_().m_82542_(1.0D, 0.0D, 1.0D);
			if (forward.m_82556_() < 0.0001) {
				float angle = this.f_19796_.m_188501_() * ((float)Math.PI * 2.0F);
				forward = new Vec3(Math.cos(angle), 0.0D, Math.sin(angle));
			}
			glideDirection = forward.m_82541_();
			// A heading lasts (60..120) * 20, that is 1200 to 2400 calls, unless a collision ends
			// it sooner.
			glideTicks = (60 + this.f_19796_.m_188503_(61)) * 20;
		}
		glideTicks--;
		Vec3 motion = this.m_20184_();
		Vec3 glideVelocity = glideDirection.m_82490_(0.22D);
		// Rising speed above 0.04 decays by 8% per call (0.1 becomes 0.092); otherwise the mob
		// sinks 0.002 more per call, floored at -0.045. Horizontally it keeps 75% of its motion
		// and adds 0.22 along the heading, which settles at 0.22 / 0.25 = 0.88.
		double vertical = motion.f_82480_ > 0.04D ? motion.f_82480_ * 0.92D : Math.max(-0.045D, motion.f_82480_ - 0.002D);
		this.m_20334_(motion.f_82479_ * 0.75D + glideVelocity.f_82479_, vertical, motion.f_82481_ * 0.75D + glideVelocity.f_82481_);
	}

	private void tickFlockCohesion() {
		if (!this.m_20096_() && this.m_5448_() == null) {
			if (flockTicks > 0) {
				flockTicks--;
				return;
			}
			flockTicks = FLOCK_TICK_INTERVAL;
			// The centre averages only the other living pteranodons within 24 blocks, never this
			// one.
			List<PteranodonEntity> flock = this.m_9236_().m_6443_(PteranodonEntity.class, this.m_20191_().m_82400_(FLOCK_RADIUS), other -> other != this && other.m_6084_());
			if (flock.isEmpty()) {
				return;
			}
			double avgX = 0;
			double avgY = 0;
			double avgZ = 0;
			for (PteranodonEntity other : flock) {
				avgX += other.m_20185_();
				avgY += other.m_20186_();
				avgZ += other.m_20189_();
			}
			avgX /= flock.size();
			avgY /= flock.size();
			avgZ /= flock.size();
			// Steer back toward the flock's centre when drifting too far away
			double distSqrToFlock = this.m_20275_(avgX, avgY, avgZ);
			// 64.0 is squared, so the pull starts beyond 8 blocks; it adds a fixed 0.12 nudge
			// toward the centre rather than steering fully.
			if (distSqrToFlock > 64.0) {
				Vec3 toFlock = new Vec3(avgX - this.m_20185_(), avgY - this.m_20186_(), avgZ - this.m_20189_()).m_82541_().m_82490_(0.12D);
				this.m_20256_(this.m_20184_().m_82549_(toFlock));
			}
		}
	}

	private void tickCollisionAndHarassAggro() {
		// While the mob has a target, no harassment is counted, and the count restarts from zero
		// afterward.
		if (this.m_5448_() != null) {
			harassingPlayer = null;
			harassTicks = 0;
			return;
		}
		AABB nearby = this.m_20191_().m_82400_(HARASS_RADIUS);
		// Picks the closest qualifying player within 6 blocks of the bounding box; the filter
		// rejects dead players and two other player states.
		Player closestThreat = this.m_9236_().m_6443_(Player.class, nearby, player -> player.m_6084_() && !player.m_7500_() && !player.m_5833_()).stream()
				.min(Comparator.comparingDouble(this::m_20280_))
				.orElse(null);
		if (closestThreat == null) {
			harassingPlayer = null;
			harassTicks = 0;
			return;
		}
		// Touching provokes at once; lingering nearby provokes after a while
		if (this.m_20191_().m_82381_(closestThreat.m_20191_())) {
			provokeFlock(closestThreat);
			return;
		}
		// The count continues only while the same player stays closest; a different closest player
		// restarts it at 1, and no player resets it to 0.
		if (closestThreat.m_20148_().equals(harassingPlayer)) {
			harassTicks++;
		} else {
			harassingPlayer = closestThreat.m_20148_();
			harassTicks = 1;
		}
		if (harassTicks >= HARASS_TICKS_THRESHOLD) {
			provokeFlock(closestThreat);
		}
	}

	private void provokeFlock(Player player) {
		// The provoker becomes this mob's target, and every living flockmate within 24 blocks that
		// has no target joins in; mates already on a target keep it.
		this.m_6710_(player);
		harassingPlayer = null;
		harassTicks = 0;
		for (PteranodonEntity mate : this.m_9236_().m_6443_(PteranodonEntity.class, this.m_20191_().m_82400_(FLOCK_RADIUS), other -> other != this && other.m_6084_() && other.m_5448_() == null)) {
			mate.m_6710_(player);
		}
	}

	private void tickFishHunt() {
		if (this.m_5448_() != null) {
			// A real target cancels any dive clip, so a dive cannot carry on into melee chasing.
			if ("dive_bomb_loop".equals(getSyncedAnimation()) || "dive_bomb_start".equals(getSyncedAnimation())) {
				setAnimation("empty");
			}
			return;
		}
		// Fish are hunted only while airborne and with food at 75 or less.
		if (this.m_20096_() || foodLevelSatisfied()) {
			return;
		}
		AbstractFish fish = findNearbyFish();
		if (fish == null) {
			if ("dive_bomb_loop".equals(getSyncedAnimation()) || "dive_bomb_start".equals(getSyncedAnimation())) {
				setAnimation("empty");
			}
			return;
		}
		double distance = this.m_20280_(fish);
		// Positive when the mob is above the fish; squared distance is used for all range tests
		// below.
		double verticalGap = this.m_20186_() - fish.m_20186_();
		// During the dive start the mob only looks at the fish and waits for diveStartTicks to run
		// out before switching to the loop.
		if ("dive_bomb_start".equals(getSyncedAnimation())) {
			this.m_21563_().m_24960_(fish, 30.0F, 30.0F);
			if (diveStartTicks > 0) {
				diveStartTicks--;
			}
			if (diveStartTicks <= 0) {
				setAnimation("dive_bomb_loop");
			}
			return;
		}
		if ("dive_bomb_loop".equals(getSyncedAnimation())) {
			Vec3 direction = new Vec3(fish.m_20185_() - this.m_20185_(), fish.m_20186_() - this.m_20188_(), fish.m_20189_() - this.m_20189_());
			if (direction.m_82556_() > 0.0001) {
				Vec3 boost = direction.m_82541_().m_82490_(DIVE_ACCEL);
				Vec3 motion = this.m_20184_().m_82490_(DIVE_MOMENTUM_RETENTION).m_82549_(boost);
				if (motion.m_82556_() > DIVE_MAX_SPEED * DIVE_MAX_SPEED) {
					motion = motion.m_82541_().m_82490_(DIVE_MAX_SPEED);
				}
				this.m_20256_(motion);
			}
			// A dive catches the fish within 2.5 blocks, which ends the dive with the
			// dive_bomb_end clip.
			if (distance <= DIVE_HIT_DISTANCE_SQR) {
				catchFish(fish, true);
			}
			return;
		}
		// This check comes before the dive check, so a fish within 4 blocks and 3 vertical blocks
		// always gets the level attack, approached 0.5 above its position.
		if (flightAttackCooldown <= 0 && distance <= FLIGHT_ATTACK_TRIGGER_DISTANCE_SQR && Math.abs(verticalGap) <= FLIGHT_ATTACK_MAX_VERTICAL_GAP) {
			this.m_21563_().m_24960_(fish, 30.0F, 30.0F);
			this.m_21573_().m_26519_(fish.m_20185_(), fish.m_20186_() + 0.5D, fish.m_20189_(), 1.2D);
			if (distance <= DIVE_HIT_DISTANCE_SQR) {
				catchFish(fish, false);
			}
			return;
		}
		// A dive needs the cooldown done, no clip playing, the mob more than 3 blocks above the
		// fish and within 5 blocks of it.
		if (diveCooldown <= 0 && "empty".equals(getSyncedAnimation()) && verticalGap > FLIGHT_ATTACK_MAX_VERTICAL_GAP && distance <= DIVE_TRIGGER_DISTANCE_SQR) {
			setAnimation("dive_bomb_start");
			diveStartTicks = EntityAnimationUtil.ticks(DIVE_START_ANIMATION_SECONDS);
			diveCooldown = DIVE_COOLDOWN_TICKS;
			return;
		}
		// Otherwise the mob paths to a point 3 blocks above the fish and closes in from there.
		this.m_21573_().m_26519_(fish.m_20185_(), fish.m_20186_() + 3.0D, fish.m_20189_(), 1.0D);
	}

	private void catchFish(AbstractFish fish, boolean fromDive) {
		// 1000 damage from this mob ensures the kill; food rises by 20, so 70 becomes 90.
		fish.m_6469_(this.m_269291_().m_269333_(this), 1000.0F);
		setFoodLevel(getFoodLevel() + 20);
		if (fromDive) {
			setAnimation("dive_bomb_end");
			procedureTicks = EntityAnimationUtil.ticks(1.0);
		} else {
			setAnimation("flight_attack");
			procedureTicks = EntityAnimationUtil.ticks(1.0);
			// Only the level attack sets a cooldown, 40 calls before it can trigger again; a dive
			// is limited by diveCooldown instead.
			flightAttackCooldown = FLIGHT_ATTACK_COOLDOWN_TICKS;
		}
	}

	private boolean foodLevelSatisfied() {
		return getFoodLevel() > 75;
	}

	private AbstractFish findNearbyFish() {
		// Searches 20 blocks horizontally and 10 vertically around the bounding box, returning the
		// closest living fish by squared distance, or null.
		AABB box = this.m_20191_().m_82377_(20.0D, 10.0D, 20.0D);
		return this.m_9236_().m_6443_(AbstractFish.class, box, LivingEntity::m_6084_).stream()
				.sorted((first, second) -> Double.compare(this.m_20280_(first), this.m_20280_(second)))
				.findFirst()
				.orElse(null);
	}

	@Override
	public boolean m_7327_(Entity entity) {
		// Food and clips change only when the parent attack succeeds; a hit gives 5 food and,
		// during a dive, plays the dive end clip instead of the ordinary attack.
		boolean success = super.m_7327_(entity);
		if (!success) return false;
		setFoodLevel(getFoodLevel() + 5);
		if ("dive_bomb_loop".equals(getSyncedAnimation()) || "dive_bomb_start".equals(getSyncedAnimation())) {
			setAnimation("dive_bomb_end");
			procedureTicks = EntityAnimationUtil.ticks(1.0);
		} else {
			setAnimation("attack");
			procedureTicks = EntityAnimationUtil.ticks(0.75);
		}
		return true;
	}

	private boolean canHuntEntity(LivingEntity entity) {
		// The decision and its use of the food level are left to DinosaurCombatHelper.
		return DinosaurCombatHelper.canCarnivoreHunt(this, entity, getFoodLevel());
	}

	private boolean canHuntSmallAnimal(LivingEntity entity) {
		// Chickens and rabbits are targeted only when food is 60 or less.
		return entity instanceof Animal && getFoodLevel() <= 60;
	}

	/**
	 * Stops while dead or while a procedural clip runs, so the procedure controller plays alone.
	 * In the air it glides when there is no target and it moves horizontally without rising faster
	 * than 0.02, flies when it moves otherwise, and idles when nearly still.
	 */
	private PlayState movementPredicate(AnimationState<PteranodonEntity> event) {
		if (this.m_21224_()) return PlayState.STOP;
		if (!"empty".equals(getSyncedAnimation())) return PlayState.STOP;
		if (!this.m_20096_()) {
			if (this.m_5448_() == null && this.m_20184_().m_165925_() > 0.01D && this.m_20184_().f_82480_ <= 0.02D) {
				return event.setAndContinue(RawAnimation.begin().thenLoop("glide"));
			}
			if (this.m_20184_().m_165925_() > 0.004D || this.m_20184_().f_82480_ > 0.02D) return event.setAndContinue(RawAnimation.begin().thenLoop("fly"));
			return event.setAndContinue(RawAnimation.begin().thenLoop("idle"));
		}
		// On the ground, turning toward a target while standing still also counts as walking.
		if (EntityAnimationUtil.isMoving(this, event) || isTurningInPlaceForAnimation()) {
			return event.setAndContinue(RawAnimation.begin().thenLoop("walk"));
		}
		return event.setAndContinue(RawAnimation.begin().thenLoop("idle"));
	}

	private PlayState procedurePredicate(AnimationState<PteranodonEntity> event) {
		if (this.m_21224_()) return PlayState.STOP;
		String currentAnimation = getSyncedAnimation();
		if ("empty".equals(currentAnimation)) {
			previousAnimation = "empty";
			return PlayState.STOP;
		}
		// A changed value forces a restart, so switching straight from one clip to another begins
		// the new clip from its start.
		if (!currentAnimation.equals(previousAnimation)) {
			event.getController().forceAnimationReset();
		}
		previousAnimation = currentAnimation;
		if ("dive_bomb_loop".equals(currentAnimation)) {
			return event.setAndContinue(RawAnimation.begin().thenLoop("dive_bomb_loop"));
		}
		// A stopped controller is reset so that a clip which finished but is still named in the
		// synced value replays instead of freezing.
		if (event.getController().getAnimationState() == AnimationController.State.STOPPED) {
			event.getController().forceAnimationReset();
		}
		return event.setAndContinue(RawAnimation.begin().thenPlay(currentAnimation));
	}

	private PlayState deathPredicate(AnimationState<PteranodonEntity> event) {
		if (!this.m_21224_()) return PlayState.STOP;
		return event.setAndContinue(RawAnimation.begin().thenPlay("death"));
	}

	@Override
	public SoundEvent m_7975_(DamageSource damageSource) {
		// Looks the sound up in the Forge registry and falls back to a vanilla sound when it is
		// not registered.
		SoundEvent sound = modSound("pteranodon.pteranodon_cry");
		return sound != null ? sound : SoundEvents.f_12231_;
	}

	@Override
	public SoundEvent m_5592_() {
		SoundEvent sound = modSound("pteranodon.pteranodon_cry");
		return sound != null ? sound : SoundEvents.f_12229_;
	}

	@Override
	protected SoundEvent m_7515_() {
		SoundEvent sound = modSound("pteranodon.pteranodon_idle");
		return sound != null ? sound : SoundEvents.f_12227_;
	}

	private SoundEvent modSound(String key) {
		return ForgeRegistries.SOUND_EVENTS.getValue(ResourceLocation.fromNamespaceAndPath("talsavio", key));
	}

	@Override
	protected void m_6153_() {
		// Counts calls since death while clearing the target and stopping navigation; after 1800
		// calls the corpse is removed.
		this.f_20919_++;
		this.f_20916_ = 0;
		this.f_20917_ = 0;
		this.m_6710_(null);
		this.m_21573_().m_26573_();
		// The corpse stays put on the ground or keeps falling while in the air
		if (this.m_20096_()) {
			this.m_20256_(Vec3.f_82478_);
		} else {
			// Vertical speed is always at least 0.08 downward: 0 becomes -0.08 and -0.5 becomes
			// -0.58.
			this.m_20334_(0.0D, Math.min(this.m_20184_().f_82480_ - 0.08D, -0.08D), 0.0D);
		}
		if (this.f_20919_ >= CORPSE_DESPAWN_TICKS) {
			removeCorpse();
		}
	}

	@Override
	public boolean m_6469_(DamageSource source, float amount) {
		// A player hitting the corpse harvests it
		if (this.m_21224_()) {
			// Only damage traced to a player counts, and it removes the corpse at once; any other
			// damage to a corpse is refused.
			if (source.m_7639_() instanceof Player) {
				removeCorpse();
				return true;
			}
			return false;
		}
		return super.m_6469_(source, amount);
	}

	@Override
	public void m_7840_(double y, boolean onGround, BlockState state, BlockPos pos) {
	}

	private boolean isTurningInPlaceForAnimation() {
		// True when the mob is grounded, has a target, moves less than 0.05 horizontally and its
		// yaw changed by more than 2 degrees since the previous value.
		return this.m_20096_() && this.m_5448_() != null && this.m_20184_().m_165925_() < 0.0025D && Math.abs(Mth.m_14177_(this.m_146908_() - this.f_19859_)) > 2.0F;
	}

	private void removeCorpse() {
		if (corpseRemoved) {
			return;
		}
		corpseRemoved = true;
		// Drops meat through CorpseDropHelper with the arguments 1 and 2 before removal, so the
		// drop happens while the entity is still in the level.
		CorpseDropHelper.dropDinosaurMeat(this, 1, 2);
		this.m_142687_(Entity.RemovalReason.KILLED);
		this.m_21226_();
	}

	@Override
	public boolean m_142535_(float fallDistance, float multiplier, DamageSource source) {
		return false;
	}

	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar data) {
		// Three controllers read the synced state separately: death uses a transition of 0, while
		// movement and procedure use 3. All three send keyframe sounds to AnimationSoundHelper.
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

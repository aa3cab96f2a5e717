/*
 * Defines a GeckoLib-animated herbivore mob. Its server tick drains synced food and water, hurts
 * it once either runs out, and starts one timed procedure animation at a time: eat, drink, call or
 * look. The synced ANIMATION string is the shared state. "empty" means idle, and every behaviour
 * checks it before starting anything. procedureTicks counts the running procedure down, and
 * applyProcedureRegen pays out its stored food or water when it ends. The four animation
 * controllers read the same synced values, so behaviour and rendering stay in step. After death
 * the corpse lingers until its timer ends or a player hits it, then drops meat once and is
 * removed.
 */
package net.talsavio.entity;

import javax.annotation.Nullable;

import net.talsavio.entity.goal.LongWanderGoal;
import net.talsavio.entity.goal.SeekWaterAndDrinkGoal;
import net.talsavio.entity.util.AnimationSoundHelper;
import net.talsavio.entity.util.CorpseDropHelper;
import net.talsavio.entity.util.DinosaurCombatHelper;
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
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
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

public class GallimimusEntity extends PathfinderMob implements GeoEntity {

	/**
	 * Holds the name of the running procedure animation, or "empty" when none is running.
	 * startProcedureAnimation and clearProcedureAnimation write it, and every predicate reads it.
	 */
	public static final EntityDataAccessor<String> ANIMATION = SynchedEntityData.m_135353_(GallimimusEntity.class,
			EntityDataSerializers.f_135030_);
	/**
	 * Holds one of the TEXTURES names. It is chosen at spawn and saved under "Texture".
	 */
	public static final EntityDataAccessor<String> TEXTURE = SynchedEntityData.m_135353_(GallimimusEntity.class,
			EntityDataSerializers.f_135030_);
	/**
	 * Always within 0 to 100, because every write goes through setFoodLevel and clampNeed.
	 * WATER_LEVEL below follows the same rule.
	 */
	public static final EntityDataAccessor<Integer> FOOD_LEVEL = SynchedEntityData.m_135353_(GallimimusEntity.class,
			EntityDataSerializers.f_135028_);
	public static final EntityDataAccessor<Integer> WATER_LEVEL = SynchedEntityData.m_135353_(GallimimusEntity.class,
			EntityDataSerializers.f_135028_);

	/**
	 * Spawn picks an index with m_188503_(6), so each of these six names has the same chance.
	 */
	private static final String[] TEXTURES = {
			"gallimimus_female",
			"gallimimus_forest",
			"gallimimus_jungle",
			"gallimimus_male",
			"gallimimus_ocean",
			"gallimimus_scarlet"
	};

	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	/**
	 * The last ANIMATION value that procedurePredicate saw. A change from it forces the procedure
	 * controller to restart its clip.
	 */
	private String previousAnimation = "empty";

	/**
	 * Attack-clip window state, touched only by attackingPredicate. lastSwing is the m_46467_()
	 * time at which the current swing was first noticed.
	 */
	private boolean swinging;
	private long lastSwing;
	/**
	 * procedureTicks holds the ticks left in the running procedure. The two regen fields hold the
	 * food and water it pays when procedureTicks reaches zero.
	 */
	private int procedureTicks;
	private int procedureRegenFood;
	private int procedureRegenWater;
	/**
	 * Ticks left before a call or look may start again. They count down in tickIdleProcedures.
	 */
	private int callCooldown;
	private int lookCooldown;

	public GallimimusEntity(PlayMessages.SpawnEntity packet, Level world) {
		// The packet is not read; the mob is built from the registered type and the level alone.
		this(JLEntities.GALLIMIMUS.get(), world);
	}

	public GallimimusEntity(EntityType<GallimimusEntity> type, Level world) {
		super(type, world);

		f_21364_ = 6;
		m_21557_(false);
		m_274367_(0.6F);

		m_21530_();
		// Both cooldowns start randomized, so a newly built mob waits at least 2400 ticks before
		// its first call or look.
		resetCallCooldown();
		resetLookCooldown();
	}

	// =========================
	// SYNCED DATA
	// =========================

	@Override
	protected void m_8097_() {
		super.m_8097_();

		// Starting values: no procedure running, the male texture, and full food and water.
		f_19804_.m_135372_(ANIMATION, "empty");
		f_19804_.m_135372_(TEXTURE, "gallimimus_male");
		f_19804_.m_135372_(FOOD_LEVEL, 100);
		f_19804_.m_135372_(WATER_LEVEL, 100);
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
		// Out-of-range amounts are clamped, not rejected. For example, 97 + 6 is stored as 100,
		// and -1 is stored as 0.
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

	@Override
	public SpawnGroupData m_6518_(ServerLevelAccessor world, DifficultyInstance difficulty, MobSpawnType reason,
	@Nullable SpawnGroupData livingData, @Nullable CompoundTag tag) {
		SpawnGroupData spawnData = super.m_6518_(world, difficulty, reason, livingData, tag);

		// nextInt(6) returning 4, for example, selects "gallimimus_ocean". Mobs created without
		// going through this method keep "gallimimus_male".
		setTexture(TEXTURES[this.f_19796_.m_188503_(TEXTURES.length)]);

		return spawnData;
	}

	@Override
	public void m_7380_(CompoundTag compound) {
		super.m_7380_(compound);

		compound.m_128359_("Texture", getTexture());
		compound.m_128405_("FoodLevel", getFoodLevel());
		compound.m_128405_("WaterLevel", getWaterLevel());
	}

	@Override
	public void m_7378_(CompoundTag compound) {
		super.m_7378_(compound);

		// Each key is read only if it is present, so a tag without it keeps the default from
		// m_8097_. Loaded needs are clamped again, so a stored 150 becomes 100.
		if (compound.m_128441_("Texture"))
			setTexture(compound.m_128461_("Texture"));

		if (compound.m_128441_("FoodLevel"))
			setFoodLevel(compound.m_128451_("FoodLevel"));

		if (compound.m_128441_("WaterLevel"))
			setWaterLevel(compound.m_128451_("WaterLevel"));
	}

	@Override
	protected void m_8099_() {
		super.m_8099_();

		this.f_21345_.m_25352_(0, new FloatGoal(this));
		// Water seeking shares the top priority number with FloatGoal.
		this.f_21345_.m_25352_(0, new SeekWaterAndDrinkGoal(this, 1.35D, 56));

		// The predicate checks this mob's own m_5448_(), not the predator's. It flees only while
		// it has no target, so once it is fighting it stops avoiding.
		this.f_21345_.m_25352_(1, new AvoidEntityGoal<>(this, TyrannosaurusrexEntity.class,
				12.0F, 1.28D, 1.82D, predator -> this.m_5448_() == null));

		this.f_21345_.m_25352_(2, new AvoidEntityGoal<>(this, VelociraptorEntity.class,
				10.0F, 1.28D, 1.90D, predator -> this.m_5448_() == null));

		// Sets m_6858_ true when the melee goal starts and false when it stops, so that flag lasts
		// exactly as long as the goal.
		this.f_21345_.m_25352_(3, new MeleeAttackGoal(this, 1.2D, true) {

			@Override
			public void m_8056_() {
				super.m_8056_();
				GallimimusEntity.this.m_6858_(true);
			}

			@Override
			public void m_8041_() {
				super.m_8041_();
				GallimimusEntity.this.m_6858_(false);
			}
		});

		this.f_21345_.m_25352_(4, new LongWanderGoal(this, 1.0D, 60, 18, 6));
		this.f_21345_.m_25352_(5, new RandomLookAroundGoal(this));

		this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
		// The food condition is checked each time targets are searched. At food 71 a Meganeura is
		// ignored; at 70 or below it can be hunted.
		this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this,
				MeganeuraEntity.class, true,
				entity -> entity.m_6084_() && getFoodLevel() <= 70));
	}

	// =========================
	// TICK
	// =========================

	@Override
	public void m_8107_() {
		super.m_8107_();

		m_21203_();

		// From here on, work runs only when m_5776_() is false and the mob is not dying. The
		// synced needs and ANIMATION therefore have a single writer, and a corpse never eats or
		// drinks.
		if (this.m_9236_().m_5776_() || m_21224_()) {
			return;
		}

		tickNeeds();

		LivingEntity target = m_5448_();

		// Drops the current target whenever DinosaurCombatHelper rules out retaliating against it.
		if (target != null && !DinosaurCombatHelper.canRetaliateAgainst(this, target)) {
			m_6710_(null);
		}

		// Each of the next three calls returns unless ANIMATION is "empty", so at most one of them
		// starts a procedure per tick, in the order food item, edible block, water.
		// tickIdleProcedures runs afterwards, so on the tick a procedure starts its counter
		// already drops by one.
		tickGroundFoodBehavior();
		tickBlockFeedingBehavior();
		tickWaterRecovery();
		tickIdleProcedures();
	}

	// =========================
	// ATTRIBUTES
	// =========================

	public static AttributeSupplier.Builder createAttributes() {
		return Mob.m_21552_()
				.m_22268_(Attributes.f_22279_, 0.47D)
				.m_22268_(Attributes.f_22276_, 35.0D)
				.m_22268_(Attributes.f_22284_, 2.0D)
				.m_22268_(Attributes.f_22281_, 4.5D)
				.m_22268_(Attributes.f_22282_, 1.4D)
				.m_22268_(Attributes.f_22277_, 64.0D)
				.m_22268_(Attributes.f_22278_, 0.20D);
	}

	public static void init() {
	}

	// =========================
	// SOUNDS
	// =========================

	@Override
	public SoundEvent m_7975_(DamageSource damageSource) {
		// modSound returns null when neither key is registered. Each sound method then falls back
		// to a vanilla event.
		SoundEvent sound = modSound("gallimimus.galli_hurt");
		return sound != null ? sound : SoundEvents.f_11753_;
	}

	@Override
	public SoundEvent m_5592_() {
		SoundEvent sound = modSound("gallimimus.galli_cry");
		return sound != null ? sound : SoundEvents.f_11751_;
	}

	@Override
	protected SoundEvent m_7515_() {
		SoundEvent sound = modSound("gallimimus.galli_idle");
		return sound != null ? sound : SoundEvents.f_11750_;
	}

	// =========================
	// ANIMATION
	// =========================

	private PlayState movementPredicate(AnimationState<GallimimusEntity> event) {
		if (m_21224_()) {
			return PlayState.STOP;
		}

		// While a procedure is named, this controller stops, so walk and idle never mix with the
		// procedure clip.
		if (!"empty".equals(getSyncedAnimation())) {
			return PlayState.STOP;
		}

		if (EntityAnimationUtil.isMoving(this, event)) {
			if (shouldUseRunAnimation()) {
				return event.setAndContinue(RawAnimation.begin().thenLoop("animation.Gallimimus.run"));
			}

			return event.setAndContinue(RawAnimation.begin().thenLoop("animation.Gallimimus.walk"));
		}

		return event.setAndContinue(RawAnimation.begin().thenLoop("animation.Gallimimus.idle"));
	}

	private boolean shouldUseRunAnimation() {
		// Any one of these is enough to choose the run loop over the walk loop. The motion check
		// is true once m_165925_() of the motion exceeds 0.02.
		return this.m_20142_()
				|| this.m_5448_() != null
				|| this.m_20184_().m_165925_() > 0.02D
				|| isThreatNearby();
	}

	private boolean isThreatNearby() {
		// Scans a box built around this mob with 12, 4, 12 for any living raptor or tyrannosaur.
		// The scan runs each time the run check reaches it.
		return !this.m_9236_().m_6443_(LivingEntity.class,
				this.m_20191_().m_82377_(12.0D, 4.0D, 12.0D),
				entity -> entity.m_6084_() && (entity instanceof VelociraptorEntity || entity instanceof TyrannosaurusrexEntity))
				.isEmpty();
	}

	private PlayState attackingPredicate(AnimationState<GallimimusEntity> event) {
		if (m_21224_()) {
			return PlayState.STOP;
		}

		if (!"empty".equals(getSyncedAnimation())) {
			return PlayState.STOP;
		}

		// Fires on the first frame where m_21324_ is positive while no swing is recorded. It
		// stamps the game time and resets the controller so the attack clip restarts from its
		// first frame.
		if (this.m_21324_(event.getPartialTick()) > 0.0F && !this.swinging) {
			this.swinging = true;
			this.lastSwing = this.m_9236_().m_46467_();
			event.getController().forceAnimationReset();
		}

		// The swing window is EntityAnimationUtil.ticks(1.25) long from lastSwing. After it
		// closes, a new swing begins only when the check above fires again.
		if (this.swinging && this.lastSwing + EntityAnimationUtil.ticks(1.25D) <= this.m_9236_().m_46467_()) {
			this.swinging = false;
		}

		if (this.swinging) {
			return event.setAndContinue(RawAnimation.begin().thenPlay("animation.Gallimimus.attack"));
		}

		return PlayState.STOP;
	}

	private PlayState deathPredicate(AnimationState<GallimimusEntity> event) {
		if (!m_21224_()) {
			return PlayState.STOP;
		}

		// Plays the clip named "death" as long as the mob is dying.
		return event.setAndContinue(RawAnimation.begin().thenPlay("death"));
	}

	private PlayState procedurePredicate(AnimationState<GallimimusEntity> event) {
		if (m_21224_()) {
			return PlayState.STOP;
		}

		String currentAnimation = getSyncedAnimation();

		// Resetting previousAnimation here makes eat, then empty, then eat restart the clip the
		// second time, because "eat" then differs from the stored "empty".
		if ("empty".equals(currentAnimation)) {
			previousAnimation = "empty";
			return PlayState.STOP;
		}

		if (!currentAnimation.equals(previousAnimation)) {
			event.getController().forceAnimationReset();
		}

		previousAnimation = currentAnimation;

		// A play-once clip that finished while ANIMATION still names it is restarted, so it
		// repeats until the server clears ANIMATION.
		if (event.getController().getAnimationState() == AnimationController.State.STOPPED) {
			event.getController().forceAnimationReset();
		}

		return event.setAndContinue(RawAnimation.begin().thenPlay(currentAnimation));
	}

	// =========================
	// COMBAT
	// =========================

	@Override
	public boolean m_7327_(Entity entity) {
		boolean success = super.m_7327_(entity);

		// Only a hit that succeeds on a living entity calls m_147240_, passing 1.3 and the x and z
		// offsets from the target to this mob.
		if (success && entity instanceof LivingEntity living) {
			living.m_147240_(
					1.3F,
					this.m_20185_() - entity.m_20185_(),
					this.m_20189_() - entity.m_20189_());

			if (living instanceof MeganeuraEntity) {
				// Hitting a Meganeura adds 6 food through the clamp. For example, 96 becomes 100,
				// not 102.
				setFoodLevel(getFoodLevel() + 6);
			}
		}

		return success;
	}

	// =========================
	// NEEDS / PROCEDURES
	// =========================

	private void tickNeeds() {
		// Both needs drop by 1 whenever f_19797_ is a multiple of 1200. A full 100 therefore
		// reaches 0 after 100 such steps, which is 120000 ticks.
		if (this.f_19797_ % 1200 == 0) {
			setFoodLevel(getFoodLevel() - 1);
			setWaterLevel(getWaterLevel() - 1);
		}

		// While either need is 0, damage of 1.0 is applied on every 55th tick. That damage passes
		// through the m_6469_ override below, which forwards to super while the mob is alive.
		if ((getFoodLevel() <= 0 || getWaterLevel() <= 0) && this.f_19797_ % 55 == 0) {
			this.m_6469_(this.m_269291_().m_269064_(), 1.0F);
		}
	}

	private void tickIdleProcedures() {
		// The cooldowns count down on every server tick, even while a procedure is running.
		if (callCooldown > 0) {
			callCooldown--;
		}

		if (lookCooldown > 0) {
			lookCooldown--;
		}

		String animation = getSyncedAnimation();
		boolean busy = this.m_5448_() != null;

		// Gaining a target cancels a call or look at once. Eat and drink are not cancelled and
		// still pay out when they end.
		if (busy && ("animation.Gallimimus.call".equals(animation)
				|| "animation.Gallimimus.look".equals(animation))) {
			clearProcedureAnimation();
			return;
		}

		if ("animation.Gallimimus.eat".equals(animation)
				|| "animation.Gallimimus.drink".equals(animation)
				|| "animation.Gallimimus.call".equals(animation)
				|| "animation.Gallimimus.look".equals(animation)) {
			// While one of these four clips plays, navigation is stopped and horizontal motion is
			// zeroed each tick, keeping only vertical motion.
			this.m_21573_().m_26573_();
			this.m_20334_(0.0D, this.m_20184_().f_82480_, 0.0D);
		}

		if (!"empty".equals(animation)) {
			if (procedureTicks > 0) {
				procedureTicks--;
			}

			// Regen is applied before clearing, because clearProcedureAnimation zeroes the stored
			// amounts.
			if (procedureTicks <= 0) {
				applyProcedureRegen();
				clearProcedureAnimation();
			}

			return;
		}

		if (!canStartIdleProcedure()) {
			return;
		}

		// Call is tried before look, so when both cooldowns are over a successful call roll takes
		// that tick. Each return ensures at most one procedure starts per tick.
		if (callCooldown <= 0 && this.f_19796_.m_188501_() < 0.0023F) {
			startProcedureAnimation("animation.Gallimimus.call",
					EntityAnimationUtil.ticks(3.1944D),
					0,
					0);

			resetCallCooldown();
			return;
		}

		if (lookCooldown <= 0 && this.f_19796_.m_188501_() < 0.0024F) {
			startProcedureAnimation("animation.Gallimimus.look",
					EntityAnimationUtil.ticks(7.1250D),
					0,
					0);

			resetLookCooldown();
			return;
		}
	}

	private boolean canStartIdleProcedure() {
		// Idle procedures need the mob on the ground with no target, almost no motion (m_165925_()
		// below 0.0022) and no attack swing in progress.
		return this.m_20096_()
				&& this.m_5448_() == null
				&& this.m_20184_().m_165925_() < 0.0022D
				&& !this.swinging;
	}

	/**
	 * Food items are sought at food 85 or below. Edible blocks wait until food is 80 or below.
	 */
	private void tickGroundFoodBehavior() {
		if (!"empty".equals(getSyncedAnimation())
				|| this.m_5448_() != null
				|| getFoodLevel() > 85) {
			return;
		}

		ItemEntity foodEntity = findNearbyPlantFood();

		if (foodEntity == null) {
			return;
		}

		// Paths toward the item on every tick it stays in range, at speed 1.0.
		this.m_21573_().m_5624_(foodEntity, 1.0D);

		// 6.25 is the square of 2.5. The stack is re-checked because it may have changed since the
		// search. One item is consumed now, and the 14 food is paid only when the clip ends.
		if (this.m_20280_(foodEntity) <= 6.25D && HerbivoreFoodHelper.isHerbivoreFood(foodEntity.m_32055_())) {
			foodEntity.m_32055_().m_41774_(1);
			startProcedureAnimation("animation.Gallimimus.eat",
					EntityAnimationUtil.ticks(3.2500D),
					14,
					0);
		}
	}

	private void tickBlockFeedingBehavior() {
		if (!"empty".equals(getSyncedAnimation())
				|| this.m_5448_() != null
				|| getFoodLevel() > 80) {
			return;
		}

		BlockPos plantPos = findNearbyEdibleBlock();

		// The block is not changed. Being within 2.6 of any edible block is enough to start
		// eating, which is worth 10 food.
		if (plantPos != null && this.m_20183_().m_123314_(plantPos, 2.6D)) {
			startProcedureAnimation("animation.Gallimimus.eat",
					EntityAnimationUtil.ticks(3.2500D),
					10,
					0);
		}
	}

	private void tickWaterRecovery() {
		if (!"empty".equals(getSyncedAnimation())
				|| this.m_5448_() != null
				|| getWaterLevel() > 80) {
			return;
		}

		// With water nearby, each eligible tick has a 0.003 chance to start drinking, which pays
		// 16 water at the end.
		if (isWaterNearby() && this.f_19796_.m_188501_() < 0.0030F) {
			startProcedureAnimation("animation.Gallimimus.drink",
					EntityAnimationUtil.ticks(4.5000D),
					0,
					16);
		}
	}

	// =========================
	// HELPERS
	// =========================

	private ItemEntity findNearbyPlantFood() {
		AABB box = this.m_20191_().m_82377_(10.0D, 3.0D, 10.0D);

		// Takes the first matching live item in the order the level returns them, not the closest
		// one.
		return this.m_9236_().m_6443_(
				ItemEntity.class,
				box,
				itemEntity -> itemEntity.m_6084_()
						&& HerbivoreFoodHelper.isHerbivoreFood(itemEntity.m_32055_()))
				.stream()
				.findFirst()
				.orElse(null);
	}

	private BlockPos findNearbyEdibleBlock() {
		BlockPos center = this.m_20183_();

		// Scans 7 × 4 × 7 = 196 positions, from one below to two above the mob, and stops at the
		// first edible block. The hit is returned through m_7949_() because the iterator may reuse
		// one mutable position.
		for (BlockPos pos : BlockPos.m_121940_(
				center.m_7918_(-3, -1, -3),
				center.m_7918_(3, 2, 3))) {

			if (HerbivoreFoodHelper.isHerbivoreFood(this.m_9236_().m_8055_(pos))) {
				return pos.m_7949_();
			}
		}

		return null;
	}

	private boolean isWaterNearby() {
		// Scans 5 × 2 × 5 = 50 positions at the mob's level and one below. Any position whose
		// m_6425_ state is not empty counts as water.
		for (BlockPos pos : BlockPos.m_121940_(
				this.m_20183_().m_7918_(-2, -1, -2),
				this.m_20183_().m_7918_(2, 0, 2))) {

			if (!this.m_9236_().m_6425_(pos).m_76178_()) {
				return true;
			}
		}

		return false;
	}

	private boolean isBusyWithProcedure() {
		return !"empty".equals(getSyncedAnimation());
	}

	private void applyProcedureRegen() {
		if (procedureRegenFood > 0) {
			setFoodLevel(getFoodLevel() + procedureRegenFood);
		}

		if (procedureRegenWater > 0) {
			setWaterLevel(getWaterLevel() + procedureRegenWater);
		}
	}

	private void clearProcedureAnimation() {
		setAnimation("empty");
		procedureTicks = 0;
		procedureRegenFood = 0;
		procedureRegenWater = 0;
	}

	private void startProcedureAnimation(String animation, int duration, int regenFood, int regenWater) {
		// Overwrites any running procedure without paying its regen. Every caller first checks
		// that ANIMATION is "empty".
		setAnimation(animation);
		procedureTicks = duration;
		procedureRegenFood = regenFood;
		procedureRegenWater = regenWater;
	}

	private int clampNeed(int amount) {
		// For example, 104 becomes 100 and -3 becomes 0.
		return Math.max(0, Math.min(100, amount));
	}

	private void resetCallCooldown() {
		// 120–179 segundos
		callCooldown = 20 * (120 + this.f_19796_.m_188503_(60));
	}

	private void resetLookCooldown() {
		// 120–179 segundos
		lookCooldown = 20 * (120 + this.f_19796_.m_188503_(60));
	}

	private SoundEvent modSound(String key) {
		SoundEvent s = ForgeRegistries.SOUND_EVENTS.getValue(ResourceLocation.fromNamespaceAndPath("talsavio", key));
		// Looks up "talsavio:<key>" first, then retries with the text after the first dot.
		// For example, "gallimimus.galli_hurt" becomes "galli_hurt". It returns null if both
		// lookups fail, and callers fall back to vanilla sounds.
		if (s == null && key != null && key.contains(".")) {
			String unpref = key.substring(key.indexOf('.') + 1);
			s = ForgeRegistries.SOUND_EVENTS.getValue(ResourceLocation.fromNamespaceAndPath("talsavio", unpref));
		}
		return s;
	}

	// Corpse despawn (2 min)
	private static final int CORPSE_DESPAWN_TICKS = 2400; // 2 min
	/**
	 * Guards removeCorpse, so meat drops only once even if the timer and a player hit both reach
	 * it.
	 */
	private boolean corpseRemoved;

	@Override
	protected void m_6153_() {
		// Mostrar corpse solo un poco y luego removerla
		f_20919_++;
		f_20916_ = 0;
		f_20917_ = 0;
		// Horizontal motion is zeroed on every death tick so the corpse does not slide. Vertical
		// motion is kept.
		m_20334_(0.0D, m_20184_().f_82480_, 0.0D);
		// Sonido al morir (una vez)
		if (f_20919_ == 1 && m_9236_() != null && !m_9236_().m_5776_()) {
			try {
				SoundEvent se = ForgeRegistries.SOUND_EVENTS.getValue(
						ResourceLocation.fromNamespaceAndPath("talsavio", "gallimimus.galli_cry"));
				if (se != null) {
					m_9236_().m_5594_(null, m_20183_(), se, SoundSource.NEUTRAL, 1.0f, 1.0f);
				}
			} catch (Exception ignored) {
			}
		}
		// With the limit at 2400, the corpse is removed once f_20919_ reaches 2400, unless a
		// player removed it earlier.
		if (f_20919_ >= CORPSE_DESPAWN_TICKS) {
			removeCorpse();
		}
	}

	@Override
	public boolean m_6469_(DamageSource source, float amount) {
		// While dying, a hit whose m_7639_() is a player harvests the corpse and reports success.
		// Any other hit is refused.
		if (m_21224_()) {
			if (source.m_7639_() instanceof Player) {
				removeCorpse();
				return true;
			}
			return false;
		}
		return super.m_6469_(source, amount);
	}

	private void removeCorpse() {
		if (corpseRemoved) {
			return;
		}
		// The flag is set before the meat drops, so any repeat call returns at once.
		corpseRemoved = true;
		CorpseDropHelper.dropDinosaurMeat(this, 1, 3);
		m_142687_(Entity.RemovalReason.KILLED);
		m_21226_();
	}

	// =========================
	// GECKOLIB
	// =========================

	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar data) {
		// All four controllers use a transition length of 0 and send sound keyframes to
		// AnimationSoundHelper. The first three stop while their conditions fail, which leaves
		// procedure clips playing on their own.
		data.add(
				new AnimationController(this, "death", 0, this::deathPredicate)
						.setSoundKeyframeHandler(event -> AnimationSoundHelper.playKeyframeSound(this,
								event.getKeyframeData().getSound())));
		data.add(
				new AnimationController(this, "movement", 0, this::movementPredicate)
						.setSoundKeyframeHandler(event -> AnimationSoundHelper.playKeyframeSound(this,
								event.getKeyframeData().getSound())));
		data.add(
				new AnimationController(this, "attacking", 0, this::attackingPredicate)
						.setSoundKeyframeHandler(event -> AnimationSoundHelper.playKeyframeSound(this,
								event.getKeyframeData().getSound())));
		data.add(
				new AnimationController(this, "procedure", 0, this::procedurePredicate)
						.setSoundKeyframeHandler(event -> AnimationSoundHelper.playKeyframeSound(this,
								event.getKeyframeData().getSound())));
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}
}

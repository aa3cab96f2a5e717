/*
 * Runs a herbivore mob whose synced state holds an animation name, a texture, an alpha flag and
 * food and water levels, and it runs timed "procedures" (eat, drink, call, look, paw, fall then
 * sleep) through that one animation string. On the server, m_8107_ wears down the needs, drops
 * targets that DinosaurCombatHelper refuses, and then lets the feeding, idle, herd and water
 * routines start a procedure only while the string is "empty". tickIdleProcedures counts each
 * procedure down, credits its stored food or water, and resets the string. Four GeckoLib
 * controllers read the same string on the client. A separate death tick removes the corpse with a
 * meat drop.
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
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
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
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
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

public class TriceratopsEntity extends PathfinderMob implements GeoEntity {
	/**
	 * ANIMATION holds either "empty" or the name of the running procedure. Every path that starts
	 * a procedure first checks for "empty", so the string works as the single busy lock, and the
	 * client controllers choose what to play from it.
	 */
	public static final EntityDataAccessor<String> ANIMATION = SynchedEntityData.m_135353_(TriceratopsEntity.class, EntityDataSerializers.f_135030_);
	public static final EntityDataAccessor<String> TEXTURE = SynchedEntityData.m_135353_(TriceratopsEntity.class, EntityDataSerializers.f_135030_);
	/**
	 * ALPHA is meant to be written through setAlpha, which also rebases the attributes; writing
	 * the data entry alone leaves the stats unchanged.
	 */
	public static final EntityDataAccessor<Boolean> ALPHA = SynchedEntityData.m_135353_(TriceratopsEntity.class, EntityDataSerializers.f_135035_);
	/**
	 * Both need levels start at 100, and every setter call passes through clampNeed, which keeps
	 * them within 0..100.
	 */
	public static final EntityDataAccessor<Integer> FOOD_LEVEL = SynchedEntityData.m_135353_(TriceratopsEntity.class, EntityDataSerializers.f_135028_);
	public static final EntityDataAccessor<Integer> WATER_LEVEL = SynchedEntityData.m_135353_(TriceratopsEntity.class, EntityDataSerializers.f_135028_);

	/**
	 * isAlphaTexture returns false only for these three names. Any other texture, including an
	 * unknown name read from a save, marks the entity as alpha.
	 */
	private static final String[] FEMALE_TEXTURES = {"trike_grey", "trike_green", "trike_brown"};
	private static final String[] ALPHA_TEXTURES = {"trike_alpha", "trike_blue", "trike_forest", "trike_ocean", "trike_river"};
	/**
	 * This is the spawn pool. Five of its eight entries are not in FEMALE_TEXTURES, so drawing one
	 * of them produces an alpha.
	 */
	private static final String[] ALL_TEXTURES = {
			"trike_grey", "trike_green", "trike_brown",
			"trike_alpha", "trike_blue", "trike_forest", "trike_ocean", "trike_river"
	};
	/**
	 * This is the number of countdown steps "fall" plays before tickIdleProcedures switches the
	 * animation to "sleep".
	 */
	private static final int FALL_TRANSITION_TICKS = 30;

	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	/**
	 * procedurePredicate keeps this so it forces a controller reset only when the synced name
	 * actually changes, not on every frame.
	 */
	private String previousAnimation = "empty";
	/**
	 * These three fields are state for attackingPredicate. A swing latches on the first frame
	 * m_21324_ is positive and picks one of two attack clips. It stays latched until
	 * EntityAnimationUtil.ticks(3.0) has elapsed on the level clock m_46467_.
	 */
	private boolean swinging;
	private String pendingAttackAnimation;
	private long lastSwing;
	/**
	 * procedureTicks counts the running procedure down. The two regen amounts are credited only
	 * when it reaches zero, so a procedure cleared early by clearProcedureAnimation grants
	 * nothing.
	 */
	private int procedureTicks;
	private int procedureRegenFood;
	private int procedureRegenWater;
	/**
	 * Each of these cooldowns drops by one per tickIdleProcedures call. routineFeedCooldown is the
	 * exception and counts down in tickNeeds instead.
	 */
	private int callCooldown;
	private int lookCooldown;
	private int pawCooldown;
	private int restCooldown;
	private int attackPawCooldown;
	private int routineFeedCooldown;
	private int herdRallyCooldown;
	/**
	 * herdCallBursts is the number of calls still owed after a rally. herdCallGap is the wait
	 * before the next call may start.
	 */
	private int herdCallBursts;
	private int herdCallGap;
	/**
	 * m_6153_ removes the corpse when its counter f_20919_ reaches this value.
	 */
	private static final int CORPSE_DESPAWN_TICKS = 2400;
	/**
	 * This flag makes removeCorpse run its drop only once, even if both the despawn timer and a
	 * player hit reach it.
	 */
	private boolean corpseRemoved;

	/**
	 * Used when the entity is built from a spawn message; it delegates to the registered type.
	 */
	public TriceratopsEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(JLEntities.TRICERATOPS.get(), world);
	}

	/**
	 * Every routine cooldown except herd rally starts at a random length, so entities built
	 * together do not call, look, paw or rest in step. Herd rally starts at a fixed 3600.
	 */
	public TriceratopsEntity(EntityType<TriceratopsEntity> type, Level world) {
		super(type, world);
		this.f_21364_ = 18;
		this.m_21557_(false);
		this.m_274367_(1.2F);
		this.m_21530_();
		this.resetCallCooldown();
		this.resetLookCooldown();
		this.resetPawCooldown();
		this.resetRestCooldown();
		this.resetRoutineFeedCooldown();
		this.resetHerdRallyCooldown();
	}

	@Override
	protected void m_8097_() {
		super.m_8097_();
		// Defaults are: no procedure, a grey non-alpha texture and full needs. Spawning through
		// m_6518_ or loading a save replaces the texture and alpha.
		this.f_19804_.m_135372_(ANIMATION, "empty");
		this.f_19804_.m_135372_(TEXTURE, "trike_grey");
		this.f_19804_.m_135372_(ALPHA, false);
		this.f_19804_.m_135372_(FOOD_LEVEL, 100);
		this.f_19804_.m_135372_(WATER_LEVEL, 100);
	}

	public String getSyncedAnimation() {
		return this.f_19804_.m_135370_(ANIMATION);
	}

	/**
	 * Any value other than "empty" makes isBusyWithProcedure true. procedurePredicate plays the
	 * value itself as the clip name, except "sleep", which maps to the sleep loop.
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

	public boolean isAlpha() {
		return this.f_19804_.m_135370_(ALPHA);
	}

	/**
	 * Changing the flag rebases health, damage, armor-type and speed attributes at once. Callers
	 * that change the texture call this afterwards.
	 */
	public void setAlpha(boolean alpha) {
		this.f_19804_.m_135381_(ALPHA, alpha);
		this.applyVariantStats();
	}

	public int getFoodLevel() {
		return this.f_19804_.m_135370_(FOOD_LEVEL);
	}

	/**
	 * Values are clamped before storage. For example, 95 + 24 stores 100, and -1 stores 0.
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

	@Override
	protected void m_8099_() {
		super.m_8099_();
		this.f_21345_.m_25352_(0, new FloatGoal(this));
		// Floating and water seeking share priority 0. Both avoidance goals run only while m_5448_
		// is null, so a trike with a target stands its ground instead of fleeing.
		this.f_21345_.m_25352_(0, new SeekWaterAndDrinkGoal(this, 1.05D, 56));
		this.f_21345_.m_25352_(1, new AvoidEntityGoal<>(this, VelociraptorEntity.class, 11.0F, 0.95D, 1.25D, last -> this.m_5448_() == null));
		this.f_21345_.m_25352_(2, new AvoidEntityGoal<>(this, TyrannosaurusrexEntity.class, 13.0F, 0.95D, 1.2D, last -> this.m_5448_() == null));
		// These overrides keep m_6858_ set while a target exists. Each goal tick also gives
		// tryStartAttackPaw a chance to fire.
		this.f_21345_.m_25352_(3, new MeleeAttackGoal(this, 1.15D, true) {
			@Override
			public void m_8056_() {
				super.m_8056_();
				TriceratopsEntity.this.m_6858_(true);
			}

			@Override
			public void m_8041_() {
				super.m_8041_();
				TriceratopsEntity.this.m_6858_(false);
			}

			@Override
			public void m_8037_() {
				super.m_8037_();
				LivingEntity target = TriceratopsEntity.this.m_5448_();
				TriceratopsEntity.this.m_6858_(target != null);
				if (target != null) {
					TriceratopsEntity.this.tryStartAttackPaw(target);
				}
			}
		});
		this.f_21345_.m_25352_(4, new LongWanderGoal(this, 0.8D, 60, 18, 6));
		this.f_21345_.m_25352_(5, new RandomLookAroundGoal(this));
		this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
		// Targets are any LivingEntity that SimpleDinosaurEntity::isCarnivoreThreat accepts, plus
		// whatever HurtByTargetGoal reports.
		this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, LivingEntity.class, true, SimpleDinosaurEntity::isCarnivoreThreat));
	}

	@Override
	public MobType m_6336_() {
		return MobType.f_21640_;
	}

	public boolean m_6785_(double distanceToClosestPlayer) {
		return false;
	}

	@Override
	public SoundEvent m_7975_(DamageSource damageSource) {
		// If the mod sound is not registered, the lookup returns null and the vanilla sound is
		// used.
		SoundEvent sound = modSound("trike.trike_hurt");
		return sound != null ? sound : SoundEvents.f_11832_;
	}

	@Override
	public SoundEvent m_5592_() {
		SoundEvent sound = modSound("trike.trike_cry");
		return sound != null ? sound : SoundEvents.f_11831_;
	}

	@Override
	protected SoundEvent m_7515_() {
		// No ambient sound comes from here. Vocal sounds come from animation keyframes, routed
		// through AnimationSoundHelper in registerControllers.
		return null;
	}

	@Override
	public SpawnGroupData m_6518_(ServerLevelAccessor world, DifficultyInstance difficulty, MobSpawnType reason, @Nullable SpawnGroupData livingData, @Nullable CompoundTag tag) {
		SpawnGroupData spawnData = super.m_6518_(world, difficulty, reason, livingData, tag);
		// The alpha flag is derived from the drawn texture, and health is filled only after
		// setAlpha has raised the maximum. For example, drawing "trike_blue" sets the maximum to
		// 140 and then health to 140.
		String selectedTexture = ALL_TEXTURES[this.f_19796_.m_188503_(ALL_TEXTURES.length)];
		this.setTexture(selectedTexture);
		this.setAlpha(isAlphaTexture(selectedTexture));
		this.m_21153_(this.m_21233_());
		return spawnData;
	}

	@Override
	public void m_7380_(CompoundTag compound) {
		super.m_7380_(compound);
		compound.m_128359_("Texture", this.getTexture());
		compound.m_128379_("Alpha", this.isAlpha());
		compound.m_128405_("FoodLevel", this.getFoodLevel());
		compound.m_128405_("WaterLevel", this.getWaterLevel());
	}

	/**
	 * Alpha is applied first, then Texture re-derives alpha, so the texture wins when both keys
	 * exist. For example, Alpha=true with Texture="trike_grey" ends non-alpha at 92 base health.
	 * With neither key, applyVariantStats still runs for the default flag.
	 */
	@Override
	public void m_7378_(CompoundTag compound) {
		super.m_7378_(compound);
		if (compound.m_128441_("Alpha")) {
			this.setAlpha(compound.m_128471_("Alpha"));
		} else {
			this.applyVariantStats();
		}
		if (compound.m_128441_("Texture")) {
			this.setTexture(compound.m_128461_("Texture"));
			this.setAlpha(isAlphaTexture(this.getTexture()));
		}
		if (compound.m_128441_("FoodLevel")) {
			this.setFoodLevel(compound.m_128451_("FoodLevel"));
		}
		if (compound.m_128441_("WaterLevel")) {
			this.setWaterLevel(compound.m_128451_("WaterLevel"));
		}
	}

	@Override
	public EntityDimensions m_6972_(Pose pose) {
		// Alpha entities get their dimensions scaled by 1.18.
		return super.m_6972_(pose).m_20388_(this.isAlpha() ? 1.18F : 1.0F);
	}

	@Override
	public void m_6075_() {
		super.m_6075_();
	}

	/**
	 * Yaw smoothing runs on both sides, and the rest runs only on the server while m_21224_ is
	 * false. Ground food runs before block feeding, so a reachable dropped item claims the "empty"
	 * slot first; the later routines then see the busy animation and return.
	 */
	@Override
	public void m_8107_() {
		super.m_8107_();
		DinosaurRotationHelper.smoothYaw(this);
		this.m_21203_();
		if (!this.m_9236_().m_5776_() && !this.m_21224_()) {
			this.tickNeeds();
			LivingEntity target = this.m_5448_();
			if (target != null && !DinosaurCombatHelper.canRetaliateAgainst(this, target)) {
				this.m_6710_(null);
			} else if (target != null) {
				this.breakVegetationWhileCharging();
			}
			this.tickGroundFoodBehavior();
			this.tickBlockFeedingBehavior();
			this.tickIdleProcedures();
			this.tickHerdBehavior();
			this.tickWaterRecovery();
		}
	}

	public static void init() {
	}

	public static AttributeSupplier.Builder createAttributes() {
		// These are the base values. applyVariantStats overwrites health, attack damage, armor and
		// speed whenever setAlpha or a load runs.
		return Mob.m_21552_()
				.m_22268_(Attributes.f_22279_, 0.22D)
				.m_22268_(Attributes.f_22276_, 72.0D)
				.m_22268_(Attributes.f_22284_, 8.0D)
				.m_22268_(Attributes.f_22281_, 11.0D)
				.m_22268_(Attributes.f_22282_, 2.3D)
				.m_22268_(Attributes.f_22277_, 26.0D)
				.m_22268_(Attributes.f_22278_, 0.85D);
	}

	/**
	 * This controller yields whenever a procedure is running. Otherwise it plays idle when the
	 * entity is neither moving nor turning in place, run when shouldUseRunAnimation holds, and
	 * walk in all other cases.
	 */
	private PlayState movementPredicate(AnimationState<TriceratopsEntity> event) {
		if (this.m_21224_()) {
			return PlayState.STOP;
		}
		if (!"empty".equals(this.getSyncedAnimation())) {
			return PlayState.STOP;
		}
		if (!EntityAnimationUtil.isMoving(this, event) && !this.isTurningInPlaceForAnimation()) {
			return event.setAndContinue(RawAnimation.begin().thenLoop("animation.Trike_female.idle"));
		}
		if (this.shouldUseRunAnimation()) {
			return event.setAndContinue(RawAnimation.begin().thenLoop("animation.Trike_female.run"));
		}
		return event.setAndContinue(RawAnimation.begin().thenLoop("animation.Trike_female.walk"));
	}

	/**
	 * "paw" is allowed here alongside "empty", so a paw started during combat by tryStartAttackPaw
	 * does not block the attack clip.
	 */
	private PlayState attackingPredicate(AnimationState<TriceratopsEntity> event) {
		if (this.m_21224_()) {
			return PlayState.STOP;
		}
		if (!"empty".equals(this.getSyncedAnimation()) && !"animation.Trike_female.paw".equals(this.getSyncedAnimation())) {
			return PlayState.STOP;
		}
		// Resetting the controller at the latch restarts the clip, even when the new swing picked
		// the same clip as the last one. A draw below 0.35 from m_188501_ selects attack2.
		if (this.m_21324_(event.getPartialTick()) > 0.0F && !this.swinging) {
			this.swinging = true;
			this.lastSwing = this.m_9236_().m_46467_();
			event.getController().forceAnimationReset();
			this.pendingAttackAnimation = this.f_19796_.m_188501_() < 0.35F ? "animation.Trike_female.attack2" : "animation.Trike_female.attack";
		}
		if (this.swinging && this.lastSwing + EntityAnimationUtil.ticks(3.0D) <= this.m_9236_().m_46467_()) {
			this.swinging = false;
		}
		if (this.swinging) {
			return event.setAndContinue(RawAnimation.begin().thenPlay(this.pendingAttackAnimation));
		}
		return PlayState.STOP;
	}

	/**
	 * Any one of these is enough to choose run: m_20142_, having a target, horizontal motion
	 * m_165925_ above 0.01, or a live raptor or rex within the 14/5/14 box.
	 */
	private boolean shouldUseRunAnimation() {
		return this.m_20142_() || this.m_5448_() != null || this.m_20184_().m_165925_() > 0.01D || this.isThreatNearby();
	}

	private boolean isThreatNearby() {
		return !this.m_9236_().m_6443_(LivingEntity.class, this.m_20191_().m_82377_(14.0D, 5.0D, 14.0D),
				entity -> entity.m_6084_() && (entity instanceof VelociraptorEntity || entity instanceof TyrannosaurusrexEntity)).isEmpty();
	}

	private PlayState deathPredicate(AnimationState<TriceratopsEntity> event) {
		if (!this.m_21224_()) {
			return PlayState.STOP;
		}
		return event.setAndContinue(RawAnimation.begin().thenPlay("dying"));
	}

	/**
	 * On a name change, this forces a reset so the new clip starts from its beginning. If a
	 * play-once clip has STOPPED while the server still holds its name (procedureTicks not yet
	 * zero), it resets again so the clip keeps showing.
	 */
	private PlayState procedurePredicate(AnimationState<TriceratopsEntity> event) {
		if (this.m_21224_()) {
			return PlayState.STOP;
		}
		String currentAnimation = this.getSyncedAnimation();
		if ("empty".equals(currentAnimation)) {
			this.previousAnimation = "empty";
			return PlayState.STOP;
		}
		if (!currentAnimation.equals(this.previousAnimation)) {
			event.getController().forceAnimationReset();
		}
		this.previousAnimation = currentAnimation;
		if ("sleep".equals(currentAnimation)) {
			return event.setAndContinue(RawAnimation.begin().thenLoop("animation.Trike_female.sleep"));
		}
		if (event.getController().getAnimationState() == AnimationController.State.STOPPED) {
			event.getController().forceAnimationReset();
		}
		return event.setAndContinue(RawAnimation.begin().thenPlay(currentAnimation));
	}

	@Override
	public boolean m_7327_(Entity entity) {
		boolean success = super.m_7327_(entity);
		// Each successful hit on a living entity costs one food.
		if (success && entity instanceof LivingEntity) {
			this.setFoodLevel(this.getFoodLevel() - 1);
		}
		return success;
	}

	private void tickNeeds() {
		// Both needs drop by one on every 1200th value of f_19797_. Once either need is 0, the
		// entity takes 1.0 damage on every 50th value.
		if (this.f_19797_ % 1200 == 0) {
			this.setFoodLevel(this.getFoodLevel() - 1);
			this.setWaterLevel(this.getWaterLevel() - 1);
		}
		if (this.routineFeedCooldown > 0) {
			this.routineFeedCooldown--;
		}
		if ((this.getFoodLevel() <= 0 || this.getWaterLevel() <= 0) && this.f_19797_ % 50 == 0) {
			this.m_6469_(this.m_269291_().m_269064_(), 1.0F);
		}
	}

	private void tickGroundFoodBehavior() {
		// && binds tighter than ||, so this returns when food is above 88 with the routine
		// cooldown still running, or when there is a target, or when a procedure is busy. For
		// example, food at 90 with routineFeedCooldown at 0 still goes looking for food.
		if (this.getFoodLevel() > 88 && !this.shouldRoutineFeed() || this.m_5448_() != null || this.isBusyWithProcedure()) {
			return;
		}
		ItemEntity foodEntity = this.findNearbyPlantFood();
		if (foodEntity == null) {
			return;
		}
		this.m_21573_().m_5624_(foodEntity, 0.9D);
		this.m_21563_().m_24960_(foodEntity, 20.0F, 20.0F);
		// The entity keeps pathing and looking at the item until m_20280_ to it is at most 9.0. It
		// then takes one item, discards the ItemEntity if the stack is empty, and starts eating;
		// the 24 food is credited when the eat procedure ends.
		if (this.m_20280_(foodEntity) <= 9.0D) {
			ItemStack stack = foodEntity.m_32055_();
			if (!stack.m_41619_() && this.isPlantFood(stack)) {
				stack.m_41774_(1);
				this.resetRoutineFeedCooldown();
				this.startProcedureAnimation("animation.Trike_female.eat", EntityAnimationUtil.ticks(4.0D), 24, 0);
				if (stack.m_41619_()) {
					foodEntity.m_146870_();
				} else {
					foodEntity.m_32045_(stack);
				}
			}
		}
	}

	private void tickBlockFeedingBehavior() {
		// This uses the same gate shape as ground food, with a threshold of 65. The plant block
		// itself is left in place; only the eat procedure runs, and it credits 26 food at its end.
		if (this.getFoodLevel() > 65 && !this.shouldRoutineFeed() || this.m_5448_() != null || this.isBusyWithProcedure()) {
			return;
		}
		BlockPos plantPos = this.findNearbyEdibleBlock();
		if (plantPos == null) {
			return;
		}
		this.m_21573_().m_26519_(plantPos.m_123341_() + 0.5, plantPos.m_123342_(), plantPos.m_123343_() + 0.5, 0.85D);
		this.m_21563_().m_24950_(plantPos.m_123341_() + 0.5, plantPos.m_123342_() + 0.5, plantPos.m_123343_() + 0.5, 20.0F, 20.0F);
		if (this.m_20183_().m_123314_(plantPos, 2.4)) {
			BlockState state = this.m_9236_().m_8055_(plantPos);
			if (this.isEdiblePlantBlock(state)) {
				this.resetRoutineFeedCooldown();
				this.startProcedureAnimation("animation.Trike_female.eat", EntityAnimationUtil.ticks(4.0D), 26, 0);
			}
		}
	}

	private void tickWaterRecovery() {
		// Drinking starts when water is 55 or lower, there is no target, no procedure is running
		// and fluid is within isWaterNearby's box. The procedure credits 40 water at its end.
		if (this.getWaterLevel() <= 55 && this.m_5448_() == null && !this.isBusyWithProcedure()) {
			if (this.isWaterNearby()) {
				this.startProcedureAnimation("animation.Trike_female.drink", EntityAnimationUtil.ticks(2.8409D), 0, 40);
			}
			return;
		}
	}

	/**
	 * Every cooldown ticks down first, then the animation string is handled as a small state
	 * machine.
	 */
	private void tickIdleProcedures() {
		if (this.callCooldown > 0) {
			this.callCooldown--;
		}
		if (this.lookCooldown > 0) {
			this.lookCooldown--;
		}
		if (this.pawCooldown > 0) {
			this.pawCooldown--;
		}
		if (this.restCooldown > 0) {
			this.restCooldown--;
		}
		if (this.attackPawCooldown > 0) {
			this.attackPawCooldown--;
		}
		if (this.herdRallyCooldown > 0) {
			this.herdRallyCooldown--;
		}
		if (this.herdCallGap > 0) {
			this.herdCallGap--;
		}

		String animation = this.getSyncedAnimation();
		boolean busy = this.m_5448_() != null;
		// A target cancels fall, sleep, call and look at once, and any pending regen is zeroed.
		// Eat, drink and paw run to their end.
		if (busy && ("fall".equals(animation) || "sleep".equals(animation) || "animation.Trike_female.call".equals(animation) || "animation.Trike_female.look".equals(animation))) {
			this.clearProcedureAnimation();
			return;
		}

		if ("animation.Trike_female.eat".equals(animation)
				|| "animation.Trike_female.drink".equals(animation)
				|| "animation.Trike_female.call".equals(animation)
				|| "animation.Trike_female.look".equals(animation)
				|| "animation.Trike_female.paw".equals(animation)
				|| "fall".equals(animation)
				|| "sleep".equals(animation)) {
			// While any procedure runs, navigation is stopped and horizontal motion is zeroed,
			// with vertical motion kept so the entity still falls.
			this.m_21573_().m_26573_();
			this.m_20334_(0.0D, this.m_20184_().f_82480_, 0.0D);
		}

		// When the fall countdown ends, the animation switches to sleep for 20 * (7 + draw) steps.
		// For example, a draw of 3 gives 200.
		if ("fall".equals(animation)) {
			if (this.procedureTicks > 0) {
				this.procedureTicks--;
			}
			if (this.procedureTicks <= 0) {
				this.setAnimation("sleep");
				this.procedureTicks = 20 * (7 + this.f_19796_.m_188503_(7));
			}
			return;
		}

		// finishProcedureRecovery has to run before clearProcedureAnimation, because clearing
		// zeroes the regen amounts it reads.
		if ("sleep".equals(animation) || "animation.Trike_female.call".equals(animation) || "animation.Trike_female.look".equals(animation) || "animation.Trike_female.paw".equals(animation) || "animation.Trike_female.eat".equals(animation) || "animation.Trike_female.drink".equals(animation)) {
			if (this.procedureTicks > 0) {
				this.procedureTicks--;
			}
			if (this.procedureTicks <= 0) {
				this.finishProcedureRecovery();
				this.clearProcedureAnimation();
			}
			return;
		}

		if (!"empty".equals(animation)) {
			return;
		}

		if (!this.canStartIdleProcedure()) {
			return;
		}

		// At most one idle procedure starts per call, tried in the order call, look, paw, rest.
		// Each needs its cooldown expired and a draw below its small chance, for example 0.0022
		// for call.
		if (this.callCooldown <= 0 && this.f_19796_.m_188501_() < 0.0022F) {
			this.startProcedureAnimation("animation.Trike_female.call", EntityAnimationUtil.ticks(3.75D), 0, 0);
			this.resetCallCooldown();
			return;
		}
		if (this.lookCooldown <= 0 && this.f_19796_.m_188501_() < 0.0024F) {
			this.startProcedureAnimation("animation.Trike_female.look", EntityAnimationUtil.ticks(3.5D), 0, 0);
			this.resetLookCooldown();
			return;
		}
		if (this.pawCooldown <= 0 && this.f_19796_.m_188501_() < 0.0018F) {
			this.startProcedureAnimation("animation.Trike_female.paw", EntityAnimationUtil.ticks(4.4792D), 0, 0);
			this.resetPawCooldown();
			return;
		}
		if (this.restCooldown <= 0 && this.f_19796_.m_188501_() < 0.0014F) {
			// Rest sets "fall" directly rather than through startProcedureAnimation, so the regen
			// fields are not set here.
			this.setAnimation("fall");
			this.procedureTicks = FALL_TRANSITION_TICKS;
			this.resetRestCooldown();
		}
	}

	/**
	 * The attack paw fires only when m_20280_ to the target is at most 25.0, with a 0.06 chance
	 * per goal tick. It then waits 80 ticks on a cooldown separate from the idle paw's.
	 */
	private void tryStartAttackPaw(LivingEntity target) {
		if (this.attackPawCooldown > 0 || !"empty".equals(this.getSyncedAnimation())) {
			return;
		}
		if (this.m_20280_(target) > 25.0D) {
			return;
		}
		if (this.f_19796_.m_188501_() < 0.06F) {
			this.startProcedureAnimation("animation.Trike_female.paw", EntityAnimationUtil.ticks(4.4792D), 0, 0);
			this.attackPawCooldown = 80;
		}
	}

	private void breakVegetationWhileCharging() {
		// This runs only while m_20142_ holds and on every 4th f_19797_. It breaks the two tagged
		// kinds of block in a 3x3 column from the feet up two levels, passing true and this entity
		// to m_46953_.
		if (!this.m_20142_() || this.f_19797_ % 4 != 0) {
			return;
		}
		BlockPos center = this.m_20183_();
		for (BlockPos pos : BlockPos.m_121940_(center.m_7918_(-1, 0, -1), center.m_7918_(1, 2, 1))) {
			BlockState state = this.m_9236_().m_8055_(pos);
			if (state.m_204336_(BlockTags.f_13035_) || state.m_204336_(BlockTags.f_13106_)) {
				this.m_9236_().m_46953_(pos, true, this);
			}
		}
	}

	private boolean shouldRoutineFeed() {
		return this.routineFeedCooldown <= 0;
	}

	private void resetRoutineFeedCooldown() {
		// For example, a draw of 60 gives 20 * 420 = 8400.
		this.routineFeedCooldown = 20 * (360 + this.f_19796_.m_188503_(121));
	}

	private void resetHerdRallyCooldown() {
		this.herdRallyCooldown = 3600;
	}

	/**
	 * When its own cooldown expires, the entity queues 4 + draw(3) calls and pulls every live
	 * trike in the 32/8/32 box to path toward it. Each herd mate keeps the larger of its pending
	 * bursts and the new count, and has its own rally cooldown reset, so the mates do not start
	 * rallies of their own right after.
	 */
	private void tickHerdBehavior() {
		if (this.m_5448_() != null || this.m_20072_()) {
			return;
		}
		if (this.herdRallyCooldown <= 0) {
			this.resetHerdRallyCooldown();
			this.herdCallBursts = 4 + this.f_19796_.m_188503_(3);
			this.herdCallGap = 0;
			AABB box = this.m_20191_().m_82377_(32.0D, 8.0D, 32.0D);
			for (TriceratopsEntity herdMate : this.m_9236_().m_6443_(TriceratopsEntity.class, box, entity -> entity != this && entity.m_6084_())) {
				herdMate.m_21573_().m_5624_(this, 0.85D);
				herdMate.herdCallBursts = Math.max(herdMate.herdCallBursts, 4 + herdMate.f_19796_.m_188503_(3));
				herdMate.herdCallGap = 0;
				herdMate.resetHerdRallyCooldown();
			}
		}
		// Calls are spaced by the call length plus 8, so they never overlap. A call waits while a
		// procedure runs or while m_26572_ is true.
		if (this.herdCallBursts > 0 && this.herdCallGap <= 0 && !this.isBusyWithProcedure() && !this.m_21573_().m_26572_()) {
			this.startProcedureAnimation("animation.Trike_female.call", EntityAnimationUtil.ticks(3.75D), 0, 0);
			this.herdCallBursts--;
			this.herdCallGap = EntityAnimationUtil.ticks(3.75D) + 8;
		}
	}

	/**
	 * Picks the live plant-food item with the smallest m_20280_ within the 12/4/12 box, or returns
	 * null when there is none.
	 */
	private ItemEntity findNearbyPlantFood() {
		AABB box = this.m_20191_().m_82377_(12.0D, 4.0D, 12.0D);
		return this.m_9236_().m_6443_(ItemEntity.class, box, itemEntity -> itemEntity.m_6084_() && this.isPlantFood(itemEntity.m_32055_())).stream()
				.sorted((first, second) -> Double.compare(this.m_20280_(first), this.m_20280_(second)))
				.findFirst()
				.orElse(null);
	}

	/**
	 * Scans a 9x4x9 volume from one below the feet to two above. It keeps the first strictly
	 * closest edible block by m_123331_ and returns null when none is found.
	 */
	private BlockPos findNearbyEdibleBlock() {
		BlockPos center = this.m_20183_();
		BlockPos bestPos = null;
		double bestDistance = Double.MAX_VALUE;
		for (BlockPos pos : BlockPos.m_121940_(center.m_7918_(-4, -1, -4), center.m_7918_(4, 2, 4))) {
			BlockState state = this.m_9236_().m_8055_(pos);
			if (!this.isEdiblePlantBlock(state)) {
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

	private boolean isPlantFood(ItemStack stack) {
		return HerbivoreFoodHelper.isHerbivoreFood(stack);
	}

	private boolean isEdiblePlantBlock(BlockState state) {
		return HerbivoreFoodHelper.isHerbivoreFood(state);
	}

	private boolean isWaterNearby() {
		// Returns on the first position, within 2 blocks horizontally at feet level or one below,
		// whose fluid state fails m_76178_.
		for (BlockPos pos : BlockPos.m_121940_(this.m_20183_().m_7918_(-2, -1, -2), this.m_20183_().m_7918_(2, 0, 2))) {
			if (!this.m_9236_().m_6425_(pos).m_76178_()) {
				return true;
			}
		}
		return false;
	}

	private boolean canStartIdleProcedure() {
		// An idle procedure needs m_20096_, no target, horizontal motion below 0.0022 and no
		// latched swing.
		return this.m_20096_() && this.m_5448_() == null && this.m_20184_().m_165925_() < 0.0022D && !this.swinging;
	}

	private boolean isBusyWithProcedure() {
		return !"empty".equals(this.getSyncedAnimation());
	}

	private void clearProcedureAnimation() {
		this.setAnimation("empty");
		this.procedureTicks = 0;
		this.procedureRegenFood = 0;
		this.procedureRegenWater = 0;
	}

	private void startProcedureAnimation(String animation, int duration, int regenFood, int regenWater) {
		this.setAnimation(animation);
		this.procedureTicks = duration;
		this.procedureRegenFood = regenFood;
		this.procedureRegenWater = regenWater;
	}

	private void finishProcedureRecovery() {
		// Credits pass through the clamped setters. For example, food 90 plus 24 stores 100.
		if (this.procedureRegenFood > 0) {
			this.setFoodLevel(this.getFoodLevel() + this.procedureRegenFood);
		}
		if (this.procedureRegenWater > 0) {
			this.setWaterLevel(this.getWaterLevel() + this.procedureRegenWater);
		}
		this.procedureRegenFood = 0;
		this.procedureRegenWater = 0;
	}

	private void applyVariantStats() {
		// Alpha entities get 140 health, 20 attack damage, 15 armor and 0.22 → 0.24 speed, against
		// 92, 16, 8 and 0.22 otherwise. Current health is capped to the new maximum, so an entity
		// at 140 that becomes non-alpha drops to 92.
		this.updateAttributeBase(Attributes.f_22276_, this.isAlpha() ? 140.0D : 92.0D);
		this.updateAttributeBase(Attributes.f_22281_, this.isAlpha() ? 20.0D : 16.0D);
		this.updateAttributeBase(Attributes.f_22284_, this.isAlpha() ? 15.0D : 8.0D);
		this.updateAttributeBase(Attributes.f_22279_, this.isAlpha() ? 0.24D : 0.22D);
		if (this.m_21223_() > this.m_21233_()) {
			this.m_21153_(this.m_21233_());
		}
	}

	private void updateAttributeBase(Attribute attribute, double value) {
		// An attribute the entity lacks is skipped.
		AttributeInstance instance = this.m_21051_(attribute);
		if (instance != null) {
			instance.m_22100_(value);
		}
	}

	private void resetCallCooldown() {
		this.callCooldown = 20 * (120 + this.f_19796_.m_188503_(60));
	}

	private void resetLookCooldown() {
		this.lookCooldown = 20 * (120 + this.f_19796_.m_188503_(60));
	}

	private void resetPawCooldown() {
		this.pawCooldown = 20 * (14 + this.f_19796_.m_188503_(14));
	}

	private void resetRestCooldown() {
		this.restCooldown = 20 * (30 + this.f_19796_.m_188503_(25));
	}

	private static boolean isAlphaTexture(String texture) {
		// Returns true for any name not in FEMALE_TEXTURES, including names outside ALL_TEXTURES.
		for (String femaleTexture : FEMALE_TEXTURES) {
			if (femaleTexture.equals(texture)) {
				return false;
			}
		}
		return true;
	}

	private static int clampNeed(int amount) {
		return Math.max(0, Math.min(100, amount));
	}

	private boolean isTurningInPlaceForAnimation() {
		// This holds when the entity is on the ground, has a target and is nearly still, while
		// Mth.m_14177_ of yaw minus f_19859_ exceeds 2.0 in absolute value.
		return this.m_20096_() && this.m_5448_() != null && this.m_20184_().m_165925_() < 0.0025D && Math.abs(Mth.m_14177_(this.m_146908_() - this.f_19859_)) > 2.0F;
	}

	private SoundEvent modSound(String key) {
		return ForgeRegistries.SOUND_EVENTS.getValue(ResourceLocation.fromNamespaceAndPath("talsavio", key));
	}

	@Override
	protected void m_6153_() {
		// f_20919_ rises by one per call, and horizontal motion is zeroed so the corpse does not
		// slide. The roar plays once, server-side, when the counter first reaches 1, and failures
		// are ignored. At 2400 the corpse is removed.
		++this.f_20919_;
		this.f_20916_ = 0;
		this.f_20917_ = 0;
		this.m_20334_(0.0D, this.m_20184_().f_82480_, 0.0D);
		if (this.f_20919_ == 1 && this.m_9236_() != null && !this.m_9236_().m_5776_()) {
			try {
				SoundEvent se = ForgeRegistries.SOUND_EVENTS.getValue(ResourceLocation.fromNamespaceAndPath("talsavio", "trike.trike_roar"));
				if (se != null) {
					this.m_9236_().m_5594_(null, this.m_20183_(), se, SoundSource.NEUTRAL, 1.0F, 1.0F);
				}
			} catch (Exception e) {
			}
		}
		if (this.f_20919_ >= CORPSE_DESPAWN_TICKS) {
			this.removeCorpse();
		}
	}

	@Override
	public boolean m_6469_(DamageSource source, float amount) {
		// While m_21224_ is true, only damage whose m_7639_ is a Player has any effect: it removes
		// the corpse and reports success. All other sources report false.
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
		// The meat drop uses arguments 4 and 7 and then the entity is removed as KILLED. The flag
		// keeps a second call from dropping again.
		if (this.corpseRemoved) {
			return;
		}
		this.corpseRemoved = true;
		CorpseDropHelper.dropDinosaurMeat(this, 4, 7);
		this.m_142687_(Entity.RemovalReason.KILLED);
		this.m_21226_();
	}

	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar data) {
		// All four controllers send sound keyframes to AnimationSoundHelper. Death uses a
		// transition of 0; the others use 3.
		data.add(new AnimationController<TriceratopsEntity>(this, "death", 0, this::deathPredicate).setSoundKeyframeHandler(event -> AnimationSoundHelper.playKeyframeSound(this, event.getKeyframeData().getSound())));
		data.add(new AnimationController<TriceratopsEntity>(this, "movement", 3, this::movementPredicate).setSoundKeyframeHandler(event -> AnimationSoundHelper.playKeyframeSound(this, event.getKeyframeData().getSound())));
		data.add(new AnimationController<TriceratopsEntity>(this, "attacking", 3, this::attackingPredicate).setSoundKeyframeHandler(event -> AnimationSoundHelper.playKeyframeSound(this, event.getKeyframeData().getSound())));
		data.add(new AnimationController<TriceratopsEntity>(this, "procedure", 3, this::procedurePredicate).setSoundKeyframeHandler(event -> AnimationSoundHelper.playKeyframeSound(this, event.getKeyframeData().getSound())));
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}
}

/*
 * Defines a herd herbivore mob whose behaviour is driven by one synced animation string. Tick
 * logic writes a procedure name such as eat, drink, call, sitting or sleep into ANIMATION, and
 * four GeckoLib controllers read it to choose what to play. Food and water levels are kept between
 * 0 and 100 in synced data; they fall slowly over time and are refilled only when an eat or drink
 * procedure finishes its countdown. Each tick, while m_5776_ and m_21224_ are both false, m_8107_
 * runs needs, target checks, ground feeding, block feeding, idle procedures and water recovery in
 * that order. Death starts a timer that, like a player hit on the corpse, ends in a single meat
 * drop and removal.
 */
package net.talsavio.entity;

import javax.annotation.Nullable;

import net.talsavio.entity.goal.LongWanderGoal;
import net.talsavio.entity.goal.PanickableHerdMob;
import net.talsavio.entity.goal.PredatorPanicGoal;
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
import net.minecraft.util.Mth;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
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

public class ParasaurolophusEntity extends PathfinderMob implements GeoEntity, PanickableHerdMob {
	/**
	 * Holds "empty" when no procedure runs, otherwise the name the procedure controller plays;
	 * tick helpers and predicates all check it, so any non-empty value stops walking animations,
	 * feeding starts and idle starts.
	 */
	public static final EntityDataAccessor<String> ANIMATION = SynchedEntityData.m_135353_(ParasaurolophusEntity.class, EntityDataSerializers.f_135030_);
	public static final EntityDataAccessor<String> TEXTURE = SynchedEntityData.m_135353_(ParasaurolophusEntity.class, EntityDataSerializers.f_135030_);
	public static final EntityDataAccessor<Boolean> FEMALE = SynchedEntityData.m_135353_(ParasaurolophusEntity.class, EntityDataSerializers.f_135035_);
	public static final EntityDataAccessor<Integer> FOOD_LEVEL = SynchedEntityData.m_135353_(ParasaurolophusEntity.class, EntityDataSerializers.f_135028_);
	public static final EntityDataAccessor<Integer> WATER_LEVEL = SynchedEntityData.m_135353_(ParasaurolophusEntity.class, EntityDataSerializers.f_135028_);

	/**
	 * Index 1 is the only female variant; spawn and load derive FEMALE from the "_female" suffix,
	 * so a new entry must follow that suffix rule.
	 */
	private static final String[] TEXTURES = {
			"parasaurolophus_cyrtocristatus",
			"parasaurolophus_cyrtocristatus_female"
	};

	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	private String previousAnimation = "empty";
	private boolean swinging;
	private long lastSwing;
	/**
	 * Countdown for the current procedure, decremented once per tick by tickIdleProcedures;
	 * procedureRegenFood and procedureRegenWater hold the amounts paid out when it reaches zero.
	 */
	private int procedureTicks;
	private int procedureRegenFood;
	private int procedureRegenWater;
	/**
	 * Per-action idle cooldowns, counted down every tick even while panicking, and re-rolled only
	 * when their action starts.
	 */
	private int callCooldown;
	private int lookCooldown;
	private int switchCooldown;
	private int restCooldown;
	/**
	 * 2400 counts of f_20919_ before an unharvested corpse drops meat and is removed.
	 */
	private static final int CORPSE_DESPAWN_TICKS = 20 * 60 * 2;
	/**
	 * Guards removeCorpse so the despawn timer and a player hit cannot both drop meat.
	 */
	private boolean corpseRemoved;
	@Nullable
	private Vec3 fleeDirection;

	public ParasaurolophusEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(JLEntities.PARASAUROLOPHUS.get(), world);
	}

	public ParasaurolophusEntity(EntityType<ParasaurolophusEntity> type, Level world) {
		super(type, world);
		f_21364_ = 16;
		m_21557_(false);
		m_274367_(1.0F);
		m_21530_();
		// Each instance rolls its own starting cooldowns, so a fresh spawn cannot call, look,
		// switch or rest until its draw runs out.
		resetCallCooldown();
		resetLookCooldown();
		resetSwitchCooldown();
		resetRestCooldown();
	}

	@Override
	protected void m_8097_() {
		super.m_8097_();
		// Defaults are no procedure, the first texture, male, and full food and water at 100.
		this.f_19804_.m_135372_(ANIMATION, "empty");
		this.f_19804_.m_135372_(TEXTURE, TEXTURES[0]);
		this.f_19804_.m_135372_(FEMALE, false);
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

	public boolean isFemale() {
		return this.f_19804_.m_135370_(FEMALE);
	}

	public void setFemale(boolean female) {
		this.f_19804_.m_135381_(FEMALE, female);
	}

	public int getFoodLevel() {
		return this.f_19804_.m_135370_(FOOD_LEVEL);
	}

	/**
	 * Every write goes through clampNeed, so callers may add or subtract freely: 100 + 35 stores
	 * 100 and 0 - 1 stores 0.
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

	@Nullable
	@Override
	public Vec3 getFleeDirection() {
		return fleeDirection;
	}

	@Override
	public void setFleeDirection(@Nullable Vec3 direction) {
		this.fleeDirection = direction;
	}

	@Override
	protected void m_8099_() {
		super.m_8099_();
		// Drinking shares top priority with floating, above panic at 1, melee at 3 and wandering
		// at 4.
		this.f_21345_.m_25352_(0, new FloatGoal(this));
		this.f_21345_.m_25352_(0, new SeekWaterAndDrinkGoal(this, 1.1D, 56));
		// Flees only from living raptors and tyrannosaurs; this predicate is the same one
		// isThreatNearby uses for the run animation.
		this.f_21345_.m_25352_(1, new PredatorPanicGoal<>(this,
				entity -> entity.m_6084_()
						&& (entity instanceof VelociraptorEntity || entity instanceof TyrannosaurusrexEntity),
				14.0D,
				22.0D,
				1.4D));
		// The anonymous subclass turns m_6858_ on when attacking starts and off when it stops, so
		// the flag follows the goal's lifetime.
		this.f_21345_.m_25352_(3, new MeleeAttackGoal(this, 1.0D, true) {
			@Override
			public void m_8056_() {
				super.m_8056_();
				ParasaurolophusEntity.this.m_6858_(true);
			}

			@Override
			public void m_8041_() {
				super.m_8041_();
				ParasaurolophusEntity.this.m_6858_(false);
			}
		});
		this.f_21345_.m_25352_(4, new LongWanderGoal(this, 0.9D, 55, 96, 5));
		this.f_21345_.m_25352_(5, new RandomLookAroundGoal(this));
		// Retaliation is the only way a target is picked, and m_8107_ drops it again whenever
		// DinosaurCombatHelper rejects it.
		this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
	}

	@Override
	public MobType m_6336_() {
		return MobType.f_21640_;
	}

	@Override
	public boolean m_6785_(double distanceToClosestPlayer) {
		return false;
	}

	/**
	 * Falls back to a vanilla sound when the talsavio key is not registered, so these three sound
	 * methods never return null.
	 */
	public SoundEvent m_7975_(DamageSource damageSource) {
		SoundEvent sound = modSound("parasaurolophus.parasaur_cry");
		return sound != null ? sound : SoundEvents.f_11978_;
	}

	public SoundEvent m_5592_() {
		SoundEvent sound = modSound("parasaurolophus.parasaur_cry");
		return sound != null ? sound : SoundEvents.f_11975_;
	}

	@Override
	protected SoundEvent m_7515_() {
		SoundEvent sound = modSound("parasaurolophus.parasaur_idle");
		return sound != null ? sound : SoundEvents.f_11971_;
	}

	@Override
	public SpawnGroupData m_6518_(ServerLevelAccessor world, DifficultyInstance difficulty, MobSpawnType reason, @Nullable SpawnGroupData livingData, @Nullable CompoundTag tag) {
		SpawnGroupData spawnData = super.m_6518_(world, difficulty, reason, livingData, tag);
		// The drawn index picks the skin, and FEMALE follows its suffix: index 0 gives a male and
		// index 1 a female.
		String selectedTexture = TEXTURES[this.f_19796_.m_188503_(TEXTURES.length)];
		setTexture(selectedTexture);
		setFemale(selectedTexture.endsWith("_female"));
		return spawnData;
	}

	@Override
	public void m_7380_(CompoundTag compound) {
		super.m_7380_(compound);
		compound.m_128359_("Texture", getTexture());
		compound.m_128379_("Female", isFemale());
		compound.m_128405_("FoodLevel", getFoodLevel());
		compound.m_128405_("WaterLevel", getWaterLevel());
	}

	@Override
	public void m_7378_(CompoundTag compound) {
		super.m_7378_(compound);
		// Female is first derived from the texture and then overwritten by an explicit Female key
		// if one is present, so the saved flag wins over the suffix; any missing key keeps the
		// defaults from m_8097_.
		if (compound.m_128441_("Texture")) {
			setTexture(compound.m_128461_("Texture"));
			setFemale(getTexture().endsWith("_female"));
		}
		if (compound.m_128441_("Female"))
			setFemale(compound.m_128471_("Female"));
		// Loaded needs pass through the setters' clamp, so out-of-range saved values end up
		// between 0 and 100.
		if (compound.m_128441_("FoodLevel"))
			setFoodLevel(compound.m_128451_("FoodLevel"));
		if (compound.m_128441_("WaterLevel"))
			setWaterLevel(compound.m_128451_("WaterLevel"));
	}

	@Override
	public void m_6075_() {
		super.m_6075_();
	}

	@Override
	public void m_8107_() {
		super.m_8107_();
		this.m_21203_();
		// Order matters: ground food is tried before plant blocks, each feeding or drinking step
		// returns early once a procedure is set, and tickIdleProcedures counts down a procedure
		// started earlier in the same tick.
		if (!this.m_9236_().m_5776_() && !this.m_21224_()) {
			tickNeeds();
			LivingEntity target = this.m_5448_();
			// A target that DinosaurCombatHelper rejects is cleared here on every tick, not only
			// once.
			if (target != null && !DinosaurCombatHelper.canRetaliateAgainst(this, target))
				this.m_6710_(null);
			tickGroundFoodBehavior();
			tickBlockFeedingBehavior();
			tickIdleProcedures();
			tickWaterRecovery();
		}
	}

	public static void init() {
	}

	public static AttributeSupplier.Builder createAttributes() {
		return Mob.m_21552_()
				.m_22268_(Attributes.f_22279_, 0.36D)
				.m_22268_(Attributes.f_22276_, 64.0D)
				.m_22268_(Attributes.f_22284_, 4.0D)
				.m_22268_(Attributes.f_22281_, 10.0D)
				.m_22268_(Attributes.f_22282_, 1.4D)
				.m_22268_(Attributes.f_22277_, 32.0D)
				.m_22268_(Attributes.f_22278_, 0.45D);
	}

	/**
	 * Yields to the procedure controller whenever ANIMATION is not "empty". Otherwise standing
	 * still loops idle and movement picks run or walk; a combat turn in place also counts as
	 * movement, and because it requires a target it always plays run.
	 */
	private PlayState movementPredicate(AnimationState<ParasaurolophusEntity> event) {
		if (this.m_21224_())
			return PlayState.STOP;
		if (!"empty".equals(getSyncedAnimation()))
			return PlayState.STOP;
		if (!EntityAnimationUtil.isMoving(this, event) && !isTurningInPlaceForAnimation())
			return event.setAndContinue(RawAnimation.begin().thenLoop("animation.parasaur_female.idle"));
		if (shouldUseRunAnimation())
			return event.setAndContinue(RawAnimation.begin().thenLoop("animation.parasaur_female.run"));
		return event.setAndContinue(RawAnimation.begin().thenLoop("animation.parasaur_female.walk"));
	}

	/**
	 * Run is chosen on any of several signals, including a living raptor or tyrannosaur in the box
	 * grown by 14, 4, 14, even when the animal is not fleeing.
	 */
	private boolean shouldUseRunAnimation() {
		return this.m_20142_() || isPanicking() || this.m_5448_() != null
				|| this.m_20184_().m_165925_() > 0.012D || isThreatNearby();
	}

	private boolean isThreatNearby() {
		return !this.m_9236_().m_6443_(LivingEntity.class,
				this.m_20191_().m_82377_(14.0D, 4.0D, 14.0D),
				entity -> entity.m_6084_() && (entity instanceof VelociraptorEntity || entity instanceof TyrannosaurusrexEntity))
				.isEmpty();
	}

	private PlayState attackingPredicate(AnimationState<ParasaurolophusEntity> event) {
		if (this.m_21224_())
			return PlayState.STOP;
		if (!"empty".equals(getSyncedAnimation()))
			return PlayState.STOP;
		// Latches a swing when m_21324_ turns positive and holds it for
		// EntityAnimationUtil.ticks(3.0) of m_46467_ time, so the attack clip keeps playing after
		// the swing value falls back to zero.
		if (this.m_21324_(event.getPartialTick()) > 0.0F && !this.swinging) {
			this.swinging = true;
			this.lastSwing = this.m_9236_().m_46467_();
		}
		if (this.swinging && this.lastSwing + EntityAnimationUtil.ticks(3.0D) <= this.m_9236_().m_46467_())
			this.swinging = false;
		if (this.swinging) {
			// A stopped one-shot clip must be reset, or it would not replay on the next swing.
			if (event.getController().getAnimationState() == AnimationController.State.STOPPED)
				event.getController().forceAnimationReset();
			return event.setAndContinue(RawAnimation.begin().thenPlay("animation.parasaur_female.attack"));
		}
		return PlayState.STOP;
	}

	private PlayState deathPredicate(AnimationState<ParasaurolophusEntity> event) {
		if (!this.m_21224_())
			return PlayState.STOP;
		return event.setAndContinue(RawAnimation.begin().thenPlay("death"));
	}

	/**
	 * previousAnimation is kept per instance, so any change of name, even from one non-empty
	 * procedure to another, restarts the clip from its first frame.
	 */
	private PlayState procedurePredicate(AnimationState<ParasaurolophusEntity> event) {
		if (this.m_21224_())
			return PlayState.STOP;
		String currentAnimation = getSyncedAnimation();
		if ("empty".equals(currentAnimation)) {
			previousAnimation = "empty";
			return PlayState.STOP;
		}
		if (!currentAnimation.equals(previousAnimation))
			event.getController().forceAnimationReset();
		previousAnimation = currentAnimation;
		// The two rest states are not played under their stored names: "sitting" maps to a
		// one-shot clip and "sleep" to a looping one, while every other value is already a full
		// clip name.
		if ("sitting".equals(currentAnimation))
			return event.setAndContinue(RawAnimation.begin().thenPlay("animation.parasaur_female.sitting"));
		if ("sleep".equals(currentAnimation))
			return event.setAndContinue(RawAnimation.begin().thenLoop("animation.parasaur_female.sleep"));
		if (event.getController().getAnimationState() == AnimationController.State.STOPPED)
			event.getController().forceAnimationReset();
		return event.setAndContinue(RawAnimation.begin().thenPlay(currentAnimation));
	}

	@Override
	public boolean m_7327_(Entity entity) {
		return super.m_7327_(entity);
	}

	private void tickNeeds() {
		// A level of 100 loses one point whenever f_19797_ is a multiple of 1200, so it reaches 0
		// after 100 such steps, or 120000 counts; after that one point of damage lands every 55
		// counts until food or water rises above 0.
		if (this.f_19797_ % 1200 == 0) {
			setFoodLevel(getFoodLevel() - 1);
			setWaterLevel(getWaterLevel() - 1);
		}
		if ((getFoodLevel() <= 0 || getWaterLevel() <= 0) && this.f_19797_ % 55 == 0)
			this.m_6469_(this.m_269291_().m_269064_(), 1.0F);
	}

	private void tickGroundFoodBehavior() {
		// Seeks dropped food at 88 or below, sooner than standing plants, which wait for 65 or
		// below.
		if (isPanicking() || getFoodLevel() > 88 || this.m_5448_() != null || isBusyWithProcedure())
			return;
		ItemEntity foodEntity = findNearbyPlantFood();
		if (foodEntity == null)
			return;
		this.m_21573_().m_5624_(foodEntity, 0.95D);
		this.m_21563_().m_24960_(foodEntity, 20.0F, 20.0F);
		// Within an m_20280_ of 9.0, one item is taken at once, but the 22 food is paid only when
		// the eat countdown ends.
		if (this.m_20280_(foodEntity) <= 9.0D) {
			ItemStack stack = foodEntity.m_32055_();
			if (!stack.m_41619_() && isPlantFood(stack)) {
				stack.m_41774_(1);
				startProcedureAnimation("animation.parasaur_female.eat", EntityAnimationUtil.ticks(5.75D), 22, 0);
				// An emptied stack removes the item entity; otherwise the shrunk stack is written
				// back to it.
				if (stack.m_41619_())
					foodEntity.m_146870_();
				else
					foodEntity.m_32045_(stack);
			}
		}
	}

	private void tickBlockFeedingBehavior() {
		if (isPanicking() || getFoodLevel() > 65 || this.m_5448_() != null || isBusyWithProcedure())
			return;
		BlockPos plantPos = findNearbyEdibleBlock();
		if (plantPos == null)
			return;
		// Walks toward the block centre and must be within 2.4 of it, with the block still edible,
		// before eating; this method leaves the block itself unchanged.
		this.m_21573_().m_26519_(plantPos.m_123341_() + 0.5D, plantPos.m_123342_(), plantPos.m_123343_() + 0.5D, 0.9D);
		this.m_21563_().m_24950_(plantPos.m_123341_() + 0.5D, plantPos.m_123342_() + 0.5D, plantPos.m_123343_() + 0.5D, 20.0F, 20.0F);
		if (this.m_20183_().m_123314_(plantPos, 2.4D) && isEdiblePlantBlock(this.m_9236_().m_8055_(plantPos)))
			startProcedureAnimation("animation.parasaur_female.eat", EntityAnimationUtil.ticks(5.75D), 24, 0);
	}

	private void tickWaterRecovery() {
		// Unlike the feeding steps, this one never moves the animal; drinking starts only when
		// isWaterNearby already succeeds.
		if (isPanicking() || getWaterLevel() > 55 || this.m_5448_() != null || isBusyWithProcedure())
			return;
		if (isWaterNearby())
			startProcedureAnimation("animation.parasaur_female.drink", EntityAnimationUtil.ticks(1.9444D), 0, 35);
	}

	private void tickIdleProcedures() {
		// Cooldowns keep counting during panic, so a long flee can leave several actions ready at
		// once.
		if (this.callCooldown > 0)
			this.callCooldown--;
		if (this.lookCooldown > 0)
			this.lookCooldown--;
		if (this.switchCooldown > 0)
			this.switchCooldown--;
		if (this.restCooldown > 0)
			this.restCooldown--;

		if (isPanicking())
			return;

		String animation = getSyncedAnimation();
		boolean busy = this.m_5448_() != null;
		// A new target cancels only resting, look and switch; eat, drink and calls still run to
		// the end of their countdown.
		if (busy && ("sitting".equals(animation)
				|| "sleep".equals(animation)
				|| "animation.parasaur_female.look".equals(animation)
				|| "animation.parasaur_female.switch".equals(animation))) {
			clearProcedureAnimation();
			return;
		}

		if ("animation.parasaur_female.eat".equals(animation)
				|| "animation.parasaur_female.drink".equals(animation)
				|| "animation.parasaur_female.call".equals(animation)
				|| "animation.parasaur_female.call2".equals(animation)
				|| "animation.parasaur_female.look".equals(animation)
				|| "animation.parasaur_female.switch".equals(animation)
				|| "sitting".equals(animation)
				|| "sleep".equals(animation)) {
			// Any running procedure stops navigation and horizontal motion each tick but keeps
			// vertical speed, so falling still works.
			this.m_21573_().m_26573_();
			this.m_20334_(0.0D, this.m_20184_().f_82480_, 0.0D);
		}

		// Sitting turns into sleep once its short timer runs out
		if ("sitting".equals(animation)) {
			if (this.procedureTicks > 0)
				this.procedureTicks--;
			if (this.procedureTicks <= 0) {
				setAnimation("sleep");
				// Sleep lasts 20 * (6 + draw), so a draw of 2 gives 160 counts, after the 28
				// counts of sitting.
				this.procedureTicks = 20 * (6 + this.f_19796_.m_188503_(5));
			}
			return;
		}

		if ("sleep".equals(animation)
				|| "animation.parasaur_female.call".equals(animation)
				|| "animation.parasaur_female.call2".equals(animation)
				|| "animation.parasaur_female.look".equals(animation)
				|| "animation.parasaur_female.switch".equals(animation)
				|| "animation.parasaur_female.eat".equals(animation)
				|| "animation.parasaur_female.drink".equals(animation)) {
			if (this.procedureTicks > 0)
				this.procedureTicks--;
			if (this.procedureTicks <= 0) {
				// Regen must be paid before clearing, because clearProcedureAnimation zeroes the
				// stored amounts; a procedure cleared early by the target check therefore pays
				// nothing.
				finishProcedureRecovery();
				clearProcedureAnimation();
			}
			return;
		}

		if (!"empty".equals(animation))
			return;
		if (!canStartIdleProcedure())
			return;

		// Idle actions are tried in a fixed order, and the first success returns; with call ready,
		// a roll below 0.0023 starts it, and 45 percent of those pick call2.
		if (this.callCooldown <= 0 && this.f_19796_.m_188501_() < 0.0023F) {
			if (this.f_19796_.m_188501_() < 0.45F)
				startProcedureAnimation("animation.parasaur_female.call2", EntityAnimationUtil.ticks(3.1987D), 0, 0);
			else
				startProcedureAnimation("animation.parasaur_female.call", EntityAnimationUtil.ticks(6.0437D), 0, 0);
			resetCallCooldown();
			return;
		}

		if (this.lookCooldown <= 0 && this.f_19796_.m_188501_() < 0.0024F) {
			startProcedureAnimation("animation.parasaur_female.look", EntityAnimationUtil.ticks(3.4167D), 0, 0);
			resetLookCooldown();
			return;
		}

		if (this.switchCooldown <= 0 && this.f_19796_.m_188501_() < 0.0020F) {
			startProcedureAnimation("animation.parasaur_female.switch", EntityAnimationUtil.ticks(3.0D), 0, 0);
			resetSwitchCooldown();
			return;
		}

		// Resting begins with 28 counts of sitting, which the branch above then hands over to
		// sleep.
		if (this.restCooldown <= 0 && this.f_19796_.m_188501_() < 0.0013F) {
			setAnimation("sitting");
			this.procedureTicks = 28;
			resetRestCooldown();
		}
	}

	private ItemEntity findNearbyPlantFood() {
		// Searches a box grown by 12, 4, 12 and returns the living plant-food item with the
		// smallest m_20280_, or null if there is none.
		AABB box = this.m_20191_().m_82377_(12.0D, 4.0D, 12.0D);
		return this.m_9236_().m_6443_(ItemEntity.class, box,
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
		// Scans 9 by 4 by 9 = 324 positions, from one below to two above the feet; only a strictly
		// smaller distance replaces the best, so ties keep the first position found.
		for (BlockPos pos : BlockPos.m_121940_(center.m_7918_(-4, -1, -4), center.m_7918_(4, 2, 4))) {
			BlockState state = this.m_9236_().m_8055_(pos);
			if (!isEdiblePlantBlock(state))
				continue;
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
		// Checks 5 by 2 by 5 = 50 positions at and one below foot level, stopping at the first
		// whose m_6425_ result is not m_76178_.
		for (BlockPos pos : BlockPos.m_121940_(this.m_20183_().m_7918_(-2, -1, -2), this.m_20183_().m_7918_(2, 0, 2))) {
			if (!this.m_9236_().m_6425_(pos).m_76178_())
				return true;
		}
		return false;
	}

	private boolean canStartIdleProcedure() {
		// Idle actions need ground contact, no target, motion below 0.0022 and no swing in
		// progress.
		return this.m_20096_()
				&& this.m_5448_() == null
				&& this.m_20184_().m_165925_() < 0.0022D
				&& !this.swinging;
	}

	private boolean isBusyWithProcedure() {
		return !"empty".equals(getSyncedAnimation());
	}

	private void clearProcedureAnimation() {
		setAnimation("empty");
		this.procedureTicks = 0;
		this.procedureRegenFood = 0;
		this.procedureRegenWater = 0;
	}

	private void startProcedureAnimation(String animation, int duration, int regenFood, int regenWater) {
		setAnimation(animation);
		this.procedureTicks = duration;
		this.procedureRegenFood = regenFood;
		this.procedureRegenWater = regenWater;
	}

	private void finishProcedureRecovery() {
		if (this.procedureRegenFood > 0)
			setFoodLevel(getFoodLevel() + this.procedureRegenFood);
		if (this.procedureRegenWater > 0)
			setWaterLevel(getWaterLevel() + this.procedureRegenWater);
		this.procedureRegenFood = 0;
		this.procedureRegenWater = 0;
	}

	private void resetCallCooldown() {
		// A draw of 0 gives 2400 and a draw of 30 gives 3000; the look cooldown below uses the
		// same formula.
		this.callCooldown = 20 * (120 + this.f_19796_.m_188503_(60));
	}

	private void resetLookCooldown() {
		this.lookCooldown = 20 * (120 + this.f_19796_.m_188503_(60));
	}

	private void resetSwitchCooldown() {
		// Switch comes round far more often: a draw of 0 gives 240 and a draw of 6 gives 360.
		this.switchCooldown = 20 * (12 + this.f_19796_.m_188503_(12));
	}

	private void resetRestCooldown() {
		// A draw of 0 gives 560 and a draw of 10 gives 760.
		this.restCooldown = 20 * (28 + this.f_19796_.m_188503_(22));
	}

	private SoundEvent modSound(String key) {
		return ForgeRegistries.SOUND_EVENTS.getValue(ResourceLocation.fromNamespaceAndPath("talsavio", key));
	}

	private static int clampNeed(int amount) {
		return Math.max(0, Math.min(100, amount));
	}

	private boolean isTurningInPlaceForAnimation() {
		// True only with a target, near-zero motion and a yaw that differs from f_19859_ by more
		// than 2 after Mth.m_14177_.
		return this.m_20096_()
				&& this.m_5448_() != null
				&& this.m_20184_().m_165925_() < 0.0025D
				&& Math.abs(Mth.m_14177_(this.m_146908_() - this.f_19859_)) > 2.0F;
	}

	@Override
	protected void m_6153_() {
		// Advances the corpse counter and zeroes horizontal motion, so the body does not slide
		// while it waits.
		this.f_20919_++;
		this.f_20916_ = 0;
		this.f_20917_ = 0;
		this.m_20334_(0.0D, this.m_20184_().f_82480_, 0.0D);
		// The cry plays once, on the first count, and any exception thrown while looking up or
		// playing it is ignored.
		if (this.f_20919_ == 1 && this.m_9236_() != null && !this.m_9236_().m_5776_()) {
			try {
				SoundEvent se = ForgeRegistries.SOUND_EVENTS.getValue(ResourceLocation.fromNamespaceAndPath("talsavio",
						"parasaurolophus.parasaur_cry"));
				if (se != null) this.m_9236_().m_5594_(null, this.m_20183_(), se, SoundSource.NEUTRAL, 1.0F, 1.0F);
			} catch (Exception e) {}
		}
		if (this.f_20919_ >= CORPSE_DESPAWN_TICKS)
			removeCorpse();
	}

	@Override
	public boolean m_6469_(DamageSource source, float amount) {
		// A corpse is harvested for meat when a player hits it
		if (this.m_21224_()) {
			if (source.m_7639_() instanceof Player) {
				removeCorpse();
				return true;
			}
			// Damage to a corpse from any source other than a player does nothing and reports
			// false.
			return false;
		}
		return super.m_6469_(source, amount);
	}

	private void removeCorpse() {
		if (this.corpseRemoved)
			return;
		this.corpseRemoved = true;
		// Meat drops before removal, using the bounds 4 and 6 passed to CorpseDropHelper.
		CorpseDropHelper.dropDinosaurMeat(this, 4, 6);
		this.m_142687_(Entity.RemovalReason.KILLED);
		this.m_21226_();
	}

	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar data) {
		// All four controllers share one keyframe sound handler; death has no transition length,
		// while the others blend over 3.
		data.add(new AnimationController<>(this, "death", 0, this::deathPredicate)
				.setSoundKeyframeHandler(event -> AnimationSoundHelper.playKeyframeSound(this, event.getKeyframeData().getSound())));
		data.add(new AnimationController<>(this, "movement", 3, this::movementPredicate)
				.setSoundKeyframeHandler(event -> AnimationSoundHelper.playKeyframeSound(this, event.getKeyframeData().getSound())));
		data.add(new AnimationController<>(this, "attacking", 3, this::attackingPredicate)
				.setSoundKeyframeHandler(event -> AnimationSoundHelper.playKeyframeSound(this, event.getKeyframeData().getSound())));
		data.add(new AnimationController<>(this, "procedure", 3, this::procedurePredicate)
				.setSoundKeyframeHandler(event -> AnimationSoundHelper.playKeyframeSound(this, event.getKeyframeData().getSound())));
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}
}

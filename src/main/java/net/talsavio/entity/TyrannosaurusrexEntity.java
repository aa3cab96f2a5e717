/*
 * Defines a large carnivorous dinosaur mob whose server-side behavior runs from one per-tick
 * method (m_8107_) in a fixed order: needs decay, a fence-breaking sequence that preempts
 * everything after it, flare distraction, food, hearing and scent tracking, block smashing during
 * chases, idle animations, water pursuit and path recovery. Almost every behavior coordinates
 * through the synced ANIMATION string plus the procedureTicks countdown. The value "empty" means
 * the rex is free. Any other value is a procedure that holds movement still until its countdown
 * reaches zero and clearProcedureAnimation restores "empty". Food and water are synced integers
 * kept in 0..100 and saved to NBT with the texture variant, while four GeckoLib controllers on the
 * client read the same ANIMATION value to choose procedure, movement, attack or death animations.
 */
package net.talsavio.entity;

import java.util.Comparator;
import java.util.UUID;

import javax.annotation.Nullable;

import net.talsavio.block.FenceWireBlock;
import net.talsavio.entity.goal.SeekWaterAndDrinkGoal;
import net.talsavio.entity.util.AnimationSoundHelper;
import net.talsavio.entity.util.CorpseDropHelper;
import net.talsavio.entity.util.DinosaurCombatHelper;
import net.talsavio.entity.util.EntityAnimationUtil;
import net.talsavio.entity.util.PlayerNoiseHelper;
import net.talsavio.init.JLBlocks;
import net.talsavio.init.JLEntities;
import net.talsavio.init.JLItems;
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
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Mth;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.control.SmoothSwimmingLookControl;
import net.minecraft.world.entity.ai.control.SmoothSwimmingMoveControl;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.navigation.AmphibiousPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeMod;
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
 * Extends SimpleDinosaurEntity but turns off several base systems (procedure ticking, thirst, land
 * ambient procedures) through overrides near the end, so every timer and need here is driven by
 * this class's own fields.
 */
public class TyrannosaurusrexEntity extends SimpleDinosaurEntity implements GeoEntity {
	public static final EntityDataAccessor<Boolean> SHOOT = SynchedEntityData.m_135353_(TyrannosaurusrexEntity.class, EntityDataSerializers.f_135035_);
	/**
	 * ANIMATION holds either a plain key such as "sleep" or "sitting" or the variant-specific id
	 * built by animationId; the server writes it and the client controllers read it.
	 */
	public static final EntityDataAccessor<String> ANIMATION = SynchedEntityData.m_135353_(TyrannosaurusrexEntity.class, EntityDataSerializers.f_135030_);
	public static final EntityDataAccessor<String> TEXTURE = SynchedEntityData.m_135353_(TyrannosaurusrexEntity.class, EntityDataSerializers.f_135030_);
	/**
	 * FOOD_LEVEL and WATER_LEVEL are always written through clampNeed by their setters, so they
	 * stay within 0..100.
	 */
	public static final EntityDataAccessor<Integer> FOOD_LEVEL = SynchedEntityData.m_135353_(TyrannosaurusrexEntity.class, EntityDataSerializers.f_135028_);
	public static final EntityDataAccessor<Integer> WATER_LEVEL = SynchedEntityData.m_135353_(TyrannosaurusrexEntity.class, EntityDataSerializers.f_135028_);
	/**
	 * Nine variant names; m_6518_ picks one uniformly, and the last five also make animationId
	 * return bare keys through isBuckVariant.
	 */
	private static final String[] REX_TEXTURES = {"roberta", "doe", "big_eatie", "red_queen", "buck", "freddy", "alpha_rex", "bull", "ember"};
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	/**
	 * Ticks counted by m_6153_ after death before the corpse is removed and meat dropped; 2400
	 * ticks is two minutes at the standard 20 ticks per second.
	 */
	private static final int CORPSE_DESPAWN_TICKS = 2400;
	/**
	 * Length of the "sitting" phase that tickIdleAnimations counts down before switching to
	 * "sleep".
	 */
	private static final int SIT_TRANSITION_TICKS = EntityAnimationUtil.ticks(2.0);
	/**
	 * Used as the triumph procedure length and, plus 20, as the cooldown set by handleRivalDefeat,
	 * so that cooldown outlasts the animation by one second.
	 */
	private static final int TRIUMPH_DURATION_TICKS = EntityAnimationUtil.ticks(9.9583);

	/**
	 * swinging and lastSwing (world game time) mark an attack animation window; the client
	 * controller and the server tick both set and expire them, each side with its own copy.
	 */
	private boolean swinging;
	/**
	 * Chosen by attackingPredicate when a land swing starts; it is not set for water swings, which
	 * always play swimbite.
	 */
	private String pendingAttackAnimation;
	private long lastSwing;
	/**
	 * Guards removeCorpse so meat drops and removal happen once even if both the death timer and a
	 * player hit trigger it.
	 */
	private boolean corpseRemoved;
	/**
	 * Last value seen by procedurePredicate, compared each frame to detect a change and restart
	 * that controller.
	 */
	private String prevAnim = "empty";
	private int roarCooldown;
	private int restCooldown;
	/**
	 * Shared countdown for whichever procedure animation is active; tickIdleAnimations or
	 * tickFenceBreakSequence decrements it and clearProcedureAnimation zeroes it.
	 */
	private int procedureTicks;
	/**
	 * Need gains stored by startProcedureAnimation and applied by finishProcedureRecovery only
	 * when an eat or drink procedure runs out.
	 */
	private int procedureRegenFood;
	private int procedureRegenWater;
	private int scentCooldown;
	private int hearingCooldown;
	private int triumphCooldown;
	private int lookCooldown;
	private int flareFocusCooldown;
	/**
	 * Flare state: smell-lock ticks before approaching a newly seen flare, ticks spent beside it,
	 * and an ignore window during which the flare whose id is in ignoredFlareId is skipped.
	 */
	private int flareSmellLockTicks;
	private int flareInvestigateTicks;
	private int ignoredFlareTicks;
	private UUID focusedFlareId;
	private UUID ignoredFlareId;
	/**
	 * Wire block chosen by tryStartFenceBreakSequence; the two counters below run its attack phase
	 * and then its breakout phase.
	 */
	private BlockPos fenceBreakTarget;
	private int fenceBreakAttackTicks;
	private int fenceBreakoutTicks;
	/**
	 * Records which control pair is installed so updateMovementControls only swaps on a land/water
	 * transition.
	 */
	private boolean usingWaterControls;
	/**
	 * Reset when the melee goal stops and set when a successful hit opens a new swing window.
	 */
	public int attackAnimationTimer;
	public boolean isAttackActive;

	public TyrannosaurusrexEntity(PlayMessages.SpawnEntity packet, Level world) {
		// Network spawn path; delegates to the main constructor with the registered entity type.
		this(JLEntities.TYRANNOSAURUSREX.get(), world);
	}

	public TyrannosaurusrexEntity(EntityType<TyrannosaurusrexEntity> type, Level world) {
		super(type, world);
		// Installs land controls (matching usingWaterControls false) and randomizes every idle
		// cooldown so a new rex does not roar, rest, triumph or look straight away.
		f_21364_ = 50;
		m_21557_(false);
		m_274367_(1.5f);
		m_21530_();
		this.f_21342_ = new MoveControl(this);
		this.f_21365_ = new LookControl(this);
		usingWaterControls = false;
		resetRoarCooldown();
		resetRestCooldown();
		resetTriumphCooldown();
		resetLookCooldown();
	}

	@Override
	protected PathNavigation m_6037_(Level level) {
		// Amphibious navigation lets paths cross water, which tickWaterChase and the swim controls
		// depend on.
		return new AmphibiousPathNavigation(this, level);
	}

	@Override
	protected void m_8097_() {
		// Registers synced defaults: no animation, full needs and the "red_queen" texture until
		// m_6518_ or an NBT load replaces it.
		super.m_8097_();
		this.f_19804_.m_135372_(SHOOT, false);
		this.f_19804_.m_135372_(ANIMATION, "empty");
		this.f_19804_.m_135372_(TEXTURE, "red_queen");
		this.f_19804_.m_135372_(FOOD_LEVEL, 100);
		this.f_19804_.m_135372_(WATER_LEVEL, 100);
	}

	@Override
	public void setTexture(String texture) {
		this.f_19804_.m_135381_(TEXTURE, texture);
	}

	@Override
	public String getTexture() {
		return this.f_19804_.m_135370_(TEXTURE);
	}

	@Override
	public String getSyncedAnimation() {
		return this.f_19804_.m_135370_(ANIMATION);
	}

	@Override
	public void setAnimation(String animation) {
		this.f_19804_.m_135381_(ANIMATION, animation);
	}

	@Override
	public int getFoodLevel() {
		return this.f_19804_.m_135370_(FOOD_LEVEL);
	}

	@Override
	public int getWaterLevel() {
		return this.f_19804_.m_135370_(WATER_LEVEL);
	}

	@Override
	public void setFoodLevel(int amount) {
		// Callers may add or subtract freely because clampNeed bounds the result; for example 97 +
		// 6 is stored as 100 and -3 as 0.
		this.f_19804_.m_135381_(FOOD_LEVEL, clampNeed(amount));
	}

	@Override
	public void setWaterLevel(int amount) {
		this.f_19804_.m_135381_(WATER_LEVEL, clampNeed(amount));
	}

	public void startFenceBreakout() {
		// Sets procedureTicks and fenceBreakoutTicks to the breakout length and stops navigation;
		// from the next server tick tickFenceBreakSequence owns the countdown and holds the rex
		// still until it ends.
		setAnimation(animationId("breakout"));
		procedureTicks = EntityAnimationUtil.ticks(8.2576);
		fenceBreakoutTicks = procedureTicks;
		m_21573_().m_26573_();
	}

	@Override
	public Packet<ClientGamePacketListener> m_5654_() {
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	@Override
	protected void m_8099_() {
		// Drinking outranks melee at priority 0; the melee goal toggles sprinting, which
		// movementPredicate reads to choose run over walk.
		super.m_8099_();
		this.f_21345_.m_25352_(0, new SeekWaterAndDrinkGoal(this, 1.15, 64));
		this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.65, true) {
			@Override
			public void m_8056_() {
				super.m_8056_();
				TyrannosaurusrexEntity.this.m_6858_(true);
			}

			@Override
			public void m_8041_() {
				super.m_8041_();
				TyrannosaurusrexEntity.this.m_6858_(false);
				TyrannosaurusrexEntity.this.isAttackActive = false;
				TyrannosaurusrexEntity.this.attackAnimationTimer = 0;
			}

			@Override
			public void m_8037_() {
				super.m_8037_();
				// Sprinting is reasserted on every tick a target exists, so run keeps playing
				// through the whole chase.
				TyrannosaurusrexEntity.this.m_6858_(TyrannosaurusrexEntity.this.m_5448_() != null);
			}

			@Override
			protected double m_6639_(LivingEntity target) {
				// Reach is width squared times 2.5 plus the target's width, compared against
				// squared distance; a rex 2.0 wide and a target 0.6 wide give 2.0 * 2.0 * 2.5 +
				// 0.6 = 10.6, about 3.3 blocks.
				double width = this.f_25540_.m_20205_();
				return width * width * 2.5 + target.m_20205_();
			}
		});
		this.f_21345_.m_25352_(2, new RandomStrollGoal(this, 0.9));
		this.f_21345_.m_25352_(3, new RandomLookAroundGoal(this));
		// Target selectors in priority order: retaliation, any living Spinosaurus regardless of
		// hunger, players passing canAttackPlayer, then the six named herbivores, and finally any
		// herbivore as judged by isHerbivoreTarget or DinosaurCombatHelper. All of the herbivore
		// selectors filter through canHuntEntity.
		this.f_21346_.m_25352_(1, (new HurtByTargetGoal(this)).m_26044_());
		this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, SpinosaurusEntity.class, true, entity -> entity.m_6084_()));
		this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true, this::canAttackPlayer));
		this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, GallimimusEntity.class, true, this::canHuntEntity));
		this.f_21346_.m_25352_(4, new NearestAttackableTargetGoal<>(this, OrodromeusEntity.class, true, this::canHuntEntity));
		this.f_21346_.m_25352_(5, new NearestAttackableTargetGoal<>(this, ParasaurolophusEntity.class, true, this::canHuntEntity));
		this.f_21346_.m_25352_(6, new NearestAttackableTargetGoal<>(this, StegosaurusEntity.class, true, this::canHuntEntity));
		this.f_21346_.m_25352_(7, new NearestAttackableTargetGoal<>(this, TriceratopsEntity.class, true, this::canHuntEntity));
		this.f_21346_.m_25352_(8, new NearestAttackableTargetGoal<>(this, BrachiosaurusEntity.class, true, this::canHuntEntity));
		this.f_21346_.m_25352_(9, new NearestAttackableTargetGoal<>(this, Animal.class, true, entity -> isHerbivoreTarget(entity) && canHuntEntity(entity)));
		this.f_21346_.m_25352_(10, new NearestAttackableTargetGoal<>(this, LivingEntity.class, true, entity -> DinosaurCombatHelper.isHerbivore(entity) && canHuntEntity(entity)));
	}

	@Override
	public MobType m_6336_() {
		return MobType.f_21640_;
	}

	@Override
	public boolean m_6785_(double distanceToClosestPlayer) {
		// Returns false for every distance, so distance from players never removes this mob.
		return false;
	}

	@Override
	public SoundEvent m_7975_(DamageSource source) {
		// Looks up the mod sound and uses a vanilla sound only if the lookup gives null; m_5592_
		// does the same for death.
		SoundEvent sound = modSound("rex.rexcry");
		return sound != null ? sound : SoundEvents.f_11915_;
	}

	@Override
	public SoundEvent m_5592_() {
		SoundEvent sound = modSound("rex.rexdeath");
		return sound != null ? sound : SoundEvents.f_11910_;
	}

	@Override
	protected SoundEvent m_7515_() {
		// No ambient sound; sounds come from animation keyframes through AnimationSoundHelper.
		return null;
	}


	@Override
	public SpawnGroupData m_6518_(ServerLevelAccessor world, DifficultyInstance difficulty,
										MobSpawnType reason,
										@Nullable SpawnGroupData livingdata, @Nullable CompoundTag tag) {
		SpawnGroupData retval = super.m_6518_(world, difficulty, reason, livingdata, tag);
		// --- DINO VARIANT SYSTEM: random texture on spawning ---
		int randomIndex = this.f_19796_.m_188503_(REX_TEXTURES.length);
		// m_188503_ bounded by the array length gives an index from 0 to 8, so each of the nine
		// variants is equally likely.
		String selectedTexture = REX_TEXTURES[randomIndex];
		this.setTexture(selectedTexture);
		return retval;
	}

	@Override
	public void m_7380_(CompoundTag compound) {
		super.m_7380_(compound);
		// --- DINO VARIANT SYSTEM:  Texture in NBT ---
		compound.m_128359_("Texture", this.getTexture());
		compound.m_128405_("FoodLevel", getFoodLevel());
		compound.m_128405_("WaterLevel", getWaterLevel());
	}

	@Override
	public void m_7378_(CompoundTag compound) {
		super.m_7378_(compound);
		// --- DINO VARIANT SYSTEM: reading NBT ---
		if (compound.m_128441_("Texture")) {
			// Absent keys leave the synced defaults in place; needs loaded from NBT are clamped
			// through the setters.
			this.setTexture(compound.m_128461_("Texture"));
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
	public EntityDimensions m_6972_(Pose pose) {
		// Scaling by 1.0 keeps the inherited dimensions unchanged.
		return super.m_6972_(pose).m_20388_(1.0f);
	}

	@Override
	public void m_8107_() {
		// Control swaps, target facing and the rival reaction run on both sides before the client
		// returns; everything after is server-only. A running fence sequence ends the tick early,
		// so idle timers and later steps pause until it finishes. A flare focus skips food,
		// hearing and smell for that tick, but fence checks, smashing, idle animations and water
		// chase still run.
		super.m_8107_();
		updateMovementControls();
		LivingEntity target = m_5448_();
		if (target != null && !m_20072_()) {
			// On land, yaw, body and head turn toward the target by at most 32 degrees per tick;
			// in water tickWaterChase turns it instead, with a 12-degree limit.
			faceTargetFast(target, 32f);
		}
		this.m_21203_();
		tickRivalReaction();
		if (m_9236_().m_5776_()) return;
		if (m_21224_()) return;
		tickNeeds();
		if (tickFenceBreakSequence()) return;
		boolean focusedOnFlare = tickFlareFocus();
		if (!focusedOnFlare) {
			tickGroundFoodBehavior();
			tickHearingBehavior();
			tickSmellBehavior();
		}
		tryStartFenceBreakSequence();
		if (target != null) {
			breakBlocksWhileChasing();
		}
		tickIdleAnimations();
		tickWaterChase();
		tickTargetPathRecovery();
	}
	public static void init() {

	}

	public static AttributeSupplier.Builder createAttributes() {
		AttributeSupplier.Builder builder = Mob.m_21552_();
		// The f_22277_ value set below (256) is read back by findScentTarget as its horizontal
		// search radius and by findHearingTarget through max(128, value).
		builder = builder.m_22268_(Attributes.f_22279_, 0.368);
		builder = builder.m_22268_(ForgeMod.SWIM_SPEED.get(), 2.0);
		builder = builder.m_22268_(Attributes.f_22276_, 130);
		builder = builder.m_22268_(Attributes.f_22284_, 8);
		builder = builder.m_22268_(Attributes.f_22281_, 25);
		builder = builder.m_22268_(Attributes.f_22282_, 2.5);
		builder = builder.m_22268_(Attributes.f_22277_, 256);
		builder = builder.m_22268_(Attributes.f_22278_, 0.9);
		return builder;
	}

	@Override
	protected String[] textureVariants() {
		return REX_TEXTURES;
	}

	private PlayState movementPredicate(AnimationState event) {
		// Order matters. Smell loops here before the "empty" check, so it also plays on this
		// controller. Any other procedure, or an open swing window or attack value above zero,
		// stops this controller so the procedure or attack controller plays alone. Otherwise it
		// picks swim in water, run while sprinting, walk when moving or turning in place with a
		// target, and idle at rest.
		if (m_21224_()) return PlayState.STOP;
		if (isCurrentAnimation("smell")) {
			return event.setAndContinue(RawAnimation.begin().thenLoop(animationId("smell")));
		}
		if (!"empty".equals(getSyncedAnimation())) return PlayState.STOP;
		if (swinging || this.m_21324_(event.getPartialTick()) > 0.0F) return PlayState.STOP;
		if (m_20072_()) {
			return event.setAndContinue(RawAnimation.begin().thenLoop(animationId("swim")));
		}
		if (event.isMoving() || isTurningInPlaceForAnimation()) {
			if (m_20142_()) {
				return event.setAndContinue(RawAnimation.begin().thenLoop(animationId("run")));
			}
			return event.setAndContinue(RawAnimation.begin().thenLoop(animationId("walk")));
		}
		return event.setAndContinue(RawAnimation.begin().thenLoop(animationId("idle")));
	}

	private PlayState attackingPredicate(AnimationState event) {
		// Starts a swing on the first frame the inherited attack value exceeds zero while no
		// window is open, restarting the controller and picking a land animation with one roll:
		// below 0.34 attack, below 0.67 attack2, otherwise attack3 (about 34%, 33% and 33%).
		if (m_21224_()) return PlayState.STOP;
		if (!"empty".equals(getSyncedAnimation())) return PlayState.STOP;
		if (this.m_21324_(event.getPartialTick()) > 0.0F && !swinging) {
			swinging = true;
			lastSwing = m_9236_().m_46467_();
			event.getController().forceAnimationReset();
			if (!m_20072_()) {
				float roll = f_19796_.m_188501_();
				if (roll < 0.34F) {
					pendingAttackAnimation = animationId("attack");
				} else if (roll < 0.67F) {
					pendingAttackAnimation = animationId("attack2");
				} else {
					pendingAttackAnimation = animationId("attack3");
				}
			}
		}

		// The window lasts ticks(6.0) in water and ticks(2.0833) on land, measured in world game
		// time from lastSwing; tickIdleAnimations expires the server copy with the same lengths.
		long attackAnimationTicks = m_20072_() ? EntityAnimationUtil.ticks(6.0) : EntityAnimationUtil.ticks(2.0833);
		if (swinging && lastSwing + attackAnimationTicks <= m_9236_().m_46467_()) {
			swinging = false;
		}

		if (swinging) {
			if (m_20072_()) {
				return event.setAndContinue(RawAnimation.begin().thenPlay(animationId("swimbite")));
			}
			return event.setAndContinue(RawAnimation.begin().thenPlay(pendingAttackAnimation));
		}
		return PlayState.STOP;
	}

	private PlayState deathPredicate(AnimationState event) {
		// Plays the literal "death" id for every variant, matching animationId, which never
		// prefixes death.
		if (!m_21224_()) return PlayState.STOP;
		return event.setAndContinue(RawAnimation.begin().thenPlay("death"));
	}

	private PlayState procedurePredicate(AnimationState event) {
		// Active only while ANIMATION is not "empty". A new value restarts the controller, so a
		// procedure plays from its first frame even when one one-shot replaces another. A stopped
		// controller is restarted too, so a one-shot repeats until the server clears the value.
		// sleep and smell loop instead.
		if (m_21224_()) return PlayState.STOP;
		String currentAnimation = getSyncedAnimation();
		if ("empty".equals(currentAnimation)) {
			prevAnim = "empty";
			return PlayState.STOP;
		}
		if (!currentAnimation.equals(prevAnim)) {
			event.getController().forceAnimationReset();
		}
		prevAnim = currentAnimation;
		if ("sleep".equals(currentAnimation)) {
			return event.setAndContinue(RawAnimation.begin().thenLoop("sleep"));
		}
		if (isAnimation(currentAnimation, "smell")) {
			return event.setAndContinue(RawAnimation.begin().thenLoop(animationId("smell")));
		}
		if (event.getController().getAnimationState() == AnimationController.State.STOPPED) {
			event.getController().forceAnimationReset();
		}
		return event.setAndContinue(RawAnimation.begin().thenPlay(currentAnimation));
	}

	@Override
	protected void m_6153_() {
		// Replaces the inherited death handling. It counts f_20919_ each tick, keeps only vertical
		// motion so the body does not slide, and removes the corpse once CORPSE_DESPAWN_TICKS is
		// reached.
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
		// While dead, a hit whose m_7639_ is a player removes the corpse at once and reports
		// success; every other source is refused. Living damage takes the normal path.
		if (m_21224_()) {
			if (source.m_7639_() instanceof Player) {
				removeCorpse();
				return true;
			}
			return false;
		}
		return super.m_6469_(source, amount);
	}

	@Override
	protected int m_7302_(int air) {
		// Ignores the incoming air value and returns m_6062_'s value on every call.
		return this.m_6062_();
	}

	@Override
	public boolean m_7327_(Entity entity) {
		// Refuses hits while a non-attack procedure runs; any id containing "attack", including
		// the fence-break attack, still allows them. On success: food +6 (clamped), an extra 120
		// damage to a player wearing none of the items checked by hasDiamondOrNetheriteArmor, and
		// a swing window if none is open. If the victim died, a 26-food eat procedure starts, and
		// for a Spinosaurus the triumph.
		String currentAnim = getSyncedAnimation();
		if (!"empty".equals(currentAnim) && !currentAnim.contains("attack")) return false;
		boolean success = super.m_7327_(entity);
		if (success && entity instanceof LivingEntity livingEntity) {
			setFoodLevel(getFoodLevel() + 6);
			if (livingEntity instanceof Player player && !this.hasDiamondOrNetheriteArmor(player)) {
				livingEntity.m_6469_(this.m_269291_().m_269333_(this), 120.0f);
			}
			if (!swinging) {
				swinging = true;
				lastSwing = m_9236_().m_46467_();
				isAttackActive = true;
				attackAnimationTimer = 0;
			}
			if (!livingEntity.m_6084_()) {
				startProcedureAnimation(animationId("eat"), EntityAnimationUtil.ticks(7.375), 26, 0);
				if (livingEntity instanceof SpinosaurusEntity) {
					handleRivalDefeat((SpinosaurusEntity) livingEntity);
				}
			}
		}
		return success;
	}

	private boolean tickFenceBreakSequence() {
		// Returns true while either phase runs, which ends m_8107_ for that tick; each such tick
		// it stops navigation, sprinting and horizontal motion. In the attack phase procedureTicks
		// follows the remaining count, and at zero the nearby wire is broken and the breakout
		// phase begins. The breakout phase counts down, then clears the chosen block and the
		// animation.
		if (fenceBreakAttackTicks <= 0 && fenceBreakoutTicks <= 0) return false;
		m_21573_().m_26573_();
		this.m_6858_(false);
		this.m_20334_(0.0D, this.m_20184_().f_82480_, 0.0D);
		if (fenceBreakAttackTicks > 0) {
			fenceBreakAttackTicks--;
			if (!isCurrentAnimation("attack")) {
				setAnimation(animationId("attack"));
				procedureTicks = Math.max(fenceBreakAttackTicks, 1);
			}
			if (fenceBreakAttackTicks <= 0) {
				breakFenceTarget();
				startFenceBreakout();
			}
			return true;
		}
		if (fenceBreakoutTicks > 0) {
			fenceBreakoutTicks--;
			procedureTicks = fenceBreakoutTicks;
			if (!isCurrentAnimation("breakout")) {
				setAnimation(animationId("breakout"));
			}
			if (fenceBreakoutTicks <= 0) {
				fenceBreakTarget = null;
				clearProcedureAnimation();
			}
			return true;
		}
		return false;
	}

	private void tryStartFenceBreakSequence() {
		// Checked on every 5th tick, and only while free and targeting a valid player; the nearest
		// non-electrified wire found by findBreakableFenceNearPath starts a ticks(2.0833) attack
		// phase and stops navigation.
		if (fenceBreakAttackTicks > 0 || fenceBreakoutTicks > 0 || !"empty".equals(getSyncedAnimation())) return;
		if (f_19797_ % 5 != 0) return;
		LivingEntity target = m_5448_();
		if (!(target instanceof Player player) || !isValidPlayerTarget(player)) return;
		BlockPos fencePos = findBreakableFenceNearPath(player);
		if (fencePos == null) return;
		fenceBreakTarget = fencePos;
		fenceBreakAttackTicks = EntityAnimationUtil.ticks(2.0833);
		setAnimation(animationId("attack"));
		procedureTicks = fenceBreakAttackTicks;
		m_21573_().m_26573_();
	}

	private BlockPos findBreakableFenceNearPath(Player player) {
		// Scans a 7 by 5 by 7 box around the rex (x and z within 3, y from 1 below to 3 above),
		// 245 positions. It keeps the wire block nearest the rex by squared distance among those
		// within 7 blocks of the player; ties keep the first found, and null means none qualified.
		BlockPos center = m_20183_();
		BlockPos best = null;
		double bestDistance = Double.MAX_VALUE;
		int minX = center.m_123341_() - 3;
		int maxX = center.m_123341_() + 3;
		int minY = center.m_123342_() - 1;
		int maxY = center.m_123342_() + 3;
		int minZ = center.m_123343_() - 3;
		int maxZ = center.m_123343_() + 3;
		for (int x = minX; x <= maxX; x++) {
			for (int y = minY; y <= maxY; y++) {
				for (int z = minZ; z <= maxZ; z++) {
					BlockPos pos = new BlockPos(x, y, z);
					BlockState state = m_9236_().m_8055_(pos);
					if (state.m_60713_(JLBlocks.FENCE_WIRE.get())
							&& !FenceWireBlock.isElectrified(m_9236_(), pos) && pos.m_123314_(player.m_20183_(), 7.0)) {
						double distance = pos.m_123331_(center);
						if (distance < bestDistance) {
							bestDistance = distance;
							best = pos.m_7949_();
						}
					}
				}
			}
		}
		return best;
	}

	private void tickRivalReaction() {
		// Only acts when the target is a living Spinosaurus. Every other tick, if its attack value
		// is above 0.45 and it is within 8 blocks (64 squared), a 24% roll sidesteps 2.5 blocks
		// across the line between them at speed 1.9. Within 4 blocks, a 6% roll followed by a coin
		// flip starts a roar, about 3% per check.
		if (!(m_5448_() instanceof SpinosaurusEntity spino) || !spino.m_6084_()) return;
		if (spino.m_21224_()) {
			handleRivalDefeat(spino);
			return;
		}
		if (f_19797_ % 2 != 0) return;
		double distSqr = this.m_20280_(spino);
		if (spino.m_21324_(1.0f) > 0.45f && distSqr < 64.0 && f_19796_.m_188501_() < 0.24f) {
			Vec3 toSpino = spino.m_20182_().m_82546_(this.m_20182_());
			if (toSpino.m_165925_() > 0.0001) {
				// The offset is flattened and normalized, and (-z, 0, x) rotates it 90 degrees; a
				// rival along (1, 0, 0) gives the side (0, 0, 1), which the coin flip may negate.
				toSpino = new Vec3(toSpino.f_82479_, 0.0, toSpino.f_82481_).m_82541_();
				Vec3 side = new Vec3(-toSpino.f_82481_, 0.0, toSpino.f_82479_);
				if (this.f_19796_.m_188499_()) side = side.m_82490_(-1.0);
				Vec3 dest = this.m_20182_().m_82549_(side.m_82490_(2.5));
				this.m_21573_().m_26519_(dest.f_82479_, dest.f_82480_, dest.f_82481_, 1.9);
			}
		}
		if (distSqr < 16.0 && f_19796_.m_188501_() < 0.06f && f_19796_.m_188499_()) {
			setAnimation(animationId("roar"));
			procedureTicks = EntityAnimationUtil.ticks(3.0);
		}
	}

	private void handleRivalDefeat(SpinosaurusEntity spino) {
		// Skipped while triumphCooldown is positive, so the calls from tickRivalReaction and
		// m_7327_ for the same kill start only one triumph; the target is then cleared.
		if (triumphCooldown > 0) return;
		setAnimation(animationId("triumph"));
		procedureTicks = TRIUMPH_DURATION_TICKS;
		triumphCooldown = TRIUMPH_DURATION_TICKS + 20;
		SoundEvent sound = modSound("rex.rexcry");
		if (sound != null) {
			this.m_5496_(sound, 1.0f, 0.8f);
		}
		this.m_6710_(null);
	}

	private void breakBlocksWhileChasing() {
		// Every 4th tick during a chase, this grows the bounding box by 0.85 horizontally and 0.45
		// vertically, copies it shifted by 2.5 ticks of current motion, and destroys each
		// smashable block in the union. Moving 0.3 per tick along x reaches 0.75 blocks further
		// ahead. Blocks with the f_13035_ tag are destroyed without drops, the rest with drops,
		// and a swing plays if anything broke.
		if (m_5448_() == null || m_21224_() || f_19797_ % 4 != 0) return;
		Vec3 motion = this.m_20184_();
		AABB current = this.m_20191_().m_82377_(0.85, 0.45, 0.85);
		AABB projected = current.m_82386_(motion.f_82479_ * 2.5, 0.0, motion.f_82481_ * 2.5);
		AABB smashBox = current.m_82367_(projected);
		boolean brokeAny = false;
		int minX = Mth.m_14107_(smashBox.f_82288_);
		int maxX = Mth.m_14107_(smashBox.f_82291_);
		int minY = Mth.m_14107_(smashBox.f_82289_);
		int maxY = Mth.m_14107_(smashBox.f_82292_);
		int minZ = Mth.m_14107_(smashBox.f_82290_);
		int maxZ = Mth.m_14107_(smashBox.f_82293_);
		for (int x = minX; x <= maxX; x++) {
			for (int y = minY; y <= maxY; y++) {
				for (int z = minZ; z <= maxZ; z++) {
					BlockPos pos = new BlockPos(x, y, z);
					BlockState state = m_9236_().m_8055_(pos);
					if (!canRexSmashWhileChasing(state, pos)) continue;
					m_9236_().m_46953_(pos, !state.m_204336_(BlockTags.f_13035_), this);
					brokeAny = true;
				}
			}
		}
		if (brokeAny) {
			m_6674_(InteractionHand.MAIN_HAND);
		}
	}

	private boolean canRexSmashWhileChasing(BlockState state, BlockPos pos) {
		// Air and blocks with negative destroy speed are never smashed, and wire only when it is
		// not electrified; anything else must match one of the listed tags, blocks or sound types.
		if (state.m_60795_()) return false;
		if (state.m_60800_(m_9236_(), pos) < 0.0F) return false;
		if (state.m_60713_(JLBlocks.FENCE_WIRE.get())) {
			return !FenceWireBlock.isElectrified(m_9236_(), pos);
		}
		return state.m_204336_(BlockTags.f_13106_)
				|| state.m_204336_(BlockTags.f_13035_)
				|| state.m_204336_(BlockTags.f_13090_)
				|| state.m_204336_(BlockTags.f_13098_)
				|| state.m_204336_(BlockTags.f_13055_)
				|| state.m_60713_(Blocks.f_50196_)
				|| state.m_60713_(JLBlocks.NYMPHAEA_FOXFIRE.get())
				|| state.m_60713_(JLBlocks.PISTIA_STRATIOTES.get())
				|| state.m_60713_(Blocks.f_50058_)
				|| state.m_60713_(Blocks.f_50185_)
				|| state.m_60713_(Blocks.f_152498_)
				|| (state.getSoundType(m_9236_(), pos, this)).equals(SoundType.f_56744_)
				|| (state.getSoundType(m_9236_(), pos, this)).equals(SoundType.f_56736_);
	}

	private void breakFenceTarget() {
		// Breaks, with drops, each non-electrified wire in the 3 by 2 by 3 region centred on the
		// chosen block and reaching one layer above it.
		if (fenceBreakTarget == null) return;
		for (BlockPos pos : BlockPos.m_121940_(fenceBreakTarget.m_7918_(-1, 0, -1), fenceBreakTarget.m_7918_(1, 1, 1))) {
			BlockState state = m_9236_().m_8055_(pos);
			if (state.m_60713_(JLBlocks.FENCE_WIRE.get()) && !FenceWireBlock.isElectrified(m_9236_(), pos)) {
				m_9236_().m_46953_(pos, true, this);
			}
		}
	}

	private boolean hasDiamondOrNetheriteArmor(Player player) {
		// True if any worn armor stack is one of the eight listed items; m_7327_ then skips its
		// extra 120 damage.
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

	private void removeCorpse() {
		// Drops meat through CorpseDropHelper with arguments 6 and 10, then removes the entity as
		// killed and calls m_21226_.
		if (corpseRemoved) return;
		corpseRemoved = true;
		CorpseDropHelper.dropDinosaurMeat(this, 6, 10);
		this.m_142687_(Entity.RemovalReason.KILLED);
		this.m_21226_();
	}

	private void tickIdleAnimations() {
		// Server-side procedure driver. It expires the swing window and decrements the six
		// cooldowns. It cancels interruptible procedures when busy, holds movement during any
		// procedure and counts down the active one. When free, it tries drink, eat and then the
		// random idle procedures.
		if (swinging && lastSwing + (m_20072_() ? EntityAnimationUtil.ticks(6.0) : EntityAnimationUtil.ticks(2.0833)) <= m_9236_().m_46467_()) {
			swinging = false;
		}
		if (roarCooldown > 0) {
			roarCooldown--;
		}
		if (restCooldown > 0) {
			restCooldown--;
		}
		if (scentCooldown > 0) {
			scentCooldown--;
		}
		if (hearingCooldown > 0) {
			hearingCooldown--;
		}
		if (triumphCooldown > 0) {
			triumphCooldown--;
		}
		if (lookCooldown > 0) {
			lookCooldown--;
		}
		String currentAnimation = getSyncedAnimation();
		// Being busy, meaning a target exists or the rex is in water, cancels sitting, sleep,
		// roar, breakout, look and triumph at once; drink, smell and eat keep running.
		boolean busy = m_5448_() != null || m_20072_();
		if (busy && ("sitting".equals(currentAnimation) || "sleep".equals(currentAnimation) || isAnimation(currentAnimation, "roar")
					|| isAnimation(currentAnimation, "breakout") || isAnimation(currentAnimation, "look") || isAnimation(currentAnimation, "triumph"))) {
			clearProcedureAnimation();
			return;
		}
		if ("sitting".equals(currentAnimation) || "sleep".equals(currentAnimation) || isAnimation(currentAnimation, "roar")
				|| isAnimation(currentAnimation, "breakout") || isAnimation(currentAnimation, "look")
				|| isAnimation(currentAnimation, "drink") || isAnimation(currentAnimation, "smell") || isAnimation(currentAnimation, "eat") || isAnimation(currentAnimation, "triumph")) {
			m_21573_().m_26573_();
			this.m_20334_(0.0D, this.m_20184_().f_82480_, 0.0D);
		}
		// Rest takes two steps: sitting counts down SIT_TRANSITION_TICKS, then sleep lasts 20 * (8
		// + 0..6) ticks, so 160 to 280.
		if ("sitting".equals(currentAnimation)) {
			if (procedureTicks > 0) {
				procedureTicks--;
			}
			if (procedureTicks <= 0) {
				setAnimation("sleep");
				procedureTicks = 20 * (8 + f_19796_.m_188503_(7));
			}
			return;
		}
		if ("sleep".equals(currentAnimation)) {
			if (procedureTicks > 0) {
				procedureTicks--;
			}
			if (procedureTicks <= 0) {
				clearProcedureAnimation();
			}
			return;
		}
		if (isAnimation(currentAnimation, "roar")) {
			if (procedureTicks > 0) {
				procedureTicks--;
			}
			if (procedureTicks <= 0) {
				clearProcedureAnimation();
			}
			return;
		}
		if (isAnimation(currentAnimation, "breakout") || isAnimation(currentAnimation, "look")) {
			if (procedureTicks > 0) {
				procedureTicks--;
			}
			if (procedureTicks <= 0) {
				clearProcedureAnimation();
			}
			return;
		}
		if (isAnimation(currentAnimation, "triumph")) {
			if (procedureTicks > 0) {
				procedureTicks--;
			}
			if (procedureTicks <= 0) {
				clearProcedureAnimation();
			}
			return;
		}
		if (isAnimation(currentAnimation, "smell")) {
			if (procedureTicks > 0) {
				procedureTicks--;
			}
			if (procedureTicks <= 0) {
				clearProcedureAnimation();
			}
			return;
		}
		// Only eat and drink apply their stored gains when their countdown ends; the other
		// branches just clear.
		if (isAnimation(currentAnimation, "drink") || isAnimation(currentAnimation, "eat")) {
			if (procedureTicks > 0) {
				procedureTicks--;
			}
			if (procedureTicks <= 0) {
				finishProcedureRecovery();
				clearProcedureAnimation();
			}
			return;
		}
		if (!"empty".equals(currentAnimation)) return;
		// Drinking needs water at 55 or less and fluid found by isWaterNearby, granting +40 water;
		// eating needs food at 50 or less while nearly still and grants +32 food without any item.
		if (shouldDrinkNow()) {
			startProcedureAnimation(animationId("drink"), EntityAnimationUtil.ticks(4.4783), 0, 40);
			return;
		}
		if (shouldEatNow()) {
			startProcedureAnimation(animationId("eat"), EntityAnimationUtil.ticks(7.375), 32, 0);
			return;
		}
		// Idle procedures start only on ground, with no target, out of water, nearly motionless
		// and outside a swing window; each is tried in order with its own roll per tick, and the
		// method returns after the first that fires.
		if (!canStartIdleProcedure()) return;
		// --- Weights, and cooldown conditions for Idle ---
		if (roarCooldown <= 0 && f_19796_.m_188501_() < 0.0012F) {
			// Roar fires on 0.12% of eligible ticks once its cooldown is zero; 8% of those play
			// the longer breakout instead.
			boolean breakout = f_19796_.m_188501_() < 0.08F;
			setAnimation(breakout ? animationId("breakout") : animationId("roar"));
			procedureTicks = breakout ? EntityAnimationUtil.ticks(8.2576) : EntityAnimationUtil.ticks(5.0);
			resetRoarCooldown();
			return;
		}
		// Look fires on 0.23% of eligible ticks, triumph on 0.12% and rest on 0.15%, each only
		// when its own cooldown is zero.
		if (lookCooldown <= 0 && f_19796_.m_188501_() < 0.0023F) {
			setAnimation(animationId("look"));
			procedureTicks = EntityAnimationUtil.ticks(3.25);
			resetLookCooldown();
			return;
		}
		if (triumphCooldown <= 0 && f_19796_.m_188501_() < 0.0012F) {
			setAnimation(animationId("triumph"));
			procedureTicks = TRIUMPH_DURATION_TICKS;
			resetTriumphCooldown();
			return;
		}
		if (restCooldown <= 0 && f_19796_.m_188501_() < 0.0015F) {
			setAnimation("sitting");
			procedureTicks = SIT_TRANSITION_TICKS;
			resetRestCooldown();
		}
	}

	private boolean tickFlareFocus() {
		// Returns true when a flare holds the rex's attention, which makes m_8107_ skip food,
		// hearing and smell. The ignore window counts down first, so an ignored flare becomes
		// eligible again after it. The nearest lit flare within 48 blocks takes precedence; with
		// none, focus state resets and a still flare holder is checked.
		if (ignoredFlareTicks > 0) {
			ignoredFlareTicks--;
			if (ignoredFlareTicks <= 0) ignoredFlareId = null;
		}
		if (flareFocusCooldown > 0) flareFocusCooldown--;
		FlareEntity flare = m_9236_().m_6443_(FlareEntity.class, this.m_20191_().m_82400_(48.0),
				candidate -> candidate.isLitAndActive() && (ignoredFlareId == null || !candidate.m_20148_().equals(ignoredFlareId)))
				.stream()
				.min(Comparator.comparingDouble(this::m_20280_))
				.orElse(null);
		if (flare != null) return focusThrownFlare(flare);
		focusedFlareId = null;
		flareInvestigateTicks = 0;
		return focusStationaryFlareHolder();
	}

	private boolean focusThrownFlare(FlareEntity flare) {
		// A flare not yet focused starts a smell lock during which the rex drops its target, stops
		// and plays smell. After the lock it walks to within 4 blocks (16 squared), waits there
		// for ticks(3.0), then ignores that flare for ticks(20.0) and returns false, so normal
		// behavior resumes that same tick. The target is cleared on every call.
		if (!flare.m_20148_().equals(focusedFlareId)) {
			focusedFlareId = flare.m_20148_();
			flareSmellLockTicks = EntityAnimationUtil.ticks(5.0);
			flareInvestigateTicks = 0;
		}
		this.m_6710_(null);
		this.m_21563_().m_24960_(flare, 35.0F, 35.0F);
		if (flareSmellLockTicks > 0) {
			this.m_6858_(false);
			flareSmellLockTicks = Math.max(0, flareSmellLockTicks - 1);
			if (!isCurrentAnimation("smell")) {
				startProcedureAnimation(animationId("smell"), EntityAnimationUtil.ticks(5.0), 0, 0);
			}
			m_21573_().m_26573_();
			return true;
		}
		if (isCurrentAnimation("smell") || isCurrentAnimation("look")) {
			clearProcedureAnimation();
		}
		if (this.m_20280_(flare) > 16.0) {
			this.m_6858_(true);
			this.m_21573_().m_26519_(flare.m_20185_(), flare.m_20186_(), flare.m_20189_(), 1.55);
			flareInvestigateTicks = 0;
			return true;
		}
		this.m_6858_(false);
		m_21573_().m_26573_();
		flareInvestigateTicks++;
		if (flareInvestigateTicks < EntityAnimationUtil.ticks(3.0)) return true;
		ignoredFlareId = flare.m_20148_();
		ignoredFlareTicks = EntityAnimationUtil.ticks(20.0);
		focusedFlareId = null;
		flareInvestigateTicks = 0;
		flareFocusCooldown = 20;
		return false;
	}

	private boolean focusStationaryFlareHolder() {
		// Picks the nearest living, non-spectator, visible player within 32 blocks who holds a
		// flare and stands still. Beyond 10 blocks (100 squared) it sprints toward them at 1.25;
		// closer it stops and plays look if free. The target is cleared either way, and
		// canAttackPlayer excludes such players from targeting.
		Player holder = m_9236_().m_6443_(Player.class, this.m_20191_().m_82400_(32.0),
						player -> player.m_6084_()
								&& !player.m_5833_()
								&& isHoldingFlare(player)
								&& isStationaryTarget(player)
								&& m_142582_(player))
				.stream()
				.min(Comparator.comparingDouble(this::m_20280_))
				.orElse(null);
		if (holder == null) return false;
		this.m_6710_(null);
		this.m_21563_().m_24960_(holder, 30.0F, 30.0F);
		double minDistSq = 100.0;
		if (this.m_20280_(holder) > minDistSq) {
			this.m_6858_(true);
			this.m_21573_().m_5624_(holder, 1.25);
			return true;
		}
		this.m_6858_(false);
		m_21573_().m_26573_();
		if ("empty".equals(getSyncedAnimation())) {
			startProcedureAnimation(animationId("look"), EntityAnimationUtil.ticks(3.25), 0, 0);
		}
		return true;
	}

	private void updateMovementControls() {
		// New control objects are created only when the water state changes, so the installed
		// controls keep their state between ticks.
		boolean water = m_20072_();
		if (water == usingWaterControls) return;
		if (water) {
			this.f_21342_ = new SmoothSwimmingMoveControl(this, 85, 10, 0.6f, 1.0f, true);
			this.f_21365_ = new SmoothSwimmingLookControl(this, 10);
		} else {
			this.f_21342_ = new MoveControl(this);
			this.f_21365_ = new LookControl(this);
		}
		usingWaterControls = water;
	}

	private void faceTargetFast(LivingEntity target, float maxTurn) {
		// Converts the horizontal offset to a yaw as atan2(dz, dx) in degrees minus 90; a target
		// along +z (dx 0, dz 1) gives 90 - 90 = 0. Yaw, body and head rotations each approach it,
		// limited by maxTurn. Offsets under 0.0001 squared are skipped because they give no usable
		// direction.
		double dx = target.m_20185_() - this.m_20185_();
		double dz = target.m_20189_() - this.m_20189_();
		if (dx * dx + dz * dz < 0.0001) return;
		float targetYaw = (float) (Mth.m_14136_(dz, dx) * (180D / Math.PI)) - 90.0F;
		float yaw = Mth.m_14094_(targetYaw, this.m_146908_(), maxTurn);
		this.m_146922_(yaw);
		this.f_20883_ = Mth.m_14094_(yaw, this.f_20883_, maxTurn);
		this.f_20885_ = Mth.m_14094_(yaw, this.f_20885_, maxTurn);
	}

	private void tickWaterChase() {
		// In water with a target, the rex sprints, paths at 1.8, turns up to 12 degrees per tick
		// and then adds its own thrust. Each tick keeps 76% of horizontal and 70% of vertical
		// motion and adds 0.16 along the unit direction to the aim point.
		LivingEntity target = m_5448_();
		if (!this.m_20072_() || target == null) return;
		this.m_6858_(true);
		this.m_21573_().m_5624_(target, 1.8);
		this.m_21563_().m_24960_(target, 30.0F, 30.0F);
		faceMotion(target.m_20185_() - this.m_20185_(), target.m_20189_() - this.m_20189_(), 12.0f);
		double targetEyeY = target.m_20188_();
		// Aims 0.25 below the target's eye, clamped to between 1.8 below and 1.2 above the rex;
		// with the rex at y 60 and the eye at 65, 64.75 is clamped to 61.2.
		double waterTargetY = Mth.m_14008_(targetEyeY - 0.25, this.m_20186_() - 1.8, this.m_20186_() + 1.2);
		Vec3 direction = new Vec3(target.m_20185_() - this.m_20185_(), waterTargetY - this.m_20186_(), target.m_20189_() - this.m_20189_());
		if (direction.m_82556_() < 0.0001) return;
		Vec3 boost = direction.m_82541_().m_82490_(0.16);
		Vec3 motion = this.m_20184_();
		this.m_20334_(motion.f_82479_ * 0.76 + boost.f_82479_, motion.f_82480_ * 0.70 + boost.f_82480_, motion.f_82481_ * 0.76 + boost.f_82481_);
	}

	@Override
	public boolean m_6063_() {
		return !m_20072_() && super.m_6063_();
	}

	@Override
	protected boolean usesWaterTravel() {
		return true;
	}

	@Override
	protected boolean hasSwimAnimation() {
		return true;
	}

	@Override
	protected boolean hasSwimAttackAnimation() {
		return true;
	}

	@Override
	protected float waterMovePower() {
		return 0.16f;
	}

	@Override
	protected double waterDrag() {
		return 0.86;
	}

	private void faceMotion(double x, double z, float maxTurn) {
		// Same yaw calculation and limits as faceTargetFast, but from a raw offset rather than a
		// target.
		if (x * x + z * z < 0.0001) return;
		float targetYaw = (float) (Mth.m_14136_(z, x) * (180D / Math.PI)) - 90.0F;
		float yaw = Mth.m_14094_(targetYaw, this.m_146908_(), maxTurn);
		this.m_146922_(yaw);
		this.f_20883_ = Mth.m_14094_(yaw, this.f_20883_, maxTurn);
		this.f_20885_ = Mth.m_14094_(yaw, this.f_20885_, maxTurn);
	}

	private void tickNeeds() {
		// Every 1200 ticks food and water each drop by 1, so a full 100 lasts 120,000 ticks with
		// no recovery; while either is 0, 2 damage from m_269064_ is applied every 40 ticks.
		if (f_19797_ % 1200 == 0) {
			setFoodLevel(getFoodLevel() - 1);
			setWaterLevel(getWaterLevel() - 1);
		}
		if ((getFoodLevel() <= 0 || getWaterLevel() <= 0) && f_19797_ % 40 == 0) {
			this.m_6469_(this.m_269291_().m_269064_(), 2.0f);
		}
	}

	private void tickTargetPathRecovery() {
		// Every 40 ticks, on land, while free and at least 4 blocks from the target, it leaves a
		// path that m_26572_ reports alone. Otherwise it tries a direct path at 1.35 and, if that
		// fails, the first reachable of eight ring points at 1.2.
		LivingEntity target = m_5448_();
		if (target == null || m_20072_() || !"empty".equals(getSyncedAnimation())) return;
		if (this.m_20280_(target) < 16.0 || f_19797_ % 40 != 0) return;
		if (m_21573_().m_26572_()) return;
		if (m_21573_().m_5624_(target, 1.35)) return;
		// try eight points on a ring around the target when a direct path fails
		for (int i = 0; i < 8; i++) {
			// Steps of 45 degrees at radius 5; i = 2 gives pi/2, the point 5 blocks along +z from
			// the target.
			double angle = (Math.PI / 4.0) * i;
			double x = target.m_20185_() + Math.cos(angle) * 5.0;
			double z = target.m_20189_() + Math.sin(angle) * 5.0;
			if (m_21573_().m_26519_(x, target.m_20186_(), z, 1.2)) return;
		}
	}

	private void tickGroundFoodBehavior() {
		// Runs when food is 85 or less, with no target and on land, and only while free or already
		// eating. It walks at 0.95 to the nearest meat item within 14 blocks horizontally and 4
		// vertically. Within 3 blocks (9 squared) and not already eating, it takes one item and
		// starts an eat procedure worth +30 food.
		if (getFoodLevel() > 85 || m_5448_() != null || m_20072_()) return;
		if (!"empty".equals(getSyncedAnimation()) && !isCurrentAnimation("eat")) return;
		ItemEntity foodEntity = findNearbyMeat();
		if (foodEntity == null) return;
		m_21573_().m_5624_(foodEntity, 0.95);
		this.m_21563_().m_24960_(foodEntity, 20.0F, 20.0F);
		if (this.m_20280_(foodEntity) <= 9.0 && !isCurrentAnimation("eat")) {
			ItemStack stack = foodEntity.m_32055_();
			if (!stack.m_41619_() && isMeatItem(stack)) {
				// The stack is shrunk by one; an emptied item entity is discarded, otherwise the
				// smaller stack is written back with m_32045_.
				stack.m_41774_(1);
				startProcedureAnimation(animationId("eat"), EntityAnimationUtil.ticks(7.375), 30, 0);
				if (stack.m_41619_()) {
					foodEntity.m_146870_();
				} else {
					foodEntity.m_32045_(stack);
				}
			}
		}
	}

	private void tickSmellBehavior() {
		// At most once per 20 ticks, on land, and only when the current target is missing or out
		// of sight, it tracks the nearest scent candidate at 0.65. It plays smell for 45 ticks if
		// free and adopts the candidate as target once within 12 blocks (144 squared) or in sight.
		if (m_20072_() || scentCooldown > 0) return;
		LivingEntity currentTarget = m_5448_();
		LivingEntity scentTarget = findScentTarget();
		if (scentTarget == null) return;
		boolean needsTracking = currentTarget == null || !m_142582_(currentTarget);
		if (!needsTracking) return;
		m_21573_().m_5624_(scentTarget, 0.65);
		this.m_21563_().m_24960_(scentTarget, 20.0F, 20.0F);
		if ("empty".equals(getSyncedAnimation())) {
			startProcedureAnimation(animationId("smell"), 45, 0, 0);
		}
		if (this.m_20280_(scentTarget) < 144.0 || m_142582_(scentTarget)) {
			this.m_6710_(scentTarget);
		}
		scentCooldown = 20;
	}

	private void tickHearingBehavior() {
		// At most once per 10 ticks, when no target is in sight, it moves toward the
		// highest-scoring candidate, at 1.25 for a sprinting player and 1.05 otherwise. The
		// candidate becomes the target if its squared horizontal speed exceeds 0.02, its fall
		// distance exceeds 1.5, or it is within 11 blocks (121).
		if (m_20072_() || hearingCooldown > 0 || m_21224_()) return;
		LivingEntity currentTarget = m_5448_();
		boolean canUseHearing = currentTarget == null || !m_142582_(currentTarget);
		if (!canUseHearing) return;
		LivingEntity hearingTarget = findHearingTarget();
		if (hearingTarget == null) return;
		double horizontalMovement = hearingTarget.m_20184_().m_165925_();
		double chaseSpeed = hearingTarget instanceof Player player && player.m_20142_() ? 1.25 : 1.05;
		m_21573_().m_5624_(hearingTarget, chaseSpeed);
		this.m_21563_().m_24960_(hearingTarget, 20.0F, 20.0F);
		if (horizontalMovement > 0.02 || hearingTarget.f_19789_ > 1.5F || this.m_20280_(hearingTarget) < 121.0) {
			this.m_6710_(hearingTarget);
		}
		hearingCooldown = 10;
	}

	private LivingEntity findScentTarget() {
		// Grows the bounding box by the f_22277_ value horizontally and 12 vertically and returns
		// the nearest valid candidate, or null.
		AABB box = this.m_20191_().m_82377_(this.m_21133_(Attributes.f_22277_), 12.0, this.m_21133_(Attributes.f_22277_));
		return m_9236_().m_6443_(LivingEntity.class, box, this::isValidSmellCandidate)
				.stream()
				.sorted((first, second) -> Double.compare(this.m_20280_(first), this.m_20280_(second)))
				.findFirst()
				.orElse(null);
	}

	private LivingEntity findHearingTarget() {
		// The comparator puts second before first, so the list is sorted by descending
		// hearingPriority and the highest score wins; the range is at least 128 horizontally and 8
		// vertically.
		double followRange = Math.max(128.0, this.m_21133_(Attributes.f_22277_));
		AABB box = this.m_20191_().m_82377_(followRange, 8.0, followRange);
		return m_9236_().m_6443_(LivingEntity.class, box, this::isValidHearingCandidate)
				.stream()
				.sorted((first, second) -> Double.compare(hearingPriority(second), hearingPriority(first)))
				.findFirst()
				.orElse(null);
	}

	private boolean isValidSmellCandidate(LivingEntity entity) {
		// Only players and Animal instances count, never another rex. Players must pass
		// isDetectablePlayer; animals must exceed 0.0008 squared horizontal speed or be within 8
		// blocks.
		if (entity == this || !entity.m_6084_()) return false;
		if (entity instanceof TyrannosaurusrexEntity) return false;
		if (!(entity instanceof Player) && !(entity instanceof Animal)) return false;
		if (entity instanceof Player player) return isDetectablePlayer(player);
		double movement = entity.m_20184_().m_165925_();
		return movement > 0.0008 || this.m_20280_(entity) < 64.0;
	}

	private boolean isValidHearingCandidate(LivingEntity entity) {
		// Uses the same species rules as smell, but players must be audible per PlayerNoiseHelper,
		// and animals must exceed 0.0035 squared speed, have fallen over 1.5, or be within 6
		// blocks.
		if (entity == this || !entity.m_6084_()) return false;
		if (entity instanceof TyrannosaurusrexEntity) return false;
		if (!(entity instanceof Player) && !(entity instanceof Animal)) return false;
		if (entity instanceof Player player) {
			return isValidPlayerTarget(player) && PlayerNoiseHelper.isAudibleNoise(player);
		}
		double movement = entity.m_20184_().m_165925_();
		return movement > 0.0035 || entity.f_19789_ > 1.5F || this.m_20280_(entity) < 36.0;
	}

	private double hearingPriority(LivingEntity entity) {
		// Score = squared horizontal speed * 250 + player noise score + fall distance - squared
		// distance * 0.015; an animal moving 0.1 per tick (0.01 squared) 20 blocks away scores 2.5
		// + 0 - 400 * 0.015 = -3.5.
		double movementScore = entity.m_20184_().m_165925_() * 250.0;
		if (entity instanceof Player player) {
			movementScore += PlayerNoiseHelper.noiseScore(player);
		}
		double fallScore = entity.f_19789_;
		double distancePenalty = this.m_20280_(entity) * 0.015;
		return movementScore + fallScore - distancePenalty;
	}

	private boolean canDetectEntity(LivingEntity entity) {
		// Visible players must be detectable; visible others need movement above 0.0008 or must be
		// within 10 blocks. Entities out of sight count only within 4 blocks, and null, dead or
		// invalid players always fail.
		if (entity == null || !entity.m_6084_()) return false;
		if (entity instanceof Player player && !isValidPlayerTarget(player)) return false;
		if (m_142582_(entity)) {
			double movement = entity.m_20184_().m_165925_();
			if (entity instanceof Player player) return isDetectablePlayer(player);
			return movement > 0.0008 || this.m_20280_(entity) < 100.0;
		}
		return this.m_20280_(entity) < 16.0;
	}

	@Override
	protected boolean canAttackPlayer(LivingEntity entity) {
		// A player holding a flare and standing still is never chosen, matching
		// focusStationaryFlareHolder; the last clause repeats the movement-or-noise test already
		// in isDetectablePlayer.
		return entity instanceof Player player
				&& isDetectablePlayer(player)
				&& !(isHoldingFlare(player) && isStationaryTarget(player))
				&& (isMovingTarget(player) || PlayerNoiseHelper.isAudibleNoise(player));
	}

	private boolean isValidPlayerTarget(Player player) {
		return player != null && player.m_6084_() && !player.m_7500_() && !player.m_5833_();
	}

	private boolean isDetectablePlayer(Player player) {
		return isValidPlayerTarget(player) && (isMovingTarget(player) || PlayerNoiseHelper.isAudibleNoise(player));
	}

	private boolean canHuntEntity(LivingEntity entity) {
		return canDetectEntity(entity) && DinosaurCombatHelper.canCarnivoreHunt(this, entity, getFoodLevel());
	}

	private boolean isMovingTarget(LivingEntity entity) {
		// A squared horizontal speed above 0.0003 or a fall distance above 0.5 counts as moving,
		// and an audible player counts even when still. isStationaryTarget inverts only the first
		// two tests, so a noisy still player satisfies both methods.
		double movement = entity.m_20184_().m_165925_();
		return movement > 0.0003 || entity.f_19789_ > 0.5F || entity instanceof Player player && PlayerNoiseHelper.isAudibleNoise(player);
	}

	private boolean isStationaryTarget(LivingEntity entity) {
		return entity.m_20184_().m_165925_() <= 0.0003 && entity.f_19789_ <= 0.5F;
	}

	private boolean isHoldingFlare(Player player) {
		return player.m_21205_().m_150930_(JLItems.FLARE.get())
				|| player.m_21206_().m_150930_(JLItems.FLARE.get());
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
		// The 0.0025 squared-speed limit matches shouldEatNow and isTurningInPlaceForAnimation.
		return this.m_20096_()
				&& this.m_5448_() == null
				&& !m_20072_()
				&& this.m_20184_().m_165925_() < 0.0025
				&& !swinging;
	}

	/**
	 * The rex runs its own procedure timer, needs, drink goal and idle animations, so the base's
	 * are off; it neither grazes nor herds.
	 */
	@Override
	protected boolean tickProcedureAnimations() {
		// The base class's procedure, thirst, land-ambient and herbivore systems are all switched
		// off by these overrides.
		return false;
	}

	@Override
	protected boolean usesThirst() {
		return false;
	}

	@Override
	protected boolean ambientProceduresAllowedOnLand() {
		return false;
	}

	@Override
	protected boolean isHerbivore() {
		return false;
	}

	@Override
	protected void clearProcedureAnimation() {
		// Returns to the free state and discards any unapplied need gains, so
		// finishProcedureRecovery must run before this for eat and drink to count.
		setAnimation("empty");
		procedureTicks = 0;
		procedureRegenFood = 0;
		procedureRegenWater = 0;
	}

	@Override
	protected void startProcedureAnimation(String animation, int duration, int regenFood, int regenWater) {
		// Overwrites whatever procedure is running, including its pending gains.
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

	private boolean shouldDrinkNow() {
		return getWaterLevel() <= 55 && m_5448_() == null && this.m_20096_() && isWaterNearby();
	}

	private boolean shouldEatNow() {
		return getFoodLevel() <= 50 && m_5448_() == null && this.m_20096_() && this.m_20184_().m_165925_() < 0.0025;
	}

	private ItemEntity findNearbyMeat() {
		AABB box = this.m_20191_().m_82377_(14.0, 4.0, 14.0);
		return m_9236_().m_6443_(ItemEntity.class, box, itemEntity -> itemEntity.m_6084_() && isMeatItem(itemEntity.m_32055_()))
				.stream()
				.sorted((first, second) -> Double.compare(this.m_20280_(first), this.m_20280_(second)))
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
		// Checks 25 columns across two layers (feet level and one below); any position whose fluid
		// state is not empty counts.
		for (BlockPos pos : BlockPos.m_121940_(this.m_20183_().m_7918_(-2, -1, -2), this.m_20183_().m_7918_(2, 0, 2))) {
			if (!m_9236_().m_6425_(pos).m_76178_()) return true;
		}
		return false;
	}

	private static int clampNeed(int amount) {
		return Math.max(0, Math.min(100, amount));
	}

	private void resetRoarCooldown() {
		// 20 * (75 + 0..74) gives 1500 to 2980 ticks.
		this.roarCooldown = 20 * (75 + f_19796_.m_188503_(75));
	}

	/**
	 * Entry point for other code; ignored unless free, otherwise it roars for ticks(5.0), restarts
	 * the roar cooldown and stops navigation.
	 */
	public void triggerRivalRoar() {
		if (!"empty".equals(getSyncedAnimation())) return;
		setAnimation(animationId("roar"));
		procedureTicks = EntityAnimationUtil.ticks(5.0);
		resetRoarCooldown();
		m_21573_().m_26573_();
	}

	private void resetRestCooldown() {
		// 20 * (35 + 0..29) gives 700 to 1280 ticks.
		this.restCooldown = 20 * (35 + f_19796_.m_188503_(30));
	}

	private void resetTriumphCooldown() {
		// 20 * (30 + 0..34) gives 600 to 1280 ticks.
		this.triumphCooldown = 20 * (30 + f_19796_.m_188503_(35));
	}

	private void resetLookCooldown() {
		// 20 * (120 + 0..59) gives 2400 to 3580 ticks.
		this.lookCooldown = 20 * (120 + f_19796_.m_188503_(60));
	}

	private boolean isBuckVariant() {
		String texture = getTexture();
		// True for five of the nine textures in REX_TEXTURES.
		return "buck".equals(texture) || "freddy".equals(texture) || "alpha_rex".equals(texture) || "bull".equals(texture) || "ember".equals(texture);
	}

	public boolean usesBuckModel() {
		return isBuckVariant();
	}

	private String animationId(String key) {
		// Shared keys are never prefixed; for other keys, "roar" becomes "animation.Rexy.roar" on
		// "red_queen" but stays "roar" on "bull". isAnimation compares through the same mapping,
		// so checks follow the variant.
		if ("sleep".equals(key) || "death".equals(key) || "sitting".equals(key) || "empty".equals(key)) return key;
		return isBuckVariant() ? key : "animation.Rexy." + key;
	}

	private boolean isAnimation(String currentAnimation, String key) {
		return animationId(key).equals(currentAnimation);
	}

	private boolean isCurrentAnimation(String key) {
		return isAnimation(getSyncedAnimation(), key);
	}

	private SoundEvent modSound(String key) {
		// Sound keys such as "rex.rexcry" are looked up under the "talsavio" namespace.
		return ForgeRegistries.SOUND_EVENTS.getValue(ResourceLocation.fromNamespaceAndPath("talsavio", key));
	}

	private boolean isTurningInPlaceForAnimation() {
		// Counts as turning when the wrapped yaw change since the previous tick exceeds 2 degrees
		// while grounded, targeting and nearly still, so walk plays instead of idle.
		return this.m_20096_()
				&& this.m_5448_() != null
				&& this.m_20184_().m_165925_() < 0.0025
				&& Math.abs(Mth.m_14177_(this.m_146908_() - this.f_19859_)) > 2.0F;
	}

	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar data) {
		// Four controllers share the keyframe sound handler; death switches instantly (0 ticks)
		// and the others blend over 3. Through the ANIMATION value they play one at a time, except
		// that smell runs on both movement and procedure.
		data.add(new AnimationController(this, "death", 0, this::deathPredicate)
				.setSoundKeyframeHandler(event -> AnimationSoundHelper.playKeyframeSound(this, event.getKeyframeData().getSound())));
		data.add(new AnimationController(this, "movement", 3, this::movementPredicate)
				.setSoundKeyframeHandler(event -> AnimationSoundHelper.playKeyframeSound(this, event.getKeyframeData().getSound())));
		data.add(new AnimationController(this, "attacking", 3, this::attackingPredicate)
				.setSoundKeyframeHandler(event -> AnimationSoundHelper.playKeyframeSound(this, event.getKeyframeData().getSound())));
		data.add(new AnimationController(this, "procedure", 3, this::procedurePredicate)
				.setSoundKeyframeHandler(event -> AnimationSoundHelper.playKeyframeSound(this, event.getKeyframeData().getSound())));
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return cache;
	}

	
}

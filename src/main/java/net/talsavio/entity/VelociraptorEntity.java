/*
 * Defines a server-driven velociraptor mob whose per-tick AI in m_8107_ works through a fixed
 * priority chain. Climbing out of a dug tunnel comes first. Next is a hit-and-run retreat against
 * armed or remembered players, then pack stalking and ambush. Only when none of these claims the
 * tick do scent, hearing, tunnel digging and jump attacks run. Behaviour state is kept in plain
 * tick counters and UUID fields. The procedure animation name, skin, food level and a climb flag
 * live in synched entity data, so the four GeckoLib controllers can read them. The procedure
 * animation doubles as a busy lock: "empty" means free, and any other value is set by
 * startProcedureAnimation and cleared by clearProcedureAnimation.
 */
package net.talsavio.entity;

import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.talsavio.config.TalsaVioConfig;
import net.talsavio.entity.goal.LongWanderGoal;
import net.talsavio.entity.util.AnimationSoundHelper;
import net.talsavio.entity.util.CorpseDropHelper;
import net.talsavio.entity.util.DinosaurCombatHelper;
import net.talsavio.entity.util.EntityAnimationUtil;
import net.talsavio.entity.util.PlayerNoiseHelper;
import net.talsavio.init.JLEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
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
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.OpenDoorGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TridentItem;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.HitResult;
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

public class VelociraptorEntity extends PathfinderMob implements GeoEntity {
	/**
	 * Name of the current procedure animation. "empty" means none. The predicates treat "climb" as
	 * movement rather than as a procedure.
	 */
	public static final EntityDataAccessor<String> ANIMATION = SynchedEntityData.m_135353_(VelociraptorEntity.class, EntityDataSerializers.f_135030_);
	/**
	 * Skin key. Defaults to "male_raptor" and is rerolled from TEXTURES when the mob is spawned
	 * fresh.
	 */
	public static final EntityDataAccessor<String> TEXTURE = SynchedEntityData.m_135353_(VelociraptorEntity.class, EntityDataSerializers.f_135030_);
	/**
	 * Hunger value, kept within 0..100 because setFoodLevel always passes through clampNeed.
	 */
	public static final EntityDataAccessor<Integer> FOOD_LEVEL = SynchedEntityData.m_135353_(VelociraptorEntity.class, EntityDataSerializers.f_135028_);
	/**
	 * Bit field where only bit 1 is used, as the climbing flag read by isClimbing and written by
	 * setBesideClimbableBlock.
	 */
	private static final EntityDataAccessor<Byte> DATA_FLAGS_ID = SynchedEntityData.m_135353_(VelociraptorEntity.class, EntityDataSerializers.f_135027_);
	private static final String[] TEXTURES = {"big_one", "male_raptor", "scar"};
	/**
	 * 20 * 120 = 2400 ticks that the corpse stays after death before m_6153_ removes it and drops
	 * meat.
	 */
	private static final int CORPSE_DESPAWN_TICKS = 20 * 120;

	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	/**
	 * Last procedure animation seen by procedurePredicate. A change in the synced name forces the
	 * controller to restart.
	 */
	private String previousAnimation = "empty";
	/**
	 * Set when a swing starts, from either m_7327_ or attackingPredicate. Cleared once 1.15
	 * seconds of world game time have passed since lastSwing.
	 */
	private boolean swinging;
	private long lastSwing;
	private String meleeAnimation = "attack";
	/**
	 * Flipped on each new swing, so melee animations alternate "attack", "bite", "attack", and so
	 * on.
	 */
	private boolean useBiteNext;
	/**
	 * Remaining ticks of the current procedure animation. When it reaches zero,
	 * clearProcedureAnimation resets the animation to "empty".
	 */
	private int procedureTicks;
	private int sniffCooldown;
	private int jumpCooldown;
	private int hearingCooldown;
	private int climbSoundCooldown;
	/**
	 * Stalk countdown. While it is positive the raptor shadows the player. At zero tickAmbush
	 * takes over, and canAttackPlayer starts accepting the stalked player as a target.
	 */
	private int stalkingTicks;
	private int stalkRepositionCooldown;
	private int flankCooldown;
	private int packCallTicks;
	private int stalkCallCooldown;
	/**
	 * Hit-and-run uses two phases: retreatTicks counts down the flight away from the player, then
	 * hitAndRunCooldown counts ticks spent circling to a flank before re-engaging.
	 */
	private int hitAndRunRetreatTicks;
	private int hitAndRunCooldown;
	/**
	 * Lifetime of the dangerousPlayer memory. m_8107_ nulls the UUID on the tick this reaches
	 * zero.
	 */
	private int dangerousPlayerMemoryTicks;
	private int digCooldown;
	/**
	 * Ticks left to climb out of a finished tunnel toward digClimbOutTarget. The climb is capped
	 * at 45 by startDigClimbOut.
	 */
	private int digClimbOutTicks;
	/**
	 * Consecutive stalking ticks without line of sight to the player, capped at 80. It reopens
	 * digging after 10 ticks and widens the stalk distance after 20.
	 */
	private int blockedStalkTicks;
	/**
	 * Guards removeCorpse so that meat drops and removal happen only once, even if death ticks and
	 * a player hit both trigger it.
	 */
	private boolean corpseRemoved;
	private BlockPos digClimbOutTarget;
	/**
	 * Targets are stored as UUIDs and looked up through the ServerLevel each time, so a reference
	 * never outlives the entity it names.
	 */
	private UUID sniffedTarget;
	private UUID stalkingTarget;
	private UUID dangerousPlayer;

	public VelociraptorEntity(PlayMessages.SpawnEntity packet, Level level) {
		// Delegates to the main constructor with the registered type. The packet contents are not
		// read.
		this(JLEntities.VELOCIRAPTOR.get(), level);
	}

	public VelociraptorEntity(EntityType<VelociraptorEntity> type, Level level) {
		super(type, level);
		this.f_21364_ = 12;
		this.m_21557_(false);
		this.m_274367_(1.2F);
		this.m_21530_();
		// Sets on the live navigation the same flag that m_6037_ sets on each navigation it
		// builds. The pattern match makes this a no-op for any other navigation type.
		if (this.m_21573_() instanceof GroundPathNavigation navigation) {
			navigation.m_26477_(true);
		}
	}

	@Override
	protected void m_8097_() {
		super.m_8097_();
		// Defaults are no procedure, the "male_raptor" skin, full food and no flags. Every
		// accessor must be registered here before any getter or setter reads it.
		this.f_19804_.m_135372_(ANIMATION, "empty");
		this.f_19804_.m_135372_(TEXTURE, "male_raptor");
		this.f_19804_.m_135372_(FOOD_LEVEL, 100);
		this.f_19804_.m_135372_(DATA_FLAGS_ID, (byte) 0);
	}

	@Override
	protected PathNavigation m_6037_(Level level) {
		GroundPathNavigation navigation = new GroundPathNavigation(this, level);
		navigation.m_26477_(true);
		return navigation;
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
		this.f_19804_.m_135381_(FOOD_LEVEL, clampNeed(amount));
	}

	@Override
	public Packet<ClientGamePacketListener> m_5654_() {
		// Uses Forge's entity spawning packet rather than the vanilla one.
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	@Override
	protected void m_8099_() {
		super.m_8099_();
		// Lower numbers take precedence. Movement goals go into f_21345_ and target selectors into
		// f_21346_.
		this.f_21345_.m_25352_(0, new FloatGoal(this));
		this.f_21345_.m_25352_(0, new OpenDoorGoal(this, true));
		// Flees troodons within 16 blocks, with speed modifiers 1.35 walking and 1.9 sprinting,
		// but only while shouldFleeTroodon finds the raptors are not outnumbering them.
		this.f_21345_.m_25352_(1, new AvoidEntityGoal<>(this, TroodonEntity.class, 16.0F, 1.35, 1.9, troodon -> this.shouldFleeTroodon()));
		// Both start and continue are vetoed while isStalkingPlayer holds. This leaves movement to
		// tickPackStalking until the stalk timer runs out.
		this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.5, true) {
			@Override
			public boolean m_8036_() {
				return !VelociraptorEntity.this.isStalkingPlayer() && super.m_8036_();
			}

			@Override
			public boolean m_8045_() {
				return !VelociraptorEntity.this.isStalkingPlayer() && super.m_8045_();
			}

			@Override
			public void m_8037_() {
				super.m_8037_();
				LivingEntity target = VelociraptorEntity.this.m_5448_();
				// Every 5 ticks the goal re-paths to a live target. Squared distance above 324 (18
				// blocks) uses speed 1.5, otherwise 1.18. Sprinting is on above 144 (12 blocks).
				// For example, a target 15 blocks away has squared distance 225, so it gets speed
				// 1.18 with sprint on.
				if (target != null && target.m_6084_() && VelociraptorEntity.this.f_19797_ % 5 == 0) {
					double speed = VelociraptorEntity.this.m_20280_(target) > 324.0 ? 1.5 : 1.18;
					VelociraptorEntity.this.m_21573_().m_5624_(target, speed);
					VelociraptorEntity.this.m_6858_(VelociraptorEntity.this.m_20280_(target) > 144.0);
				}
			}

			@Override
			public void m_8056_() {
				super.m_8056_();
				VelociraptorEntity.this.m_6858_(true);
			}

			@Override
			public void m_8041_() {
				super.m_8041_();
				VelociraptorEntity.this.m_6858_(false);
			}
		});
		this.f_21345_.m_25352_(2, new LongWanderGoal(this, 1.05, 45, 24, 8));
		this.f_21345_.m_25352_(3, new RandomLookAroundGoal(this));
		this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
		// Players are only picked when canAttackPlayer allows it: a remembered dangerous player,
		// or the stalked player once the stalk countdown has ended. A raised shield facing the
		// raptor vetoes both cases.
		this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true, this::canAttackPlayer));
		// Other carnivores are accepted whenever they are alive and not this entity. The herbivore
		// selectors below are additionally gated by canHuntEntity, which passes the food level to
		// DinosaurCombatHelper.
		this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, TyrannosaurusrexEntity.class, true, this::canFightCarnivore));
		this.f_21346_.m_25352_(4, new NearestAttackableTargetGoal<>(this, BaryonyxEntity.class, true, this::canFightCarnivore));
		this.f_21346_.m_25352_(5, new NearestAttackableTargetGoal<>(this, DilophosaurusEntity.class, true, this::canFightCarnivore));
		this.f_21346_.m_25352_(6, new NearestAttackableTargetGoal<>(this, HerrerasaurusEntity.class, true, this::canFightCarnivore));
		this.f_21346_.m_25352_(7, new NearestAttackableTargetGoal<>(this, MetriacanthosaurusEntity.class, true, this::canFightCarnivore));
		this.f_21346_.m_25352_(8, new NearestAttackableTargetGoal<>(this, ProceratosaurusEntity.class, true, this::canFightCarnivore));
		this.f_21346_.m_25352_(9, new NearestAttackableTargetGoal<>(this, BaurusuchusEntity.class, true, this::canFightCarnivore));
		this.f_21346_.m_25352_(10, new NearestAttackableTargetGoal<>(this, SegisaurusEntity.class, true, this::canFightCarnivore));
		this.f_21346_.m_25352_(11, new NearestAttackableTargetGoal<>(this, GallimimusEntity.class, true, this::canHuntEntity));
		this.f_21346_.m_25352_(12, new NearestAttackableTargetGoal<>(this, OrodromeusEntity.class, true, this::canHuntEntity));
		this.f_21346_.m_25352_(13, new NearestAttackableTargetGoal<>(this, ParasaurolophusEntity.class, true, this::canHuntEntity));
		this.f_21346_.m_25352_(14, new NearestAttackableTargetGoal<>(this, StegosaurusEntity.class, true, this::canHuntEntity));
		this.f_21346_.m_25352_(15, new NearestAttackableTargetGoal<>(this, TriceratopsEntity.class, true, this::canHuntEntity));
		this.f_21346_.m_25352_(16, new NearestAttackableTargetGoal<>(this, BrachiosaurusEntity.class, true, this::canHuntEntity));
		// Two catch-all selectors follow. The first takes Animal instances that match the
		// isHerbivoreTarget list. The second takes any living entity that DinosaurCombatHelper
		// classes as a herbivore.
		this.f_21346_.m_25352_(17, new NearestAttackableTargetGoal<>(this, Animal.class, true, entity -> this.isHerbivoreTarget(entity) && this.canHuntEntity(entity)));
		this.f_21346_.m_25352_(18, new NearestAttackableTargetGoal<>(this, LivingEntity.class, true, entity -> DinosaurCombatHelper.isHerbivore(entity) && this.canHuntEntity(entity)));
	}

	@Override
	public MobType m_6336_() {
		return MobType.f_21640_;
	}

	@Override
	public boolean m_6785_(double distanceToClosestPlayer) {
		// Answers false whatever the distance to the closest player.
		return false;
	}

	@Override
	public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason, @Nullable SpawnGroupData spawnData, @Nullable CompoundTag tag) {
		SpawnGroupData data = super.m_6518_(level, difficulty, reason, spawnData, tag);
		// Only freshly finalized spawns roll a random skin. Loaded entities keep the one restored
		// in m_7378_.
		this.setTexture(TEXTURES[this.f_19796_.m_188503_(TEXTURES.length)]);
		return data;
	}

	@Override
	public void m_7380_(CompoundTag compound) {
		// Saves the skin, the food level, the whole flags byte under "Climbing", the two UUIDs
		// only when set, and four timers. Cooldowns, procedure state and the dig state are not
		// saved, so they restart from zero.
		super.m_7380_(compound);
		compound.m_128359_("Texture", this.getTexture());
		compound.m_128405_("FoodLevel", this.getFoodLevel());
		compound.m_128344_("Climbing", this.f_19804_.m_135370_(DATA_FLAGS_ID));
		if (this.stalkingTarget != null) {
			compound.m_128362_("StalkingTarget", this.stalkingTarget);
		}
		if (this.dangerousPlayer != null) {
			compound.m_128362_("DangerousPlayer", this.dangerousPlayer);
		}
		compound.m_128405_("StalkingTicks", this.stalkingTicks);
		compound.m_128405_("HitAndRunRetreatTicks", this.hitAndRunRetreatTicks);
		compound.m_128405_("HitAndRunCooldown", this.hitAndRunCooldown);
		compound.m_128405_("DangerousPlayerMemoryTicks", this.dangerousPlayerMemoryTicks);
	}

	@Override
	public void m_7378_(CompoundTag compound) {
		super.m_7378_(compound);
		// Skin, food and flags are read only when their keys are present. The four timers are read
		// unconditionally, so missing keys give 0. Food goes through setFoodLevel, which clamps a
		// saved value such as 150 down to 100.
		if (compound.m_128441_("Texture")) {
			this.setTexture(compound.m_128461_("Texture"));
		}
		if (compound.m_128441_("FoodLevel")) {
			this.setFoodLevel(compound.m_128451_("FoodLevel"));
		}
		if (compound.m_128441_("Climbing")) {
			this.f_19804_.m_135381_(DATA_FLAGS_ID, compound.m_128445_("Climbing"));
		}
		if (compound.m_128403_("StalkingTarget")) {
			this.stalkingTarget = compound.m_128342_("StalkingTarget");
		}
		if (compound.m_128403_("DangerousPlayer")) {
			this.dangerousPlayer = compound.m_128342_("DangerousPlayer");
		}
		this.stalkingTicks = compound.m_128451_("StalkingTicks");
		this.hitAndRunRetreatTicks = compound.m_128451_("HitAndRunRetreatTicks");
		this.hitAndRunCooldown = compound.m_128451_("HitAndRunCooldown");
		this.dangerousPlayerMemoryTicks = compound.m_128451_("DangerousPlayerMemoryTicks");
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
		// All behaviour runs only on the server. The client just animates from the synched data.
		if (!this.m_9236_().m_5776_()) {
			// The climb flag is cleared every tick, and only tickDigClimbOut sets it again, so it
			// cannot stay set after a climb ends.
			this.setBesideClimbableBlock(false);
			this.tickNeeds();
			// Chain of exclusion: a climb-out blocks everything below it. A claimed hit-and-run
			// tick skips stalking through the short-circuit. Either of those skips senses, digging
			// and jumps. Digging skips the jump check.
			boolean climbingOut = this.tickDigClimbOut();
			if (!climbingOut) {
				boolean tactical = this.tickHitAndRun();
				boolean stalking = tactical || this.tickPackStalking();
				if (!stalking && !tactical) {
					this.tickPredatorSenses();
					boolean digging = this.tickDiggingPursuit();
					if (!digging) {
						this.tickJumpAttack();
					}
				}
			}
			// Animation countdowns run whichever branch claimed the tick, so procedures still end
			// while the raptor is fleeing or stalking.
			this.tickProcedureAnimations();
			this.tickIdleProcedures();
			if (this.jumpCooldown > 0) {
				this.jumpCooldown--;
			}
			if (this.hearingCooldown > 0) {
				this.hearingCooldown--;
			}
			if (this.climbSoundCooldown > 0) {
				this.climbSoundCooldown--;
			}
			if (this.hitAndRunCooldown > 0) {
				this.hitAndRunCooldown--;
			}
			if (this.dangerousPlayerMemoryTicks > 0) {
				this.dangerousPlayerMemoryTicks--;
				// Clearing the UUID here is what makes isDangerousPlayer and
				// resolveDangerousPlayer stop returning the player once the memory expires.
				if (this.dangerousPlayerMemoryTicks <= 0) {
					this.dangerousPlayer = null;
				}
			}
			if (this.digCooldown > 0) {
				this.digCooldown--;
			}
		}
	}

	public static void init() {
	}

	public static AttributeSupplier.Builder createAttributes() {
		return Mob.m_21552_()
				.m_22268_(Attributes.f_22279_, 0.408)
				.m_22268_(Attributes.f_22276_, 35.0)
				.m_22268_(Attributes.f_22284_, 3.0)
				.m_22268_(Attributes.f_22281_, 8.0)
				.m_22268_(Attributes.f_22282_, 1.8)
				.m_22268_(Attributes.f_22277_, 128.0)
				.m_22268_(Attributes.f_22278_, 0.35);
	}

	@Override
	public SoundEvent m_7975_(DamageSource damageSource) {
		// Mod sounds are looked up in the registry under the "talsavio" namespace. A vanilla sound
		// is used when the key is not registered.
		SoundEvent sound = modSound("velociraptor.raptor_cry");
		return sound != null ? sound : SoundEvents.f_12621_;
	}

	@Override
	public SoundEvent m_5592_() {
		SoundEvent sound = modSound("velociraptor.raptor_cry");
		return sound != null ? sound : SoundEvents.f_12618_;
	}

	@Override
	protected SoundEvent m_7515_() {
		if (this.isStalkingPlayer()) {
			// No ambient sound at all while the stalk countdown is running.
			return null;
		}
		SoundEvent sound = modSound("velociraptor.raptor_idle");
		return sound != null ? sound : SoundEvents.f_12617_;
	}

	/**
	 * Movement yields to the other controllers. It stops while a non-climb procedure is active or
	 * a swing is showing. The order of checks then picks: climb when the flag is set and the mob
	 * is touching a wall or moving vertically faster than 0.08; idle when neither moving nor
	 * turning in place; run when sprinting or when the target is beyond 12 blocks; otherwise walk.
	 */
	private PlayState movementPredicate(AnimationState<VelociraptorEntity> event) {
		if (this.m_21224_()) {
			return PlayState.STOP;
		}
		String animation = this.getSyncedAnimation();
		if (!"empty".equals(animation) && !"climb".equals(animation)) {
			return PlayState.STOP;
		}
		if (this.swinging || this.m_21324_(event.getPartialTick()) > 0.0F) {
			return PlayState.STOP;
		}

		if (this.isClimbing() && (this.f_19862_ || Math.abs(this.m_20184_().f_82480_) > 0.08)) {
			return event.setAndContinue(RawAnimation.begin().thenLoop("climb"));
		}
		if (!EntityAnimationUtil.isMoving(this, event) && !this.isTurningInPlaceForAnimation()) {
			return event.setAndContinue(RawAnimation.begin().thenLoop("idle"));
		}
		if (this.m_20142_() || this.hasDistantTarget()) {
			return event.setAndContinue(RawAnimation.begin().thenLoop("run"));
		}
		return event.setAndContinue(RawAnimation.begin().thenLoop("walk"));
	}

	private PlayState attackingPredicate(AnimationState<VelociraptorEntity> event) {
		if (this.m_21224_()) {
			return PlayState.STOP;
		}
		if (!"empty".equals(this.getSyncedAnimation())) {
			return PlayState.STOP;
		}
		// Detects a new swing from a positive m_21324_ value, so the client alternates bite and
		// attack even though m_7327_ only runs on the server. The swing window lasts
		// EntityAnimationUtil.ticks(1.15) of world game time.
		if (this.m_21324_(event.getPartialTick()) > 0.0F && !this.swinging) {
			this.swinging = true;
			this.lastSwing = this.m_9236_().m_46467_();
			this.meleeAnimation = this.useBiteNext ? "bite" : "attack";
			this.useBiteNext = !this.useBiteNext;
		}
		if (this.swinging && this.lastSwing + EntityAnimationUtil.ticks(1.15) <= this.m_9236_().m_46467_()) {
			this.swinging = false;
		}
		if (this.swinging) {
			return event.setAndContinue(RawAnimation.begin().thenPlay(this.meleeAnimation));
		}
		return PlayState.STOP;
	}

	private PlayState deathPredicate(AnimationState<VelociraptorEntity> event) {
		// Plays only while m_21224_ holds. The other three controllers stop in that state, so the
		// death animation is never mixed with them.
		if (!this.m_21224_()) {
			return PlayState.STOP;
		}
		return event.setAndContinue(RawAnimation.begin().thenPlay("death"));
	}

	/**
	 * Plays the synced procedure once. "empty" and "climb" are left to the movement controller. A
	 * reset is forced when the name changes, so back-to-back procedures start from frame zero. It
	 * is also forced when the controller has stopped, so a repeated name, such as a second "sniff"
	 * after the first finished, plays again.
	 */
	private PlayState procedurePredicate(AnimationState<VelociraptorEntity> event) {
		if (this.m_21224_()) {
			return PlayState.STOP;
		}
		String currentAnimation = this.getSyncedAnimation();
		if ("empty".equals(currentAnimation) || "climb".equals(currentAnimation)) {
			this.previousAnimation = "empty";
			return PlayState.STOP;
		}
		if (!currentAnimation.equals(this.previousAnimation)) {
			event.getController().forceAnimationReset();
		}
		this.previousAnimation = currentAnimation;
		if (event.getController().getAnimationState() == AnimationController.State.STOPPED) {
			event.getController().forceAnimationReset();
		}
		return event.setAndContinue(RawAnimation.begin().thenPlay(currentAnimation));
	}

	@Override
	public boolean m_7327_(Entity entity) {
		// Refuses the hit and flanks instead when the player's shield faces it, or when two or
		// more raptors, counting this one, are within 48 blocks of the player and this raptor
		// stands in the player's front arc.
		if (entity instanceof Player player && (this.isPlayerBlockingFront(player) || (this.nearbyRaptorPackSize(player, 48.0) >= 2 && this.isInPlayerFront(player)))) {
			this.forceShieldFlank(player);
			return false;
		}
		boolean success = super.m_7327_(entity);
		// On a successful hit, the server-side swing state mirrors attackingPredicate. The target
		// is knocked back with strength 1.4 away from the raptor, and food rises by 5, capped at
		// 100.
		if (success && entity instanceof LivingEntity living) {
			if (!this.swinging) {
				this.swinging = true;
				this.lastSwing = this.m_9236_().m_46467_();
				this.meleeAnimation = this.useBiteNext ? "bite" : "attack";
				this.useBiteNext = !this.useBiteNext;
			}
			this.m_6674_(InteractionHand.MAIN_HAND);
			living.m_147240_(1.4F, this.m_20185_() - entity.m_20185_(), this.m_20189_() - entity.m_20189_());
			this.setFoodLevel(this.getFoodLevel() + 5);
			// Armed or remembered players trigger a retreat of 55..89 ticks, since m_188503_(35)
			// returns 0..34. This is skipped when the player is within 15 blocks (225 squared).
			if (living instanceof Player player1 && this.shouldHitAndRun(player1) && !this.isCloseDirectAttack(player1)) {
				this.startHitAndRunRetreat(player1, 55 + this.f_19796_.m_188503_(35));
			}
		}
		return success;
	}

	/**
	 * Returns true when it claims the tick. It first picks a player: the remembered one, otherwise
	 * the current player target or the nearest armed player, marking them dangerous. Within 15
	 * blocks it switches to a direct attack. Otherwise it runs the retreat phase, then the
	 * flank-cooldown phase, then a front-facing check, and finally attacks.
	 */
	private boolean tickHitAndRun() {
		Player player = this.resolveDangerousPlayer();
		if (player == null) {
			Player targetPlayer = this.m_5448_() instanceof Player target ? target : this.findArmedPlayerNearby();
			if (targetPlayer != null && this.shouldHitAndRun(targetPlayer)) {
				this.markDangerousPlayer(targetPlayer);
				player = targetPlayer;
			}
		}
		if (player == null || !this.canSensePlayer(player)) {
			return false;
		}
		if (this.isCloseDirectAttack(player)) {
			this.hitAndRunRetreatTicks = 0;
			this.hitAndRunCooldown = 0;
			this.clearStalking();
			this.m_6710_(player);
			this.m_6703_(player);
			this.m_6858_(true);
			return false;
		}
		// Nothing to do when the player is neither armed nor remembered and no retreat or cooldown
		// phase is running.
		if (!this.shouldHitAndRun(player) && this.hitAndRunRetreatTicks <= 0 && this.hitAndRunCooldown <= 0) {
			return false;
		}
		// While engaged, memory is kept at 90 seconds or more, so it cannot lapse mid-fight.
		this.dangerousPlayerMemoryTicks = Math.max(this.dangerousPlayerMemoryTicks, EntityAnimationUtil.ticks(90.0));
		if (this.isFocusAnimation(this.getSyncedAnimation())) {
			this.holdStillForFocusAnimation();
			return true;
		}
		if (this.hitAndRunRetreatTicks > 0) {
			this.hitAndRunRetreatTicks--;
			this.m_6710_(null);
			this.m_6858_(true);
			this.m_21563_().m_24960_(player, 30.0F, 30.0F);
			// Re-plans the retreat when m_26572_ is false, every 28 ticks, or when the player
			// closes within 14 blocks (196 squared). The retreat spot is 28..40 blocks away, and
			// failing to find one turns the raptor back to attack.
			if (!this.m_21573_().m_26572_() || this.hitAndRunRetreatTicks % 28 == 0 || this.m_20280_(player) < 196.0) {
				Vec3 retreat = this.findRetreatPosition(player, 28.0 + this.f_19796_.m_188500_() * 12.0);
				if (retreat == null) {
					this.hitAndRunRetreatTicks = 0;
					this.hitAndRunCooldown = 0;
					this.m_6710_(player);
					return false;
				}
				this.m_21573_().m_26519_(retreat.f_82479_, retreat.f_82480_, retreat.f_82481_, 1.7);
			}
			if (this.hitAndRunRetreatTicks <= 0) {
				// Once the retreat finishes, 25..59 ticks of flanking follow before it re-engages.
				this.hitAndRunCooldown = 25 + this.f_19796_.m_188503_(35);
			}
			return true;
		}
		if (this.hitAndRunCooldown > 0) {
			this.m_6710_(null);
			this.m_6858_(true);
			this.m_21563_().m_24960_(player, 30.0F, 30.0F);
			if (!this.m_21573_().m_26572_() || this.hitAndRunCooldown % 20 == 0) {
				// Flank spots are 9..14 blocks from the player. They are re-picked every 20 ticks
				// or whenever m_26572_ is false.
				Vec3 flank = this.findStalkingPosition(player, 9.0 + this.f_19796_.m_188500_() * 5.0, true);
				if (flank == null) {
					this.hitAndRunCooldown = 0;
					this.m_6710_(player);
					return false;
				}
				this.m_21573_().m_26519_(flank.f_82479_, flank.f_82480_, flank.f_82481_, 1.45);
			}
			return true;
		}
		// Ready to strike but in the player's view: it flanks again and waits 18 ticks instead of
		// charging.
		if (this.isPlayerBlockingFront(player) || this.isInPlayerFront(player)) {
			this.forceShieldFlank(player);
			this.hitAndRunCooldown = 18;
			return true;
		}
		this.m_6858_(true);
		this.m_6710_(player);
		return false;
	}

	private void markDangerousPlayer(Player player) {
		this.dangerousPlayer = player.m_20148_();
		// A fresh marking is remembered for 180 seconds, twice the 90-second refresh used while
		// engaged.
		this.dangerousPlayerMemoryTicks = EntityAnimationUtil.ticks(180.0);
	}

	private boolean startHitAndRunRetreat(Player player, int ticks) {
		Vec3 retreat = this.findRetreatPosition(player, 30.0 + this.f_19796_.m_188500_() * 10.0);
		// Without a retreat spot, or with the player within 15 blocks, the raptor fights directly
		// and returns false.
		if (retreat == null || this.isCloseDirectAttack(player)) {
			this.hitAndRunRetreatTicks = 0;
			this.hitAndRunCooldown = 0;
			this.m_6710_(player);
			this.m_6703_(player);
			this.m_6858_(true);
			return false;
		}
		this.markDangerousPlayer(player);
		this.clearStalking();
		this.m_6710_(null);
		this.m_6703_(null);
		// Taking the maximum keeps a shorter request from cutting short a retreat that is already
		// running.
		this.hitAndRunRetreatTicks = Math.max(this.hitAndRunRetreatTicks, ticks);
		this.hitAndRunCooldown = Math.max(this.hitAndRunCooldown, 20);
		this.m_6858_(true);
		this.m_21573_().m_26519_(retreat.f_82479_, retreat.f_82480_, retreat.f_82481_, 1.75);
		return true;
	}

	private boolean shouldHitAndRun(Player player) {
		return this.isDangerousPlayer(player) || this.isArmedPlayer(player);
	}

	private boolean isDangerousPlayer(Player player) {
		return player != null
				&& this.dangerousPlayer != null
				&& this.dangerousPlayer.equals(player.m_20148_())
				&& this.dangerousPlayerMemoryTicks > 0;
	}

	@Nullable
	private Player resolveDangerousPlayer() {
		// Resolves only on a ServerLevel while the memory is live. m_8791_ yields null when no
		// loaded entity has the UUID.
		if (this.dangerousPlayer == null || this.dangerousPlayerMemoryTicks <= 0 || !(this.m_9236_() instanceof ServerLevel serverLevel)) {
			return null;
		}
		Entity entity = serverLevel.m_8791_(this.dangerousPlayer);
		return entity instanceof Player player ? player : null;
	}

	@Nullable
	private Player findArmedPlayerNearby() {
		// Searches 128 blocks horizontally and 32 vertically, and returns the nearest match by
		// squared distance.
		List<Player> players = this.m_9236_().m_6443_(Player.class, this.m_20191_().m_82377_(128.0, 32.0, 128.0), player -> this.canSensePlayer(player) && this.isArmedPlayer(player));
		return players.stream()
				.sorted((a, b) -> Double.compare(this.m_20280_(a), this.m_20280_(b)))
				.findFirst()
				.orElse(null);
	}

	private boolean isArmedPlayer(Player player) {
		// Checks both hands and two inventory lists, so a weapon anywhere in those lists makes the
		// player count as armed.
		return this.isWeaponStack(player.m_21205_())
				|| this.isWeaponStack(player.m_21206_())
				|| player.m_150109_().f_35974_.stream().anyMatch(this::isWeaponStack)
				|| player.m_150109_().f_35976_.stream().anyMatch(this::isWeaponStack);
	}

	private boolean isWeaponStack(ItemStack stack) {
		// Empty stacks are rejected first. Six specific items match, plus any sword, axe, bow,
		// crossbow or trident subclass.
		return !stack.m_41619_()
				&& (stack.m_150930_(Items.f_42411_)
				|| stack.m_150930_(Items.f_42717_)
				|| stack.m_150930_(Items.f_42412_)
				|| stack.m_150930_(Items.f_42737_)
				|| stack.m_150930_(Items.f_42738_)
				|| stack.m_150930_(Items.f_42713_)
				|| stack.m_41720_() instanceof SwordItem
				|| stack.m_41720_() instanceof AxeItem
				|| stack.m_41720_() instanceof BowItem
				|| stack.m_41720_() instanceof CrossbowItem
				|| stack.m_41720_() instanceof TridentItem);
	}

	@Nullable
	private Vec3 findRetreatPosition(Player player, double distance) {
		Vec3 away = this.m_20182_().m_82546_(player.m_20182_());
		Vec3 flatAway = new Vec3(away.f_82479_, 0.0, away.f_82481_);
		// When the two positions coincide there is no away direction, so a random one is used.
		if (flatAway.m_82556_() < 0.00001) {
			flatAway = new Vec3(this.f_19796_.m_188500_() - 0.5, 0.0, this.f_19796_.m_188500_() - 0.5);
		}
		flatAway = flatAway.m_82541_();
		Vec3 side = new Vec3(-flatAway.f_82481_, 0.0, flatAway.f_82479_);
		Vec3[] directions = {
				flatAway,
				flatAway.m_82549_(side.m_82490_(0.65)).m_82541_(),
				flatAway.m_82549_(side.m_82490_(-0.65)).m_82541_(),
				side,
				side.m_82490_(-1.0)
		};
		for (Vec3 direction : directions) {
			Vec3 base = this.m_20182_().m_82549_(direction.m_82490_(distance));
			Vec3 grounded = this.findGroundedPosition(base);
			if (grounded == null) {
				grounded = base;
			}
			Vec3 cover = this.findNearbyCover(grounded);
			if (cover != null) {
				grounded = cover;
			}
			if (this.isHiddenFromPlayer(player, grounded) || player.m_20238_(grounded) > 900.0) {
				return grounded;
			}
		}
		return null;
	}

	private boolean isCloseDirectAttack(Player player) {
		// 225 is 15 squared: within 15 blocks the raptor attacks instead of running.
		return player != null && this.m_20280_(player) <= 225.0;
	}

	@Nullable
	private Vec3 findGroundedPosition(Vec3 base) {
		// Scans from 3 above down to 4 below for an air block over a block passing m_280296_, and
		// returns the centre of the highest match.
		BlockPos origin = BlockPos.m_274446_(base);
		for (int y = 3; y >= -4; y--) {
			BlockPos pos = origin.m_7918_(0, y, 0);
			if (this.m_9236_().m_8055_(pos).m_60795_() && this.m_9236_().m_8055_(pos.m_7495_()).m_280296_()) {
				return Vec3.m_82539_(pos);
			}
		}
		return null;
	}

	private void tickNeeds() {
		// Food drops by 1 every 1200 ticks. At zero the raptor takes 1 damage every 50 ticks until
		// it eats through m_7327_.
		if (this.f_19797_ % 1200 == 0) {
			this.setFoodLevel(this.getFoodLevel() - 1);
		}
		if (this.getFoodLevel() <= 0 && this.f_19797_ % 50 == 0) {
			this.m_6469_(this.m_269291_().m_269064_(), 1.0F);
		}
	}

	private void tickPredatorSenses() {
		if (this.m_21224_()) {
			return;
		}
		// Hearing is checked again 30 ticks after each hit. The noisiest audible player becomes
		// both target and last attacker.
		Player heardPlayer = this.hearingCooldown <= 0 ? this.findHeardPlayer() : null;
		if (heardPlayer != null) {
			this.m_6710_(heardPlayer);
			this.m_6703_(heardPlayer);
			this.hearingCooldown = 30;
		}
		if (this.sniffCooldown > 0) {
			this.sniffCooldown--;
		}
		// The scent logic stops while any procedure other than sniff is active, so it never
		// interrupts a call or a jump.
		if (!"empty".equals(this.getSyncedAnimation()) && !"sniff".equals(this.getSyncedAnimation())) {
			return;
		}
		if ("sniff".equals(this.getSyncedAnimation())) {
			this.holdStillForFocusAnimation();
			// During a sniff the raptor stands still and faces the sniffed entity. When the
			// countdown ends it targets that entity if still alive, then clears the procedure.
			if (this.procedureTicks > 0) {
				this.procedureTicks--;
				LivingEntity sniffTarget = this.resolveSniffedTarget();
				if (sniffTarget != null) {
					this.m_21563_().m_24960_(sniffTarget, 30.0F, 30.0F);
				}
			}
			if (this.procedureTicks <= 0) {
				LivingEntity sniffTarget = this.resolveSniffedTarget();
				if (sniffTarget != null && sniffTarget.m_6084_()) {
					this.m_6710_(sniffTarget);
				}
				this.clearProcedureAnimation();
			}
			return;
		}
		Player smelledPlayer = this.sniffCooldown <= 0 ? this.findSmelledPlayer() : null;
		// Starts a 40-tick sniff at the nearest sensible player within 96 blocks only when the
		// raptor lacks a live target it can see. A 100-tick cooldown follows.
		if (smelledPlayer != null && (this.m_5448_() == null || !this.m_5448_().m_6084_() || !this.m_142582_(this.m_5448_()))) {
			this.m_21573_().m_26573_();
			this.sniffedTarget = smelledPlayer.m_20148_();
			this.startProcedureAnimation("sniff", 40);
			this.sniffCooldown = 100;
		}
	}

	/**
	 * Looks for a new player only every 20 ticks. A new stalk lasts 60 seconds, opens with a
	 * 7-second pack-call phase, and schedules the first later call 8..14 seconds out.
	 */
	private boolean tickPackStalking() {
		Player player = this.resolveStalkingTarget();
		if (player == null) {
			if (this.f_19797_ % 20 != 0) {
				return false;
			}
			player = this.findStalkablePlayer();
			if (player == null) {
				this.clearStalking();
				return false;
			}
			this.stalkingTarget = player.m_20148_();
			this.stalkingTicks = EntityAnimationUtil.ticks(60.0);
			this.packCallTicks = EntityAnimationUtil.ticks(7.0);
			this.stalkCallCooldown = EntityAnimationUtil.ticks(8.0) + this.f_19796_.m_188503_(EntityAnimationUtil.ticks(6.0));
			this.stalkRepositionCooldown = 0;
			this.flankCooldown = 0;
		}
		if (!this.canSensePlayer(player)) {
			this.clearStalking();
			return false;
		}
		if (this.stalkingTicks > 0) {
			this.stalkingTicks--;
		}
		if (this.stalkCallCooldown > 0) {
			this.stalkCallCooldown--;
		}
		if (this.stalkRepositionCooldown > 0) {
			this.stalkRepositionCooldown--;
		}
		if (this.flankCooldown > 0) {
			this.flankCooldown--;
		}
		this.nearbyRaptorPackSize(player, 48.0);
		boolean hasSight = this.m_142582_(player);
		if (!hasSight) {
			this.blockedStalkTicks = Math.min(this.blockedStalkTicks + 1, 80);
			// After 10 ticks without sight, it tries to tunnel toward the stalked player even
			// though that player is not its target.
			if (this.blockedStalkTicks >= 10 && this.tickDiggingPursuit(player, false)) {
				return true;
			}
		} else {
			this.blockedStalkTicks = 0;
		}

		boolean ambushReady = this.stalkingTicks <= 0;
		if (ambushReady) {
			return this.tickAmbush(player);
		}

		// Targets are cleared every stalking tick, so no target goal or melee goal can pull the
		// raptor into attack early.
		this.m_6710_(null);
		this.m_6703_(null);
		this.m_6858_(false);
		this.m_21563_().m_24960_(player, 35.0F, 35.0F);

		if (this.packCallTicks > 0) {
			this.packCallTicks--;
			if ("empty".equals(this.getSyncedAnimation())) {
				// Pack role 0 looks and the others sniff, each for 2 seconds. Role 0 calls when
				// the phase reaches its last tick.
				this.startProcedureAnimation(this.packRole(player) == 0 ? "look" : "sniff", EntityAnimationUtil.ticks(2.0));
				this.holdStillForFocusAnimation();
				return true;
			}
			if (this.packCallTicks == 1 && this.packRole(player) == 0) {
				this.startProcedureAnimation("call", EntityAnimationUtil.ticks(2.8));
				this.holdStillForFocusAnimation();
				return true;
			}
		} else if ("empty".equals(this.getSyncedAnimation()) && this.stalkCallCooldown <= 0) {
			this.startProcedureAnimation("call", EntityAnimationUtil.ticks(2.8));
			this.holdStillForFocusAnimation();
			this.stalkCallCooldown = EntityAnimationUtil.ticks(10.0) + this.f_19796_.m_188503_(EntityAnimationUtil.ticks(8.0));
			return true;
		} else if ("empty".equals(this.getSyncedAnimation()) && this.f_19796_.m_188503_(220) == 0) {
			this.startProcedureAnimation("sniff", EntityAnimationUtil.ticks(2.0));
			this.holdStillForFocusAnimation();
			return true;
		}

		if (this.isFocusAnimation(this.getSyncedAnimation())) {
			this.holdStillForFocusAnimation();
			return true;
		}

		// In sight, role 0 keeps 24 blocks and the others 38. Out of sight the distances are 24,
		// 31 and 38 by role. Being watched raises this to at least 44 with sprint on. After 20
		// blind ticks there is a 1 in 3 chance per tick of 8 more.
		double desiredDistance = hasSight ? (this.packRole(player) == 0 ? 24.0 : 38.0) : 24.0 + this.packRole(player) * 7.0;
		if (this.playerIsWatchingMe(player)) {
			desiredDistance = Math.max(desiredDistance, 44.0);
			this.m_6858_(true);
		}
		if (!hasSight && this.blockedStalkTicks > 20 && this.f_19796_.m_188503_(3) == 0) {
			desiredDistance += 8.0;
		}
		// Re-plans when more than 5 blocks closer or 10 farther than desired, when m_26572_ is
		// false, or when the 35..69-tick cooldown has lapsed. For example, with desired 24 and a
		// distance of 17, 17 is below 19, so it re-plans.
		if (this.m_20270_(player) < desiredDistance - 5.0 || this.m_20270_(player) > desiredDistance + 10.0 || !this.m_21573_().m_26572_() || this.stalkRepositionCooldown <= 0) {
			Vec3 pos = this.findStalkingPosition(player, desiredDistance, false);
			this.m_21573_().m_26519_(pos.f_82479_, pos.f_82480_, pos.f_82481_, this.m_20142_() ? 1.45 : 1.05);
			this.stalkRepositionCooldown = 35 + this.f_19796_.m_188503_(35);
		}
		return true;
	}

	/**
	 * Closes to 4..6 blocks on a side or rear diagonal at speed 1.7, re-pathing every 18..35
	 * ticks. Once inside squared distance 18 (about 4.2 blocks) and not faced, it targets the
	 * player and returns false, handing control to melee.
	 */
	private boolean tickAmbush(Player player) {
		boolean dangerousFront = this.isPlayerBlockingFront(player) || (this.nearbyRaptorPackSize(player, 48.0) >= 2 && this.isInPlayerFront(player));
		if (dangerousFront) {
			this.forceShieldFlank(player);
			return true;
		}
		Vec3 ambushPos = this.findStalkingPosition(player, 4.0 + this.f_19796_.m_188500_() * 2.0, true);
		if (this.flankCooldown <= 0 || !this.m_21573_().m_26572_()) {
			this.m_21573_().m_26519_(ambushPos.f_82479_, ambushPos.f_82480_, ambushPos.f_82481_, 1.7);
			this.flankCooldown = 18 + this.f_19796_.m_188503_(18);
		}
		this.m_6858_(true);
		this.m_21563_().m_24960_(player, 35.0F, 35.0F);
		if (this.m_20280_(player) < 18.0 && !this.isPlayerBlockingFront(player) && !(this.nearbyRaptorPackSize(player, 48.0) >= 2 && this.isInPlayerFront(player))) {
			this.m_6710_(player);
			this.clearStalking();
			return false;
		}
		return true;
	}

	private boolean shouldFleeTroodon() {
		// Both counts use a 24-block box and include this raptor. Ties flee: 2 raptors against 2
		// troodons gives true.
		int raptors = this.m_9236_().m_6443_(VelociraptorEntity.class, this.m_20191_().m_82400_(24.0), LivingEntity::m_6084_).size();
		int troodons = this.m_9236_().m_6443_(TroodonEntity.class, this.m_20191_().m_82400_(24.0), LivingEntity::m_6084_).size();
		return raptors <= troodons;
	}

	private void forceShieldFlank(Player player) {
		this.m_6710_(null);
		this.m_6858_(true);
		this.stalkingTarget = player.m_20148_();
		// The stalk timer is set to at most 80 ticks, so the raptor drops back into a short stalk
		// and then ambushes again from the 6-block flank.
		this.stalkingTicks = Math.min(this.stalkingTicks <= 0 ? 80 : this.stalkingTicks, 80);
		Vec3 flank = this.findStalkingPosition(player, 6.0, true);
		this.m_21573_().m_26519_(flank.f_82479_, flank.f_82480_, flank.f_82481_, 1.75);
		this.flankCooldown = 30;
	}

	private void tickProcedureAnimations() {
		String animation = this.getSyncedAnimation();
		if (this.isFocusAnimation(animation)) {
			this.holdStillForFocusAnimation();
		}
		// A sniff during a stalk only counts down here. tickPredatorSenses does not run while
		// stalking claims the tick.
		if ("sniff".equals(animation) && this.stalkingTarget != null) {
			if (this.procedureTicks > 0) {
				this.procedureTicks--;
			}
			if (this.procedureTicks <= 0) {
				this.clearProcedureAnimation();
			}
			return;
		}
		if ("empty".equals(animation) || "climb".equals(animation) || "sniff".equals(animation)) {
			return;
		}
		// Drink, jump, leap and focus animations stop pathing. Drink also zeroes horizontal
		// motion, while jumps keep the velocity performJump gave them.
		if ("drink".equals(animation) || "jump".equals(animation) || "leap".equals(animation) || this.isFocusAnimation(animation)) {
			this.m_21573_().m_26573_();
			this.m_20256_("drink".equals(animation) ? new Vec3(0.0, this.m_20184_().f_82480_, 0.0) : this.m_20184_());
		}
		if (this.procedureTicks > 0) {
			this.procedureTicks--;
		}
		if (this.procedureTicks <= 0) {
			this.clearProcedureAnimation();
		}
	}

	/**
	 * Fires only at a live target at least 1.2 blocks above, while grounded, free of procedures
	 * and off cooldown. Targets 5 or more blocks up, or 11 or more away, get a big jump with a
	 * 60-tick cooldown. Targets 2 or more up, or 4.5 or more away, get a leap with 35. For
	 * example, a target 3 blocks up and 6 away gets a leap.
	 */
	private void tickJumpAttack() {
		LivingEntity target = this.m_5448_();
		if (target == null || !target.m_6084_() || this.jumpCooldown > 0 || this.isBusyWithProcedure() || !this.m_20096_()) {
			return;
		}
		double distance = this.m_20270_(target);
		double vertical = target.m_20186_() - this.m_20186_();
		if (vertical < 1.2) {
			return;
		}
		Vec3 horizontal = new Vec3(target.m_20185_() - this.m_20185_(), 0.0, target.m_20189_() - this.m_20189_());
		Vec3 dir = horizontal.m_82556_() < 0.000001 ? Vec3.f_82478_ : horizontal.m_82541_();
		if (vertical >= 5.0 || distance >= 11.0) {
			this.performJump("jump", dir.m_82490_(1.45).m_82520_(0.0, 1.55, 0.0), EntityAnimationUtil.ticks(2.5), 60);
		} else if (vertical >= 2.0 || distance >= 4.5) {
			this.performJump("leap", dir.m_82490_(1.05).m_82520_(0.0, 1.15, 0.0), EntityAnimationUtil.ticks(1.3889), 35);
		}
	}

	private boolean tickDiggingPursuit() {
		LivingEntity target = this.m_5448_();
		return target instanceof Player player && this.tickDiggingPursuit(player, true);
	}

	/**
	 * Needs the config switch and a player within 48 blocks who is not visible. The direction is
	 * rounded to one of eight grid steps, for example (0.6, 0, 0.8) becomes dx 1, dz 1.
	 */
	private boolean tickDiggingPursuit(Player player, boolean requireTarget) {
		if (!TalsaVioConfig.RAPTORS_DIG_BLOCKS.get() || this.digCooldown > 0 || this.isBusyWithProcedure() || !this.m_20096_()) {
			return false;
		}
		if ((requireTarget && this.m_5448_() != player) || !this.canSensePlayer(player) || this.m_20280_(player) > 48.0 * 48.0 || this.m_142582_(player)) {
			return false;
		}

		Vec3 delta = player.m_20182_().m_82546_(this.m_20182_());
		Vec3 flat = new Vec3(delta.f_82479_, 0.0, delta.f_82481_);
		if (flat.m_82556_() < 0.00001) {
			return false;
		}
		flat = flat.m_82541_();
		int dx = (int) Math.round(flat.f_82479_);
		int dz = (int) Math.round(flat.f_82481_);
		if (dx == 0 && dz == 0) {
			return false;
		}
		BlockPos origin = this.m_20183_();
		// The whole dig is abandoned if any of the first three columns holds the f_50075_ block in
		// layers 0..2.
		for (int depth = 1; depth <= 3; depth++) {
			BlockPos base = origin.m_7918_(dx * depth, 0, dz * depth);
			if (this.containsIronBlockColumn(base)) {
				return false;
			}
		}
		// Digs the first column that has diggable blocks two and one below the feet. Depth 3 also
		// opens the surface and starts the climb out onto the block above. Shallower digs path
		// onto the tunnel floor.
		for (int depth = 1; depth <= 3; depth++) {
			BlockPos base = origin.m_7918_(dx * depth, 0, dz * depth);
			if (this.digTunnelColumn(base, depth == 3)) {
				this.digCooldown = 14;
				this.m_6858_(false);
				if (depth == 3) {
					this.startDigClimbOut(base.m_7494_());
				} else {
					this.m_21573_().m_26519_(base.m_123341_() + 0.5, base.m_123342_() - 2.0, base.m_123343_() + 0.5, 1.15);
				}
				return true;
			}
		}
		return false;
	}

	private boolean tickDigClimbOut() {
		// Resetting both fields keeps a leftover target from restarting a finished climb.
		if (this.digClimbOutTicks <= 0 || this.digClimbOutTarget == null) {
			this.digClimbOutTicks = 0;
			this.digClimbOutTarget = null;
			return false;
		}

		this.digClimbOutTicks--;
		this.setBesideClimbableBlock(true);
		this.m_6858_(false);

		Vec3 target = Vec3.m_82539_(this.digClimbOutTarget);
		Vec3 toTarget = target.m_82546_(this.m_20182_());
		Vec3 horizontal = new Vec3(toTarget.f_82479_, 0.0, toTarget.f_82481_);
		if (horizontal.m_82556_() > 0.05) {
			horizontal = horizontal.m_82541_().m_82490_(0.12);
		}
		this.m_21573_().m_26519_(target.f_82479_, target.f_82480_, target.f_82481_, 1.2);
		// Pushes 0.12 horizontally toward the exit and at least 0.24 upward each tick. The climb
		// ends once Y is within 0.15 of the target or the ticks run out.
		this.m_20334_(horizontal.f_82479_, Math.max(this.m_20184_().f_82480_, 0.24), horizontal.f_82481_);
		this.f_19812_ = true;

		if (this.m_20186_() >= target.f_82480_ - 0.15 || this.digClimbOutTicks <= 0) {
			this.setBesideClimbableBlock(false);
			this.digClimbOutTicks = 0;
			this.digClimbOutTarget = null;
		}
		return true;
	}

	private void startDigClimbOut(BlockPos target) {
		this.digClimbOutTarget = target.m_7949_();
		this.digClimbOutTicks = 45;
		this.setBesideClimbableBlock(true);
		this.m_21573_().m_26519_(target.m_123341_() + 0.5, target.m_123342_(), target.m_123343_() + 0.5, 1.2);
	}

	private boolean containsIronBlockColumn(BlockPos base) {
		for (int y = 0; y <= 2; y++) {
			if (this.m_9236_().m_8055_(base.m_6630_(y)).m_60713_(Blocks.f_50075_)) {
				return true;
			}
		}
		return false;
	}

	private boolean digTunnelColumn(BlockPos base, boolean allowSurfaceExit) {
		boolean dug = false;
		// Breaks the two blocks below the column with the drop flag false, and only when
		// canDigPursuitBlock accepts them.
		for (int y = -2; y <= -1; y++) {
			BlockPos pos = base.m_7918_(0, y, 0);
			BlockState state = this.m_9236_().m_8055_(pos);
			if (this.canDigPursuitBlock(state)) {
				this.m_9236_().m_46953_(pos, false, this);
				dug = true;
			}
		}
		if (allowSurfaceExit) {
			BlockState surface = this.m_9236_().m_8055_(base);
			if (this.canDigPursuitBlock(surface)) {
				this.m_9236_().m_46953_(base, false, this);
				dug = true;
			}
		}
		return dug;
	}

	private boolean canDigPursuitBlock(BlockState state) {
		return state.m_60713_(Blocks.f_50493_)
				|| state.m_60713_(Blocks.f_50440_)
				|| state.m_60713_(Blocks.f_50599_)
				|| state.m_60713_(Blocks.f_50546_)
				|| state.m_60713_(Blocks.f_152549_);
	}

	private void performJump(String animation, Vec3 velocity, int animationTicks, int cooldown) {
		this.startProcedureAnimation(animation, animationTicks);
		this.jumpCooldown = cooldown;
		// Motion is set directly after the animation starts, and the cooldown prevents chaining
		// jumps.
		this.f_19812_ = true;
		this.m_20256_(velocity);
	}

	private void tickIdleProcedures() {
		String animation = this.getSyncedAnimation();
		if ("drink".equals(animation)) {
			if (this.procedureTicks > 0) {
				this.procedureTicks--;
			}
			if (this.procedureTicks <= 0) {
				this.clearProcedureAnimation();
			}
			return;
		}
		if (!"empty".equals(animation)) {
			return;
		}
		// With a chance of 0.0008 per tick while grounded, untargeted and near fluid, the raptor
		// drinks for 5 seconds.
		if (this.m_20096_() && this.m_5448_() == null && this.f_19796_.m_188501_() < 0.0008F && this.isWaterNearby()) {
			this.startProcedureAnimation("drink", EntityAnimationUtil.ticks(5.0));
		}
	}

	private boolean isWaterNearby() {
		// Scans a 5 by 5 area at foot level and one block below for any non-empty fluid state.
		for (BlockPos pos : BlockPos.m_121940_(this.m_20183_().m_7918_(-2, -1, -2), this.m_20183_().m_7918_(2, 0, 2))) {
			if (!this.m_9236_().m_6425_(pos).m_76178_()) {
				return true;
			}
		}
		return false;
	}

	private Player findSmelledPlayer() {
		return this.m_9236_().m_6443_(Player.class, this.m_20191_().m_82377_(96.0, 24.0, 96.0), this::canSensePlayer).stream()
				.sorted((a, b) -> Double.compare(this.m_20280_(a), this.m_20280_(b)))
				.findFirst()
				.orElse(null);
	}

	private Player findHeardPlayer() {
		// Sorts descending by noise score minus 0.01 times squared distance. A player 10 blocks
		// away loses 1 point; one 30 blocks away loses 9.
		return this.m_9236_().m_6443_(Player.class, this.m_20191_().m_82377_(128.0, 24.0, 128.0), player -> this.canSensePlayer(player) && PlayerNoiseHelper.isAudibleNoise(player)).stream()
				.sorted((a, b) -> Double.compare(PlayerNoiseHelper.noiseScore(b) - this.m_20280_(b) * 0.01, PlayerNoiseHelper.noiseScore(a) - this.m_20280_(a) * 0.01))
				.findFirst()
				.orElse(null);
	}

	private Player findStalkablePlayer() {
		return this.m_9236_().m_6443_(Player.class, this.m_20191_().m_82377_(96.0, 24.0, 96.0), this::canSensePlayer).stream()
				.filter(player -> this.m_20280_(player) >= 100.0)
				.sorted((a, b) -> Double.compare(this.m_20280_(a), this.m_20280_(b)))
				.findFirst()
				.orElse(null);
	}

	private boolean canSensePlayer(Player player) {
		return player != null && player.m_6084_() && !player.m_5833_() && !player.m_7500_();
	}

	private boolean canAttackPlayer(LivingEntity entity) {
		if (!(entity instanceof Player player) || !this.canSensePlayer(player) || this.isPlayerBlockingFront(player)) {
			return false;
		}
		if (this.isDangerousPlayer(player)) {
			return true;
		}
		// A non-dangerous player is attackable only once the stalk on that same UUID has counted
		// down to zero.
		return this.stalkingTarget != null && this.stalkingTarget.equals(player.m_20148_()) && this.stalkingTicks <= 0;
	}

	private boolean canHuntEntity(LivingEntity entity) {
		return entity != null && entity.m_6084_() && DinosaurCombatHelper.canCarnivoreHunt(this, entity, this.getFoodLevel());
	}

	private boolean canFightCarnivore(LivingEntity entity) {
		return entity != null && entity.m_6084_() && entity != this;
	}

	private boolean isHerbivoreTarget(LivingEntity entity) {
		return entity instanceof GallimimusEntity
				|| entity instanceof OrodromeusEntity
				|| entity instanceof ParasaurolophusEntity
				|| entity instanceof StegosaurusEntity
				|| entity instanceof TriceratopsEntity
				|| entity instanceof BrachiosaurusEntity
				|| entity instanceof MaiasauraEntity
				|| entity instanceof HadrosaurusEntity
				|| entity instanceof MicroceratusEntity
				|| entity instanceof EuoplocephalusEntity;
	}

	@Nullable
	private LivingEntity resolveSniffedTarget() {
		if (this.sniffedTarget == null || !(this.m_9236_() instanceof ServerLevel serverLevel)) {
			return null;
		}
		Entity entity = serverLevel.m_8791_(this.sniffedTarget);
		return entity instanceof LivingEntity living ? living : null;
	}

	@Nullable
	private Player resolveStalkingTarget() {
		if (this.stalkingTarget == null || !(this.m_9236_() instanceof ServerLevel serverLevel)) {
			return null;
		}
		Entity entity = serverLevel.m_8791_(this.stalkingTarget);
		return entity instanceof Player player ? player : null;
	}

	public boolean isStalkingPlayer() {
		// False once the countdown ends even though the target UUID stays set. That is the ambush
		// phase, so the melee goal may then run.
		return this.stalkingTarget != null && this.stalkingTicks > 0;
	}

	private void clearStalking() {
		this.stalkingTarget = null;
		this.stalkingTicks = 0;
		this.packCallTicks = 0;
		this.blockedStalkTicks = 0;
	}

	private int nearbyRaptorPackSize(Player player, double radius) {
		// Counts live raptors around the player, this raptor included.
		return this.m_9236_().m_6443_(VelociraptorEntity.class, player.m_20191_().m_82400_(radius), raptor -> raptor.m_6084_() && !raptor.m_21224_()).size();
	}

	private boolean hasDistantTarget() {
		LivingEntity target = this.m_5448_();
		return target != null && this.m_20280_(target) > 12.0 * 12.0;
	}

	@Nullable
	private Player findClosePlayerForDirectAttack() {
		return this.m_9236_().m_6443_(Player.class, this.m_20191_().m_82377_(10.0, 4.0, 10.0), this::canSensePlayer).stream()
				.sorted((a, b) -> Double.compare(this.m_20280_(a), this.m_20280_(b)))
				.findFirst()
				.orElse(null);
	}

	private boolean hasSeparatedPlayerNearby(Player player) {
		return this.m_9236_().m_6443_(Player.class, player.m_20191_().m_82377_(96.0, 24.0, 96.0), other -> other != player && this.canSensePlayer(other) && other.m_20280_(player) >= 100.0).size() > 0;
	}

	// Stable role (0..2) per raptor/player pair, used to spread the pack around the target.
	private int packRole(Player player) {
		return Math.floorMod(this.m_20148_().hashCode() ^ player.m_20148_().hashCode(), 3);
	}

	/**
	 * Never returns null. Result is the first candidate hidden from the player and at least 16
	 * blocks away (256 squared), otherwise the last candidate tried. Attack flanks try the two
	 * sides in role order, then the rear diagonals. Stalk positions try a role-chosen direction
	 * first, then the sides, behind, and the front diagonals skewed 0.8.
	 */
	private Vec3 findStalkingPosition(Player player, double distance, boolean attackFlank) {
		Vec3 look = player.m_20154_();
		Vec3 flatLook = new Vec3(look.f_82479_, 0.0, look.f_82481_);
		if (flatLook.m_82556_() < 0.00001) {
			flatLook = new Vec3(0.0, 0.0, 1.0);
		}
		flatLook = flatLook.m_82541_();
		Vec3 side = new Vec3(-flatLook.f_82481_, 0.0, flatLook.f_82479_);
		int role = this.packRole(player);
		Vec3[] directions = attackFlank
				? new Vec3[] {
						role == 1 ? side : side.m_82490_(-1.0),
						role == 2 ? side.m_82490_(-1.0) : side,
						flatLook.m_82490_(-1.0).m_82549_(side.m_82490_(0.70)).m_82541_(),
						flatLook.m_82490_(-1.0).m_82549_(side.m_82490_(-0.70)).m_82541_()
				}
				: new Vec3[] {
						role == 0 ? flatLook.m_82490_(-1.0) : role == 1 ? side : side.m_82490_(-1.0),
						side,
						side.m_82490_(-1.0),
						flatLook.m_82490_(-1.0),
						flatLook.m_82549_(side.m_82490_(0.8)).m_82541_(),
						flatLook.m_82549_(side.m_82490_(-0.8)).m_82541_()
				};
		Vec3 fallback = player.m_20182_().m_82549_(directions[0].m_82490_(distance));
		for (Vec3 direction : directions) {
			Vec3 base = player.m_20182_().m_82549_(direction.m_82490_(distance));
			Vec3 underCover = this.findNearbyCover(base);
			Vec3 candidate = underCover != null ? underCover : base;
			if (this.isHiddenFromPlayer(player, candidate) && player.m_20238_(candidate) >= 256.0) {
				return candidate;
			}
			fallback = candidate;
		}
		return fallback;
	}

	private boolean isHiddenFromPlayer(Player player, Vec3 position) {
		Vec3 from = player.m_146892_();
		Vec3 to = position.m_82520_(0.0, this.m_20192_(), 0.0);
		HitResult result = this.m_9236_().m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
		// Casts from the player's eyes to the spot at this raptor's eye height. Hidden means a
		// block was hit, with a squared hit distance more than 1 below the squared full length.
		return result.m_6662_() != HitResult.Type.MISS && result.m_82450_().m_82557_(from) < from.m_82557_(to) - 1.0;
	}

	@Nullable
	private Vec3 findNearbyCover(Vec3 center) {
		BlockPos origin = BlockPos.m_274446_(center);
		BlockPos best = null;
		double bestDist = Double.MAX_VALUE;
		for (BlockPos pos : BlockPos.m_121940_(origin.m_7918_(-7, -2, -7), origin.m_7918_(7, 2, 7))) {
			if (this.m_9236_().m_8055_(pos).m_60795_() && this.m_9236_().m_8055_(pos.m_7495_()).m_280296_()) {
				boolean hasLeaves = false;
				for (BlockPos leafPos : BlockPos.m_121940_(pos.m_7918_(-2, 2, -2), pos.m_7918_(2, 7, 2))) {
					BlockState state = this.m_9236_().m_8055_(leafPos);
					if (state.m_60734_() instanceof LeavesBlock) {
						hasLeaves = true;
						break;
					}
				}
				if (hasLeaves) {
					double dist = pos.m_203193_(center);
					if (dist < bestDist) {
						bestDist = dist;
						best = pos.m_7949_();
					}
				}
			}
		}
		return best == null ? null : Vec3.m_82539_(best);
	}

	private boolean playerIsWatchingMe(Player player) {
		Vec3 toRaptor = this.m_20182_().m_82546_(player.m_146892_()).m_82541_();
		// A dot product above 0.72 is roughly within 44 degrees of the player's view. Line of
		// sight is also required.
		return player.m_20154_().m_82541_().m_82526_(toRaptor) > 0.72 && player.m_142582_(this);
	}

	private boolean playerHasNearbyCover(Player player) {
		BlockPos origin = player.m_20183_();
		for (BlockPos pos : BlockPos.m_121940_(origin.m_7918_(-10, -2, -10), origin.m_7918_(10, 2, 10))) {
			BlockState state = this.m_9236_().m_8055_(pos);
			if (state.m_60734_() instanceof LeavesBlock) {
				return true;
			}
		}
		return false;
	}

	private boolean isNightOrDark() {
		int light = this.m_9236_().m_46803_(this.m_20183_());
		return this.m_9236_().m_46462_() || light < 8;
	}

	private boolean isPlayerBlockingFront(Player player) {
		// Requires m_21254_ and an f_42740_ stack being used or in either hand. Facing means a
		// flat dot above 0.45, roughly 63 degrees, plus sight.
		if (!player.m_21254_() || (!player.m_21211_().m_150930_(Items.f_42740_) && !player.m_21205_().m_150930_(Items.f_42740_) && !player.m_21206_().m_150930_(Items.f_42740_))) {
			return false;
		}
		Vec3 toRaptor = this.m_20182_().m_82546_(player.m_20182_());
		Vec3 flatToRaptor = new Vec3(toRaptor.f_82479_, 0.0, toRaptor.f_82481_);
		Vec3 look = player.m_20154_();
		Vec3 flatLook = new Vec3(look.f_82479_, 0.0, look.f_82481_);
		if (flatToRaptor.m_82556_() < 0.00001 || flatLook.m_82556_() < 0.00001) {
			return false;
		}
		return flatLook.m_82541_().m_82526_(flatToRaptor.m_82541_()) > 0.45 && player.m_142582_(this);
	}

	private boolean isInPlayerFront(Player player) {
		Vec3 toRaptor = this.m_20182_().m_82546_(player.m_20182_());
		Vec3 flatToRaptor = new Vec3(toRaptor.f_82479_, 0.0, toRaptor.f_82481_);
		Vec3 look = player.m_20154_();
		Vec3 flatLook = new Vec3(look.f_82479_, 0.0, look.f_82481_);
		if (flatToRaptor.m_82556_() < 0.00001 || flatLook.m_82556_() < 0.00001) {
			return false;
		}
		// A wider arc than the shield check: dot above 0.2, roughly 78 degrees.
		return flatLook.m_82541_().m_82526_(flatToRaptor.m_82541_()) > 0.2 && player.m_142582_(this);
	}

	private boolean isBusyWithProcedure() {
		// Any non-empty animation counts as busy, including climb and drink.
		return !"empty".equals(this.getSyncedAnimation());
	}

	private void startProcedureAnimation(String animation, int duration) {
		this.setAnimation(animation);
		this.procedureTicks = duration;
		if (this.isFocusAnimation(animation)) {
			this.holdStillForFocusAnimation();
		}
	}

	private boolean isFocusAnimation(String animation) {
		return "sniff".equals(animation) || "call".equals(animation) || "look".equals(animation);
	}

	private void holdStillForFocusAnimation() {
		this.m_6858_(false);
		this.m_21573_().m_26573_();
		Vec3 motion = this.m_20184_();
		this.m_20334_(0.0, motion.f_82480_, 0.0);
	}

	private void clearProcedureAnimation() {
		this.setAnimation("empty");
		this.previousAnimation = "empty";
		this.procedureTicks = 0;
		this.sniffedTarget = null;
	}

	private static int clampNeed(int amount) {
		// Example: 105 becomes 100 and -3 becomes 0.
		return Math.max(0, Math.min(100, amount));
	}

	@Override
	public boolean m_142535_(float fallDistance, float multiplier, DamageSource source) {
		// Returns false without calling super.
		return false;
	}

	@Override
	public boolean m_6147_() {
		// Returns false; climbing motion comes only from tickDigClimbOut setting velocity.
		return false;
	}

	public boolean isClimbing() {
		return (this.f_19804_.m_135370_(DATA_FLAGS_ID) & 1) != 0;
	}

	public void setBesideClimbableBlock(boolean climbing) {
		// Reads the byte, changes only bit 1 and writes it back, so other bits are kept.
		byte flags = this.f_19804_.m_135370_(DATA_FLAGS_ID);
		if (climbing) {
			flags |= 1;
		} else {
			flags &= ~1;
		}
		this.f_19804_.m_135381_(DATA_FLAGS_ID, flags);
	}

	@Nullable
	private SoundEvent modSound(String key) {
		return ForgeRegistries.SOUND_EVENTS.getValue(ResourceLocation.fromNamespaceAndPath("talsavio", key));
	}

	@Override
	protected void m_6153_() {
		// Replaces the inherited death tick: it counts up, drops any target, holds the body still
		// or lets it fall at least 0.08 per tick, and removes it after CORPSE_DESPAWN_TICKS.
		this.f_20919_++;
		this.f_20916_ = 0;
		this.f_20917_ = 0;
		this.m_6710_(null);
		this.m_21573_().m_26573_();
		if (this.m_20096_()) {
			this.m_20256_(Vec3.f_82478_);
		} else {
			this.m_20334_(0.0, Math.min(this.m_20184_().f_82480_, -0.08), 0.0);
		}
		if (this.f_20919_ >= CORPSE_DESPAWN_TICKS) {
			this.removeCorpse();
		}
	}

	@Override
	public boolean m_6469_(DamageSource source, float amount) {
		// Once dying, only a player hit does anything: it removes the corpse and drops meat at
		// once.
		if (this.m_21224_()) {
			if (source.m_7639_() instanceof Player) {
				this.removeCorpse();
				return true;
			}
			return false;
		}
		boolean hurt = super.m_6469_(source, amount);
		// A player hurting the raptor alerts the pack. If it was stalking it attacks; otherwise it
		// retreats for 80..129 ticks.
		if (hurt && source.m_7639_() instanceof Player player && this.canSensePlayer(player)) {
			boolean wasStalking = this.isStalkingPlayer();
			this.alertPackToAttack(player);
			if (wasStalking) {
				this.clearStalking();
				this.m_6710_(player);
				this.m_6703_(player);
			} else {
				this.startHitAndRunRetreat(player, 80 + this.f_19796_.m_188503_(50));
			}
		}
		return hurt;
	}

	private void alertPackToAttack(Player player) {
		// Alerts every live raptor within 64 horizontally and 16 vertically that can sense the
		// player, this one included.
		List<VelociraptorEntity> raptors = this.m_9236_().m_6443_(VelociraptorEntity.class, this.m_20191_().m_82377_(64.0, 16.0, 64.0), raptor -> raptor.m_6084_()
				&& !raptor.m_21224_()
				&& raptor.canSensePlayer(player));
		for (VelociraptorEntity raptor : raptors) {
			raptor.clearStalking();
			raptor.markDangerousPlayer(player);
			raptor.m_6710_(player);
			raptor.m_6703_(player);
			raptor.m_6858_(true);
		}
	}

	private void removeCorpse() {
		if (this.corpseRemoved) {
			return;
		}
		this.corpseRemoved = true;
		// Meat drops before removal, with arguments 2 and 4 given to CorpseDropHelper.
		CorpseDropHelper.dropDinosaurMeat(this, 2, 4);
		this.m_142687_(Entity.RemovalReason.KILLED);
		this.m_21226_();
	}

	private boolean isTurningInPlaceForAnimation() {
		// Counts as turning when grounded with a target, horizontal speed squared below 0.0025
		// (0.05 per tick), and wrapped yaw change since last tick above 2 degrees.
		return this.m_20096_()
				&& this.m_5448_() != null
				&& this.m_20184_().m_165925_() < 0.0025
				&& Math.abs(Mth.m_14177_(this.m_146908_() - this.f_19859_)) > 2.0F;
	}

	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
		// Four controllers with zero transition ticks, each forwarding sound keyframes to
		// AnimationSoundHelper.
		controllers.add(new AnimationController<>(this, "death", 0, this::deathPredicate)
				.setSoundKeyframeHandler(event -> AnimationSoundHelper.playKeyframeSound(this, event.getKeyframeData().getSound())));
		controllers.add(new AnimationController<>(this, "movement", 0, this::movementPredicate)
				.setSoundKeyframeHandler(event -> AnimationSoundHelper.playKeyframeSound(this, event.getKeyframeData().getSound())));
		controllers.add(new AnimationController<>(this, "attacking", 0, this::attackingPredicate)
				.setSoundKeyframeHandler(event -> AnimationSoundHelper.playKeyframeSound(this, event.getKeyframeData().getSound())));
		controllers.add(new AnimationController<>(this, "procedure", 0, this::procedurePredicate)
				.setSoundKeyframeHandler(event -> AnimationSoundHelper.playKeyframeSound(this, event.getKeyframeData().getSound())));
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}
}

/*
 * Defines a pack-hunting predator mob: its server tick handles hunger, sharing targets with nearby
 * kin, pursuit, leap attacks and idle behaviours, and four GeckoLib controllers choose what it
 * shows. The two sides talk through the synced ANIMATION string. "empty" means free movement. Any
 * other value is a one-shot procedure animation that procedureTicks counts down until it is reset
 * to "empty". Texture and food level are also synced values, saved to and read from NBT. Once
 * m_21224_ holds, the body stays until a timer runs out or a player hits it, then drops meat and
 * is removed.
 */
package net.talsavio.entity;

import java.util.Locale;

import javax.annotation.Nullable;

import net.talsavio.entity.goal.LongWanderGoal;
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

public class HerrerasaurusEntity extends PathfinderMob implements GeoEntity {

	/**
	 * Name of the current procedure animation, or "empty" when there is none. While it is
	 * non-empty, the movement and attacking controllers stop, and pursuit and leaping are skipped.
	 */
	public static final EntityDataAccessor<String> ANIMATION = SynchedEntityData.m_135353_(HerrerasaurusEntity.class,
			EntityDataSerializers.f_135030_);
	/**
	 * Holds only entries of TEXTURES, because both the setter and the getter pass through
	 * normalizeTexture.
	 */
	public static final EntityDataAccessor<String> TEXTURE = SynchedEntityData.m_135353_(HerrerasaurusEntity.class,
			EntityDataSerializers.f_135030_);
	/**
	 * Kept within 0..100 by setFoodLevel and starts at 100.
	 */
	public static final EntityDataAccessor<Integer> FOOD_LEVEL = SynchedEntityData.m_135353_(HerrerasaurusEntity.class,
			EntityDataSerializers.f_135028_);

	/**
	 * Compared against f_20919_, which m_6153_ raises by one on each call.
	 */
	private static final int CORPSE_DESPAWN_TICKS = 2400;
	/**
	 * The first entry is the default and the fallback for any unknown name. At spawn, each entry
	 * has an equal chance.
	 */
	private static final String[] TEXTURES = { "herrerasaurus", "herrerasaurus_aqua" };

	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	/**
	 * Last procedure name the procedure controller played. A mismatch with ANIMATION forces a
	 * restart. Both the server countdown and the predicate reset it to "empty".
	 */
	private String previousAnimation = "empty";
	/**
	 * Latched by attackingPredicate when m_21324_ turns positive. It clears once ticks(2.0) of
	 * level time (m_46467_) have passed since lastSwing.
	 */
	private boolean swinging;
	private long lastSwing;
	/**
	 * Ticks left in the current procedure animation. tickIdleProcedures counts it down and clears
	 * ANIMATION at zero.
	 */
	private int procedureTicks;
	/**
	 * Cooldowns are in passes of m_8107_ and drop by one per pass down to zero. The constructor
	 * staggers the first idle behaviours at 60, 100 and 160, while leap and eat start ready at 0.
	 */
	private int drinkCooldown;
	private int lookCooldown;
	private int roarCooldown;
	private int leapCooldown;
	private int eatCooldown;
	/**
	 * Makes removeCorpse run only once, even if both the timer and a player hit reach it.
	 */
	private boolean corpseRemoved;

	public HerrerasaurusEntity(PlayMessages.SpawnEntity packet, Level level) {
		this(JLEntities.HERRERASAURUS.get(), level);
	}

	/**
	 * Sets the staggered starting cooldowns, so a fresh mob cannot drink, look or roar at once.
	 */
	public HerrerasaurusEntity(final EntityType<HerrerasaurusEntity> type, final Level level) {
		super(type, level);
		f_21364_ = 14;
		m_274367_(1.0F);
		m_21530_();
		this.drinkCooldown = 60;
		this.lookCooldown = 100;
		this.roarCooldown = 160;
	}

	public static void init() {
	}

	public static AttributeSupplier.Builder createAttributes() {
		AttributeSupplier.Builder builder = Mob.m_21552_();
		builder = builder.m_22268_(Attributes.f_22279_, 0.29);
		builder = builder.m_22268_(Attributes.f_22276_, 42);
		builder = builder.m_22268_(Attributes.f_22284_, 4);
		builder = builder.m_22268_(Attributes.f_22281_, 10);
		builder = builder.m_22268_(Attributes.f_22282_, 1.9);
		builder = builder.m_22268_(Attributes.f_22277_, 96);
		builder = builder.m_22268_(Attributes.f_22278_, 0.4);
		return builder;
	}

	/**
	 * Each accessor must be registered here with a default before the getters below read it: no
	 * animation, the first texture and full food.
	 */
	@Override
	protected void m_8097_() {
		super.m_8097_();
		this.f_19804_.m_135372_(ANIMATION, "empty");
		this.f_19804_.m_135372_(TEXTURE, TEXTURES[0]);
		this.f_19804_.m_135372_(FOOD_LEVEL, 100);
	}

	/**
	 * A lower priority number wins in each selector. Every target goal runs its candidate through
	 * canHuntEntity, which passes the current food level to DinosaurCombatHelper.
	 */
	@Override
	protected void m_8099_() {
		super.m_8099_();
		this.f_21345_.m_25352_(0, new FloatGoal(this));
		// Melee at speed multiplier 1.45 that calls m_6858_ with true when the goal starts and
		// false when it stops. tickPersistentPursuit also sets m_6858_ on every pass while a
		// target is alive.
		this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.45, true) {
			@Override
			public void m_8056_() {
				super.m_8056_();
				HerrerasaurusEntity.this.m_6858_(true);
			}

			@Override
			public void m_8041_() {
				super.m_8041_();
				HerrerasaurusEntity.this.m_6858_(false);
			}
		});
		this.f_21345_.m_25352_(2, new LongWanderGoal(this, 0.95, 45, 20, 7));
		this.f_21345_.m_25352_(3, new RandomLookAroundGoal(this));

		// Retaliation comes first, then players, then the listed species in order, then generic
		// herbivores.
		this.f_21346_.m_25352_(1, new HurtByTargetGoal(this).m_26044_());
		this.f_21346_.m_25352_(2,
				new NearestAttackableTargetGoal<>(this, Player.class, true, this::canHuntEntity));
		this.f_21346_.m_25352_(3,
				new NearestAttackableTargetGoal<>(this, GallimimusEntity.class, true, this::canHuntEntity));
		this.f_21346_.m_25352_(4,
				new NearestAttackableTargetGoal<>(this, OrodromeusEntity.class, true, this::canHuntEntity));
		this.f_21346_.m_25352_(5,
				new NearestAttackableTargetGoal<>(this, ParasaurolophusEntity.class, true, this::canHuntEntity));
		this.f_21346_.m_25352_(6,
				new NearestAttackableTargetGoal<>(this, StegosaurusEntity.class, true, this::canHuntEntity));
		this.f_21346_.m_25352_(7,
				new NearestAttackableTargetGoal<>(this, TriceratopsEntity.class, true, this::canHuntEntity));
		this.f_21346_.m_25352_(8,
				new NearestAttackableTargetGoal<>(this, BrachiosaurusEntity.class, true, this::canHuntEntity));
		// Animals that isHerbivore accepts are tried at priority 9. The priority 10 LivingEntity
		// goal applies the same filter to every other living entity.
		this.f_21346_.m_25352_(9,
				new NearestAttackableTargetGoal<>(this, Animal.class, true,
						entity -> DinosaurCombatHelper.isHerbivore(entity) && canHuntEntity(entity)));
		this.f_21346_.m_25352_(10,
				new NearestAttackableTargetGoal<>(this, LivingEntity.class, true,
						entity -> DinosaurCombatHelper.isHerbivore(entity) && canHuntEntity(entity)));
	}

	@Override
	public MobType m_6336_() {
		return MobType.f_21640_;
	}

	/**
	 * Uses Forge's NetworkHooks spawn packet instead of the default one.
	 */
	@Override
	public Packet<ClientGamePacketListener> m_5654_() {
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	@Override
	public void m_7380_(CompoundTag compound) {
		super.m_7380_(compound);
		compound.m_128359_("Texture", getTexture());
		compound.m_128405_("FoodLevel", getFoodLevel());
	}

	/**
	 * A tag without a key keeps the defaults from m_8097_. Values go through the setters, so an
	 * unknown texture falls back and a food level of 250 is stored as 100.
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
	}

	/**
	 * Normalizes on read too, so any stray synced value still reads as a valid texture.
	 */
	public String getTexture() {
		return normalizeTexture(this.f_19804_.m_135370_(TEXTURE));
	}

	public void setTexture(String texture) {
		this.f_19804_.m_135381_(TEXTURE, normalizeTexture(texture));
	}

	/**
	 * Matching ignores case. "HERRERASAURUS_AQUA" lowercases to "herrerasaurus_aqua" and is kept,
	 * "blue" becomes "herrerasaurus", and null or blank input also yields the first entry.
	 */
	private static String normalizeTexture(String texture) {
		if (texture == null || texture.isBlank()) {
			return TEXTURES[0];
		}
		String normalized = texture.toLowerCase(Locale.ROOT);
		for (String candidate : TEXTURES) {
			if (candidate.equals(normalized)) {
				return normalized;
			}
		}
		return TEXTURES[0];
	}

	public String getSyncedAnimation() {
		return this.f_19804_.m_135370_(ANIMATION);
	}

	/**
	 * Not validated: any value other than "empty" is played as a one-shot by procedurePredicate
	 * and cleared by tickIdleProcedures.
	 */
	public void setAnimation(String animation) {
		this.f_19804_.m_135381_(ANIMATION, animation);
	}

	public int getFoodLevel() {
		return this.f_19804_.m_135370_(FOOD_LEVEL);
	}

	/**
	 * Clamped, for example 98 + 5 stores 100 and -1 stores 0.
	 */
	public void setFoodLevel(int amount) {
		this.f_19804_.m_135381_(FOOD_LEVEL, Math.max(0, Math.min(100, amount)));
	}

	/**
	 * Runs super first, then replaces the texture with a random index from
	 * f_19796_.m_188503_(TEXTURES.length), so each of the two entries is equally likely.
	 */
	@Override
	public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty,
			MobSpawnType reason, @Nullable SpawnGroupData spawnData, @Nullable CompoundTag tag) {
		SpawnGroupData data = super.m_6518_(level, difficulty, reason, spawnData, tag);
		setTexture(TEXTURES[this.f_19796_.m_188503_(TEXTURES.length)]);
		return data;
	}

	@Override
	public EntityDimensions m_6972_(Pose pose) {
		return super.m_6972_(pose).m_20388_(1);
	}

	/**
	 * Past the early return, which is taken when the level's m_5776_ or m_21224_ holds, the
	 * cooldowns drop and the five steps run in a fixed order. A leap started in tickLeapAttack is
	 * counted down once by tickIdleProcedures in the same pass.
	 */
	@Override
	public void m_8107_() {
		super.m_8107_();
		m_21203_();
		if (this.m_9236_().m_5776_() || this.m_21224_()) {
			return;
		}

		if (this.drinkCooldown > 0) {
			this.drinkCooldown--;
		}
		if (this.lookCooldown > 0) {
			this.lookCooldown--;
		}
		if (this.roarCooldown > 0) {
			this.roarCooldown--;
		}
		if (this.leapCooldown > 0) {
			this.leapCooldown--;
		}
		if (this.eatCooldown > 0) {
			this.eatCooldown--;
		}

		tickNeeds();
		tickPackTargeting();
		tickPersistentPursuit();
		tickLeapAttack();
		tickIdleProcedures();
	}

	@Override
	public void m_6075_() {
		super.m_6075_();
	}

	/**
	 * While its own target is alive, hands that target to every other member of this class in the
	 * area given by expanding m_20191_ by 32, 8 and 32, if that member is alive and has no target.
	 * Each recruit paths toward the target at 1.35. Because recruits then run this step too, a
	 * target can spread beyond the first area, one link at a time.
	 */
	private void tickPackTargeting() {
		LivingEntity target = this.m_5448_();
		if (target == null || !target.m_6084_()) {
			return;
		}

		for (HerrerasaurusEntity ally : this.m_9236_().m_45976_(HerrerasaurusEntity.class,
				this.m_20191_().m_82377_(32.0D, 8.0D, 32.0D))) {
			if (ally != this && ally.m_5448_() == null && ally.m_6084_()) {
				ally.m_6710_(target);
				ally.m_21573_().m_5624_(target, 1.35D);
			}
		}
	}

	/**
	 * Runs only with a live target and no procedure animation. For a distance of 200 it re-paths
	 * at 1.5, for 50 at 1.28, and at 3 it does not re-path. Re-pathing happens every 20 ticks, or
	 * sooner when m_26572_ is false.
	 */
	private void tickPersistentPursuit() {
		LivingEntity target = this.m_5448_();
		if (target == null || !target.m_6084_() || !"empty".equals(this.getSyncedAnimation())) {
			return;
		}

		double distance = this.m_20280_(target);
		this.m_6858_(distance > 16.0D);
		if ((this.f_19797_ % 20 == 0 || !this.m_21573_().m_26572_()) && distance > 4.0D) {
			this.m_21573_().m_5624_(target, distance > 144.0D ? 1.5D : 1.28D);
		}
	}

	/**
	 * Needs a live target, a spent cooldown, no procedure animation and m_20096_ true. Only the
	 * upward gap is capped at 3.2, so a target far below can still be leapt at.
	 */
	private void tickLeapAttack() {
		LivingEntity target = this.m_5448_();
		if (target == null || !target.m_6084_() || this.leapCooldown > 0
				|| !"empty".equals(this.getSyncedAnimation()) || !this.m_20096_()) {
			return;
		}

		double verticalDistance = target.m_20186_() - this.m_20186_();
		double distance = this.m_20270_(target);
		if (verticalDistance > 3.2D || distance < 3.0D || distance > 7.5D) {
			return;
		}

		// A target almost straight above or below gives a near-zero horizontal vector. That case
		// is skipped, so m_82541_ is never applied to it.
		Vec3 horizontal = new Vec3(target.m_20185_() - this.m_20185_(), 0.0D, target.m_20189_() - this.m_20189_());
		if (horizontal.m_82556_() < 0.0001D) {
			return;
		}

		startProcedureAnimation("animation.herrerasaurus.attack", EntityAnimationUtil.ticks(2.0D));
		// For a target 5 east, (5,0,0) becomes (1,0,0), is scaled to (0.95,0,0) and gains lift,
		// giving (0.95,0.85,0). The attack animation then blocks pursuit and further leaps for
		// ticks(2.0).
		this.m_20256_(horizontal.m_82541_().m_82490_(0.95D).m_82520_(0.0D, 0.85D, 0.0D));
		this.f_19812_ = true;
		this.leapCooldown = 50;
	}

	/**
	 * An active procedure counts down. A value set without a duration leaves procedureTicks at 0,
	 * so it is cleared on the next pass. New idle actions start only when there is no target and
	 * m_165925_ of the motion is at most 0.0025.
	 */
	private void tickIdleProcedures() {
		String animation = this.getSyncedAnimation();
		if (!"empty".equals(animation)) {
			if (this.procedureTicks > 0) {
				this.procedureTicks--;
			}
			if (this.procedureTicks <= 0) {
				this.setAnimation("empty");
				this.previousAnimation = "empty";
			}
			return;
		}

		if (this.m_5448_() != null || this.m_20184_().m_165925_() > 0.0025D) {
			return;
		}

		// At most one action starts per pass. Each action rolls its own chance, so a failed drink
		// roll still lets look try. A 0.0012 chance averages about one start per 833 eligible
		// passes.
		if (this.drinkCooldown <= 0 && isWaterNearby() && this.f_19796_.m_188501_() < 0.0012F) {
			startProcedureAnimation("animation.herrerasaurus.drink", EntityAnimationUtil.ticks(1.3717D));
			this.drinkCooldown = 140;
		} else if (this.lookCooldown <= 0 && this.f_19796_.m_188501_() < 0.0018F) {
			startProcedureAnimation("animation.herrerasaurus.look", EntityAnimationUtil.ticks(3.4465D));
			this.lookCooldown = 140;
		} else if (this.roarCooldown <= 0 && this.f_19796_.m_188501_() < 0.0012F) {
			startProcedureAnimation("animation.herrerasaurus.roar", EntityAnimationUtil.ticks(5.5D));
			this.roarCooldown = 220;
		}
	}

	/**
	 * Scans the 5×2×5 block, 50 positions, around m_20183_ from one level below up to its own
	 * level. It returns true at the first position whose m_6425_ result fails m_76178_.
	 */
	private boolean isWaterNearby() {
		for (BlockPos pos : BlockPos.m_121940_(this.m_20183_().m_7918_(-2, -1, -2),
				this.m_20183_().m_7918_(2, 0, 2))) {
			if (!this.m_9236_().m_6425_(pos).m_76178_()) {
				return true;
			}
		}
		return false;
	}

	private boolean canHuntEntity(LivingEntity entity) {
		return DinosaurCombatHelper.canCarnivoreHunt(this, entity, this.getFoodLevel());
	}

	/**
	 * Food drops by 1 each time f_19797_ is a multiple of 1200, so 100 points take 120,000 ticks
	 * to run out. At 0, it takes 1 damage every 50 ticks until a hit raises food again.
	 */
	private void tickNeeds() {
		if (this.f_19797_ % 1200 == 0) {
			setFoodLevel(getFoodLevel() - 1);
		}
		if (getFoodLevel() <= 0 && this.f_19797_ % 50 == 0) {
			this.m_6469_(this.m_269291_().m_269064_(), 1.0F);
		}
	}

	/**
	 * The duration comes from EntityAnimationUtil.ticks, given seconds, and tickIdleProcedures
	 * consumes it.
	 */
	private void startProcedureAnimation(String animation, int duration) {
		setAnimation(animation);
		this.procedureTicks = duration;
	}

	/**
	 * Looks up "talsavio:<key>" in Forge's sound registry. Each caller below falls back to a
	 * built-in SoundEvents entry when this yields null.
	 */
	private SoundEvent modSound(String key) {
		return ForgeRegistries.SOUND_EVENTS.getValue(ResourceLocation.fromNamespaceAndPath("talsavio", key));
	}

	@Override
	public SoundEvent m_7975_(DamageSource damageSource) {
		SoundEvent sound = modSound("herrerasaurus.herrera_cry");
		return sound != null ? sound : SoundEvents.f_12621_;
	}

	@Override
	public SoundEvent m_5592_() {
		SoundEvent sound = modSound("herrerasaurus.herrera_cry");
		return sound != null ? sound : SoundEvents.f_12618_;
	}

	@Override
	protected SoundEvent m_7515_() {
		SoundEvent sound = modSound("herrerasaurus.herrera_idle");
		return sound != null ? sound : SoundEvents.f_12617_;
	}

	/**
	 * With no procedure running, plays a looping run when m_20142_ holds or there is a target,
	 * walk when merely moving, and idle otherwise.
	 */
	private PlayState movementPredicate(AnimationState<HerrerasaurusEntity> event) {
		if (this.m_21224_()) {
			return PlayState.STOP;
		}
		if (!"empty".equals(this.getSyncedAnimation())) {
			return PlayState.STOP;
		}
		if (EntityAnimationUtil.isMoving(this, event)) {
			if (this.m_20142_() || this.m_5448_() != null) {
				return event.setAndContinue(RawAnimation.begin().thenLoop("animation.herrerasaurus.run"));
			}
			return event.setAndContinue(RawAnimation.begin().thenLoop("animation.herrerasaurus.walk"));
		}
		return event.setAndContinue(RawAnimation.begin().thenLoop("animation.herrerasaurus.idle"));
	}

	/**
	 * Latches a swing, then starts bite or attack with equal chance only when the controller has
	 * stopped, so a clip already running is never cut off. A running clip is allowed to finish,
	 * and otherwise the controller stops.
	 */
	private PlayState attackingPredicate(AnimationState<HerrerasaurusEntity> event) {
		if (this.m_21224_()) {
			return PlayState.STOP;
		}
		if (!"empty".equals(this.getSyncedAnimation())) {
			return PlayState.STOP;
		}
		if (this.m_21324_(event.getPartialTick()) > 0.0F && !this.swinging) {
			this.swinging = true;
			this.lastSwing = this.m_9236_().m_46467_();
		}
		if (this.swinging && this.lastSwing + EntityAnimationUtil.ticks(2.0D) <= this.m_9236_().m_46467_()) {
			this.swinging = false;
		}
		if (this.swinging && event.getController().getAnimationState() == AnimationController.State.STOPPED) {
			event.getController().forceAnimationReset();
			String attack = this.f_19796_.m_188501_() < 0.5F ? "animation.herrerasaurus.bite"
					: "animation.herrerasaurus.attack";
			return event.setAndContinue(RawAnimation.begin().thenPlay(attack));
		}
		if (event.getController().getAnimationState() == AnimationController.State.RUNNING) {
			return PlayState.CONTINUE;
		}
		return PlayState.STOP;
	}

	/**
	 * A new name forces a reset, so the new clip starts from its first frame. A finished one-shot
	 * is reset while the server still holds the name, so a clip shorter than procedureTicks
	 * replays.
	 */
	private PlayState procedurePredicate(AnimationState<HerrerasaurusEntity> event) {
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
		if (event.getController().getAnimationState() == AnimationController.State.STOPPED) {
			event.getController().forceAnimationReset();
		}
		return event.setAndContinue(RawAnimation.begin().thenPlay(currentAnimation));
	}

	/**
	 * Stays stopped until m_21224_ holds.
	 */
	private PlayState deathPredicate(AnimationState<HerrerasaurusEntity> event) {
		if (!this.m_21224_()) {
			return PlayState.STOP;
		}
		return event.setAndContinue(RawAnimation.begin().thenPlay("death"));
	}

	/**
	 * Each successful hit on a living entity applies m_147240_ with strength 1.5 and adds 5 food.
	 * If the target is no longer m_6084_, the eat animation starts when its cooldown allows,
	 * replacing any running procedure, for example a leap.
	 */
	@Override
	public boolean m_7327_(Entity entity) {
		boolean success = super.m_7327_(entity);
		if (success && entity instanceof LivingEntity living) {
			living.m_147240_(1.5D, this.m_20185_() - entity.m_20185_(), this.m_20189_() - entity.m_20189_());
			setFoodLevel(getFoodLevel() + 5);
			if (!living.m_6084_() && this.eatCooldown <= 0) {
				startProcedureAnimation("animation.herrerasaurus.eat", EntityAnimationUtil.ticks(3.0D));
				this.eatCooldown = 80;
			}
		}
		return success;
	}

	/**
	 * Each call zeroes the first and last components of m_20184_ and keeps f_82480_. The body is
	 * removed on the call where f_20919_ reaches CORPSE_DESPAWN_TICKS.
	 */
	@Override
	protected void m_6153_() {
		this.f_20919_++;
		this.f_20916_ = 0;
		this.f_20917_ = 0;
		this.m_20334_(0.0D, this.m_20184_().f_82480_, 0.0D);
		if (this.f_20919_ >= CORPSE_DESPAWN_TICKS) {
			removeCorpse();
		}
	}

	/**
	 * Once m_21224_ holds, damage whose m_7639_ is a Player removes the body and reports success.
	 * Any other source is refused, which also stops starvation damage.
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
	 * The flag is set before the drop, so any second call returns at once. The drop uses 2 and 4
	 * as passed to CorpseDropHelper, followed by removal with KILLED.
	 */
	private void removeCorpse() {
		if (this.corpseRemoved) {
			return;
		}
		this.corpseRemoved = true;
		CorpseDropHelper.dropDinosaurMeat(this, 2, 4);
		this.m_142687_(RemovalReason.KILLED);
		this.m_21226_();
	}

	/**
	 * Four controllers with zero-tick transitions, all sending sound keyframes to
	 * AnimationSoundHelper. Movement and attacking stop while a procedure runs, so a procedure
	 * always plays without them.
	 */
	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar data) {
		data.add(new AnimationController<>(this, "death", 0, this::deathPredicate)
				.setSoundKeyframeHandler(event -> AnimationSoundHelper.playKeyframeSound(this,
						event.getKeyframeData().getSound())));
		data.add(new AnimationController<>(this, "movement", 0, this::movementPredicate)
				.setSoundKeyframeHandler(event -> AnimationSoundHelper.playKeyframeSound(this,
						event.getKeyframeData().getSound())));
		data.add(new AnimationController<>(this, "attacking", 0, this::attackingPredicate)
				.setSoundKeyframeHandler(event -> AnimationSoundHelper.playKeyframeSound(this,
						event.getKeyframeData().getSound())));
		data.add(new AnimationController<>(this, "procedure", 0, this::procedurePredicate)
				.setSoundKeyframeHandler(event -> AnimationSoundHelper.playKeyframeSound(this,
						event.getKeyframeData().getSound())));
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}
}

/*
 * Defines a small GeckoLib-animated mob that panics from Tyrannosaurusrex and Velociraptor,
 * wanders, and on the server now and then plays one of four idle procedures: drink, eat, look or
 * call. The procedure name and the texture variant live in synced entity data. The server writes
 * them, and the clients' three animation controllers read them. On the server each tick counts
 * down cooldowns, clears targets the combat helper rejects and then runs tickIdleProcedures, which
 * resets the animation to "empty" when procedureTicks reaches zero. A dead body stays until 1800
 * ticks pass or a player hits it, then is removed once with a meat drop.
 */
package net.talsavio.entity;

import java.util.Locale;

import javax.annotation.Nullable;

import net.talsavio.entity.goal.LongWanderGoal;
import net.talsavio.entity.goal.PanickableHerdMob;
import net.talsavio.entity.goal.PredatorPanicGoal;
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
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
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

public class NanosaurusEntity extends PathfinderMob implements GeoEntity, PanickableHerdMob {
	/**
	 * Holds the running procedure's animation name, or "empty" when none runs; the movement and
	 * procedure predicates both branch on it.
	 */
	public static final EntityDataAccessor<String> ANIMATION = SynchedEntityData.m_135353_(
			NanosaurusEntity.class, EntityDataSerializers.f_135030_);
	public static final EntityDataAccessor<String> TEXTURE = SynchedEntityData.m_135353_(
			NanosaurusEntity.class, EntityDataSerializers.f_135030_);

	/**
	 * Whitelist of texture names: normalizeTexture accepts only these, and index 0 is the default
	 * for empty or unknown input.
	 */
	private static final String[] TEXTURES = {
			"nanosaurus", "nanosaurus_desert", "nanosaurus_jungle",
			"nanosaurus_plains", "nanosaurus_scarlet", "nanosaurus_tropical"
	};
	/**
	 * 30 * 60 = 1800 ticks, which is 90 seconds at Minecraft's 20 ticks per second.
	 */
	private static final int CORPSE_DESPAWN_TICKS = 30 * 60;

	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	/**
	 * Last procedure name seen, used by procedurePredicate to detect a change and force a restart
	 * of the clip.
	 */
	private String previousAnimation = "empty";
	/**
	 * Ticks left in the current procedure; it only counts down while ANIMATION is not "empty".
	 */
	private int procedureTicks;
	private int callCooldown;
	private int lookCooldown;
	private int drinkCooldown;
	private int eatCooldown;
	private boolean corpseRemoved;
	/**
	 * Set by every setTexture call, so a texture loaded from NBT or assigned by code is not
	 * replaced by the first-tick random pick.
	 */
	private boolean textureSet;
	@Nullable
	private Vec3 fleeDirection;

	public NanosaurusEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(JLEntities.NANOSAURUS.get(), world);
	}

	public NanosaurusEntity(EntityType<NanosaurusEntity> type, Level level) {
		super(type, level);
		this.f_21364_ = 2;
		this.m_274367_(0.5F);
		this.m_21530_();
		// Starting cooldowns delay the first procedures, for example no look before 45 ticks and
		// no drink before 120.
		this.resetIdleCooldowns();
	}

	public static void init() {
	}

	public static AttributeSupplier.Builder createAttributes() {
		return Mob.m_21552_()
				.m_22268_(Attributes.f_22279_, 0.52D)
				.m_22268_(Attributes.f_22276_, 8.0D)
				.m_22268_(Attributes.f_22284_, 0.0D)
				.m_22268_(Attributes.f_22281_, 0.5D)
				.m_22268_(Attributes.f_22277_, 14.0D)
				.m_22268_(Attributes.f_22278_, 0.0D);
	}

	@Override
	protected void m_8097_() {
		super.m_8097_();
		// Both keys need defaults before use: "empty" means no procedure, and TEXTURES[0] applies
		// until a variant is chosen.
		this.f_19804_.m_135372_(ANIMATION, "empty");
		this.f_19804_.m_135372_(TEXTURE, TEXTURES[0]);
	}

	@Override
	protected void m_8099_() {
		super.m_8099_();
		this.f_21345_.m_25352_(0, new FloatGoal(this));
		this.f_21345_.m_25352_(1, new PredatorPanicGoal<>(this, entity -> entity.m_6084_()
				&& (entity instanceof TyrannosaurusrexEntity || entity instanceof VelociraptorEntity), 16.0D, 18.0D, 1.95D));
		this.f_21345_.m_25352_(4, new LongWanderGoal(this, 1.05D, 45, 20, 6));
		this.f_21345_.m_25352_(5, new RandomLookAroundGoal(this));
		this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
	}

	@Override
	public MobType m_6336_() {
		return MobType.f_21640_;
	}

	@Override
	public Packet<ClientGamePacketListener> m_5654_() {
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	@Override
	public void m_7380_(CompoundTag nbt) {
		super.m_7380_(nbt);
		nbt.m_128359_("Texture", this.getTexture());
	}

	@Override
	public void m_7378_(CompoundTag nbt) {
		super.m_7378_(nbt);
		// The key is optional; when present, the value still goes through normalizeTexture, so an
		// unknown stored name loads as TEXTURES[0].
		if (nbt.m_128441_("Texture")) {
			this.setTexture(nbt.m_128461_("Texture"));
		}
	}

	public String getTexture() {
		return this.f_19804_.m_135370_(TEXTURE);
	}

	public void setTexture(String texture) {
		// Normalizing here makes synced data and saved NBT only ever hold a whitelisted texture
		// name.
		this.f_19804_.m_135381_(TEXTURE, normalizeTexture(texture));
		this.textureSet = true;
	}

	public String getSyncedAnimation() {
		return this.f_19804_.m_135370_(ANIMATION);
	}

	public void setAnimation(String animation) {
		// No validation: any string is synced, and procedurePredicate will try to play it as a
		// clip name.
		this.f_19804_.m_135381_(ANIMATION, animation);
	}

	@Override
	@Nullable
	public Vec3 getFleeDirection() {
		return this.fleeDirection;
	}

	@Override
	public void setFleeDirection(@Nullable Vec3 direction) {
		this.fleeDirection = direction;
	}

	@Override
	public EntityDimensions m_6972_(Pose pose) {
		return super.m_6972_(pose).m_20388_(0.5F);
	}

	@Override
	public void m_6075_() {
		super.m_6075_();
		// Pick a random texture variant on the first server tick
		if (!this.m_9236_().m_5776_() && this.f_19797_ == 1 && !this.textureSet) {
			// Picks one of the six variants by a random index bounded by TEXTURES.length.
			this.setTexture(TEXTURES[this.f_19796_.m_188503_(TEXTURES.length)]);
		}
	}

	@Override
	public void m_8107_() {
		super.m_8107_();
		// Idle logic is server-only and stops once the mob is dead; the synced animation then
		// carries the result to clients.
		if (this.m_9236_().m_5776_() || this.m_21224_()) {
			return;
		}

		// Each cooldown stops at 0 rather than going negative, so "<= 0" in tickIdleProcedures
		// means ready.
		if (this.callCooldown > 0) {
			this.callCooldown--;
		}
		if (this.lookCooldown > 0) {
			this.lookCooldown--;
		}
		if (this.drinkCooldown > 0) {
			this.drinkCooldown--;
		}
		if (this.eatCooldown > 0) {
			this.eatCooldown--;
		}

		LivingEntity target = this.m_5448_();
		// A target that DinosaurCombatHelper.canRetaliateAgainst rejects is dropped, even one set
		// by HurtByTargetGoal.
		if (target != null && !DinosaurCombatHelper.canRetaliateAgainst(this, target)) {
			this.m_6710_(null);
		}

		this.tickIdleProcedures();
	}

	private void tickIdleProcedures() {
		// While panicking, no procedure starts and a running one's countdown is frozen, so it
		// resumes afterwards.
		if (this.isPanicking()) {
			return;
		}

		if (!"empty".equals(this.getSyncedAnimation())) {
			if (this.procedureTicks > 0) {
				this.procedureTicks--;
			}
			if (this.procedureTicks <= 0) {
				this.setAnimation("empty");
				this.previousAnimation = "empty";
			}
			return;
		}

		// A new procedure starts only from a near-still state; the same m_20184_ measure is
		// compared with 0.0025 here and with 0.018 in shouldUseRunAnimation.
		if (!this.m_20096_() || this.m_20184_().m_165925_() > 0.0025D) {
			return;
		}

		// Checks run in a fixed order (drink, eat, look, call), each with its own random roll, and
		// the first success returns, so at most one procedure starts per tick.
		if (this.drinkCooldown <= 0 && this.isWaterNearby() && this.f_19796_.m_188501_() < 0.0016F) {
			this.startProcedureAnimation("drink", EntityAnimationUtil.ticks(6.875D));
			// The cooldown counts down while the clip plays, so 220 covers drink's own duration as
			// well.
			this.drinkCooldown = 220;
			return;
		}

		if (this.eatCooldown <= 0 && this.f_19796_.m_188501_() < 0.0020F) {
			this.startProcedureAnimation("eat", EntityAnimationUtil.ticks(6.0D));
			this.eatCooldown = 200;
			return;
		}

		if (this.lookCooldown <= 0 && this.f_19796_.m_188501_() < 0.0026F) {
			this.startProcedureAnimation("look", EntityAnimationUtil.ticks(3.5D));
			this.lookCooldown = 100;
			return;
		}

		if (this.callCooldown <= 0 && this.f_19796_.m_188501_() < 0.0015F) {
			this.startProcedureAnimation("call", EntityAnimationUtil.ticks(2.5D));
			this.callCooldown = 200;
		}
	}

	private void startProcedureAnimation(String animation, int duration) {
		this.setAnimation(animation);
		this.procedureTicks = duration;
	}

	private static String normalizeTexture(String texture) {
		// For example, "Nanosaurus_Desert" becomes "nanosaurus_desert", while null, blank or
		// "purple" all become "nanosaurus".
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

	private boolean isWaterNearby() {
		// Scans the box from offset (-2, -1, -2) to (2, 0, 2) around m_20183_ and returns true at
		// the first position whose m_6425_ result fails m_76178_.
		for (BlockPos pos : BlockPos.m_121940_(
				this.m_20183_().m_7918_(-2, -1, -2),
				this.m_20183_().m_7918_(2, 0, 2))) {
			if (!this.m_9236_().m_6425_(pos).m_76178_()) {
				return true;
			}
		}
		return false;
	}

	private void resetIdleCooldowns() {
		this.callCooldown = 80;
		this.lookCooldown = 45;
		this.drinkCooldown = 120;
		this.eatCooldown = 80;
	}

	private SoundEvent modSound(String key) {
		return ForgeRegistries.SOUND_EVENTS.getValue(ResourceLocation.fromNamespaceAndPath("talsavio", key));
	}

	@Override
	public SoundEvent m_7975_(DamageSource ds) {
		// The same key serves both this DamageSource method and m_5592_; only the vanilla
		// fallbacks differ.
		SoundEvent sound = this.modSound("nanosaurus.nano_cry");
		return sound != null ? sound : SoundEvents.f_11753_;
	}

	@Override
	public SoundEvent m_5592_() {
		SoundEvent sound = this.modSound("nanosaurus.nano_cry");
		return sound != null ? sound : SoundEvents.f_11751_;
	}

	@Override
	protected SoundEvent m_7515_() {
		SoundEvent sound = this.modSound("nanosaurus.nano_idle");
		return sound != null ? sound : SoundEvents.f_11750_;
	}

	/**
	 * Returns STOP while dead or while a procedure runs, leaving the model to the death or
	 * procedure controller; otherwise it loops run, walk or idle.
	 */
	private PlayState movementPredicate(AnimationState<NanosaurusEntity> event) {
		if (this.m_21224_()) {
			return PlayState.STOP;
		}
		if (!"empty".equals(this.getSyncedAnimation())) {
			return PlayState.STOP;
		}
		if (EntityAnimationUtil.isMoving(this, event)) {
			if (this.shouldUseRunAnimation()) {
				return event.setAndContinue(RawAnimation.begin().thenLoop("run"));
			}
			return event.setAndContinue(RawAnimation.begin().thenLoop("walk"));
		}
		return event.setAndContinue(RawAnimation.begin().thenLoop("idle"));
	}

	private boolean shouldUseRunAnimation() {
		// Any one of these switches the moving clip to run; it is only checked once
		// EntityAnimationUtil.isMoving is true.
		return this.m_20142_()
				|| this.isPanicking()
				|| this.m_5448_() != null
				|| this.m_20184_().m_165925_() > 0.018D
				|| this.isThreatNearby();
	}

	private boolean isThreatNearby() {
		// Unlike the panic goal's filter, this also counts CompsognathusEntity, so one nearby
		// makes the mob run without panicking; the box is grown by 14, 4 and 14.
		return !this.m_9236_().m_6443_(
				LivingEntity.class,
				this.m_20191_().m_82377_(14.0D, 4.0D, 14.0D),
				entity -> entity.m_6084_()
						&& (entity instanceof VelociraptorEntity
						|| entity instanceof TyrannosaurusrexEntity
						|| entity instanceof CompsognathusEntity)).isEmpty();
	}

	private PlayState procedurePredicate(AnimationState<NanosaurusEntity> event) {
		if (this.m_21224_()) {
			return PlayState.STOP;
		}

		String currentAnimation = this.getSyncedAnimation();
		if ("empty".equals(currentAnimation)) {
			this.previousAnimation = "empty";
			return PlayState.STOP;
		}

		// Forcing a reset when the name changes makes a new procedure start from its first frame
		// instead of continuing the old clip's timing.
		if (!currentAnimation.equals(this.previousAnimation)) {
			event.getController().forceAnimationReset();
		}
		this.previousAnimation = currentAnimation;

		// A one-shot clip that has finished sits in STOPPED; resetting lets the same name play
		// again when the next procedure repeats it.
		if (event.getController().getAnimationState() == AnimationController.State.STOPPED) {
			event.getController().forceAnimationReset();
		}

		return event.setAndContinue(RawAnimation.begin().thenPlay(currentAnimation));
	}

	private PlayState deathPredicate(AnimationState<NanosaurusEntity> event) {
		if (!this.m_21224_()) {
			return PlayState.STOP;
		}
		return event.setAndContinue(RawAnimation.begin().thenPlay("death"));
	}

	// The corpse stays in the world until it despawns or is harvested
	@Override
	protected void m_6153_() {
		// The death counter only grows, so removal happens at 1800; the two fields zeroed beside
		// it are cleared on every call.
		this.f_20919_++;
		this.f_20916_ = 0;
		this.f_20917_ = 0;

		if (this.f_20919_ >= CORPSE_DESPAWN_TICKS) {
			this.removeCorpse();
		}
	}

	@Override
	public boolean m_6469_(DamageSource source, float amount) {
		// Once dead, only hits whose m_7639_ is a Player do anything: they remove the corpse and
		// report success, and all other damage is refused.
		if (this.m_21224_()) {
			// A player hitting the corpse harvests it
			if (source.m_7639_() instanceof Player) {
				this.removeCorpse();
				return true;
			}
			return false;
		}
		return super.m_6469_(source, amount);
	}

	private void removeCorpse() {
		// The guard makes removal happen once, so a timeout and a player hit in the same tick
		// cannot drop meat twice.
		if (this.corpseRemoved) {
			return;
		}
		this.corpseRemoved = true;
		CorpseDropHelper.dropDinosaurMeat(this, 1, 1);
		this.m_142687_(Entity.RemovalReason.KILLED);
		this.m_21226_();
	}

	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar data) {
		// All three controllers use transition length 0 and send keyframe sounds to
		// AnimationSoundHelper; they stay apart through the m_21224_ and "empty" checks in their
		// predicates.
		data.add(new AnimationController<>(this, "death", 0, this::deathPredicate)
				.setSoundKeyframeHandler(event -> AnimationSoundHelper.playKeyframeSound(this, event.getKeyframeData().getSound())));
		data.add(new AnimationController<>(this, "movement", 0, this::movementPredicate)
				.setSoundKeyframeHandler(event -> AnimationSoundHelper.playKeyframeSound(this, event.getKeyframeData().getSound())));
		data.add(new AnimationController<>(this, "procedure", 0, this::procedurePredicate)
				.setSoundKeyframeHandler(event -> AnimationSoundHelper.playKeyframeSound(this, event.getKeyframeData().getSound())));
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}
}

/*
 * Runs a GeckoLib-animated pathfinding mob that keeps three synced values (a forced animation
 * name, a texture variant and a 0–100 hunger level), flees tyrannosaurs, hunts players and listed
 * prey, steers straight at targets while in water, and leaves a corpse that drops meat. The
 * texture is picked at spawn and, with hunger, saved and loaded through NBT. Hunger falls in
 * m_8107_, rises on each successful m_7327_ hit, and gates canHuntEntity. Three animation
 * controllers read the synced animation plus the swinging and lastSwing pair. After death, m_6153_
 * counts toward CORPSE_DESPAWN_TICKS, and a player hit or the timer ends in removeCorpse.
 */
package net.talsavio.entity;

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
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.AbstractFish;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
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

public class BaryonyxEntity extends PathfinderMob implements GeoEntity {
	/**
	 * Any value other than "empty" makes both movementPredicate and attackingPredicate return
	 * STOP, leaving only the death controller able to play.
	 */
	public static final EntityDataAccessor<String> ANIMATION = SynchedEntityData.m_135353_(BaryonyxEntity.class, EntityDataSerializers.f_135030_);
	public static final EntityDataAccessor<String> TEXTURE = SynchedEntityData.m_135353_(BaryonyxEntity.class, EntityDataSerializers.f_135030_);
	/**
	 * Stored only through setFoodLevel, which clamps it to 0..100. It starts at 100.
	 */
	public static final EntityDataAccessor<Integer> FOOD_LEVEL = SynchedEntityData.m_135353_(BaryonyxEntity.class, EntityDataSerializers.f_135028_);

	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	private String previousAnimation = "empty";
	/**
	 * Latched by attackingPredicate when a swing begins and cleared once attackTicks have passed
	 * since lastSwing. This holds the attack clip and blocks movement clips until then.
	 */
	private boolean swinging;
	private long lastSwing;
	/**
	 * Makes removeCorpse run once, so meat drops only once even if the despawn timer and a player
	 * hit both reach it.
	 */
	private boolean corpseRemoved;

	/**
	 * Entry 0 is the default set in m_8097_. m_6518_ picks one of the five at spawn.
	 */
	private static final String[] TEXTURES = {
			"baryonyx", "baryonyx_forest", "baryonyx_jungle", "baryonyx_ocean", "baryonyx_scarlet"
	};
	/**
	 * At 20 ticks per second this keeps the corpse for two minutes.
	 */
	private static final int CORPSE_DESPAWN_TICKS = 2400;

	/**
	 * Ignores the packet and delegates with the registered entity type.
	 */
	public BaryonyxEntity(net.minecraftforge.network.PlayMessages.SpawnEntity packet, Level level) {
		this(JLEntities.BARYONYX.get(), level);
	}

	public BaryonyxEntity(EntityType<BaryonyxEntity> type, Level level) {
		super(type, level);
		this.f_21364_ = 22;
		this.m_274367_(1.0F);
		this.m_21530_();
	}

	public static void init() {
	}

	/**
	 * Starts from Mob.m_21552_ and sets eight attribute values, including Forge swim speed 2.4.
	 */
	public static AttributeSupplier.Builder createAttributes() {
		return Mob.m_21552_()
				.m_22268_(Attributes.f_22279_, 0.3D)
				.m_22268_(ForgeMod.SWIM_SPEED.get(), 2.4D)
				.m_22268_(Attributes.f_22276_, 58D)
				.m_22268_(Attributes.f_22284_, 5D)
				.m_22268_(Attributes.f_22281_, 12D)
				.m_22268_(Attributes.f_22282_, 1.8D)
				.m_22268_(Attributes.f_22277_, 64)
				.m_22268_(Attributes.f_22278_, 0.45D);
	}

	@Override
	protected void m_8097_() {
		// The getters read these three entries, so each gets its default here after super.
		super.m_8097_();
		this.f_19804_.m_135372_(ANIMATION, "empty");
		this.f_19804_.m_135372_(TEXTURE, TEXTURES[0]);
		this.f_19804_.m_135372_(FOOD_LEVEL, 100);
	}

	@Override
	protected void m_8099_() {
		super.m_8099_();
		// Priority 1, ahead of melee, so fleeing a tyrannosaur within 16 blocks wins over
		// attacking.
		this.f_21345_.m_25352_(1, new AvoidEntityGoal<>(this, TyrannosaurusrexEntity.class, 16.0F, 1.1D, 1.45D));
		// The anonymous subclass calls m_6858_(true) when the goal starts and m_6858_(false) when
		// it stops.
		this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.45D, true) {
			@Override
			public void m_8056_() {
				super.m_8056_();
				BaryonyxEntity.this.m_6858_(true);
			}

			@Override
			public void m_8041_() {
				super.m_8041_();
				BaryonyxEntity.this.m_6858_(false);
			}
		});
		this.f_21345_.m_25352_(3, new LongWanderGoal(this, 0.95D, 48, 28, 7));
		this.f_21345_.m_25352_(4, new RandomLookAroundGoal(this));
		// Target goals run from 1 to 8: retaliation first, then players, then named prey, fish and
		// animals, and last any LivingEntity that DinosaurCombatHelper.isHerbivore accepts.
		this.f_21346_.m_25352_(1, new HurtByTargetGoal(this).m_26044_());
		this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true, this::canAttackPlayer));
		this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, GallimimusEntity.class, true, this::canHuntEntity));
		this.f_21346_.m_25352_(4, new NearestAttackableTargetGoal<>(this, OrodromeusEntity.class, true, this::canHuntEntity));
		this.f_21346_.m_25352_(5, new NearestAttackableTargetGoal<>(this, MesolimulusEntity.class, true, this::canHuntEntity));
		this.f_21346_.m_25352_(6, new NearestAttackableTargetGoal<>(this, AbstractFish.class, true, this::canHuntEntity));
		// Animals must also pass m_6084_ before the shared hunt check.
		this.f_21346_.m_25352_(7, new NearestAttackableTargetGoal<>(this, Animal.class, true, entity -> entity.m_6084_() && canHuntEntity(entity)));
		this.f_21346_.m_25352_(8, new NearestAttackableTargetGoal<>(this, LivingEntity.class, true,
				entity -> DinosaurCombatHelper.isHerbivore(entity) && canHuntEntity(entity)));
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
	public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason,
								  @Nullable SpawnGroupData spawnData, @Nullable CompoundTag tag) {
		SpawnGroupData data = super.m_6518_(level, difficulty, reason, spawnData, tag);
		// m_188503_ with bound TEXTURES.length gives the index, so one of the five variants is
		// used.
		this.setTexture(TEXTURES[this.f_19796_.m_188503_(TEXTURES.length)]);
		return data;
	}

	@Override
	public void m_7380_(CompoundTag compound) {
		super.m_7380_(compound);
		// These keys are the ones m_7378_ reads back.
		compound.m_128359_("Texture", this.getTexture());
		compound.m_128405_("FoodLevel", this.getFoodLevel());
	}

	@Override
	public void m_7378_(CompoundTag compound) {
		super.m_7378_(compound);
		// Each key is checked first, so a tag without it keeps the default from m_8097_.
		if (compound.m_128441_("Texture")) this.setTexture(compound.m_128461_("Texture"));
		// Loaded values also pass through the clamp in setFoodLevel.
		if (compound.m_128441_("FoodLevel")) this.setFoodLevel(compound.m_128451_("FoodLevel"));
	}

	public String getTexture() {
		return (String) this.f_19804_.m_135370_(TEXTURE);
	}

	public void setTexture(String texture) {
		this.f_19804_.m_135381_(TEXTURE, texture);
	}

	public String getSyncedAnimation() {
		return (String) this.f_19804_.m_135370_(ANIMATION);
	}

	public void setAnimation(String animation) {
		this.f_19804_.m_135381_(ANIMATION, animation);
	}

	public int getFoodLevel() {
		return (Integer) this.f_19804_.m_135370_(FOOD_LEVEL);
	}

	public void setFoodLevel(int amount) {
		// Example: 97 + 7 from a hit stores 100, and 0 − 1 stores 0.
		this.f_19804_.m_135381_(FOOD_LEVEL, Math.max(0, Math.min(100, amount)));
	}

	@Override
	public EntityDimensions m_6972_(Pose pose) {
		// Scales the superclass dimensions by 1.08 for every pose.
		return super.m_6972_(pose).m_20388_(1.08F);
	}

	@Override
	public void m_6075_() {
		super.m_6075_();
	}

	@Override
	public void m_8107_() {
		super.m_8107_();
		this.m_21203_();
		// Past this point, hunger and water steering run only when both m_5776_ and m_21224_ are
		// false.
		if (this.m_9236_().m_5776_() || this.m_21224_()) return;
		// Hunger drains slowly; starving deals periodic damage
		if (this.f_19797_ % 1200 == 0) this.setFoodLevel(this.getFoodLevel() - 1);
		// At 0 food it takes 1.0 damage each time f_19797_ is a multiple of 50.
		if (this.getFoodLevel() <= 0 && this.f_19797_ % 50 == 0) this.m_6469_(this.m_269291_().m_269064_(), 1.0F);
		// Runs after the hunger steps, each time the early return above is passed.
		this.tickWaterTargetSteering();
	}

	private boolean canAttackPlayer(LivingEntity entity) {
		// Only a Player that passes m_6084_ and fails both m_7500_ and m_5833_ is a valid target.
		return entity instanceof Player player && player.m_6084_() && !player.m_7500_() && !player.m_5833_();
	}

	private boolean canHuntEntity(LivingEntity entity) {
		// Checked first, so these species are never hunted, whatever the hunger.
		if (entity instanceof TyrannosaurusrexEntity || entity instanceof VelociraptorEntity
				|| entity instanceof HerrerasaurusEntity || entity instanceof DilophosaurusEntity
				|| entity instanceof MetriacanthosaurusEntity) {
			return false;
		}
		if (entity instanceof AbstractFish || entity instanceof MesolimulusEntity) {
			// Fish and Mesolimulus are taken only at 90 food or less. Example: at 95 they are
			// skipped.
			return this.getFoodLevel() <= 90;
		}
		// While m_20069_ holds, a target whose block state passes m_278721_ is accepted without
		// the hunger check.
		if (this.m_20069_() && entity.m_146900_().m_278721_()) return true;
		return DinosaurCombatHelper.canCarnivoreHunt(this, entity, this.getFoodLevel());
	}

	private SoundEvent modSound(String key) {
		// Looks up "talsavio:<key>" in the Forge sound registry. The callers below use a vanilla
		// sound when this returns null.
		return ForgeRegistries.SOUND_EVENTS.getValue(ResourceLocation.fromNamespaceAndPath("talsavio", key));
	}

	@Override
	public SoundEvent m_7975_(DamageSource damageSource) {
		SoundEvent sound = this.modSound("baryonyx.bary_cry");
		return sound != null ? sound : SoundEvents.f_12621_;
	}

	@Override
	public SoundEvent m_5592_() {
		SoundEvent sound = this.modSound("baryonyx.bary_cry");
		return sound != null ? sound : SoundEvents.f_12618_;
	}

	@Override
	protected SoundEvent m_7515_() {
		SoundEvent sound = this.modSound("baryonyx.bary_growl");
		return sound != null ? sound : SoundEvents.f_12617_;
	}

	private PlayState movementPredicate(AnimationState<BaryonyxEntity> event) {
		// Returns STOP while dead, while a forced animation is set, or during a swing, so the
		// death and attack controllers are not overridden.
		if (this.m_21224_()) return PlayState.STOP;
		if (!"empty".equals(this.getSyncedAnimation())) return PlayState.STOP;
		if (this.swinging || this.m_21324_(event.getPartialTick()) > 0.0F) return PlayState.STOP;
		// Swimming takes priority over ground movement. On land, m_20142_ or having a target picks
		// "run" over "walk", and standing still gives "idle".
		if (this.m_20072_()) {
			return event.setAndContinue(RawAnimation.begin().thenLoop("swim"));
		} else if (EntityAnimationUtil.isMoving(this, event)) {
			return this.m_20142_() || this.m_5448_() != null
					? event.setAndContinue(RawAnimation.begin().thenLoop("run"))
					: event.setAndContinue(RawAnimation.begin().thenLoop("walk"));
		} else {
			return event.setAndContinue(RawAnimation.begin().thenLoop("idle"));
		}
	}

	private PlayState attackingPredicate(AnimationState<BaryonyxEntity> event) {
		if (this.m_21224_()) return PlayState.STOP;
		if (!"empty".equals(this.getSyncedAnimation())) return PlayState.STOP;
		// The first frame with m_21324_ above 0 records the level time and resets the controller,
		// so each new swing replays the clip from its start.
		if (this.m_21324_(event.getPartialTick()) > 0.0F && !this.swinging) {
			this.swinging = true;
			this.lastSwing = this.m_9236_().m_46467_();
			event.getController().forceAnimationReset();
		}
		// The clip window is twice as long in water, matching the longer "swimbite" clip chosen
		// below.
		long attackTicks = this.m_20072_() ? EntityAnimationUtil.ticks(2.7D) : EntityAnimationUtil.ticks(1.35D);
		// With attackTicks N, a swing begun at time T ends on the first call at time T + N or
		// later.
		if (this.swinging && this.lastSwing + attackTicks <= this.m_9236_().m_46467_()) {
			this.swinging = false;
		}
		return this.swinging
				? event.setAndContinue(RawAnimation.begin().thenPlay(this.m_20072_() ? "swimbite" : "attack"))
				: PlayState.STOP;
	}

	// Air supply never drops, so it cannot drown
	@Override
	protected int m_7302_(int air) {
		return this.m_6062_();
	}

	@Override
	public void m_7023_(net.minecraft.world.phys.Vec3 travelVector) {
		// On the m_6109_ side in water, custom motion replaces the superclass travel. Input via
		// m_19920_ at 0.055 is applied only without a target, because tickWaterTargetSteering
		// drives motion when there is one.
		if (this.m_6109_() && this.m_20072_()) {
			if (this.m_5448_() == null) this.m_19920_(0.055F, travelVector);
			this.m_6478_(net.minecraft.world.entity.MoverType.SELF, this.m_20184_());
			// Damps motion to 90% per tick. Example: 0.1 becomes 0.09, then 0.081.
			this.m_20256_(this.m_20184_().m_82490_(0.9D));
		} else {
			super.m_7023_(travelVector);
		}
	}

	// While submerged, steer directly toward the target instead of pathfinding
	private void tickWaterTargetSteering() {
		LivingEntity target = this.m_5448_();
		if (target == null || !this.m_20072_()) return;
		this.m_21573_().m_26573_();
		this.m_6858_(true);
		this.m_21563_().m_24960_(target, 25.0F, 25.0F);
		net.minecraft.world.phys.Vec3 direction = new net.minecraft.world.phys.Vec3(
				target.m_20185_() - this.m_20185_(),
				target.m_20186_() - this.m_20186_(),
				target.m_20189_() - this.m_20189_()
		);
		// Stops when the target is within 0.01 blocks (squared length below 0.0001), where
		// normalizing the offset gives no usable direction.
		if (direction.m_82556_() < 0.0001D) return;
		// Pushes 0.105 per tick toward the target, at full strength horizontally and 35%
		// vertically.
		net.minecraft.world.phys.Vec3 boost = direction.m_82541_().m_82490_(0.105D);
		net.minecraft.world.phys.Vec3 motion = this.m_20184_();
		// Example: starting at rest with the target due east, x velocity goes 0.105, then 0.105 ×
		// 0.78 + 0.105 = 0.1869. Vertical motion keeps only 70%, so climbing and diving stay
		// gentler.
		this.m_20334_(motion.f_82479_ * 0.78D + boost.f_82479_,
				motion.f_82480_ * 0.70D + boost.f_82480_ * 0.35D,
				motion.f_82481_ * 0.78D + boost.f_82481_);
	}

	private PlayState deathPredicate(AnimationState<BaryonyxEntity> event) {
		// Plays "death" whenever m_21224_ holds. This is the first controller registered.
		return this.m_21224_() ? event.setAndContinue(RawAnimation.begin().thenPlay("death")) : PlayState.STOP;
	}

	@Override
	public boolean m_7327_(Entity entity) {
		boolean success = super.m_7327_(entity);
		if (success && entity instanceof LivingEntity living) {
			// Knockback of 1.7 uses this mob's position minus the target's for its direction.
			// Hunger only grows when the hit succeeded.
			living.m_147240_(1.7F, this.m_20185_() - entity.m_20185_(), this.m_20189_() - entity.m_20189_());
			this.setFoodLevel(this.getFoodLevel() + 7);
		}
		return success;
	}

	@Override
	protected void m_6153_() {
		// Super is not called, so the body stays, with horizontal motion zeroed and vertical kept,
		// until this counter reaches CORPSE_DESPAWN_TICKS.
		++this.f_20919_;
		this.f_20916_ = 0;
		this.f_20917_ = 0;
		this.m_20334_(0.0D, this.m_20184_().f_82480_, 0.0D);
		if (this.f_20919_ >= CORPSE_DESPAWN_TICKS) {
			this.removeCorpse();
		}
	}

	@Override
	public boolean m_6469_(DamageSource source, float amount) {
		// Once dead, damage from a player harvests the corpse and reports success. Any other
		// damage is ignored and returns false.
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
		if (this.corpseRemoved) return;
		this.corpseRemoved = true;
		// Meat drops before the entity is removed with reason KILLED, and m_21226_ follows.
		CorpseDropHelper.dropDinosaurMeat(this, 3, 6);
		this.m_142687_(Entity.RemovalReason.KILLED);
		this.m_21226_();
	}

	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar data) {
		// All three controllers use a transition of 0 and pass sound keyframes to
		// AnimationSoundHelper.playKeyframeSound.
		data.add(new AnimationController<>(this, "death", 0, this::deathPredicate)
				.setSoundKeyframeHandler(event -> AnimationSoundHelper.playKeyframeSound(this, event.getKeyframeData().getSound())));
		data.add(new AnimationController<>(this, "movement", 0, this::movementPredicate)
				.setSoundKeyframeHandler(event -> AnimationSoundHelper.playKeyframeSound(this, event.getKeyframeData().getSound())));
		data.add(new AnimationController<>(this, "attacking", 0, this::attackingPredicate)
				.setSoundKeyframeHandler(event -> AnimationSoundHelper.playKeyframeSound(this, event.getKeyframeData().getSound())));
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}
}

/*
 * Implements a flying mob driven by four GeckoLib animation controllers and a small survival loop.
 * Synced entity data carries the procedure animation name, the texture, and food and water levels
 * from 0 to 100, so the animation predicates read the state that the tick logic writes. Each
 * m_8107_ call where m_5776_ and m_21224_ are false decays the needs, may start an eat or drink
 * procedure, and then counts that procedure down while holding the mob in place, granting its
 * regeneration when it ends. Once m_21224_ holds, the body lingers until a timer or a player hit
 * removes it, dropping meat once.
 */
package net.talsavio.entity;

import net.talsavio.entity.util.AnimationSoundHelper;
import net.talsavio.entity.util.CorpseDropHelper;
import net.talsavio.entity.util.DinosaurCombatHelper;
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
import net.minecraft.world.entity.ai.control.FlyingMoveControl;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomFlyingGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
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

public class MeganeuraEntity extends PathfinderMob implements GeoEntity {
	/**
	 * Name of the running procedure animation, where the string "empty" means none. The movement
	 * and procedure controllers both branch on this value so they exclude each other.
	 */
	private static final EntityDataAccessor<String> ANIMATION = SynchedEntityData.m_135353_(MeganeuraEntity.class,
			EntityDataSerializers.f_135030_);

	private static final EntityDataAccessor<String> TEXTURE = SynchedEntityData.m_135353_(MeganeuraEntity.class,
			EntityDataSerializers.f_135030_);

	private static final EntityDataAccessor<Integer> FOOD_LEVEL = SynchedEntityData.m_135353_(MeganeuraEntity.class,
			EntityDataSerializers.f_135028_);

	private static final EntityDataAccessor<Integer> WATER_LEVEL = SynchedEntityData.m_135353_(MeganeuraEntity.class,
			EntityDataSerializers.f_135028_);

	private static final String[] TEXTURES = { "meganeura", "meganeura_scarlet", "meganeura_male" };

	/**
	 * Number of m_6153_ calls a corpse lingers before removing itself: 30 * 60 = 1800.
	 */
	private static final int CORPSE_DESPAWN_TICKS = 30 * 60;

	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

	/**
	 * Guards removeCorpse so meat drops only once, whether the timer or a player hit gets there
	 * first.
	 */
	private boolean corpseRemoved;
	/**
	 * Set by every setTexture call, including one made while loading saved data, so the random
	 * pick in m_6075_ only happens for a mob that has no texture yet.
	 */
	private boolean textureSet;
	/**
	 * Ticks left in the current procedure. The two fields below hold the food and water it grants
	 * when it ends; startProcedureAnimation writes all three together and clearProcedureAnimation
	 * zeroes them.
	 */
	private int procedureTicks;
	private int procedureRegenFood;
	private int procedureRegenWater;
	/**
	 * The last name procedurePredicate played, used to tell a new procedure from one that is still
	 * running.
	 */
	private String previousAnimation = "empty";

	/**
	 * Network spawn constructor: the packet is ignored, and the type comes from
	 * JLEntities.MEGANEURA.
	 */
	public MeganeuraEntity(PlayMessages.SpawnEntity packet, Level level) {
		this(JLEntities.MEGANEURA.get(), level);
	}

	public MeganeuraEntity(EntityType<MeganeuraEntity> type, Level level) {
		super(type, level);
		// FlyingMoveControl with 20 as its turn limit and hovering in place enabled, paired with
		// the FlyingPathNavigation built in m_6037_.
		this.f_21342_ = new FlyingMoveControl(this, 20, true);
		this.f_21364_ = 5;
		m_21530_();
	}

	public static void init() {
	}

	public static AttributeSupplier.Builder createAttributes() {
		return Mob.m_21552_()
				.m_22268_(Attributes.f_22276_, 18.0D)
				.m_22268_(Attributes.f_22284_, 1.0D)
				.m_22268_(Attributes.f_22281_, 2.0D)
				.m_22268_(Attributes.f_22280_, 0.55D)
				.m_22268_(Attributes.f_22279_, 0.30D)
				.m_22268_(Attributes.f_22277_, 20.0D);
	}

	/**
	 * Defines the four synced values with their defaults. They must exist before any getter or
	 * setter below reads them, and starting at "empty" keeps the procedure controller stopped.
	 */
	@Override
	protected void m_8097_() {
		super.m_8097_();
		this.f_19804_.m_135372_(ANIMATION, "empty");
		this.f_19804_.m_135372_(TEXTURE, TEXTURES[0]);
		this.f_19804_.m_135372_(FOOD_LEVEL, 100);
		this.f_19804_.m_135372_(WATER_LEVEL, 100);
	}

	protected PathNavigation m_6037_(Level level) {
		FlyingPathNavigation navigation = new FlyingPathNavigation(this, level);
		navigation.m_7008_(true);
		navigation.m_26443_(true);
		return navigation;
	}

	/**
	 * f_21345_ gets floating, melee at 1.25, random flight at 1.1 and looking around. f_21346_
	 * first answers attackers, then targets visible CompsognathusEntity instances that
	 * canHuntEntity approves.
	 */
	@Override
	protected void m_8099_() {
		super.m_8099_();
		this.f_21345_.m_25352_(0, new FloatGoal(this));
		this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.25D, true));
		this.f_21345_.m_25352_(2, new WaterAvoidingRandomFlyingGoal(this, 1.1D));
		this.f_21345_.m_25352_(3, new RandomLookAroundGoal(this));
		this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
		this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, CompsognathusEntity.class,
				true,
				this::canHuntEntity));
	}

	@Override
	public MobType m_6336_() {
		return MobType.f_21640_;
	}

	@Override
	public Packet<ClientGamePacketListener> m_5654_() {
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	/**
	 * Persists the texture and both needs; the procedure animation and its countdown are not
	 * saved.
	 */
	@Override
	public void m_7380_(CompoundTag compound) {
		super.m_7380_(compound);
		compound.m_128359_("Texture", getTexture());
		compound.m_128405_("FoodLevel", getFoodLevel());
		compound.m_128405_("WaterLevel", getWaterLevel());
	}

	/**
	 * Each key is read only when present, so a missing key keeps its default. Values go through
	 * the setters, so loaded needs are clamped and a loaded texture sets textureSet.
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
		if (compound.m_128441_("WaterLevel")) {
			setWaterLevel(compound.m_128451_("WaterLevel"));
		}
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
		this.textureSet = true;
	}

	public int getFoodLevel() {
		return this.f_19804_.m_135370_(FOOD_LEVEL);
	}

	/**
	 * Stored clamped to 0..100, so a gain of 8 on top of 95 stores 100.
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

	/**
	 * Returns the same 0.85 by 0.45 box for every pose.
	 */
	@Override
	public EntityDimensions m_6972_(Pose pose) {
		return EntityDimensions.m_20395_(0.85F, 0.45F);
	}

	/**
	 * On the call where f_19797_ equals 1, with m_5776_ false and no texture set yet, picks one of
	 * the three names at a random index below TEXTURES.length.
	 */
	@Override
	public void m_6075_() {
		super.m_6075_();
		if (!this.m_9236_().m_5776_() && this.f_19797_ == 1 && !this.textureSet) {
			setTexture(TEXTURES[this.f_19796_.m_188503_(TEXTURES.length)]);
		}
	}

	/**
	 * Order matters here. A procedure started by tickFeedingAndDrinking is counted down once in
	 * the same call, so a 45-tick eat ends on its 45th call, counting the one that started it.
	 */
	@Override
	public void m_8107_() {
		super.m_8107_();
		if (this.m_9236_().m_5776_() || this.m_21224_()) {
			return;
		}
		tickNeeds();
		tickFeedingAndDrinking();
		tickProcedureAnimation();
	}

	private SoundEvent modSound(String key) {
		return ForgeRegistries.SOUND_EVENTS.getValue(
				ResourceLocation.fromNamespaceAndPath("talsavio", key));
	}

	/**
	 * Only this sound method looks up a talsavio sound and falls back to vanilla when it is
	 * unregistered; the other two always return vanilla constants.
	 */
	@Override
	protected SoundEvent m_7515_() {
		SoundEvent sound = modSound("meganeura.meganeura_flying");
		return sound != null ? sound : SoundEvents.f_11691_;
	}

	@Override
	public SoundEvent m_7975_(DamageSource damagesource) {
		return SoundEvents.f_11741_;
	}

	@Override
	public SoundEvent m_5592_() {
		return SoundEvents.f_11740_;
	}

	/**
	 * Loops fly while m_20096_ is false and idle otherwise, but stops whenever the mob is m_21224_
	 * or a procedure animation is set.
	 */
	private PlayState movementPredicate(AnimationState<MeganeuraEntity> event) {
		if (this.m_21224_()) {
			return PlayState.STOP;
		}
		if (!"empty".equals(getSyncedAnimation())) {
			return PlayState.STOP;
		}
		if (!this.m_20096_()) {
			return event.setAndContinue(RawAnimation.begin()
					.thenLoop("animation.model.fly"));
		}
		return event.setAndContinue(RawAnimation.begin()
				.thenLoop("animation.model.idle"));
	}

	/**
	 * Starts the one-shot attack only from a stopped controller while m_21324_ is above 0,
	 * resetting the controller first so the clip restarts. The clip then continues until it
	 * finishes, and the controller stops.
	 */
	private PlayState attackingPredicate(AnimationState<MeganeuraEntity> event) {
		if (this.m_21224_()) {
			return PlayState.STOP;
		}
		if (this.m_21324_(event.getPartialTick()) > 0.0F &&
				event.getController().getAnimationState() == AnimationController.State.STOPPED) {
			event.getController().forceAnimationReset();
			return event.setAndContinue(RawAnimation.begin()
					.thenPlay("animation.model.attack"));
		}
		if (event.getController().getAnimationState() == AnimationController.State.RUNNING) {
			return PlayState.CONTINUE;
		}
		return PlayState.STOP;
	}

	/**
	 * Plays the synced name as a one-shot. A changed name resets the controller, so a new
	 * procedure starts from its first frame instead of carrying on the previous clip.
	 */
	private PlayState procedurePredicate(AnimationState<MeganeuraEntity> event) {
		if (this.m_21224_()) {
			return PlayState.STOP;
		}
		String animation = getSyncedAnimation();
		if ("empty".equals(animation)) {
			previousAnimation = "empty";
			return PlayState.STOP;
		}
		if (!animation.equals(previousAnimation)) {
			event.getController().forceAnimationReset();
		}
		previousAnimation = animation;
		return event.setAndContinue(RawAnimation.begin()
				.thenPlay(animation));
	}

	/**
	 * When the inherited m_7327_ succeeds on a LivingEntity, adds 8 food. If the target is then
	 * not m_6084_, a 45-tick eat worth 16 more food starts, replacing any procedure already
	 * running.
	 */
	@Override
	public boolean m_7327_(Entity entity) {
		boolean success = super.m_7327_(entity);
		if (success && entity instanceof LivingEntity living) {
			setFoodLevel(getFoodLevel() + 8);
			if (!living.m_6084_()) {
				startProcedureAnimation("animation.model.eat", 45, 16, 0);
			}
		}
		return success;
	}

	/**
	 * Whenever f_19797_ is a multiple of 1200, both needs drop by one, so a full 100 empties after
	 * 100 such steps. While either need is 0, the mob damages itself by 1 every 60 ticks through
	 * its own m_6469_.
	 */
	private void tickNeeds() {
		if (this.f_19797_ % 1_200 == 0) {
			setFoodLevel(getFoodLevel() - 1);
			setWaterLevel(getWaterLevel() - 1);
		}

		if ((getFoodLevel() <= 0 || getWaterLevel() <= 0) && this.f_19797_ % 60 == 0) {
			m_6469_(this.m_269291_().m_269064_(), 1.0F);
		}
	}

	/**
	 * Skipped while a procedure runs or m_5448_ returns a target. Water comes first: at 70 or less
	 * with water nearby, it plays the eat animation for 45 ticks and gains 22 water, so 70 becomes
	 * 92. Food is sought only at 80 or less.
	 */
	private void tickFeedingAndDrinking() {
		if (!"empty".equals(getSyncedAnimation()) || this.m_5448_() != null) {
			return;
		}

		if (getWaterLevel() <= 70 && isWaterNearby()) {
			startProcedureAnimation("animation.model.eat", 45, 0, 22);
			return;
		}

		if (getFoodLevel() > 80) {
			return;
		}

		// Each call sends m_21573_ toward the item at 1.0. Once m_20280_ to it is at most 4, one
		// item is taken from the stack and a 45-tick eat worth 14 food starts, so 70 becomes 84,
		// which is above 80 and ends seeking.
		ItemEntity food = findNearbyPlantFood();
		if (food != null) {
			this.m_21573_().m_5624_(food, 1.0D);
			if (this.m_20280_(food) <= 4.0D && HerbivoreFoodHelper.isHerbivoreFood(food.m_32055_())) {
				food.m_32055_().m_41774_(1);
				startProcedureAnimation("animation.model.eat", 45, 14, 0);
			}
		}
	}

	/**
	 * Returns the first live herbivore-food item in the bounding box grown by 8, 4, 8, in whatever
	 * order the query yields rather than the nearest, or null if there is none.
	 */
	private ItemEntity findNearbyPlantFood() {
		AABB box = this.m_20191_().m_82377_(8.0D, 4.0D, 8.0D);
		return this.m_9236_()
				.m_6443_(ItemEntity.class, box,
						item -> item.m_6084_() && HerbivoreFoodHelper.isHerbivoreFood(item.m_32055_()))
				.stream()
				.findFirst()
				.orElse(null);
	}

	/**
	 * Walks the 5 by 2 by 5 block of 50 positions, from one below the entity up to its own level
	 * and two out on each side, and returns true at the first whose m_6425_ result fails m_76178_.
	 */
	private boolean isWaterNearby() {
		for (BlockPos pos : BlockPos.m_121940_(
				this.m_20183_().m_7918_(-2, -1, -2),
				this.m_20183_().m_7918_(2, 0, 2))) {
			if (!this.m_9236_().m_6425_(pos).m_76178_()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Filter for the Compsognathus target goal; it hands both entities and the current food level
	 * to DinosaurCombatHelper.
	 */
	private boolean canHuntEntity(LivingEntity entity) {
		return DinosaurCombatHelper.canCarnivoreHunt(this, entity, getFoodLevel());
	}

	/**
	 * While a procedure runs, m_26573_ is called on m_21573_ and the m_20184_ vector is scaled by
	 * 0.75 each tick, giving 1.0, 0.75, 0.5625 and so on. When the countdown hits zero, only
	 * positive regeneration is added; a non-empty animation whose procedureTicks is already 0 is
	 * cleared at once.
	 */
	private void tickProcedureAnimation() {
		if ("empty".equals(getSyncedAnimation())) {
			return;
		}

		this.m_21573_().m_26573_();
		this.m_20256_(this.m_20184_().m_82490_(0.75D));

		if (procedureTicks > 0) {
			procedureTicks--;
		}

		if (procedureTicks <= 0) {
			if (procedureRegenFood > 0) {
				setFoodLevel(getFoodLevel() + procedureRegenFood);
			}
			if (procedureRegenWater > 0) {
				setWaterLevel(getWaterLevel() + procedureRegenWater);
			}
			clearProcedureAnimation();
		}
	}

	private void startProcedureAnimation(String animation, int duration, int regenFood, int regenWater) {
		setAnimation(animation);
		procedureTicks = duration;
		procedureRegenFood = regenFood;
		procedureRegenWater = regenWater;
	}

	private void clearProcedureAnimation() {
		setAnimation("empty");
		previousAnimation = "empty";
		procedureTicks = 0;
		procedureRegenFood = 0;
		procedureRegenWater = 0;
	}

	/**
	 * For example, 108 becomes 100 and -3 becomes 0.
	 */
	private static int clampNeed(int amount) {
		return Math.max(0, Math.min(100, amount));
	}

	/**
	 * Plays "death" and holds its last frame for as long as the mob is m_21224_.
	 */
	private PlayState deathPredicate(AnimationState<MeganeuraEntity> event) {
		if (!this.m_21224_()) {
			return PlayState.STOP;
		}
		return event.setAndContinue(RawAnimation.begin().thenPlayAndHold("death"));
	}

	/**
	 * Replaces the inherited handling without calling it. Each call raises f_20919_, zeroes
	 * f_20916_ and f_20917_ and sets m_20256_ to Vec3.f_82478_; after 1800 calls the corpse
	 * removes itself.
	 */
	@Override
	protected void m_6153_() {
		this.f_20919_++;
		this.f_20916_ = 0;
		this.f_20917_ = 0;
		this.m_20256_(Vec3.f_82478_);

		if (this.f_20919_ >= CORPSE_DESPAWN_TICKS) {
			removeCorpse();
		}
	}

	/**
	 * While m_21224_ holds, damage whose m_7639_ is a Player removes the corpse and returns true,
	 * and any other source is ignored with false. Otherwise damage goes to the inherited handling.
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
	 * Drops meat with the numbers 1 and 2 through CorpseDropHelper, then removes the entity with
	 * reason KILLED and calls m_21226_.
	 */
	private void removeCorpse() {
		if (corpseRemoved) {
			return;
		}
		corpseRemoved = true;
		CorpseDropHelper.dropDinosaurMeat(this, 1, 2);
		this.m_142687_(RemovalReason.KILLED);
		this.m_21226_();
	}

	/**
	 * Registers four controllers with zero transition, all routing sound keyframes to
	 * AnimationSoundHelper. Movement and procedure never play together because both branch on the
	 * "empty" sentinel.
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
		return cache;
	}
}

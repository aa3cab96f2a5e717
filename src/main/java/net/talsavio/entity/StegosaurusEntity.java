/*
 * Drives a large plant-eating mob whose behaviour and GeckoLib animation meet in the synced
 * ANIMATION string. On each tick, with m_5776_ and m_21224_ both false, m_8107_ drains WATER_LEVEL
 * and tries to start eating, drinking or an idle call or look. A behaviour starts a one-shot clip
 * by writing its name and a tick count into procedureTicks, and the clip's name is cleared back to
 * "empty" when the count runs out. The four animation predicates read that string, and while a
 * clip plays the movement and attack controllers stop. A texture is picked from TEXTURES and
 * synced, the collision box is stretched along the facing direction, and the body lingers as a
 * corpse that drops meat when a player hits it.
 */
package net.talsavio.entity;

import net.talsavio.entity.goal.LongWanderGoal;
import net.talsavio.entity.goal.SeekWaterAndDrinkGoal;
import net.talsavio.entity.util.AnimationSoundHelper;
import net.talsavio.entity.util.CorpseDropHelper;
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
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.Pose;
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

public class StegosaurusEntity extends PathfinderMob implements GeoEntity {
	/**
	 * Holds the name of the procedure clip now playing, or "empty"; each feeding and drinking
	 * behaviour returns at once unless it is "empty", so only one such clip runs at a time.
	 */
	public static final EntityDataAccessor<String> ANIMATION = SynchedEntityData.m_135353_(StegosaurusEntity.class, EntityDataSerializers.f_135030_);
	public static final EntityDataAccessor<String> TEXTURE = SynchedEntityData.m_135353_(StegosaurusEntity.class, EntityDataSerializers.f_135030_);
	/**
	 * Kept within 0..100 by setWaterLevel; it starts at 100 and is restored to 100 by drinking.
	 */
	public static final EntityDataAccessor<Integer> WATER_LEVEL = SynchedEntityData.m_135353_(StegosaurusEntity.class, EntityDataSerializers.f_135028_);

	/**
	 * Counted by the death counter in m_6153_; once it reaches this value the corpse removes
	 * itself.
	 */
	private static final int CORPSE_DESPAWN_TICKS = 2400;
	/**
	 * Used by m_142242_ as the body's extent along its facing direction, while the dimension width
	 * covers the sideways extent.
	 */
	private static final double BODY_LENGTH = 7.0D;
	/**
	 * Index 0 is the synced default until the first-tick roll or a loaded tag replaces it.
	 */
	private static final String[] TEXTURES = {
			"stegosaurus_stenops",
			"stegosaurus_stenops_redwood",
			"stegosaurus_stenopsalpine",
			"stegosaurus_stenopsdeathvalley",
			"stegosaurus_stenopsriver",
			"stegosaurus_stenopsvivid"
	};

	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	/**
	 * Written by both procedurePredicate and tickIdleProcedures; a mismatch with the synced name
	 * makes the procedure controller restart its clip.
	 */
	private String previousAnimation = "empty";
	/**
	 * Latched by attackingPredicate when a swing begins; lastSwing stores the m_46467_ time of
	 * that latch so the latch can expire.
	 */
	private boolean swinging;
	private long lastSwing;
	/**
	 * Ticks left in the current procedure clip; tickIdleProcedures clears the clip when this
	 * reaches zero.
	 */
	private int procedureTicks;
	/**
	 * Both cooldowns count down once per tick in m_8107_ and gate the random call and look clips.
	 */
	private int callCooldown;
	private int lookCooldown;
	private boolean corpseRemoved;
	/**
	 * Set by every setTexture call, including the one made while reading a saved tag, which stops
	 * the first-tick roll from overwriting a loaded texture.
	 */
	private boolean textureSet;

	/**
	 * Builds the entity from a spawn message using the registered stegosaurus type; the packet's
	 * contents are not read.
	 */
	public StegosaurusEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(JLEntities.STEGOSAURUS.get(), world);
	}

	public StegosaurusEntity(EntityType<StegosaurusEntity> type, Level world) {
		super(type, world);
		this.f_21364_ = 20;
		this.m_274367_(1.2F);
		this.m_21530_();
		// Delays the first possible call for 120 ticks and the first look for 100 ticks after
		// creation.
		this.callCooldown = 120;
		this.lookCooldown = 100;
	}

	public static void init() {
	}

	public static AttributeSupplier.Builder createAttributes() {
		return Mob.m_21552_()
				.m_22268_(Attributes.f_22279_, 0.2D)
				.m_22268_(Attributes.f_22276_, 90.0D)
				.m_22268_(Attributes.f_22284_, 10.0D)
				.m_22268_(Attributes.f_22281_, 14.0D)
				.m_22268_(Attributes.f_22282_, 2.8D)
				.m_22268_(Attributes.f_22277_, 28.0D)
				.m_22268_(Attributes.f_22278_, 0.9D);
	}

	@Override
	protected void m_8097_() {
		super.m_8097_();
		// Initial synced values: no procedure clip, the first texture and a full water level.
		this.f_19804_.m_135372_(ANIMATION, "empty");
		this.f_19804_.m_135372_(TEXTURE, TEXTURES[0]);
		this.f_19804_.m_135372_(WATER_LEVEL, 100);
	}

	@Override
	protected void m_8099_() {
		super.m_8099_();
		// Two goals share priority 0; the goal at priority 3 has the lowest priority of the four
		// numbers used.
		this.f_21345_.m_25352_(0, new SeekWaterAndDrinkGoal(this, 1.05D, 128));
		this.f_21345_.m_25352_(0, new FloatGoal(this));
		this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.0D, true));
		this.f_21345_.m_25352_(2, new LongWanderGoal(this, 0.78D, 70, 20, 6));
		this.f_21345_.m_25352_(3, new RandomLookAroundGoal(this));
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
	public void m_7380_(CompoundTag compound) {
		super.m_7380_(compound);
		// Writes texture and water level under the same keys that the loading method reads back.
		compound.m_128359_("Texture", getTexture());
		compound.m_128405_("WaterLevel", getWaterLevel());
	}

	@Override
	public void m_7378_(CompoundTag compound) {
		super.m_7378_(compound);
		// Each key is checked first, so a tag missing one leaves its initial synced value in
		// place; a loaded texture also sets textureSet, and a loaded water level is clamped.
		if (compound.m_128441_("Texture")) {
			setTexture(compound.m_128461_("Texture"));
		}
		if (compound.m_128441_("WaterLevel")) {
			setWaterLevel(compound.m_128451_("WaterLevel"));
		}
	}

	public String getTexture() {
		return this.f_19804_.m_135370_(TEXTURE);
	}

	public void setTexture(String texture) {
		this.f_19804_.m_135381_(TEXTURE, texture);
		this.textureSet = true;
	}

	public String getSyncedAnimation() {
		return this.f_19804_.m_135370_(ANIMATION);
	}

	public void setAnimation(String animation) {
		this.f_19804_.m_135381_(ANIMATION, animation);
	}

	public int getWaterLevel() {
		return this.f_19804_.m_135370_(WATER_LEVEL);
	}

	public void setWaterLevel(int amount) {
		// Every write is clamped, so 130 is stored as 100 and -5 as 0.
		this.f_19804_.m_135381_(WATER_LEVEL, clampNeed(amount));
	}

	private static int clampNeed(int amount) {
		// Clamps into 0..100: values below 0 become 0, values above 100 become 100, and anything
		// in range is kept.
		return Math.max(0, Math.min(100, amount));
	}

	@Override
	public EntityDimensions m_6972_(Pose pose) {
		return super.m_6972_(pose).m_20388_(1.0F);
	}

	// Box widened along the body yaw so it covers the whole body length.
	@Override
	protected AABB m_142242_() {
		// The box is the axis-aligned bound of a width by BODY_LENGTH rectangle rotated by the
		// body yaw, converted from degrees to radians. With a forward vector of (0,1), halfX is
		// width/2 and halfZ is 3.5; with (-1,0) the two swap. A diagonal with both components
		// about 0.707 gives each half about 0.707 × (width/2 + 3.5).
		EntityDimensions dimensions = m_6972_(m_20089_());
		double width = dimensions.f_20377_;
		double height = dimensions.f_20378_;
		float yaw = this.f_20883_ * ((float) Math.PI / 180.0F);
		double forwardX = -Mth.m_14031_(yaw);
		double forwardZ = Mth.m_14089_(yaw);
		double rightX = forwardZ;
		double rightZ = -forwardX;
		double halfX = Math.abs(rightX) * width * 0.5D + Math.abs(forwardX) * BODY_LENGTH * 0.5D;
		double halfZ = Math.abs(rightZ) * width * 0.5D + Math.abs(forwardZ) * BODY_LENGTH * 0.5D;
		return new AABB(
				this.m_20185_() - halfX,
				this.m_20186_(),
				this.m_20189_() - halfZ,
				this.m_20185_() + halfX,
				this.m_20186_() + height,
				this.m_20189_() + halfZ
		);
	}

	@Override
	public AABB m_6921_() {
		return this.m_20191_().m_82377_(2.0D, 1.0D, 2.0D);
	}

	@Override
	public void m_6075_() {
		super.m_6075_();
		// The texture is rolled once on the server during the first tick and then synced. A saved
		// texture loads before this point and is kept instead of a new roll.
		if (!this.m_9236_().m_5776_() && this.f_19797_ == 1 && !this.textureSet) {
			setTexture(TEXTURES[this.f_19796_.m_188503_(TEXTURES.length)]);
		}
	}

	@Override
	public void m_8107_() {
		super.m_8107_();
		// The yaw helper and m_21203_ run on both sides before the early return; each step after
		// it runs only when m_5776_ and m_21224_ are false. Behaviours run in order, so a clip
		// started earlier blocks the later ones, and tickIdleProcedures counts the new clip down
		// in the same tick.
		DinosaurRotationHelper.smoothYaw(this);
		this.m_21203_();
		if (this.m_9236_().m_5776_() || this.m_21224_()) {
			return;
		}
		if (this.callCooldown > 0) {
			this.callCooldown--;
		}
		if (this.lookCooldown > 0) {
			this.lookCooldown--;
		}
		tickThirst();
		tickGroundFoodBehavior();
		tickBlockFeedingBehavior();
		tickWaterRecovery();
		tickIdleProcedures();
	}

	private void tickThirst() {
		// One point is lost every 1200 ticks of f_19797_, so a full meter of 100 empties after
		// 120000 ticks. At zero, 1.0 damage is dealt every 50 ticks until the mob drinks.
		if (this.f_19797_ % 1200 == 0) {
			setWaterLevel(getWaterLevel() - 1);
		}
		if (getWaterLevel() <= 0 && this.f_19797_ % 50 == 0) {
			this.m_6469_(this.m_269291_().m_269064_(), 1.0F);
		}
	}

	private void tickGroundFoodBehavior() {
		// Steers toward the first matching item at 0.85 each tick. When m_20280_ is at most 9.0,
		// one item is taken from the stack, which is checked again just before, and the eat clip
		// starts.
		if (!"empty".equals(getSyncedAnimation()) || this.m_5448_() != null) {
			return;
		}
		ItemEntity foodEntity = findNearbyPlantFood();
		if (foodEntity == null) {
			return;
		}
		this.m_21573_().m_5624_(foodEntity, 0.85D);
		if (this.m_20280_(foodEntity) <= 9.0D && isPlantFood(foodEntity.m_32055_())) {
			foodEntity.m_32055_().m_41774_(1);
			startProcedureAnimation("eat", EntityAnimationUtil.ticks(8.0D));
		}
	}

	private void tickBlockFeedingBehavior() {
		if (!"empty".equals(getSyncedAnimation()) || this.m_5448_() != null) {
			return;
		}
		BlockPos plantPos = findNearbyEdibleBlock();
		// The search scans from 4 blocks out, 1 below and 2 above the mob, but eating only
		// triggers within 3 blocks. Eating a block does not remove or change the block, so a
		// small chance per tick spaces the meals and leaves time to wander, idle and drink.
		if (plantPos != null && this.m_20183_().m_123314_(plantPos, 3.0D) && this.f_19796_.m_188501_() < 0.0035F) {
			// At 0.0035 per tick, a meal starts on average about once every 286 ticks while a
			// plant block stays in range.
			startProcedureAnimation("eat", EntityAnimationUtil.ticks(8.0D));
		}
	}

	private void tickWaterRecovery() {
		if (!"empty".equals(getSyncedAnimation()) || this.m_5448_() != null) {
			return;
		}

		// Any level below 100 triggers a drink, so after the first drop from 100 to 99 a mob
		// beside fluid drinks again, and the meter jumps straight back to 100.
		if (getWaterLevel() < 100 && isWaterNearby()) {
			startProcedureAnimation("drink", EntityAnimationUtil.ticks(8.0D));
			setWaterLevel(100);
		}
	}

	private void tickIdleProcedures() {
		String animation = getSyncedAnimation();
		if (!"empty".equals(animation)) {
			// For these four clips, horizontal motion is zeroed each tick while the vertical part
			// is kept. The count is reduced in the tick the clip starts, so a duration of 3 goes
			// 2, 1, 0 and the clip clears on its third tick.
			if ("eat".equals(animation) || "drink".equals(animation) || "call".equals(animation) || "look".equals(animation)) {
				this.m_21573_().m_26573_();
				this.m_20334_(0.0D, this.m_20184_().f_82480_, 0.0D);
			}

			if (this.procedureTicks > 0) {
				this.procedureTicks--;
			}

			if (this.procedureTicks <= 0) {
				setAnimation("empty");
				this.previousAnimation = "empty";
			}

			return;
		}

		// Idle clips need no target and m_165925_ of the motion at or below 0.0022. The call is
		// tried first, so a look can start only in ticks when no call starts.
		if (this.m_5448_() != null || this.m_20184_().m_165925_() > 0.0022D) {
			return;
		}

		if (this.callCooldown <= 0 && this.f_19796_.m_188501_() < 0.0015F) {
			startProcedureAnimation("call", EntityAnimationUtil.ticks(4.75D));
			this.callCooldown = 180;
		} else if (this.lookCooldown <= 0 && this.f_19796_.m_188501_() < 0.0018F) {
			startProcedureAnimation("look", EntityAnimationUtil.ticks(4.75D));
			this.lookCooldown = 160;
		}
	}

	/**
	 * Writes the name and the tick count together; the procedure controller sees the new name and
	 * restarts its animation.
	 */
	private void startProcedureAnimation(String animation, int duration) {
		setAnimation(animation);
		this.procedureTicks = duration;
	}

	private ItemEntity findNearbyPlantFood() {
		AABB box = this.m_20191_().m_82377_(12.0D, 4.0D, 12.0D);
		// Returns the first live plant-food item in list order within the grown box, not the
		// nearest one, or null if there is none.
		return this.m_9236_().m_6443_(ItemEntity.class, box, itemEntity -> itemEntity.m_6084_() && isPlantFood(itemEntity.m_32055_())).stream()
				.findFirst()
				.orElse(null);
	}

	private BlockPos findNearbyEdibleBlock() {
		BlockPos center = this.m_20183_();
		// Scans 9 × 4 × 9 = 324 positions and returns the first edible one in iteration order, or
		// null if none matches.
		for (BlockPos pos : BlockPos.m_121940_(center.m_7918_(-4, -1, -4), center.m_7918_(4, 2, 4))) {
			if (isEdiblePlantBlock(this.m_9236_().m_8055_(pos))) {
				return pos.m_7949_();
			}
		}
		return null;
	}

	private boolean isPlantFood(ItemStack stack) {
		return HerbivoreFoodHelper.isHerbivoreFood(stack);
	}

	private boolean isEdiblePlantBlock(BlockState state) {
		return HerbivoreFoodHelper.isHerbivoreFood(state);
	}

	private boolean isWaterNearby() {
		// Checks a 5 × 2 × 5 area from one block below the mob up to its own level, 50 positions,
		// and stops at the first one where m_76178_ is false.
		for (BlockPos pos : BlockPos.m_121940_(this.m_20183_().m_7918_(-2, -1, -2), this.m_20183_().m_7918_(2, 0, 2))) {
			if (!this.m_9236_().m_6425_(pos).m_76178_()) {
				return true;
			}
		}
		return false;
	}

	private SoundEvent modSound(String key) {
		// The lookup can return null, and each sound method below falls back to a built-in sound
		// in that case.
		return ForgeRegistries.SOUND_EVENTS.getValue(ResourceLocation.fromNamespaceAndPath("talsavio", key));
	}

	@Override
	public SoundEvent m_7975_(DamageSource damageSource) {
		SoundEvent sound = modSound("stegosaurus.stego_cry");
		return sound != null ? sound : SoundEvents.f_11832_;
	}

	@Override
	public SoundEvent m_5592_() {
		SoundEvent sound = modSound("stegosaurus.stego_cry");
		return sound != null ? sound : SoundEvents.f_11831_;
	}

	@Override
	protected SoundEvent m_7515_() {
		SoundEvent sound = modSound("stegosaurus.stego_idle");
		return sound != null ? sound : SoundEvents.f_11830_;
	}

	/**
	 * Stops while a procedure clip plays so that only the procedure controller animates. Otherwise
	 * it loops run when m_20142_ is true or there is a target, walk when merely moving, and idle
	 * when still.
	 */
	private PlayState movementPredicate(AnimationState<StegosaurusEntity> event) {
		if (this.m_21224_()) {
			return PlayState.STOP;
		}
		if (!"empty".equals(getSyncedAnimation())) {
			return PlayState.STOP;
		}
		if (EntityAnimationUtil.isMoving(this, event)) {
			if (this.m_20142_() || this.m_5448_() != null) {
				return event.setAndContinue(RawAnimation.begin().thenLoop("run"));
			}
			return event.setAndContinue(RawAnimation.begin().thenLoop("walk"));
		}
		return event.setAndContinue(RawAnimation.begin().thenLoop("idle"));
	}

	private PlayState attackingPredicate(AnimationState<StegosaurusEntity> event) {
		if (this.m_21224_()) {
			return PlayState.STOP;
		}

		if (!"empty".equals(getSyncedAnimation())) {
			return PlayState.STOP;
		}

		// Latches only on the rising edge of m_21324_, and the latch expires once ticks(3.0) of
		// m_46467_ time have passed since lastSwing.
		if (this.m_21324_(event.getPartialTick()) > 0.0F && !this.swinging) {
			this.swinging = true;
			this.lastSwing = this.m_9236_().m_46467_();
			event.getController().forceAnimationReset();
		}

		if (this.swinging && this.lastSwing + EntityAnimationUtil.ticks(3.0D) <= this.m_9236_().m_46467_()) {
			this.swinging = false;
		}

		// The attack clip is only reset when a new swing latches, so overlapping swings inside one
		// window play once.
		if (this.swinging) {
			return event.setAndContinue(RawAnimation.begin().thenPlay("attack"));
		}

		return PlayState.STOP;
	}

	private PlayState procedurePredicate(AnimationState<StegosaurusEntity> event) {
		if (this.m_21224_()) {
			return PlayState.STOP;
		}

		String currentAnimation = getSyncedAnimation();
		if ("empty".equals(currentAnimation)) {
			this.previousAnimation = "empty";
			return PlayState.STOP;
		}

		// Restarts on a change of clip name, and also when the controller has stopped while the
		// same name is still set, so a short clip replays until the server clears it.
		if (!currentAnimation.equals(this.previousAnimation)) {
			event.getController().forceAnimationReset();
		}
		this.previousAnimation = currentAnimation;

		if (event.getController().getAnimationState() == AnimationController.State.STOPPED) {
			event.getController().forceAnimationReset();
		}

		return event.setAndContinue(RawAnimation.begin().thenPlay(currentAnimation));
	}

	private PlayState deathPredicate(AnimationState<StegosaurusEntity> event) {
		// Plays the death clip only while m_21224_ is true; the other three predicates stop in
		// that state.
		if (!this.m_21224_()) {
			return PlayState.STOP;
		}

		return event.setAndContinue(RawAnimation.begin().thenPlay("death"));
	}

	// The corpse stays in place until it despawns or a player harvests it.
	@Override
	protected void m_6153_() {
		// Each call adds one to f_20919_, zeroes the two other counters and horizontal motion, and
		// removes the corpse at CORPSE_DESPAWN_TICKS, here 2400.
		this.f_20919_++;
		this.f_20916_ = 0;
		this.f_20917_ = 0;
		this.m_20334_(0.0D, this.m_20184_().f_82480_, 0.0D);

		if (this.f_20919_ >= CORPSE_DESPAWN_TICKS) {
			removeCorpse();
		}
	}

	@Override
	public boolean m_6469_(DamageSource source, float amount) {
		// While m_21224_ is true, damage whose m_7639_ is a Player harvests the corpse and reports
		// success; any other source is refused with false.
		if (this.m_21224_()) {
			if (source.m_7639_() instanceof Player) {
				removeCorpse();
				return true;
			}
			return false;
		}

		return super.m_6469_(source, amount);
	}

	private void removeCorpse() {
		// Both the despawn counter and a player's hit lead here, and the flag makes the meat drop
		// and removal happen only once even if both occur.
		if (this.corpseRemoved) {
			return;
		}
		this.corpseRemoved = true;
		CorpseDropHelper.dropDinosaurMeat(this, 4, 7);
		this.m_142687_(net.minecraft.world.entity.Entity.RemovalReason.KILLED);
		this.m_21226_();
	}

	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar data) {
		// Registers four controllers, each with a transition of 0, and each passes sound keyframes
		// to AnimationSoundHelper for this entity.
		data.add(new AnimationController<>(this, "death", 0, this::deathPredicate).setSoundKeyframeHandler(event ->
				AnimationSoundHelper.playKeyframeSound(this, event.getKeyframeData().getSound())));
		data.add(new AnimationController<>(this, "movement", 0, this::movementPredicate).setSoundKeyframeHandler(event ->
				AnimationSoundHelper.playKeyframeSound(this, event.getKeyframeData().getSound())));
		data.add(new AnimationController<>(this, "attacking", 0, this::attackingPredicate).setSoundKeyframeHandler(event ->
				AnimationSoundHelper.playKeyframeSound(this, event.getKeyframeData().getSound())));
		data.add(new AnimationController<>(this, "procedure", 0, this::procedurePredicate).setSoundKeyframeHandler(event ->
				AnimationSoundHelper.playKeyframeSound(this, event.getKeyframeData().getSound())));
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}
}

/*
 * Defines a small pack carnivore mob, animated with GeckoLib, that stalks a lone or weakened
 * player and turns on them once enough of its kind are close. It also hunts Orodromeus when the
 * food gate allows it. StalkPlayerGoal and the melee goal share the stalkingTicks counter through
 * hasStalkedEnough. The stalk finds a player, circles or backs off, then sets the player as target
 * and hands over to the melee goal, which refuses player targets until the stalk threshold is met.
 * FOOD_LEVEL falls over time and rises on hits, and starvation deals damage. After death the body
 * stays until it times out or a player strikes it, then drops meat once.
 */
package net.talsavio.entity;

import java.util.EnumSet;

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
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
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

public class CompsognathusEntity extends PathfinderMob implements GeoEntity
{
	/**
	 * Synced animation name; the movement and attacking controllers only play while it equals
	 * "empty", so any other value suppresses them.
	 */
	public static final EntityDataAccessor<String> ANIMATION = SynchedEntityData
			.m_135353_(CompsognathusEntity.class, EntityDataSerializers.f_135030_);
	/**
	 * Holds one entry of TEXTURES; it is persisted under "Texture" so a loaded entity keeps its
	 * variant.
	 */
	public static final EntityDataAccessor<String> TEXTURE = SynchedEntityData
			.m_135353_(CompsognathusEntity.class, EntityDataSerializers.f_135030_);
	/**
	 * Kept within 0..100 by setFoodLevel; it feeds the hunting gate and starvation in tickNeeds.
	 */
	public static final EntityDataAccessor<Integer> FOOD_LEVEL = SynchedEntityData
			.m_135353_(CompsognathusEntity.class, EntityDataSerializers.f_135028_);

	/**
	 * Spawning picks one of these six uniformly; index 0 is only the default before that choice or
	 * when nothing was saved.
	 */
	private static final String[] TEXTURES = {
			"compsognathus_aqua",
			"compsognathus_desert",
			"compsognathus_female",
			"compsognathus_jungle",
			"compsognathus_male",
			"compsognathus_scarlet"
	};
	/**
	 * Value the death counter in m_6153_ must reach before the body is removed and meat is
	 * dropped.
	 */
	private static final int CORPSE_DESPAWN_TICKS = 2400;

	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	private String previousAnimation = "empty";
	/**
	 * swinging latches when an attack swing is first seen, and lastSwing records the game time, so
	 * the attack animation is started once per swing window.
	 */
	private boolean swinging;
	private long lastSwing;
	/**
	 * Guards removeCorpse so the meat drops once even if the timeout and a player hit both occur.
	 */
	private boolean corpseRemoved;
	/**
	 * Reset only when a stalk starts, not when it stops; hasStalkedEnough reads it while the melee
	 * goal decides whether to engage a player.
	 */
	private int stalkingTicks;

	/**
	 * Client-side construction from the spawn packet, using the registered type.
	 */
	public CompsognathusEntity(PlayMessages.SpawnEntity packet, Level level)
	{
		this(JLEntities.COMPSOGNATHUS.get(), level);
	}

	public CompsognathusEntity(EntityType<CompsognathusEntity> type, Level level)
	{
		super(type, level);
		this.f_21364_ = 4;
		this.m_274367_(0.5F);
		this.m_21530_();
	}

	public static void init()
	{
	}

	public static AttributeSupplier.Builder createAttributes()
	{
		return Mob.m_21552_()
				.m_22268_(Attributes.f_22279_, 0.34)
				.m_22268_(Attributes.f_22276_, 14.0)
				.m_22268_(Attributes.f_22284_, 1.0)
				.m_22268_(Attributes.f_22281_, 3.0)
				.m_22268_(Attributes.f_22282_, 0.15)
				.m_22268_(Attributes.f_22277_, 48.0)
				.m_22268_(Attributes.f_22278_, 0.1);
	}

	@Override
	protected void m_8097_()
	{
		// Starting values: no named animation, first texture, full food.
		super.m_8097_();
		this.f_19804_.m_135372_(ANIMATION, "empty");
		this.f_19804_.m_135372_(TEXTURE, TEXTURES[0]);
		this.f_19804_.m_135372_(FOOD_LEVEL, 100);
	}

	@Override
	protected void m_8099_()
	{
		super.m_8099_();
		this.f_21345_.m_25352_(0, new FloatGoal(this));
		// Priority 1 puts the stalk ahead of the melee goal, so stalking movement takes precedence
		// while the stalk is running.
		this.f_21345_.m_25352_(1, new StalkPlayerGoal(this));
		this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.2, true)
		{
			@Override
			public boolean m_8036_()
			{
				// Non-player targets pass straight through; a player is only engaged after the
				// stalk threshold or at close range.
				return (!(CompsognathusEntity.this.m_5448_() instanceof Player player) || hasStalkedEnough(player))
						&& super.m_8036_();
			}

			@Override
			public boolean m_8045_()
			{
				return (!(CompsognathusEntity.this.m_5448_() instanceof Player player) || hasStalkedEnough(player))
						&& super.m_8045_();
			}

			@Override
			public void m_8056_()
			{
				super.m_8056_();
				CompsognathusEntity.this.m_6858_(true);
			}

			@Override
			public void m_8041_()
			{
				super.m_8041_();
				CompsognathusEntity.this.m_6858_(false);
			}
		});
		this.f_21345_.m_25352_(3, new LongWanderGoal(this, 1.0, 45, 18, 6));
		this.f_21345_.m_25352_(4, new RandomLookAroundGoal(this));
		// Target order: retaliate first, then prey accepted by canHuntEntity, then players
		// accepted by canPackHuntPlayer.
		this.f_21346_.m_25352_(1, new HurtByTargetGoal(this).m_26044_());
		this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, OrodromeusEntity.class, true, this::canHuntEntity));
		this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Player.class, true, this::canPackHuntPlayer));
	}

	@Override
	public MobType m_6336_()
	{
		return MobType.f_21640_;
	}

	@Override
	public Packet<ClientGamePacketListener> m_5654_()
	{
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	@Override
	public SpawnGroupData m_6518_(ServerLevelAccessor world, DifficultyInstance difficulty, MobSpawnType reason,
								  @Nullable SpawnGroupData livingData, @Nullable CompoundTag tag)
	{
		SpawnGroupData spawnData = super.m_6518_(world, difficulty, reason, livingData, tag);
		// The random index is drawn in 0..5, so each variant has an equal chance after the parent
		// setup runs.
		this.setTexture(TEXTURES[this.f_19796_.m_188503_(TEXTURES.length)]);
		return spawnData;
	}

	@Override
	public void m_7380_(CompoundTag compound)
	{
		super.m_7380_(compound);
		compound.m_128359_("Texture", this.getTexture());
		compound.m_128405_("FoodLevel", this.getFoodLevel());
	}

	@Override
	public void m_7378_(CompoundTag compound)
	{
		super.m_7378_(compound);
		// Missing keys leave the defaults; FoodLevel is loaded through the clamp, so a stored 150
		// becomes 100.
		if (compound.m_128441_("Texture"))
			this.setTexture(compound.m_128461_("Texture"));
		if (compound.m_128441_("FoodLevel"))
			this.setFoodLevel(compound.m_128451_("FoodLevel"));
	}

	public String getTexture()
	{
		return this.f_19804_.m_135370_(TEXTURE);
	}

	public void setTexture(String texture)
	{
		this.f_19804_.m_135381_(TEXTURE, texture);
	}

	public String getSyncedAnimation()
	{
		return this.f_19804_.m_135370_(ANIMATION);
	}

	public void setAnimation(String animation)
	{
		this.f_19804_.m_135381_(ANIMATION, animation);
	}

	public int getFoodLevel()
	{
		return this.f_19804_.m_135370_(FOOD_LEVEL);
	}

	public void setFoodLevel(int amount)
	{
		// Clamps into 0..100, for example -3 becomes 0 and 108 becomes 100.
		this.f_19804_.m_135381_(FOOD_LEVEL, Math.max(0, Math.min(100, amount)));
	}

	@Override
	public EntityDimensions m_6972_(Pose pose)
	{
		// Shrinks the parent's dimensions for every pose by the factor 0.62.
		return super.m_6972_(pose).m_20388_(0.62F);
	}

	@Override
	public void m_6075_()
	{
		super.m_6075_();
	}

	@Override
	public void m_8107_()
	{
		super.m_8107_();
		this.m_21203_();
		// Hunger only advances on the server side.
		if (!this.m_9236_().m_5776_() && !this.m_21224_())
			this.tickNeeds();

	}

	/**
	 * Food drops by 1 whenever f_19797_ is a multiple of 1200, so a full 100 empties after 100
	 * such steps. At 0, 1 point of damage is applied every 55 ticks until food is raised again.
	 */
	private void tickNeeds()
	{
		if (this.f_19797_ % 1200 == 0)
			this.setFoodLevel(this.getFoodLevel() - 1);

		if (this.getFoodLevel() <= 0 && this.f_19797_ % 55 == 0)
			this.m_6469_(this.m_269291_().m_269064_(), 1.0F);

	}

	private boolean canHuntEntity(LivingEntity entity)
	{
		// Passes the current food level so the helper can weigh hunger when judging prey.
		return DinosaurCombatHelper.canCarnivoreHunt(this, entity, this.getFoodLevel());
	}

	/**
	 * A player qualifies only if vulnerable and at least three compsognathi in the grown box are
	 * within 144 of that player by m_20280_. The query can count this entity itself, so it plus
	 * two others suffices.
	 */
	private boolean canPackHuntPlayer(LivingEntity entity)
	{
		if (entity instanceof Player player && this.isVulnerablePlayer(player))
		{
			AABB packArea = this.m_20191_().m_82377_(10.0, 4.0, 10.0);
			int nearbyCompis = this.m_9236_().m_6443_(
					CompsognathusEntity.class,
					packArea,
					compi -> compi.m_6084_() && compi.m_20280_(player) <= 144.0).size();
			return nearbyCompis >= 3;
		}
		return false;
	}

	/**
	 * Any one of three conditions makes the player vulnerable: health at most half its maximum (10
	 * of 20 passes), food value at most 6, or no other player near them.
	 */
	private boolean isVulnerablePlayer(Player player)
	{
		if (!player.m_6084_() || player.m_5833_() || player.m_7500_())
			return false;
		return player.m_21223_() <= player.m_21233_() * 0.5F
				|| player.m_36324_().m_38702_() <= 6
				|| this.isPlayerAlone(player);
	}

	private boolean isPlayerAlone(Player player)
	{
		// Other players count only if they pass the same three exclusion checks applied to the
		// target, so excluded players never break isolation.
		AABB area = player.m_20191_().m_82377_(14.0, 6.0, 14.0);
		return this.m_9236_().m_6443_(
				Player.class,
				area,
				nearby -> nearby != player && nearby.m_6084_() && !nearby.m_5833_() && !nearby.m_7500_()).isEmpty();
	}

	/**
	 * Either more than 60 ticks of stalking or a close distance, under 9 by m_20280_, lets the
	 * attack begin.
	 */
	private boolean hasStalkedEnough(Player player)
	{
		return this.stalkingTicks > 60 || this.m_20280_(player) < 9.0;
	}

	/**
	 * Looks up a sound under the "talsavio" namespace; each caller falls back to a vanilla sound
	 * when this yields null.
	 */
	private SoundEvent modSound(String key)
	{
		return ForgeRegistries.SOUND_EVENTS.getValue(ResourceLocation.fromNamespaceAndPath("talsavio", key));
	}

	@Override
	public SoundEvent m_7975_(DamageSource damageSource)
	{
		SoundEvent sound = this.modSound("compsognathus.compi_cry");
		return sound != null ? sound : SoundEvents.f_11753_;
	}

	@Override
	public SoundEvent m_5592_()
	{
		SoundEvent sound = this.modSound("compsognathus.compi_cry");
		return sound != null ? sound : SoundEvents.f_11751_;
	}

	@Override
	protected SoundEvent m_7515_()
	{
		SoundEvent sound = this.modSound("compsognathus.compi_idle");
		return sound != null ? sound : SoundEvents.f_11750_;
	}

	/**
	 * Picks run when m_20142_ is true or a target is set, walk for other movement, and idle when
	 * still. It stops while a named synced animation is active or m_21224_ is true.
	 */
	private PlayState movementPredicate(AnimationState<CompsognathusEntity> event)
	{
		if (this.m_21224_())
			return PlayState.STOP;
		if (!"empty".equals(this.getSyncedAnimation()))
			return PlayState.STOP;
		if (EntityAnimationUtil.isMoving(this, event))
		{
			if (this.m_20142_() || this.m_5448_() != null)
				return event.setAndContinue(RawAnimation.begin().thenLoop("run"));
			return event.setAndContinue(RawAnimation.begin().thenLoop("walk"));
		}
		return event.setAndContinue(RawAnimation.begin().thenLoop("idle"));
	}

	private PlayState attackingPredicate(AnimationState<CompsognathusEntity> event)
	{
		if (this.m_21224_())
			return PlayState.STOP;
		if (!"empty".equals(this.getSyncedAnimation()))
			return PlayState.STOP;
		// A positive m_21324_ value marks a swing; latching on the first one keeps a long swing
		// from restarting the clip each frame.
		if (this.m_21324_(event.getPartialTick()) > 0.0F && !this.swinging)
		{
			this.swinging = true;
			this.lastSwing = this.m_9236_().m_46467_();
		}
		// Clears the latch once EntityAnimationUtil.ticks(1.5) of game time has passed since the
		// swing began, allowing the next swing to trigger.
		if (this.swinging && this.lastSwing + EntityAnimationUtil.ticks(1.5) <= this.m_9236_().m_46467_())
			this.swinging = false;
		// Restarts only from a stopped controller, so an attack clip that is still playing is left
		// to finish.
		if (this.swinging && event.getController().getAnimationState() == AnimationController.State.STOPPED)
		{
			event.getController().forceAnimationReset();
			return event.setAndContinue(RawAnimation.begin().thenPlay("attack"));
		}
		if (event.getController().getAnimationState() == AnimationController.State.RUNNING)
			return PlayState.CONTINUE;
		return PlayState.STOP;
	}

	/**
	 * Plays the one-shot death clip only once m_21224_ is true; otherwise the controller stays
	 * stopped.
	 */
	private PlayState deathPredicate(AnimationState<CompsognathusEntity> event)
	{
		if (!this.m_21224_())
			return PlayState.STOP;
		return event.setAndContinue(RawAnimation.begin().thenPlay("death"));
	}

	@Override
	public boolean m_7327_(Entity entity)
	{
		// A hit against a living entity pushes it with strength 0.18 along the attacker-to-target
		// offset and feeds 8, so 95 becomes 100 through the clamp.
		boolean success = super.m_7327_(entity);
		if (success && entity instanceof LivingEntity living)
		{
			living.m_147240_(0.18F, this.m_20185_() - entity.m_20185_(), this.m_20189_() - entity.m_20189_());
			this.setFoodLevel(this.getFoodLevel() + 8);
		}
		return success;
	}

	@Override
	protected void m_6153_()
	{
		// Replaces the parent handling: the counter rises once per call, and the middle component
		// of m_20184_ is kept while the other two are zeroed.
		++this.f_20919_;
		this.f_20916_ = 0;
		this.f_20917_ = 0;
		this.m_20334_(0.0, this.m_20184_().f_82480_, 0.0);
		// With 2400, removal happens on the call where the counter reaches 2400.
		if (this.f_20919_ >= CORPSE_DESPAWN_TICKS)
			this.removeCorpse();
	}

	@Override
	public boolean m_6469_(DamageSource source, float amount)
	{
		// Once m_21224_ is true, a player-caused hit removes the body at once and reports success;
		// every other source is ignored.
		if (this.m_21224_())
		{
			if (source.m_7639_() instanceof Player)
			{
				this.removeCorpse();
				return true;
			}
			return false;
		}
		return super.m_6469_(source, amount);
	}

	private void removeCorpse()
	{
		if (this.corpseRemoved)
			return;
		this.corpseRemoved = true;
		// The meat drop comes before removal, with arguments 1 and 2 passed to the helper.
		CorpseDropHelper.dropDinosaurMeat(this, 1, 2);
		this.m_142687_(Entity.RemovalReason.KILLED);
		this.m_21226_();
	}

	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar data)
	{
		// Death is registered first, then movement, then attacking; each uses zero transition
		// ticks and sends sound keyframes to the shared helper.
		data.add(new AnimationController<CompsognathusEntity>(this, "death", 0, this::deathPredicate)
				.setSoundKeyframeHandler(event -> AnimationSoundHelper.playKeyframeSound(this,
						event.getKeyframeData().getSound())));
		data.add(new AnimationController<CompsognathusEntity>(this, "movement", 0, this::movementPredicate)
				.setSoundKeyframeHandler(event -> AnimationSoundHelper.playKeyframeSound(this,
						event.getKeyframeData().getSound())));
		data.add(new AnimationController<CompsognathusEntity>(this, "attacking", 0, this::attackingPredicate)
				.setSoundKeyframeHandler(event -> AnimationSoundHelper.playKeyframeSound(this,
						event.getKeyframeData().getSound())));
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache()
	{
		return this.cache;
	}

	/**
	 * The search is limited to players the pack could hunt. The goal keeps the compsognathus near
	 * the player until the handover to the target goals, and backs off when the player comes too
	 * close.
	 */
	private static class StalkPlayerGoal extends Goal
	{
		private final CompsognathusEntity compi;
		private Player player;

		StalkPlayerGoal(CompsognathusEntity compi)
		{
			this.compi = compi;
			this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
		}

		@Override
		public boolean m_8036_()
		{
			this.player = this.findPlayer();
			// Once the stalk has handed its player to the attack goal as target, it does not
			// start again and take the stalking back.
			return this.player != null
					&& !(this.compi.m_5448_() == this.player && this.compi.hasStalkedEnough(this.player));
		}

		@Override
		public boolean m_8045_()
		{
			// Ends when the player is gone, too far (256 or more), or the handover condition is
			// met. The handover condition is enough stalking plus a qualifying pack.
			return this.player != null
					&& this.player.m_6084_()
					&& !this.player.m_7500_()
					&& !this.player.m_5833_()
					&& this.compi.m_20280_(this.player) < 256.0
					&& (!this.compi.hasStalkedEnough(this.player) || !this.compi.canPackHuntPlayer(this.player));
		}

		@Override
		public void m_8056_()
		{
			// Each new stalk starts counting from zero.
			this.compi.stalkingTicks = 0;
		}

		@Override
		public void m_8041_()
		{
			this.player = null;
			// Clears the path so the melee goal or wandering starts from rest.
			this.compi.m_21573_().m_26573_();
		}

		@Override
		public void m_8037_()
		{
			this.compi.stalkingTicks++;
			this.compi.m_21563_().m_24960_(this.player, 25.0F, 25.0F);
			double distance = this.compi.m_20280_(this.player);
			// Handover: the player becomes the target, the compsognathus charges at 1.25, and the
			// goal stops itself, which clears player so the next continue check fails.
			if (this.compi.hasStalkedEnough(this.player) && this.compi.canPackHuntPlayer(this.player))
			{
				this.compi.m_6710_(this.player);
				this.compi.m_21573_().m_5624_(this.player, 1.25);
				this.m_8041_();
			}
			else if (distance < 25.0)
			{
				// Retreats to the point mirrored through its own position. For example, standing
				// at x 10 with the player at x 12, it heads for x 8.
				this.compi.m_21573_().m_26519_(
						this.compi.m_20185_() + (this.compi.m_20185_() - this.player.m_20185_()),
						this.compi.m_20186_(),
						this.compi.m_20189_() + (this.compi.m_20189_() - this.player.m_20189_()),
						0.9);
			}
			else if (distance > 81.0)
			{
				// Beyond 81 it closes in at 0.85 rather than losing the player.
				this.compi.m_21573_().m_5624_(this.player, 0.85);
			}
			else if (this.compi.f_19797_ % 45 == 0)
			{
				// Between the two bands it repositions every 45 ticks to a random spot up to 4
				// blocks from the player on each horizontal axis.
				this.compi.m_21573_().m_26519_(
						this.player.m_20185_() + (this.compi.f_19796_.m_188500_() - 0.5) * 8.0,
						this.player.m_20186_(),
						this.player.m_20189_() + (this.compi.f_19796_.m_188500_() - 0.5) * 8.0,
						0.75);
			}
		}

		@Nullable
		private Player findPlayer()
		{
			// Searches a box grown by 12 horizontally and 4 vertically and keeps only players
			// canPackHuntPlayer accepts. It returns the one with the smallest m_20280_, or null if
			// none remain.
			return this.compi.m_9236_().m_6443_(
					Player.class,
					this.compi.m_20191_().m_82377_(12.0, 4.0, 12.0),
					this.compi::canPackHuntPlayer).stream()
					.sorted((first, second) -> Double.compare(
							this.compi.m_20280_(first),
							this.compi.m_20280_(second)))
					.findFirst()
					.orElse(null);
		}
	}
}

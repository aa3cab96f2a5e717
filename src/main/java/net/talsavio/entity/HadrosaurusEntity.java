/*
 * Supplies a dinosaur type's texture variants, animation names, attribute values and sounds to its
 * base class, and adds a goal that keeps it away from entities the base class counts as large
 * carnivores. It also runs a server-side roar timer. A roar fires either to intimidate, when the
 * herd-protection check passes and a carnivore threat is in range, or at random when it has no
 * target. Each roar resets the cooldown to a length that depends on which case fired.
 */
package net.talsavio.entity;

import net.talsavio.entity.util.DinosaurCombatHelper;
import net.talsavio.entity.util.EntityAnimationUtil;
import net.talsavio.init.JLEntities;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.PlayMessages;
import net.minecraftforge.registries.ForgeRegistries;

public class HadrosaurusEntity extends SimpleDinosaurEntity {
	private static final String[] TEXTURES = {"hadrosaurus_female", "hadrosaurus_male", "hadrosaurus_aqua"};
	/**
	 * Counts down once per call to m_8107_; starting at 80 means a freshly created entity cannot
	 * roar for its first 80 calls.
	 */
	private int roarCooldown = 80;

	/**
	 * Builds the entity from a spawn message by using the registered type; nothing in the message
	 * is read.
	 */
	public HadrosaurusEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(JLEntities.HADROSAURUS.get(), world);
	}

	public HadrosaurusEntity(EntityType<HadrosaurusEntity> type, Level world) {
		super(type, world);
	}

	public static AttributeSupplier.Builder createAttributes() {
		return SimpleDinosaurEntity.attributes(0.29D, 64.0D, 3.0D, 7.0D, 1.0D, 56.0D, 0.35D);
	}

	@Override
	protected void m_8099_() {
		super.m_8099_();
		// Priority 0 is the most urgent slot in the goal selector; within 16 blocks it flees with
		// speed modifiers 1.05 and 1.35.
		this.f_21345_.m_25352_(0, new AvoidEntityGoal<>(
				this,
				LivingEntity.class,
				16.0F,
				1.05D,
				1.35D,
				SimpleDinosaurEntity::isLargeCarnivore
		));
	}

	@Override
	protected String[] textureVariants() {
		return TEXTURES;
	}

	@Override
	protected String idleAnimation() {
		return "animation.model.idle";
	}

	@Override
	protected String walkAnimation() {
		return "animation.model.walking_quadruped";
	}

	@Override
	protected String runAnimation() {
		return "animation.model.run";
	}

	@Override
	protected String eatAnimation() {
		return "animation.model.eating";
	}

	@Override
	protected int eatAnimationTicks() {
		return EntityAnimationUtil.ticks(3.5D);
	}

	@Override
	protected boolean hasBipedalWalkAnimation() {
		return true;
	}

	@Override
	protected boolean shouldUseBipedalStance() {
		// The upright stance is chosen whenever m_5448_ returns something or m_20142_ is true.
		return this.m_5448_() != null || this.m_20142_();
	}

	@Override
	protected String bipedalWalkAnimation() {
		return "animation.model.walkbipedal";
	}

	@Override
	protected String switchAnimation() {
		return "animation.model.switch";
	}

	@Override
	protected String attackAnimation() {
		return "animation.model.stomp";
	}

	@Override
	public void m_8107_() {
		super.m_8107_();
		// Only the server side runs the roar timer, and it stops once m_21224_ reports true, so
		// clients never start roars themselves.
		if (this.m_9236_().m_5776_() || this.m_21224_()) return;

		if (this.roarCooldown > 0) {
			this.roarCooldown--;
		}

		// A roar also waits until no other procedure animation is playing, so it never cuts one
		// short.
		if (this.roarCooldown <= 0 && !this.isBusyWithProcedure()) {
			// The herd-protection check is evaluated first, so the entity search is skipped
			// whenever it fails.
			boolean intimidate = DinosaurCombatHelper.isHadrosaurusHerdProtected(this)
					&& this.hasCarnivoreThreatNearby();
			// With no target, each call after the cooldown rolls once and starts a roar only when
			// the roll is under 0.0015.
			boolean randomRoar = this.m_5448_() == null && this.f_19796_.m_188501_() < 0.0015F;
			if (intimidate || randomRoar) {
				this.startProcedureAnimation("animation.model.roar", EntityAnimationUtil.ticks(4.0D));
				// Intimidation roars may repeat after 120 calls; random ones wait 20 × (45 + a
				// random draw), e.g. a draw of 10 gives 1100.
				this.roarCooldown = intimidate ? 120 : 20 * (45 + this.f_19796_.m_188503_(45));
			}
		}
	}

	private boolean hasCarnivoreThreatNearby() {
		// Searches this entity's box widened by 18, 6 and 18 for any entity that passes m_6084_
		// and the base class threat test.
		return !this.m_9236_()
				.m_6443_(
						LivingEntity.class,
						this.m_20191_().m_82377_(18.0D, 6.0D, 18.0D),
						entity -> entity.m_6084_() && SimpleDinosaurEntity.isCarnivoreThreat(entity)
				)
				.isEmpty();
	}

	@Override
	protected String drinkAnimation() {
		return "animation.model.drink";
	}

	@Override
	protected String deathAnimation() {
		return "death";
	}

	@Override
	public SoundEvent m_7975_(DamageSource damageSource) {
		SoundEvent sound = modSound("hadrosaurus.hadro_cry");
		return sound != null ? sound : SoundEvents.f_11978_;
	}

	@Override
	public SoundEvent m_5592_() {
		SoundEvent sound = modSound("hadrosaurus.hadro_cry");
		return sound != null ? sound : SoundEvents.f_11975_;
	}

	@Override
	protected SoundEvent m_7515_() {
		SoundEvent sound = modSound("hadrosaurus.hadro_idle");
		return sound != null ? sound : SoundEvents.f_11971_;
	}

	/**
	 * Looks the key up under the talsavio namespace; each sound method treats a null result as
	 * unregistered and returns a vanilla fallback.
	 */
	private SoundEvent modSound(String key) {
		return ForgeRegistries.SOUND_EVENTS.getValue(ResourceLocation.fromNamespaceAndPath("talsavio", key));
	}
}

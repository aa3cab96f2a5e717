/*
 * Configures a SimpleDinosaurEntity subclass through overrides: two texture variants, carnivore
 * behaviour, underwater breathing, water travel, swim and swim-attack animations named
 * "swim_attack", and attack speed 1.65. Sounds come from the mod registry with vanilla fallbacks.
 * m_8099_ adds player and prey target goals after the superclass goals.
 */
package net.talsavio.entity;

import net.talsavio.entity.util.DinosaurCombatHelper;
import net.talsavio.init.JLEntities;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.network.PlayMessages;
import net.minecraftforge.registries.ForgeRegistries;

public class BaurusuchusEntity extends SimpleDinosaurEntity {
	private static final String[] TEXTURES = {
			"baurusuchus",
			"baurusuchus_aqua"
	};

	public BaurusuchusEntity(net.minecraftforge.network.PlayMessages.SpawnEntity packet, Level level) {
		// Ignores the packet and delegates with the registered entity type.
		this(JLEntities.BAURUSUCHUS.get(), level);
	}

	public BaurusuchusEntity(EntityType<BaurusuchusEntity> type, Level level) {
		super(type, level);
	}

	public static AttributeSupplier.Builder createAttributes() {
		// Adds Forge swim speed 2.6 to the values built by the inherited attributes helper.
		return attributes(0.38D, 56D, 5D, 11D, 1.4D, 64, 0.45D)
				.m_22268_(ForgeMod.SWIM_SPEED.get(), 2.6D);
	}

	@Override
	protected void m_8099_() {
		super.m_8099_();
		// Uses target priorities 2 through 6. Entry 6 also requires m_6084_ before the
		// hunger-based check.
		this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true, this::canAttackPlayer));
		this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, GallimimusEntity.class, true, this::canHuntEntity));
		this.f_21346_.m_25352_(4, new NearestAttackableTargetGoal<>(this, OrodromeusEntity.class, true, this::canHuntEntity));
		this.f_21346_.m_25352_(5, new NearestAttackableTargetGoal<>(this, MicroceratusEntity.class, true, this::canHuntEntity));
		this.f_21346_.m_25352_(6, new NearestAttackableTargetGoal<>(this, Animal.class, true,
				entity -> entity.m_6084_() && DinosaurCombatHelper.canCarnivoreHunt(this, entity, this.getFoodLevel())));
	}

	private boolean canHuntEntity(LivingEntity entity) {
		// Unlike the Baryonyx check, there are no excluded species or fish rules: every prey
		// decision goes to DinosaurCombatHelper with the current hunger.
		return DinosaurCombatHelper.canCarnivoreHunt(this, entity, this.getFoodLevel());
	}

	@Override
	protected String[] textureVariants() {
		return TEXTURES;
	}

	@Override
	protected boolean isCarnivore() {
		return true;
	}

	@Override
	protected boolean breathesUnderwater() {
		return true;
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
	protected double attackSpeed() {
		return 1.65D;
	}

	@Override
	public SoundEvent m_7975_(DamageSource damageSource) {
		SoundEvent sound = this.modSound("baurusuchus.baurusuchus_cry");
		return sound != null ? sound : SoundEvents.f_11961_;
	}

	@Override
	public SoundEvent m_5592_() {
		SoundEvent sound = this.modSound("baurusuchus.baurusuchus_cry");
		return sound != null ? sound : SoundEvents.f_11960_;
	}

	@Override
	protected SoundEvent m_7515_() {
		// Returns null with no vanilla fallback, unlike the two cry sounds.
		return null;
	}

	@Override
	protected String swimAttackAnimation() {
		return "swim_attack";
	}

	private SoundEvent modSound(String key) {
		// Builds the same "talsavio" namespace lookup as the Baryonyx, and returns null when the
		// key is not registered.
		return ForgeRegistries.SOUND_EVENTS.getValue(ResourceLocation.fromNamespaceAndPath("talsavio", key));
	}
}

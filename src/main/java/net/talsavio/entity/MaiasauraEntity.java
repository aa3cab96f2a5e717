/*
 * Adds a quadruped species to SimpleDinosaurEntity by overriding its hooks for textures, animation
 * names, a flee goal and sounds. It names both a quadruped and a bipedal walk, plus a switch
 * animation, and picks the stance through shouldUseBipedalStance. Its sounds come from the
 * talsavio registry, with vanilla fallbacks when a key is missing.
 */
package net.talsavio.entity;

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

public class MaiasauraEntity extends SimpleDinosaurEntity {
	private static final String[] TEXTURES = { "maiasaura_female", "maiasaura_male" };

	public MaiasauraEntity(PlayMessages.SpawnEntity packet, Level level) {
		this(JLEntities.MAIASAURA.get(), level);
	}

	public MaiasauraEntity(EntityType<MaiasauraEntity> type, Level level) {
		super(type, level);
	}

	public static AttributeSupplier.Builder createAttributes() {
		return attributes(0.30, 56.0, 3.0, 7.0, 1.0, 56.0, 0.35);
	}

	/**
	 * Adds an AvoidEntityGoal with 0 as its first argument. It covers every LivingEntity within 16
	 * blocks that isLargeCarnivore accepts, at modifier 1.05 when far and 1.35 when near. Because
	 * the class is LivingEntity rather than a dinosaur type, the predicate alone decides what
	 * counts as a threat.
	 */
	@Override
	protected void m_8099_() {
		super.m_8099_();
		this.f_21345_.m_25352_(0,
						new AvoidEntityGoal<>(this, LivingEntity.class, 16.0F, 1.05D, 1.35D, SimpleDinosaurEntity::isLargeCarnivore));
	}

	@Override
	protected String[] textureVariants() {
		return TEXTURES;
	}

	@Override
	protected String walkAnimation() {
		return "walk_quadruped";
	}

	@Override
	protected String eatAnimation() {
		return "eating";
	}

	/**
	 * The 3.5 is handed to EntityAnimationUtil.ticks, which does the conversion to a tick count.
	 */
	@Override
	protected int eatAnimationTicks() {
		return EntityAnimationUtil.ticks(3.5D);
	}

	@Override
	protected boolean hasBipedalWalkAnimation() {
		return true;
	}

	/**
	 * True whenever m_5448_ returns something or m_20142_ is true; otherwise the quadruped walk
	 * applies.
	 */
	@Override
	protected boolean shouldUseBipedalStance() {
		return m_5448_() != null || this.m_20142_();
	}

	@Override
	protected String bipedalWalkAnimation() {
		return "walk_bipedal";
	}

	@Override
	protected String switchAnimation() {
		return "switch";
	}

	@Override
	protected String drinkAnimation() {
		return "drink";
	}

	@Override
	public SoundEvent m_7975_(DamageSource damagesource) {
		SoundEvent sound = modSound("maiasaura.maia_cry");
		return sound != null ? sound : SoundEvents.f_11978_;
	}

	@Override
	public SoundEvent m_5592_() {
		SoundEvent sound = modSound("maiasaura.maia_cry");
		return sound != null ? sound : SoundEvents.f_11975_;
	}

	@Override
	protected SoundEvent m_7515_() {
		SoundEvent sound = modSound("maiasaura.maia_idle");
		return sound != null ? sound : SoundEvents.f_11971_;
	}

	private SoundEvent modSound(String key) {
		return ForgeRegistries.SOUND_EVENTS.getValue(
				ResourceLocation.fromNamespaceAndPath("talsavio", key));
	}
}

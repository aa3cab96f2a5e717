/*
 * Configures one species on top of ConfiguredSpeciesEntity: two texture variants, seven attribute
 * numbers, a flee goal against threatening dinosaurs, wander tuning and sounds. Each sound method
 * first looks up a talsavio sound and falls back to a vanilla SoundEvents constant when that key
 * is not registered, so the mob still has a sound without the mod's sound assets.
 */
package net.talsavio.entity;

import net.talsavio.init.JLEntities;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.PlayMessages;
import net.minecraftforge.registries.ForgeRegistries;

public class LeaellynasauraEntity extends ConfiguredSpeciesEntity {
	private static final String[] TEXTURES = { "leaellynasaura", "leaellynasaura_male" };

	/**
	 * Network spawn constructor: the packet is not read, and the type always comes from
	 * JLEntities.LEAELLYNASAURA.
	 */
	public LeaellynasauraEntity(PlayMessages.SpawnEntity packet, Level level) {
		this(JLEntities.LEAELLYNASAURA.get(), level);
	}

	public LeaellynasauraEntity(EntityType<LeaellynasauraEntity> type, Level level) {
		super(type, level, TEXTURES, false, false);
	}

	public static AttributeSupplier.Builder createAttributes() {
		return attributes(0.42, 28.0, 1.0, 4.0, 0.25, 36.0, 0.10);
	}

	@Override
	protected String[] textureVariants() {
		return TEXTURES;
	}

	/**
	 * After the inherited goals, adds an AvoidEntityGoal with 1 as its first argument. It flees
	 * SimpleDinosaurEntity instances within 12 blocks that isCarnivoreThreat accepts, using the
	 * 1.25 speed modifier while the threat is farther off and 1.8 once it is close.
	 */
	@Override
	protected void m_8099_() {
		super.m_8099_();
		f_21345_.m_25352_(1, new AvoidEntityGoal<>(this,
				SimpleDinosaurEntity.class,
				12.0F,
				1.25D,
				1.8D,
				SimpleDinosaurEntity::isCarnivoreThreat));
	}

	@Override
	protected double wanderSpeed() {
		return 1.05D;
	}

	@Override
	protected int wanderInterval() {
		return 18;
	}

	@Override
	protected int wanderHorizontalRange() {
		return 14;
	}

	@Override
	protected int wanderVerticalRange() {
		return 5;
	}

	@Override
	public SoundEvent m_7975_(DamageSource damagesource) {
		SoundEvent sound = modSound("leaellynasaura.leaellynasaura_cry");
		return sound != null ? sound : SoundEvents.f_11753_;
	}

	@Override
	public SoundEvent m_5592_() {
		SoundEvent sound = modSound("leaellynasaura.leaellynasaura_cry");
		return sound != null ? sound : SoundEvents.f_11751_;
	}

	@Override
	protected SoundEvent m_7515_() {
		SoundEvent sound = modSound("leaellynasaura.leaellynasaura_idle");
		return sound != null ? sound : SoundEvents.f_11750_;
	}

	/**
	 * Looks the key up under the talsavio namespace; an unknown key comes back null.
	 */
	private SoundEvent modSound(String key) {
		return ForgeRegistries.SOUND_EVENTS.getValue(
				ResourceLocation.fromNamespaceAndPath("talsavio", key));
	}
}

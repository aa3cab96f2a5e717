/*
 * Adds a small dinosaur on top of SimpleDinosaurEntity, supplying three texture variant names,
 * attribute values, two extra AI goals and its sounds. It flees living entities that pass
 * SimpleDinosaurEntity::isCarnivoreThreat and targets CompsognathusEntity. Each sound method first
 * looks up a mod sound and returns a vanilla SoundEvents entry when the lookup gives null.
 */
package net.talsavio.entity;

import net.talsavio.init.JLEntities;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.PlayMessages;
import net.minecraftforge.registries.ForgeRegistries;

public class MicroceratusEntity extends SimpleDinosaurEntity {
	private static final String[] TEXTURES = {"microceratus_blue", "microceratus_forest", "microceratus_scarlet"};

	/**
	 * The spawn packet itself is not read; this only forwards to the type registered as
	 * JLEntities.MICROCERATUS.
	 */
	public MicroceratusEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(JLEntities.MICROCERATUS.get(), world);
	}

	public MicroceratusEntity(EntityType<MicroceratusEntity> type, Level world) {
		super(type, world);
	}

	public static AttributeSupplier.Builder createAttributes() {
		// The seven values go to SimpleDinosaurEntity.attributes in that method's own parameter
		// order.
		return attributes(0.35, 16.0, 2.0, 3.0, 0.35, 40.0, 0.15);
	}

	@Override
	protected void m_8099_() {
		super.m_8099_();
		// Priority 0 puts avoidance ahead of the parent's goals; threats within 18 blocks are
		// avoided at speed modifier 1.15, or 1.5 when close.
		this.f_21345_.m_25352_(0, new AvoidEntityGoal<>(this, LivingEntity.class, 18.0F, 1.15D, 1.5D, SimpleDinosaurEntity::isCarnivoreThreat));
		// The true argument makes targeting require line of sight.
		this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, CompsognathusEntity.class, true));
	}

	@Override
	protected String[] textureVariants() {
		return TEXTURES;
	}

	@Override
	public int m_5792_() {
		return 6;
	}

	@Override
	public SoundEvent m_7975_(DamageSource ds) {
		SoundEvent sound = this.modSound("microceratus.microceratus_cry");
		return sound != null ? sound : SoundEvents.f_11753_;
	}

	@Override
	public SoundEvent m_5592_() {
		SoundEvent sound = this.modSound("microceratus.microceratus_cry");
		return sound != null ? sound : SoundEvents.f_11751_;
	}

	@Override
	protected SoundEvent m_7515_() {
		SoundEvent sound = this.modSound("microceratus.microceratus_idle");
		return sound != null ? sound : SoundEvents.f_11750_;
	}

	/**
	 * Resolves "talsavio:<key>" in Forge's sound registry; the callers handle a null result by
	 * falling back to a vanilla sound.
	 */
	private SoundEvent modSound(String key) {
		return ForgeRegistries.SOUND_EVENTS.getValue(ResourceLocation.fromNamespaceAndPath("talsavio", key));
	}
}

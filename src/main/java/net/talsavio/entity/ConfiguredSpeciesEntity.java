/*
 * The one aquatic flag drives five hooks at once: breathing underwater, water travel, having a
 * swim animation, and the names returned for idle, walk and run.
 */
package net.talsavio.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * Simple dinosaur whose texture variants, diet and water behaviour are
 * supplied through the constructor.
 */
public abstract class ConfiguredSpeciesEntity extends SimpleDinosaurEntity
{
	/**
	 * The caller's array is stored and returned as is, so changes made to it later show up in
	 * textureVariants.
	 */
	private final String[] textures;
	private final boolean carnivore;
	private final boolean aquatic;

	protected ConfiguredSpeciesEntity(EntityType<? extends ConfiguredSpeciesEntity> type, Level level,
			String[] textures, boolean carnivore, boolean aquatic)
	{
		super(type, level);
		this.textures = textures;
		this.carnivore = carnivore;
		this.aquatic = aquatic;
	}

	@Override
	protected String[] textureVariants()
	{
		return this.textures;
	}

	@Override
	protected boolean isCarnivore()
	{
		return this.carnivore;
	}

	@Override
	protected boolean breathesUnderwater()
	{
		return this.aquatic;
	}

	@Override
	protected boolean usesWaterTravel()
	{
		return this.aquatic;
	}

	@Override
	protected boolean hasSwimAnimation()
	{
		return this.aquatic;
	}

	@Override
	protected String idleAnimation()
	{
		// When aquatic and m_20072_ is true, idle, walk and run all return "swim", so the three
		// movement states look the same in that state.
		return this.aquatic && this.m_20072_() ? "swim" : "idle";
	}

	@Override
	protected String walkAnimation()
	{
		return this.aquatic && this.m_20072_() ? "swim" : "walk";
	}

	@Override
	protected String runAnimation()
	{
		return this.aquatic && this.m_20072_() ? "swim" : "run";
	}
}

// Stand-in for Minecraft MobCategory: spawn category of an entity type.
package net.minecraft.world.entity;

/**
 * Fewer constants than Minecraft, which also has MONSTER.
 */
public enum MobCategory { CREATURE, WATER_CREATURE, MISC }

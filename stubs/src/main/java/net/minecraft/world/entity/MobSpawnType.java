// Stand-in for Minecraft MobSpawnType: why a mob was spawned.
package net.minecraft.world.entity;

/**
 * Fewer constants than Minecraft's MobSpawnType.
 */
public enum MobSpawnType { NATURAL, SPAWN_EGG }

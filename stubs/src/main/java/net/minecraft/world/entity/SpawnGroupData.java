// Stand-in for Minecraft SpawnGroupData: data shared by a spawned group.
package net.minecraft.world.entity;

public interface SpawnGroupData {}

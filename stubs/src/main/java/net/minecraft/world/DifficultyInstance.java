// Stand-in for Minecraft DifficultyInstance: the local difficulty passed to finalizeSpawn (carries nothing here).
package net.minecraft.world;

public class DifficultyInstance {}

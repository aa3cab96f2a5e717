// Stand-in for Minecraft SimpleWaterloggedBlock: marks a block that can hold water.
package net.minecraft.world.level.block;
/**
 * Vanilla's default methods for taking and giving water are absent here.
 */
public interface SimpleWaterloggedBlock {}

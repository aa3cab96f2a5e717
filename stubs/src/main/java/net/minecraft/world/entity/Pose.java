// Stand-in for Minecraft Pose: an entity's body pose.
package net.minecraft.world.entity;

/**
 * Minecraft has many more poses.
 */
public enum Pose { STANDING }

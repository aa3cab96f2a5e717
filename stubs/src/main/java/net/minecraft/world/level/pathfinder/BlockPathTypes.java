// Stand-in for Minecraft BlockPathTypes: kinds of path node a mob can weigh.
package net.minecraft.world.level.pathfinder;
public enum BlockPathTypes { WATER }

// Stand-in for Minecraft LandRandomPos: random positions on solid ground near a mob, optionally toward a point.
package net.minecraft.world.entity.ai.util;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec3;

public class LandRandomPos {
    public static Vec3 m_148488_(PathfinderMob mob, int h, int v) { return DefaultRandomPos.pick(mob, h, v, null, true); }
    public static Vec3 m_148492_(PathfinderMob mob, int h, int v, Vec3 toward) { return DefaultRandomPos.pick(mob, h, v, toward.m_82546_(mob.m_20182_()), true); }
}

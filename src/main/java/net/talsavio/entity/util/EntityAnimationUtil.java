/*
 * Converts seconds to ticks and decides whether a mob counts as moving for GeckoLib animation.
 */
package net.talsavio.entity.util;

import net.minecraft.world.entity.PathfinderMob;

import software.bernie.geckolib.core.animation.AnimationState;

public final class EntityAnimationUtil {
    private EntityAnimationUtil() {}

    /**
     * At 20 ticks per second, rounded up with a minimum of one: 1.03 seconds gives 21, and 0 gives
     * 1.
     */
    public static int ticks(double seconds) {
        return Math.max(1, (int) Math.ceil(seconds * 20.0D));
    }

    public static boolean isMoving(PathfinderMob mob, AnimationState<?> state) {
        if (state.isMoving()) {
            return true;
        }

        return mob.m_21573_().m_26572_() || mob.m_20184_().m_165925_() > 0.0001D;
    }
}

/*
 * Limits how far a mob's yaw, body and head rotation may turn per call. maxTurnDegrees picks a
 * base limit by species and then by width, and smoothYaw scales that limit by context before
 * clamping all three angles with Mth.m_14094_.
 */
package net.talsavio.entity.util;

import net.talsavio.entity.ApatosaurusEntity;
import net.talsavio.entity.BrachiosaurusEntity;
import net.talsavio.entity.EuoplocephalusEntity;
import net.talsavio.entity.StegosaurusEntity;
import net.talsavio.entity.TriceratopsEntity;
import net.talsavio.entity.TyrannosaurusrexEntity;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;

public final class DinosaurRotationHelper {
    private DinosaurRotationHelper() {}

    /**
     * Example: an idle Triceratops gets 4.5 times 0.55, about 2.48 degrees. A width-1.0 mob with a
     * target gets 11 times 1.45, which is 15.95.
     */
    public static void smoothYaw(PathfinderMob mob) {
        float maxTurn = maxTurnDegrees(mob);
        LivingEntity target = mob.m_5448_();
        // The large slow turners get no combat boost, but they can still take the idle slowdown.
        if (target != null && !isLargeSlowTurner(mob)) {
            maxTurn *= 1.45F;
        } else if (mob.m_20184_().m_165925_() < 0.0004D && !mob.m_21573_().m_26572_()) {
            maxTurn *= 0.55F;
        }

        // Yaw is limited against f_19859_. The body then follows the limited yaw at the same
        // limit, and the head at 1.35 times it, so 4.5 becomes 6.075 for the head.
        float clampedYaw = Mth.m_14094_(mob.m_146908_(), mob.f_19859_, maxTurn);
        mob.m_146922_(clampedYaw);
        mob.f_20883_ = Mth.m_14094_(clampedYaw, mob.f_20883_, maxTurn);
        mob.f_20885_ = Mth.m_14094_(clampedYaw, mob.f_20885_, maxTurn * 1.35F);
    }

    private static boolean isLargeSlowTurner(PathfinderMob mob) {
        return mob instanceof BrachiosaurusEntity
                || mob instanceof ApatosaurusEntity
                || mob instanceof TyrannosaurusrexEntity
                || mob instanceof StegosaurusEntity
                || mob instanceof TriceratopsEntity
                || mob instanceof EuoplocephalusEntity;
    }

    /**
     * The species checks run before the width checks, so a Brachiosaurus gets 3.6 at any width.
     * Otherwise width 2.5 gives 4.0 and width 3.0 gives 2.5.
     */
    private static float maxTurnDegrees(PathfinderMob mob) {
        if (mob instanceof BrachiosaurusEntity || mob instanceof ApatosaurusEntity) {
            return 3.6F;
        }

        if (mob instanceof TyrannosaurusrexEntity
                || mob instanceof StegosaurusEntity
                || mob instanceof TriceratopsEntity
                || mob instanceof EuoplocephalusEntity) {
            return 4.5F;
        }

        float width = mob.m_20205_();
        if (width >= 3.0F) {
            return 2.5F;
        }
        if (width >= 2.0F) {
            return 4.0F;
        }
        if (width >= 1.2F) {
            return 7.0F;
        }
        return 11.0F;
    }
}

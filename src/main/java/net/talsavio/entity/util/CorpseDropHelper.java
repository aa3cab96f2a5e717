/*
 * Drops a stack of JLItems.DINOSAUR_MEAT from a mob, with the count drawn from Mth.m_216271_ using
 * the mob's own m_217043_ source, and only when the mob's m_9236_ level is a ServerLevel.
 */
package net.talsavio.entity.util;

import net.talsavio.init.JLItems;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.item.ItemStack;

public final class CorpseDropHelper {
    private CorpseDropHelper() {}

    public static void dropDinosaurMeat(PathfinderMob entity, int minimumCount, int maximumCount) {
        // A non-positive maximum or an inverted range, such as 5 to 3, drops nothing.
        if (!(entity.m_9236_() instanceof ServerLevel) || maximumCount <= 0 || minimumCount > maximumCount) {
            return;
        }

        int count = Mth.m_216271_(entity.m_217043_(), minimumCount, maximumCount);
        // A count of zero or below is skipped, so no empty stack is spawned.
        if (count > 0) {
            entity.m_19983_(new ItemStack(JLItems.DINOSAUR_MEAT.get(), count));
        }
    }
}

/*
 * Judges whether a player is audible and scores how loud, from two movement flags, the item in
 * use, f_19789_ and horizontal motion.
 */
package net.talsavio.entity.util;

import net.minecraft.world.entity.player.Player;

public final class PlayerNoiseHelper {
    private PlayerNoiseHelper() {}

    /**
     * The player must be present, have m_6084_ true and m_5833_ false; after that any one cue
     * suffices, for example f_19789_ of 0.8 alone.
     */
    public static boolean isAudibleNoise(Player player) {
        return player != null
                && player.m_6084_()
                && !player.m_5833_()
                && (player.m_20142_()
                || player.m_6117_()
                || player.m_21211_().m_41614_()
                || player.f_19789_ > 0.7F
                || player.m_20184_().m_165925_() > 0.0025D);
    }

    /**
     * No alive or m_5833_ checks are made here. Example: a motion term of 0.01 times 300 gives 3,
     * plus 4 when m_20142_ holds, for a score of 7.
     */
    public static double noiseScore(Player player) {
        if (player == null) {
            return 0.0D;
        }
        double score = player.m_20184_().m_165925_() * 300.0D + player.f_19789_;
        if (player.m_20142_()) {
            score += 4.0D;
        }
        if (player.m_6117_()) {
            score += 6.0D;
        }
        if (player.m_21211_().m_41614_()) {
            score += 10.0D;
        }
        return score;
    }
}

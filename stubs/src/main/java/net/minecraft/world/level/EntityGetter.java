// Stand-in for Minecraft EntityGetter: entity queries by class, box and distance.
package net.minecraft.world.level;
import java.util.List;
import java.util.function.Predicate;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
public interface EntityGetter {
    <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter);
    List<? extends Player> m_6907_();
    default <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) { return m_6443_(type, box, e -> !e.m_5833_()); }
    default Player m_45924_(double x, double y, double z, double range, boolean ignoreCreative) {
        Player best = null;
        double bestD = -1;
        for (Player p : m_6907_()) {
            if (p.m_5833_() || ignoreCreative && p.m_7500_()) continue;
            double d = p.m_20275_(x, y, z);
            if ((range < 0 || d < range * range) && (best == null || d < bestD)) { best = p; bestD = d; }
        }
        return best;
    }
    default Player m_45930_(Entity e, double range) { return m_45924_(e.m_20185_(), e.m_20186_(), e.m_20189_(), range, false); }
    default boolean m_45914_(double x, double y, double z, double range) {
        for (Player p : m_6907_()) if (!p.m_5833_() && p.m_6084_() && (range < 0 || p.m_20275_(x, y, z) < range * range)) return true;
        return false;
    }
}

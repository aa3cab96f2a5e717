// Stand-in for Minecraft ItemCooldowns: per-item cooldowns counted down by the player's tick().
package net.minecraft.world.item;
import java.util.HashMap;
import java.util.Map;
public class ItemCooldowns {
    private final Map<Item, Integer> left = new HashMap<>();
    public boolean m_41519_(Item item) { return left.containsKey(item); }
    public void m_41524_(Item item, int ticks) { if (ticks > 0) left.put(item, ticks); else left.remove(item); }
    public void tick() { left.replaceAll((i, t) -> t - 1); left.values().removeIf(t -> t <= 0); }
}

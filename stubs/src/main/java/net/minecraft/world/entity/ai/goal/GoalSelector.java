// Stand-in for Minecraft GoalSelector: runs goals by priority, a flag held by one running goal at a time.
package net.minecraft.world.entity.ai.goal;

import java.util.*;

/**
 * Has no goal removal or flag disabling, unlike Minecraft's GoalSelector.
 */
public class GoalSelector {
    private record Entry(int priority, Goal goal) {}
    private final List<Entry> goals = new ArrayList<>();
    private final Set<Entry> running = new LinkedHashSet<>();
    private final Map<Goal.Flag, Entry> locks = new EnumMap<>(Goal.Flag.class);

    public void m_25352_(int priority, Goal goal) {
        goals.add(new Entry(priority, goal));
        goals.sort(Comparator.comparingInt(Entry::priority));
    }
    private void stop(Entry e) {
        running.remove(e);
        locks.values().removeIf(x -> x == e);
        e.goal.m_8041_();
    }
    public void m_25373_() {
        for (Entry e : List.copyOf(running)) if (!e.goal.m_8045_()) stop(e);
        for (Entry e : goals) {
            if (running.contains(e)) continue;
            boolean free = true;
            for (Goal.Flag f : e.goal.m_7684_()) {
                Entry holder = locks.get(f);
                if (holder != null && (holder.priority <= e.priority || !holder.goal.m_6767_())) { free = false; break; }
            }
            if (!free || !e.goal.m_8036_()) continue;
            for (Goal.Flag f : e.goal.m_7684_()) {
                Entry holder = locks.get(f);
                if (holder != null) stop(holder);
                locks.put(f, e);
            }
            running.add(e);
            e.goal.m_8056_();
        }
        for (Entry e : List.copyOf(running)) if (running.contains(e)) e.goal.m_8037_();
    }
}

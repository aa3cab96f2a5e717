package net.talsavio.event;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import net.talsavio.entity.TroodonEntity;
import net.talsavio.entity.util.DinosaurCombatHelper;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Adds a Troodon-avoidance goal to mobs the combat helper marks as fearful, one time per mob when
 * it joins a server level.
 */
@Mod.EventBusSubscriber(modid = "talsavio")
public final class TroodonFearHandler {
    /**
     * Mobs already given the goal. Kept in memory, not saved, since the goals are not saved either:
     * a reloaded mob is a new object and gets its goal again.
     */
    private static final Set<Mob> HANDLED = Collections.newSetFromMap(new WeakHashMap<>());
    /**
     * Found by reflection through its SRG name, the one it has at run time; null when that lookup
     * fails, in which case no goals are added.
     */
    private static final Field GOAL_SELECTOR_FIELD;

    static {
        Field field;
        try {
            field = Mob.class.getDeclaredField("f_21345_");
            field.setAccessible(true);
        } catch (NoSuchFieldException e) {
            field = null;
        }
        GOAL_SELECTOR_FIELD = field;
    }

    private TroodonFearHandler() {
    }

    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        if (event.getLevel().m_5776_()) {
            return;
        }
        if (!(event.getEntity() instanceof PathfinderMob mob)) {
            return;
        }
        // Troodons never fear themselves.
        if (mob instanceof TroodonEntity) {
            return;
        }
        if (!DinosaurCombatHelper.shouldFearTroodon(mob)) {
            return;
        }
        // The mob is marked before the selector lookup, so when reflection fails it is still
        // marked and no retry is made.
        if (!HANDLED.add(mob)) {
            return;
        }
        GoalSelector selector = getGoalSelector(mob);
        if (selector == null) {
            return;
        }

        // Priority 1; flees once a Troodon is within 12 blocks, walking at 1.3 and sprinting at
        // 1.7.
        selector.m_25352_(1, new AvoidEntityGoal<>(mob, TroodonEntity.class, 12.0F, 1.3D, 1.7D));
    }

    private static GoalSelector getGoalSelector(Mob mob) {
        if (GOAL_SELECTOR_FIELD == null) {
            return null;
        }
        try {
            return (GoalSelector) GOAL_SELECTOR_FIELD.get(mob);
        } catch (IllegalAccessException e) {
            return null;
        }
    }
}

/*
 * Runs a timed envenomation on living entities: bite records when an entity was bitten and applies
 * early effects, and a tick handler later swaps in stronger effects and finally clears the state.
 * Per-entity state lives in two weak maps, so entries go away once nothing else holds the entity.
 * An entity counts as envenomed from bite until cure or the end of the venom window. During that
 * window it is marked paralyzed once the onset point is passed.
 */
package net.talsavio.entity.util;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "talsavio", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class TroodonVenomHelper {

    /**
     * The late stage starts 15,600 ticks after the bite and lasts until 18,000, a window of 2,400
     * ticks.
     */
    private static final long PARALYSIS_ONSET_TICKS = 15_600L;
    private static final long VENOM_RUNS_OUT_TICKS = 18_000L;
    private static final int EFFECT_BUFFER_TICKS = 200;

    /**
     * Bite time per entity, used as the start of the elapsed count; the maps are static and shared
     * by every caller.
     */
    private static final Map<LivingEntity, Long> biteTimestamps = new WeakHashMap<>();
    private static final Map<LivingEntity, Boolean> paralysisApplied = new WeakHashMap<>();

    private TroodonVenomHelper() {
    }

    /**
     * Bites on an already envenomed entity are ignored, so repeated bites never restart the clock.
     * The paralysis flag is cleared first so the late stage can fire again for this new bite.
     */
    public static void bite(LivingEntity target) {
        if (biteTimestamps.containsKey(target)) {
            return;
        }
        biteTimestamps.put(target, target.m_9236_().m_46467_());
        paralysisApplied.remove(target);
        applyEarlyStageEffects(target);
    }

    /**
     * Also removes f_19615_, which only the late stage gives players, so cure undoes both stages.
     */
    public static void cure(LivingEntity target) {
        biteTimestamps.remove(target);
        paralysisApplied.remove(target);
        target.m_21195_(MobEffects.f_19613_);
        target.m_21195_(MobEffects.f_19597_);
        target.m_21195_(MobEffects.f_216964_);
        target.m_21195_(MobEffects.f_19604_);
        target.m_21195_(MobEffects.f_19615_);
    }

    public static boolean isEnvenomed(LivingEntity target) {
        return biteTimestamps.containsKey(target);
    }

    public static boolean isParalyzed(LivingEntity target) {
        return Boolean.TRUE.equals(paralysisApplied.get(target));
    }

    /**
     * Three effects last the full 18,000 ticks; f_19597_ at amplifier 1 ends exactly at onset,
     * where the late stage applies a stronger one.
     */
    private static void applyEarlyStageEffects(LivingEntity target) {
        target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, (int) VENOM_RUNS_OUT_TICKS, 0));
        target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, (int) PARALYSIS_ONSET_TICKS, 1));
        target.m_7292_(new MobEffectInstance(MobEffects.f_216964_, (int) VENOM_RUNS_OUT_TICKS, 0));
        target.m_7292_(new MobEffectInstance(MobEffects.f_19604_, (int) VENOM_RUNS_OUT_TICKS, 0));
    }

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        // When the level's m_5776_ check is true the handler returns, so state only advances in
        // levels where it is false.
        if (entity.m_9236_().m_5776_()) {
            return;
        }

        Long biteTime = biteTimestamps.get(entity);
        if (biteTime == null) {
            return;
        }

        // Elapsed time is only checked while the entity ticks, so the state of an entity that
        // stops ticking stays unchanged until it ticks again.
        long elapsed = entity.m_9236_().m_46467_() - biteTime;

        // Clearing both entries here lets the entity be bitten again; effects already applied keep
        // running out on their own.
        if (elapsed >= VENOM_RUNS_OUT_TICKS) {
            biteTimestamps.remove(entity);
            paralysisApplied.remove(entity);
            return;
        }

        // Late stage: strong effects once, lasting until the venom runs out plus a small buffer
        if (elapsed >= PARALYSIS_ONSET_TICKS && !isParalyzed(entity)) {
            paralysisApplied.put(entity, true);
            // At onset, elapsed 15,600 gives 2,400 + 200 = 2,600 ticks, so the effects outlast the
            // end of the window by the buffer.
            int remaining = (int) (VENOM_RUNS_OUT_TICKS - elapsed) + EFFECT_BUFFER_TICKS;

            if (entity instanceof Player) {
                entity.m_7292_(new MobEffectInstance(MobEffects.f_19597_, remaining, 6));
                entity.m_7292_(new MobEffectInstance(MobEffects.f_19615_, remaining, 1));
            } else {
                // Non-players get amplifier 127 on both effects instead of the player values.
                entity.m_7292_(new MobEffectInstance(MobEffects.f_19597_, remaining, Byte.MAX_VALUE));
                entity.m_7292_(new MobEffectInstance(MobEffects.f_19613_, remaining, Byte.MAX_VALUE));
            }
        }
    }
}

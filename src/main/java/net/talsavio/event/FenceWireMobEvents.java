/*
 * Keeps the project's dinosaurs from walking through fence wire, or lets some of them break it. On
 * each living tick, skipped unless f_19797_ is a multiple of 5, it finds the nearest fence-wire
 * block around a mob whose diet is known. Electrified wire makes the mob path and drift away from
 * it. Unpowered wire can be broken by one of the listed species, but only when that mob is both
 * hungry and thirsty and its cooldown in persistent data has run out.
 */
package net.talsavio.event;

import java.lang.reflect.Method;

import net.talsavio.block.FenceWireBlock;
import net.talsavio.entity.ApatosaurusEntity;
import net.talsavio.entity.BrachiosaurusEntity;
import net.talsavio.entity.EuoplocephalusEntity;
import net.talsavio.entity.HadrosaurusEntity;
import net.talsavio.entity.MaiasauraEntity;
import net.talsavio.entity.ParasaurolophusEntity;
import net.talsavio.entity.StegosaurusEntity;
import net.talsavio.entity.StyracosaurusEntity;
import net.talsavio.entity.TriceratopsEntity;
import net.talsavio.entity.TyrannosaurusrexEntity;
import net.talsavio.entity.util.DinosaurCombatHelper;
import net.talsavio.init.JLBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * With no bus named, the annotation puts these static handlers on the Forge event bus, which fires
 * the living tick events.
 */
@Mod.EventBusSubscriber(modid = "talsavio")
public final class FenceWireMobEvents {
    /**
     * Key in the entity's persistent data that holds the level time of the mob's last fence break.
     * Because it lives there, the cooldown is per mob.
     */
    private static final String LAST_FENCE_BREAK = "JLLastFenceBreak";

    private FenceWireMobEvents() {}

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        LivingEntity livingEntity = event.getEntity();
        // The cheap checks come before the diet lookup. Because of the modulo, the scan below runs
        // on one tick in five, not on every tick.
        if (livingEntity.m_9236_().m_5776_() || livingEntity.f_19797_ % 5 != 0 || !isJurassicAnimal(livingEntity)) {
            return;
        }

        BlockPos nearbyWire = findNearbyWire(livingEntity, 2.2D);
        if (nearbyWire == null) {
            return;
        }

        Level level = livingEntity.m_9236_();
        // A powered fence always wins: the mob turns away and nothing is broken, even when it is
        // angry and its cooldown is over.
        if (FenceWireBlock.isElectrified(level, nearbyWire)) {
            avoidPoweredFence(livingEntity, nearbyWire);
            return;
        }

        // canBreakNow comes last because it writes the new timestamp. Called earlier, it would use
        // up the cooldown for mobs that then fail the species or anger check.
        if (canBreakFence(livingEntity) && isAngry(livingEntity) && canBreakNow(livingEntity)) {
            breakNearbyFence(livingEntity, nearbyWire);
        }
    }

    private static boolean isJurassicAnimal(LivingEntity living) {
        return DinosaurCombatHelper.getDiet(living) != DinosaurCombatHelper.Diet.UNKNOWN;
    }

    /**
     * Scans every block in the mob's bounding box, grown by horizontalRange on x and z and by 1 on
     * y. It keeps the wire whose m_20238_ value to the block's Vec3 is smallest, and returns null
     * when the box holds no wire.
     */
    private static BlockPos findNearbyWire(LivingEntity living, double horizontalRange) {
        AABB box = living.m_20191_().m_82377_(horizontalRange, 1.0D, horizontalRange);
        BlockPos min = BlockPos.m_274561_(box.f_82288_, box.f_82289_, box.f_82290_);
        BlockPos max = BlockPos.m_274561_(box.f_82291_, box.f_82292_, box.f_82293_);

        BlockPos best = null;
        double bestDistance = Double.MAX_VALUE;
        for (BlockPos pos : BlockPos.m_121940_(min, max)) {
            BlockState state = living.m_9236_().m_8055_(pos);
            if (!state.m_60713_(JLBlocks.FENCE_WIRE.get())) {
                continue;
            }

            double distance = living.m_20238_(Vec3.m_82512_(pos));
            // Strict less-than means that on a tie the first wire found in scan order is kept.
            if (distance < bestDistance) {
                bestDistance = distance;
                best = pos.m_7949_();
            }
        }
        return best;
    }

    /**
     * The push runs from the wire toward the mob. For a normalised direction of (0.6, 0, 0.8), a
     * Mob is sent toward a point 4.2 and 5.6 blocks off on x and z, at speed 1.15. Every entity
     * also gains 0.048 and 0.064 of motion on those axes.
     */
    private static void avoidPoweredFence(LivingEntity living, BlockPos wirePos) {
        Vec3 away = living.m_20182_().m_82546_(Vec3.m_82512_(wirePos));
        // Fallback for a mob standing about on the wire's centre, where the offset gives no usable
        // direction; it then heads toward +z.
        if (away.m_165925_() < 0.01D) {
            away = new Vec3(0.0D, 0.0D, 1.0D);
        }

        away = away.m_82541_();
        if (living instanceof Mob mob) {
            Vec3 target = living.m_20182_().m_82549_(away.m_82490_(7.0D));
            mob.m_21573_().m_26519_(target.f_82479_, target.f_82480_, target.f_82481_, 1.15D);
        }

        living.m_20256_(living.m_20184_().m_82520_(away.f_82479_ * 0.08D, 0.0D, away.f_82481_ * 0.08D));
    }

    /**
     * Only these ten species can break fence. Every other known-diet animal can only be turned
     * away by a powered fence.
     */
    private static boolean canBreakFence(LivingEntity living) {
        return living instanceof TyrannosaurusrexEntity
                || living instanceof BrachiosaurusEntity
                || living instanceof ApatosaurusEntity
                || living instanceof TriceratopsEntity
                || living instanceof StegosaurusEntity
                || living instanceof StyracosaurusEntity
                || living instanceof EuoplocephalusEntity
                || living instanceof ParasaurolophusEntity
                || living instanceof HadrosaurusEntity
                || living instanceof MaiasauraEntity;
    }

    /**
     * Both needs must be at 50 or below. The fallback of 100 means a mob that lacks either getter
     * is never angry.
     */
    private static boolean isAngry(LivingEntity living) {
        return readNeed(living, "getFoodLevel", 100) <= 50 && readNeed(living, "getWaterLevel", 100) <= 50;
    }

    /**
     * Calls a public no-argument method of that name. A missing method, a failed call or a
     * non-Integer result all give the fallback.
     */
    private static int readNeed(LivingEntity living, String methodName, int fallback) {
        try {
            Method method = living.getClass().getMethod(methodName);
            Object value = method.invoke(living);
            return value instanceof Integer integer ? integer : fallback;
        } catch (ReflectiveOperationException ignored) {
            return fallback;
        }
    }

    /**
     * Allows a break and records the time once at least 60 time units have passed. With a last
     * break at 1000, time 1059 is refused and time 1060 is allowed and stored.
     */
    private static boolean canBreakNow(LivingEntity living) {
        long gameTime = living.m_9236_().m_46467_();
        long last = living.getPersistentData().m_128454_(LAST_FENCE_BREAK);
        if (gameTime - last < 60L) {
            return false;
        }
        living.getPersistentData().m_128356_(LAST_FENCE_BREAK, gameTime);
        return true;
    }

    private static void breakNearbyFence(LivingEntity living, BlockPos wirePos) {
        Level level = living.m_9236_();
        // The rex begins its breakout and is given a speed of 0.32 along its m_146908_ facing,
        // with its vertical motion kept. Other species only call m_6674_ with the main hand.
        if (living instanceof TyrannosaurusrexEntity rex) {
            rex.startFenceBreakout();
            Vec3 forward = Vec3.m_82498_(0.0F, rex.m_146908_()).m_82490_(0.32D);
            rex.m_20334_(forward.f_82479_, rex.m_20184_().f_82480_, forward.f_82481_);
        } else {
            living.m_6674_(InteractionHand.MAIN_HAND);
        }

        // Every fence wire in the 3×3×3 cube centred on the nearest wire is destroyed, with true
        // and the mob passed to m_46953_.
        for (BlockPos pos : BlockPos.m_121940_(wirePos.m_7918_(-1, -1, -1), wirePos.m_7918_(1, 1, 1))) {
            if (level.m_8055_(pos).m_60713_(JLBlocks.FENCE_WIRE.get())) {
                level.m_46953_(pos, true, living);
            }
        }
    }
}

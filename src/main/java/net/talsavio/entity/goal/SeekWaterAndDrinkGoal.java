/*
 * Sends a mob to the nearest water block and refills its water level when it is at or below 70, or
 * when a routine timer has run out. The mob's water accessors and optional animation hooks are
 * found by reflection, so any mob class exposing public getWaterLevel and setWaterLevel works.
 * m_8036_ searches for water, m_8056_ paths to it, and m_8037_ drinks on arrival. Drinking sets
 * the level to 100, pushes the routine timer forward and sets a cooldown. The full level and the
 * later timer then make m_8045_ false.
 */
package net.talsavio.entity.goal;

import java.lang.reflect.Method;
import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.Level;

public class SeekWaterAndDrinkGoal extends Goal {
    private static final int DRINK_THRESHOLD = 70;
    private static final int WATER_FULL = 100;

    private final PathfinderMob mob;
    private final double speedModifier;
    private final int searchRadius;
    private final Method getWaterLevel;
    private final Method setWaterLevel;
    private final Method startProcedureAnimation;
    /**
     * May be null: both animation lookups return null instead of throwing when the method is
     * absent.
     */
    private final Method animationId;

    private BlockPos waterPos;
    /**
     * Counts m_8036_ calls, not ticks: it is decremented only there. It is set to 40 after a
     * failed search and 200 after drinking.
     */
    private int cooldown;

    /**
     * Zero means not yet scheduled; the first m_8036_ call past the cooldown sets it 12000 ahead
     * of m_46467_.
     */
    private long nextRoutineDrinkTick;

    public SeekWaterAndDrinkGoal(PathfinderMob mob, double speedModifier, int searchRadius) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        this.searchRadius = searchRadius;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
        try {
            // getMethod only finds public methods, including inherited ones. A missing water
            // accessor becomes an IllegalArgumentException, but missing animation methods do not.
            this.getWaterLevel = mob.getClass().getMethod("getWaterLevel");
            this.setWaterLevel = mob.getClass().getMethod("setWaterLevel", int.class);
            this.startProcedureAnimation = findStartProcedureAnimation(mob.getClass());
            this.animationId = findAnimationId(mob.getClass());
        } catch (NoSuchMethodException exception) {
            throw new IllegalArgumentException(
                    mob.getClass().getSimpleName() + " does not expose water level accessors", exception);
        }
    }

    @Override
    public boolean m_8036_() {
        if (this.cooldown > 0) {
            this.cooldown--;
            return false;
        }
        if (this.nextRoutineDrinkTick == 0) {
            this.nextRoutineDrinkTick = this.mob.m_9236_().m_46467_() + 12000L; // ~10 min first routine drink
        }
        boolean thirsty = getWaterLevel() <= DRINK_THRESHOLD;
        boolean routineDrink = this.mob.m_9236_().m_46467_() >= this.nextRoutineDrinkTick;
        // Never starts while the mob has a target, even when thirsty; in water it drinks in place.
        if (this.mob.m_5448_() != null || !(thirsty || routineDrink)) {
            return false;
        }
        // A full block scan runs on every attempt that gets this far. That is why an empty result
        // triggers a 40-call cooldown.
        this.waterPos = findNearestWater();
        if (this.waterPos == null) {
            this.cooldown = 40;
            return false;
        }
        return true;
    }

    @Override
    public boolean m_8045_() {
        // Stays active only while the mob still needs water, has no target, and m_26571_ reports
        // false.
        return this.waterPos != null
                && (getWaterLevel() <= DRINK_THRESHOLD
                || this.mob.m_9236_().m_46467_() >= this.nextRoutineDrinkTick)
                && this.mob.m_5448_() == null
                && !this.mob.m_21573_().m_26571_();
    }

    @Override
    public void m_8056_() {
        // Aims at the centre of the block in x and z.
        this.mob.m_21573_().m_26519_(
                this.waterPos.m_123341_() + 0.5,
                this.waterPos.m_123342_(),
                this.waterPos.m_123343_() + 0.5,
                this.speedModifier);
    }

    @Override
    public void m_8037_() {
        if (this.waterPos == null) {
            return;
        }
        this.mob.m_21563_().m_24946_(
                this.waterPos.m_123341_() + 0.5,
                this.waterPos.m_123342_() + 0.5,
                this.waterPos.m_123343_() + 0.5);
        // Compares squared distance with 6.25, meaning within 2.5 blocks. Touching water also
        // counts, so a mob already beside water drinks on its first tick.
        if (this.mob.m_20275_(this.waterPos.m_123341_() + 0.5, this.waterPos.m_123342_(), this.waterPos.m_123343_() + 0.5) <= 2.5 * 2.5
                || isTouchingWater()) {
            startDrinkAnimation();
            setWaterLevel(WATER_FULL);
            // Drinking resets both triggers: the level goes to 100 and the next routine drink
            // moves 12000 later.
            this.nextRoutineDrinkTick = this.mob.m_9236_().m_46467_() + 12000L; // reset 10-min routine timer
            this.cooldown = 200;
            this.mob.m_21573_().m_26573_();
        }
    }

    private static Method findStartProcedureAnimation(Class<?> entityClass) {
        Class<?> current = entityClass;
        // Walks up the class chain with getDeclaredMethod, so non-public or inherited methods are
        // found; setAccessible allows calling them.
        while (current != null) {
            try {
                Method method = current.getDeclaredMethod("startProcedureAnimation",
                        String.class, int.class, int.class, int.class);
                method.setAccessible(true);
                return method;
            } catch (NoSuchMethodException exception) {
                current = current.getSuperclass();
            }
        }
        return null;
    }

    private static Method findAnimationId(Class<?> entityClass) {
        Class<?> current = entityClass;
        while (current != null) {
            try {
                Method method = current.getDeclaredMethod("animationId", String.class);
                method.setAccessible(true);
                return method;
            } catch (NoSuchMethodException exception) {
                current = current.getSuperclass();
            }
        }
        return null;
    }

    private void startDrinkAnimation() {
        if (this.startProcedureAnimation == null) {
            return;
        }
        try {
            // The final two arguments are 0 and WATER_FULL. invoke wraps errors thrown inside the
            // mob's method as ReflectiveOperationException, so those are also swallowed here.
            this.startProcedureAnimation.invoke(this.mob, drinkAnimationName(), drinkAnimationTicks(), 0, WATER_FULL);
        } catch (ReflectiveOperationException ignored) {
        }
    }

    private String drinkAnimationName() {
        // Matches the exact simple name, so a subclass of one of these classes falls through to
        // "drink".
        String simpleName = this.mob.getClass().getSimpleName();
        if ("GallimimusEntity".equals(simpleName)) {
            return "animation.Gallimimus.drink";
        }
        if ("ParasaurolophusEntity".equals(simpleName)) {
            return "animation.parasaur_female.drink";
        }
        if ("TriceratopsEntity".equals(simpleName)) {
            return "animation.Trike_female.drink";
        }
        if ("HadrosaurusEntity".equals(simpleName)) {
            return "animation.model.drink";
        }
        if ("TyrannosaurusrexEntity".equals(simpleName) && this.animationId != null) {
            try {
                // Asks the mob itself to build its animation name. If the call fails, it falls
                // back to "drink".
                return (String) this.animationId.invoke(this.mob, "drink");
            } catch (ReflectiveOperationException ignored) {
                return "drink";
            }
        }
        return "drink";
    }

    /**
     * Brachiosaurus gets 520 ticks, the Tyrannosaurus class 360, and every other class 280.
     */
    private int drinkAnimationTicks() {
        String simpleName = this.mob.getClass().getSimpleName();
        if ("BrachiosaurusEntity".equals(simpleName)) {
            return 520;
        }
        if ("TyrannosaurusrexEntity".equals(simpleName)) {
            return 360;
        }
        return 280;
    }

    private boolean isTouchingWater() {
        // Checks the 3×3×3 block cube around the mob's block for water.
        BlockPos center = this.mob.m_20183_();
        for (BlockPos pos : BlockPos.m_121940_(
                center.m_7918_(-1, -1, -1),
                center.m_7918_(1, 1, 1))) {
            if (this.mob.m_9236_().m_6425_(pos).m_205070_(FluidTags.f_13131_)) {
                return true;
            }
        }
        return false;
    }

    private BlockPos findNearestWater() {
        Level level = this.mob.m_9236_();
        BlockPos origin = this.mob.m_20183_();
        BlockPos best = null;
        double bestDistance = Double.MAX_VALUE;
        // Vertical reach is a quarter of the horizontal radius, capped at 8. Radius 16 gives 4, so
        // the scan covers 33×9×33 = 9801 blocks. A radius below 4 gives 0, a single layer.
        int verticalRadius = Math.min(8, this.searchRadius / 4);
        for (BlockPos pos : BlockPos.m_121940_(
                origin.m_7918_(-this.searchRadius, -verticalRadius, -this.searchRadius),
                origin.m_7918_(this.searchRadius, verticalRadius, this.searchRadius))) {
            if (!level.m_6425_(pos).m_205070_(FluidTags.f_13131_)) {
                continue;
            }
            double distance = pos.m_123331_(origin);
            // The strict comparison keeps the first position found among equally near ones.
            if (distance < bestDistance) {
                bestDistance = distance;
                best = pos.m_7949_();
            }
        }
        return best;
    }

    private int getWaterLevel() {
        try {
            // The cast unboxes the returned value. On failure it reports full, so the mob never
            // counts as thirsty, though routine drinks still fire.
            return (int) this.getWaterLevel.invoke(this.mob);
        } catch (ReflectiveOperationException exception) {
            return WATER_FULL;
        }
    }

    private void setWaterLevel(int waterLevel) {
        try {
            this.setWaterLevel.invoke(this.mob, waterLevel);
        } catch (ReflectiveOperationException ignored) {
        }
    }
}

// Stand-in for Minecraft SmoothSwimmingLookControl: head turning for swimmers.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;

public class SmoothSwimmingLookControl extends LookControl {
    /**
     * Ignores maxYRotFromCenter, unlike Minecraft.
     */
    public SmoothSwimmingLookControl(Mob mob, int maxYRotFromCenter) { super(mob); }
}

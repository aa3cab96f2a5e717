// Stand-in for Minecraft OpenDoorGoal: straight-line navigation plans no door passage, so it never starts.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;

public class OpenDoorGoal extends Goal {
    public OpenDoorGoal(Mob mob, boolean closeDoor) {}
    public boolean m_8036_() { return false; }
}

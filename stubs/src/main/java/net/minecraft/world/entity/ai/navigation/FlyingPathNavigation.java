// Stand-in for Minecraft FlyingPathNavigation: straight-line navigation through the air.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class FlyingPathNavigation extends PathNavigation {
    /**
     * Never read here, unlike Minecraft, whose pathfinder uses them.
     */
    private boolean canOpenDoors, canPassDoors;

    public FlyingPathNavigation(Mob mob, Level level) { super(mob, level); }
    @Override protected boolean flies() { return true; }
    public void m_26440_(boolean b) { canOpenDoors = b; }
    public void m_26443_(boolean b) { canPassDoors = b; }
}

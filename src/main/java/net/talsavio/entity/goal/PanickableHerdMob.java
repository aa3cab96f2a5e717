/*
 * Lets herd mobs share a flee direction; a non-null direction counts as panicking.
 */
package net.talsavio.entity.goal;

import net.minecraft.world.phys.Vec3;

public interface PanickableHerdMob {
    Vec3 getFleeDirection();

    void setFleeDirection(Vec3 direction);

    default boolean isPanicking() {
        return getFleeDirection() != null;
    }
}

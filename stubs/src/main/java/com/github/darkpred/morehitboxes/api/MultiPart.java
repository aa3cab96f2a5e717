// Stand-in for morehitboxes MultiPart: a hitbox part entity belonging to a parent mob.
package com.github.darkpred.morehitboxes.api;

import net.minecraft.world.entity.Mob;

public interface MultiPart<T extends Mob & MultiPartEntity<T>> {
    T getParent();
}

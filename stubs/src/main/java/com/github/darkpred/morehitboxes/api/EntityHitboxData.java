// Stand-in for morehitboxes EntityHitboxData: the hitbox data of a multipart mob (its attack bounds' head radius).
package com.github.darkpred.morehitboxes.api;

import net.minecraft.world.entity.Mob;

public interface EntityHitboxData<T extends Mob & MultiPartEntity<T>> {
    float getHeadRadius();
}

// Stand-in for morehitboxes MultiPartEntity: a mob made of hitbox parts that forwards their damage.
package com.github.darkpred.morehitboxes.api;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Mob;

public interface MultiPartEntity<T extends Mob & MultiPartEntity<T>> {
    EntityHitboxData<T> getEntityHitboxData();
    boolean partHurt(MultiPart<T> part, DamageSource source, float amount);
}

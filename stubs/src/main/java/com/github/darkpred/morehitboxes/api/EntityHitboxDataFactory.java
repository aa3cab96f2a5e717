// Stand-in for morehitboxes EntityHitboxDataFactory: makes a mob's hitbox data; no hitbox files are loaded here, so it holds no attack bounds.
package com.github.darkpred.morehitboxes.api;

import net.minecraft.world.entity.Mob;

public final class EntityHitboxDataFactory {
    private EntityHitboxDataFactory() {}
    public static <T extends Mob & MultiPartEntity<T>> EntityHitboxData<T> create(T entity, boolean fixPosOnRefresh, boolean usesAttackBounds) {
        return new Data<>();
    }
    private static final class Data<T extends Mob & MultiPartEntity<T>> implements EntityHitboxData<T> {
        private float headRadius;
        @Override
        public float getHeadRadius() { return headRadius; }
    }
}

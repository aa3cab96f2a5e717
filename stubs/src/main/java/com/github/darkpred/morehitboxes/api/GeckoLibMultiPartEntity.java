// Stand-in for morehitboxes GeckoLibMultiPartEntity: a multipart mob whose parts follow GeckoLib bones.
package com.github.darkpred.morehitboxes.api;

import net.minecraft.world.entity.Mob;

public interface GeckoLibMultiPartEntity<T extends Mob & MultiPartEntity<T>> extends MultiPartEntity<T> {
}

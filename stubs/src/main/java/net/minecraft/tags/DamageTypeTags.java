// Stand-in for Minecraft DamageTypeTags: the vanilla damage type tag keys the mod names.
package net.minecraft.tags;
import net.minecraft.world.damagesource.DamageType;
public final class DamageTypeTags {
    public static final TagKey<DamageType> f_268524_ = TagKey.vanilla("damage_type", "is_projectile");
}

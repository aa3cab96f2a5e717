// Stand-in for Minecraft Attributes: the vanilla attributes the mod names, registered under minecraft ids.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class Attributes {
    public static final Attribute f_22276_ = reg("max_health", 20);
    public static final Attribute f_22277_ = reg("follow_range", 32);
    public static final Attribute f_22278_ = reg("knockback_resistance", 0);
    public static final Attribute f_22279_ = reg("movement_speed", 0.7);
    public static final Attribute f_22280_ = reg("flying_speed", 0.4);
    public static final Attribute f_22281_ = reg("attack_damage", 2);
    public static final Attribute f_22282_ = reg("attack_knockback", 0);
    public static final Attribute f_22284_ = reg("armor", 0);

    /**
     * A plain Attribute with no bounds is registered here; Minecraft's generic attributes are
     * ranged, with a minimum and a maximum.
     */
    private static Attribute reg(String name, double def) {
        return Registry.register(BuiltInRegistries.ATTRIBUTE, new ResourceLocation("minecraft", name), new Attribute("attribute.name.generic." + name, def));
    }
}

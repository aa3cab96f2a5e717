// Stand-in for Minecraft MobEffects: the vanilla effects the mod names, registered under minecraft ids.
package net.minecraft.world.effect;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class MobEffects {
    public static final MobEffect f_19597_ = reg("movement_slowdown");
    public static final MobEffect f_19604_ = reg("confusion");
    public static final MobEffect f_19610_ = reg("blindness");
    public static final MobEffect f_19613_ = reg("weakness");
    public static final MobEffect f_19614_ = reg("poison");
    public static final MobEffect f_19615_ = reg("wither");
    public static final MobEffect f_216964_ = reg("darkness");

    private static MobEffect reg(String name) {
        // Bare effects with no category, color or tick action, unlike Minecraft's registered
        // effects.
        return Registry.register(BuiltInRegistries.MOB_EFFECT, new ResourceLocation("minecraft", name), new MobEffect());
    }
}

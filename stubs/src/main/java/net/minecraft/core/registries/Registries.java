// Stand-in for Minecraft Registries: the keys naming the game's registries.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.decoration.PaintingVariant;
import net.minecraft.world.item.CreativeModeTab;

/**
 * Holds only these two registry keys; Minecraft's Registries defines many more.
 */
public class Registries {
    public static final ResourceKey<Registry<PaintingVariant>> f_256836_ = key("painting_variant");
    public static final ResourceKey<Registry<CreativeModeTab>> f_279569_ = key("creative_mode_tab");
    private static <T> ResourceKey<Registry<T>> key(String name) {
        return ResourceKey.createRegistryKey(new ResourceLocation("minecraft", name));
    }
}

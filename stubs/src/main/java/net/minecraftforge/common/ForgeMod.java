// Stand-in for Forge ForgeMod: Forge's own registry entries; SWIM_SPEED is registered as forge:swim_speed.
package net.minecraftforge.common;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegistryObject;

public class ForgeMod {
    public static final RegistryObject<Attribute> SWIM_SPEED = attribute("swim_speed", new RangedAttribute("forge.swim_speed", 1.0D, 0.0D, 1024.0D));
    private static RegistryObject<Attribute> attribute(String name, Attribute attribute) {
        ResourceLocation id = new ResourceLocation("forge", name);
        // This registers at class load, while Forge registers it through a deferred register.
        Registry.register(BuiltInRegistries.ATTRIBUTE, id, attribute);
        return RegistryObject.create(id, (IForgeRegistry<Attribute>) BuiltInRegistries.ATTRIBUTE);
    }
}

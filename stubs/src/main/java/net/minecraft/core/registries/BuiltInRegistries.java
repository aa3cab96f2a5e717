// Stand-in for Minecraft BuiltInRegistries: the game's registries, each listed in REGISTRY under minecraft:<name>.
package net.minecraft.core.registries;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.decoration.PaintingVariant;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class BuiltInRegistries {
    public static final Registry<Registry<?>> REGISTRY = new MappedRegistry<>(ResourceKey.createRegistryKey(new ResourceLocation("minecraft", "root")));
    public static final Registry<Block> BLOCK = make("block");
    public static final Registry<Item> ITEM = make("item");
    public static final Registry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = make("block_entity_type");
    public static final Registry<EntityType<?>> ENTITY_TYPE = make("entity_type");
    public static final Registry<Attribute> ATTRIBUTE = make("attribute");
    public static final Registry<MobEffect> MOB_EFFECT = make("mob_effect");
    public static final Registry<ParticleType<?>> PARTICLE_TYPE = make("particle_type");
    public static final Registry<SoundEvent> SOUND_EVENT = make("sound_event");
    public static final Registry<MenuType<?>> MENU = make("menu");
    public static final Registry<PaintingVariant> f_257051_ = make("painting_variant");
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = make("creative_mode_tab");
    /**
     * Every registry made here is a plain MappedRegistry; Minecraft makes block, item and entity
     * type defaulted, so missing ids there give air or pig, not null.
     */
    private static <T> Registry<T> make(String name) {
        MappedRegistry<T> registry = new MappedRegistry<>(ResourceKey.createRegistryKey(new ResourceLocation("minecraft", name)));
        Registry.register(REGISTRY, registry.key().location(), registry);
        return registry;
    }
}

// Stand-in for Forge ForgeRegistries: Forge views over the BuiltInRegistries storage.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class ForgeRegistries {
    public static final IForgeRegistry<Block> BLOCKS = view(BuiltInRegistries.BLOCK);
    public static final IForgeRegistry<Item> ITEMS = view(BuiltInRegistries.ITEM);
    public static final IForgeRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPES = view(BuiltInRegistries.BLOCK_ENTITY_TYPE);
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = view(BuiltInRegistries.ENTITY_TYPE);
    public static final IForgeRegistry<ParticleType<?>> PARTICLE_TYPES = view(BuiltInRegistries.PARTICLE_TYPE);
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = view(BuiltInRegistries.SOUND_EVENT);
    public static final IForgeRegistry<MenuType<?>> MENU_TYPES = view(BuiltInRegistries.MENU);
    /**
     * Forge keeps its own registry objects; here each view is the vanilla registry itself, cast to
     * IForgeRegistry.
     */
    static <T> IForgeRegistry<T> view(Registry<T> registry) { return (IForgeRegistry<T>) registry; }
}

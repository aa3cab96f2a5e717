/*
 * Declares painting variants in a DeferredRegister and hands it to an event bus. Each field holds
 * a RegistryObject whose supplier runs only when the registry event fires, so no PaintingVariant
 * exists at class load. register(IEventBus) must be called during mod setup before any field's
 * get() is used.
 */
package net.talsavio.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.decoration.PaintingVariant;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

/**
 * Registers painting variants under the talsavio namespace. Sizes are in pixels, 16 pixels
 * to a block. For example, 32 by 32 is 2 by 2 blocks.
 */
public class JLPaintings {
    /**
     * f_256836_ is the registry key as given. Combined with the "talsavio" namespace, each entry's
     * id becomes, for example, talsavio:jurassic_mural.
     */
    public static final DeferredRegister<PaintingVariant> PAINTING_VARIANTS = DeferredRegister.create(Registries.f_256836_, "talsavio");

    public static final RegistryObject<PaintingVariant> JURASSIC_MURAL = PAINTING_VARIANTS.register("jurassic_mural", () -> new PaintingVariant(32, 32));
    public static final RegistryObject<PaintingVariant> BIOHAZARD_PAINT = PAINTING_VARIANTS.register("biohazard_paint", () -> new PaintingVariant(32, 32));
    /**
     * 176 by 64 pixels is 11 blocks wide and 4 tall, the widest variant here; world_map follows at
     * 9 by 5.
     */
    public static final RegistryObject<PaintingVariant> PARASAUR_MURAL = PAINTING_VARIANTS.register("parasaur_mural", () -> new PaintingVariant(176, 64));
    public static final RegistryObject<PaintingVariant> DANGER_PAINTING = PAINTING_VARIANTS.register("danger_painting", () -> new PaintingVariant(32, 32));
    public static final RegistryObject<PaintingVariant> INGEN_LOGO = PAINTING_VARIANTS.register("ingen_logo", () -> new PaintingVariant(32, 32));
    public static final RegistryObject<PaintingVariant> INGEN_LOGO_BLUE = PAINTING_VARIANTS.register("ingen_logo_blue", () -> new PaintingVariant(32, 32));
    public static final RegistryObject<PaintingVariant> JUNGLE_MURAL = PAINTING_VARIANTS.register("jungle_mural", () -> new PaintingVariant(80, 48));
    public static final RegistryObject<PaintingVariant> NUBLAR = PAINTING_VARIANTS.register("nublar", () -> new PaintingVariant(64, 64));
    public static final RegistryObject<PaintingVariant> OCEAN_MURAL = PAINTING_VARIANTS.register("ocean_mural", () -> new PaintingVariant(80, 48));
    public static final RegistryObject<PaintingVariant> SWAMP_MURAL = PAINTING_VARIANTS.register("swamp_mural", () -> new PaintingVariant(48, 64));
    /**
     * 16 by 32 makes this variant one block wide and two tall. swamp_mural, at 3 by 4, is the only
     * other variant taller than it is wide.
     */
    public static final RegistryObject<PaintingVariant> DNA = PAINTING_VARIANTS.register("dna", () -> new PaintingVariant(16, 32));
    public static final RegistryObject<PaintingVariant> WORLD_MAP = PAINTING_VARIANTS.register("world_map", () -> new PaintingVariant(144, 80));
    public static final RegistryObject<PaintingVariant> RIVER_ADVENTURE = PAINTING_VARIANTS.register("river_adventure", () -> new PaintingVariant(64, 64));


    /**
     * Attaches PAINTING_VARIANTS to the given bus, which must be the mod bus for its entries to be
     * created during the registry event.
     */
    public static void register(IEventBus eventBus) {
        PAINTING_VARIANTS.register(eventBus);
    }
}

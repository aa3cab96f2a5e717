/*
 * Declares particle types in a DeferredRegister, each a SimpleParticleType built with false and
 * registered under its string id when the registry event runs. Until then the fields only hold
 * RegistryObject handles. No method here attaches PARTICLES to an event bus, and the types are
 * created only once PARTICLES.register(IEventBus) runs.
 */
package net.talsavio.init;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Registers particle types under talsavio. A client-side provider must be bound to each type
 * before it can be spawned.
 */
public class JLParticles {
    public static final DeferredRegister<ParticleType<?>> PARTICLES =
            DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, "talsavio");

    public static final RegistryObject<SimpleParticleType> ELECTRIC_SPARK =
            PARTICLES.register("electric_spark", () -> new SimpleParticleType(false));

    public static final RegistryObject<SimpleParticleType> FLARE_GLOW =
            PARTICLES.register("flare_glow", () -> new SimpleParticleType(false));

    public static final RegistryObject<SimpleParticleType> FLARE_SMOKE =
            PARTICLES.register("flare_smoke", () -> new SimpleParticleType(false));

    public static final RegistryObject<SimpleParticleType> GUNFIRE =
            PARTICLES.register("gunfire", () -> new SimpleParticleType(false));

    /**
     * The id is flame_particle while the field is FLAME. Resources and providers refer to the id,
     * so renaming the field leaves everything outside Java code unchanged.
     */
    public static final RegistryObject<SimpleParticleType> FLAME =
            PARTICLES.register("flame_particle", () -> new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> FLAME_SECOND =
            PARTICLES.register("flame_second", () -> new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> FLAME_THIRD =
            PARTICLES.register("flame_third", () -> new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> FLAME_FOURTH =
            PARTICLES.register("flame_fourth", () -> new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> FLAME_FIFTH =
            PARTICLES.register("flame_fifth", () -> new SimpleParticleType(false));

    /**
     * The body is empty. Calling it only forces this class to initialize, which runs the static
     * register calls that queue each supplier in PARTICLES.
     */
    public static void init() {}
}

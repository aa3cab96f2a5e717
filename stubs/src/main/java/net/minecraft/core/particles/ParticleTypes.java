// Stand-in for Minecraft ParticleTypes: the vanilla particle types the mod names, registered under minecraft ids.
package net.minecraft.core.particles;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
public class ParticleTypes {
    public static final SimpleParticleType f_123759_ = register("poof");
    public static final SimpleParticleType f_123764_ = register("spit");
    public static final SimpleParticleType f_123797_ = register("crit");
    private static SimpleParticleType register(String name) {
        return Registry.register(BuiltInRegistries.PARTICLE_TYPE, new ResourceLocation("minecraft", name), new SimpleParticleType(false));
    }
}

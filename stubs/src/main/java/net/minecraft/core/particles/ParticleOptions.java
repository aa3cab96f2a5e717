// Stand-in for Minecraft ParticleOptions: what to spawn in a particle call.
package net.minecraft.core.particles;
public interface ParticleOptions {
    ParticleType<?> m_6012_();
}

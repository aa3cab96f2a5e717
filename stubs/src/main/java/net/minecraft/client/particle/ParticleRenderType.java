// Stand-in for Minecraft ParticleRenderType: the sheet a particle is drawn with.
package net.minecraft.client.particle;

public interface ParticleRenderType {
    ParticleRenderType f_107431_ = new ParticleRenderType() {
        @Override
        public String toString() { return "PARTICLE_SHEET_TRANSLUCENT"; }
    };
}

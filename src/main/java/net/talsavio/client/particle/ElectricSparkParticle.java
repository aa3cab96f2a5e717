/*
 * Builds three looks of a client particle from one class. The particle type handed over by
 * Provider is compared by identity against JLParticles.FLARE_GLOW and FLARE_SMOKE, and any other
 * type takes the spark values. The constructor fixes size, lifetime and the other per-type fields
 * once. Each tick then steps the sprite from the shared SpriteSet and recomputes f_107230_ from
 * age, and only glow particles replace the light value.
 */
package net.talsavio.client.particle;

import net.talsavio.init.JLParticles;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;

import org.jetbrains.annotations.NotNull;

public class ElectricSparkParticle extends TextureSheetParticle {

    private final SpriteSet sprites;
    private final boolean fullBright;

    protected ElectricSparkParticle(SimpleParticleType type, ClientLevel level, double x, double y, double z, double xd, double yd, double zd, SpriteSet sprites) {
        super(level, x, y, z, xd, yd, zd);
        this.sprites = sprites;
        // Reassigns xd, yd and zd after the super constructor, so these fields hold exactly the
        // caller's values whatever super stored in them.
        this.f_107215_ = xd;
        this.f_107216_ = yd;
        this.f_107217_ = zd;
        this.f_107219_ = false;

        // Identity check against the registered glow type. With a draw of 0.5 from f_107223_, the
        // first field becomes 0.18 + 0.06 = 0.24.
        if (type == JLParticles.FLARE_GLOW.get()) {
            this.f_107663_ = 0.18F + this.f_107223_.m_188501_() * 0.12F;
            this.f_107225_ = 12 + this.f_107223_.m_188503_(8);
            this.f_107226_ = -0.005F;
            this.f_107227_ = 1.0F;
            this.f_107228_ = 0.18F;
            this.f_107229_ = 0.55F;
            this.fullBright = true;
        } else if (type == JLParticles.FLARE_SMOKE.get()) {
            this.f_107663_ = 0.14F + this.f_107223_.m_188501_() * 0.14F;
            this.f_107225_ = 18 + this.f_107223_.m_188503_(12);
            this.f_107226_ = -0.002F;
            this.f_107227_ = 0.95F;
            this.f_107228_ = 0.35F;
            this.f_107229_ = 0.58F;
            this.fullBright = false;
        } else {
            this.f_107663_ = 0.08F + this.f_107223_.m_188501_() * 0.08F;
            this.f_107225_ = 6 + this.f_107223_.m_188503_(5);
            this.f_107226_ = 0.0F;
            this.fullBright = false;
        }

        // Runs after the branch, so it sees the per-type fields already assigned.
        this.m_108335_(sprites);
    }

    @Override
    public void m_5989_() {
        super.m_5989_();
        this.m_108339_(sprites);
        // Falls linearly from 1 toward 0 as f_107224_ approaches f_107225_. At 3 of 12 it is 1 -
        // 0.25 = 0.75.
        this.f_107230_ = 1.0F - ((float) this.f_107224_ / (float) this.f_107225_);
    }

    @Override
    @NotNull
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }

    @Override
    protected int m_6355_(float partialTick) {
        // Glow particles return the fixed 0xF000F0 regardless of partialTick, while smoke and
        // spark defer to the superclass.
        return this.fullBright ? 0xF000F0 : super.m_6355_(partialTick);
    }

    /**
     * Keeps the SpriteSet given at registration and passes it, together with the particle type, to
     * every particle it creates, which is what lets the constructor branch by type.
     */
    public static class Provider implements ParticleProvider<SimpleParticleType> {

        private final SpriteSet sprites;

        public Provider(SpriteSet sprites) {
            this.sprites = sprites;
        }

        @Override
        public ElectricSparkParticle m_6966_(@NotNull SimpleParticleType type, @NotNull ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
            return new ElectricSparkParticle(type, level, x, y, z, xd, yd, zd, this.sprites);
        }
    }
}

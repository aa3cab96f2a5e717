/*
 * Client particle whose size is scaled by a per-provider modifier, so several registered flame
 * types share one implementation at different scales. The constructor sets motion, lifetime and
 * base size once and picks a single sprite. m_5902_ then shrinks the drawn size by up to 40% over
 * the lifetime, and the light value is always 0xF000F0.
 */
package net.talsavio.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.util.Mth;

public class FlameStageParticle extends TextureSheetParticle {

    protected FlameStageParticle(ClientLevel level,
                                 double x,
                                 double y,
                                 double z,
                                 double xd,
                                 double yd,
                                 double zd,
                                 SpriteSet sprites,
                                 float sizeModifier) {
        // Uses the position-only super constructor, then assigns xd, yd and zd directly.
        super(level, x, y, z);

        this.f_107215_ = xd;
        this.f_107216_ = yd;
        this.f_107217_ = zd;
        this.f_172258_ = 1.0F;
        this.f_107226_ = 0.0F;
        // The base is 0.45 plus 0.25 times a draw, then times sizeModifier. A draw of 0.4 gives
        // 0.55, and FLAME's 0.6 modifier turns that into 0.33.
        this.f_107663_ = (0.45F + this.f_107223_.m_188501_() * 0.25F) * sizeModifier;
        this.f_107225_ = 20 + this.f_107223_.m_188503_(6);
        this.f_107219_ = false;
        // The sprite is chosen once here from m_5819_(0, 1) and is never changed, since the class
        // has no tick override.
        this.m_108337_(sprites.m_5819_(0, 1));
    }

    @Override
    public float m_5902_(float scaleFactor) {
        // The ratio adds scaleFactor to f_107224_ before dividing by f_107225_, and is then passed
        // through Mth.m_14036_ with bounds 0 and 1.
        float age = Mth.m_14036_((this.f_107224_ + scaleFactor) / (float) this.f_107225_, 0.0F, 1.0F);
        // Scales from the full f_107663_ at ratio 0 down to 60% of it at ratio 1. At ratio 0.5, a
        // size of 0.5 renders as 0.4.
        return this.f_107663_ * (1.0F - age * 0.4F);
    }

    @Override
    public int m_6355_(float partialTick) {
        return 0xF000F0;
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }

    /**
     * There is one instance per registered type, each carrying its own sizeModifier; the particle
     * type argument is not used.
     */
    public static class Provider implements ParticleProvider<SimpleParticleType> {

        private final SpriteSet sprites;
        private final float sizeModifier;

        public Provider(SpriteSet sprites, float sizeModifier) {
            this.sprites = sprites;
            this.sizeModifier = sizeModifier;
        }

        @Override
        public Particle m_6966_(SimpleParticleType type,
                                       ClientLevel level,
                                       double x,
                                       double y,
                                       double z,
                                       double xd,
                                       double yd,
                                       double zd) {
            return new FlameStageParticle(level, x, y, z, xd, yd, zd, this.sprites, this.sizeModifier);
        }
    }
}

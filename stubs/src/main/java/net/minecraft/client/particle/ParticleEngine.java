// Stand-in for Minecraft ParticleEngine: only its sprite-set types, used when particle providers are registered.
package net.minecraft.client.particle;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.util.RandomSource;

public class ParticleEngine {
    @FunctionalInterface
    public interface SpriteParticleRegistration<T extends ParticleOptions> {
        ParticleProvider<T> create(SpriteSet sprites);
    }
    public static class MutableSpriteSet implements SpriteSet {
        public final List<TextureAtlasSprite> sprites = new ArrayList<>();
        @Override
        public TextureAtlasSprite m_5819_(int age, int lifetime) {
            // Gives null when empty and clamps age and lifetime; Minecraft indexes unchecked, so
            // those cases throw.
            return sprites.isEmpty() ? null : sprites.get(Math.min(age, lifetime) * (sprites.size() - 1) / Math.max(1, lifetime));
        }
        @Override
        public TextureAtlasSprite get(RandomSource random) {
            return sprites.isEmpty() ? null : sprites.get(random.m_188503_(sprites.size()));
        }
    }
}

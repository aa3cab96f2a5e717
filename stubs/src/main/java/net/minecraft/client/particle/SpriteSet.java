// Stand-in for Minecraft SpriteSet: the sprites of a particle type, picked by age or at random.
package net.minecraft.client.particle;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.util.RandomSource;

public interface SpriteSet {
    TextureAtlasSprite m_5819_(int age, int lifetime);
    TextureAtlasSprite get(RandomSource random);
}

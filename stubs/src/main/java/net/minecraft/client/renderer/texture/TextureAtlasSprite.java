// Stand-in for Minecraft TextureAtlasSprite: a sprite of a texture atlas (no textures are loaded here).
package net.minecraft.client.renderer.texture;

public class TextureAtlasSprite {
}

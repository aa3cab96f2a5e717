// Stand-in for Minecraft OverlayTexture: the packed overlay coordinate for "no overlay" (u 0, v 10).
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
    public static final int f_118083_ = 10 << 16;
}

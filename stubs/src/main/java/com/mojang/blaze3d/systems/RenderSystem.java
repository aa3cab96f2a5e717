// Stand-in for Minecraft RenderSystem: render state calls are accepted and have no effect.
package com.mojang.blaze3d.systems;

public final class RenderSystem {
    private RenderSystem() {}
    public static void setShaderColor(float r, float g, float b, float a) {}
    public static void enableBlend() {}
    public static void disableBlend() {}
}

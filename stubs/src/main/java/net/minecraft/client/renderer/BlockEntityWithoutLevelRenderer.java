// Stand-in for Minecraft BlockEntityWithoutLevelRenderer: the base of custom item renderers; draws nothing.
package net.minecraft.client.renderer;

public class BlockEntityWithoutLevelRenderer {
}

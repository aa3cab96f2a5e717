// Stand-in for Minecraft GuiGraphics: records the strings and blits drawn instead of drawing them.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    private final PoseStack pose = new PoseStack();
    public final List<String> drawn = new ArrayList<>();
    public PoseStack m_280168_() { return pose; }
    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        drawn.add(text);
        return x + font.m_92895_(text) + (shadow ? 1 : 0);
    }
    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        // Keeps only the component's plain string, dropping its style, which Minecraft's
        // GuiGraphics would draw.
        return m_280056_(font, text.getString(), x, y, color, shadow);
    }
    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int texWidth, int texHeight) {
        drawn.add("blit " + texture + " " + x + "," + y + " " + width + "x" + height);
    }
}

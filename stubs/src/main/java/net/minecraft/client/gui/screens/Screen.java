// Stand-in for Minecraft Screen: sized on init; subclasses draw, and GuiGraphics records what they draw.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected final Component f_96539_;
    public int f_96543_;
    public int f_96544_;
    protected Font f_96547_ = new Font();
    protected Screen(Component title) { this.f_96539_ = title; }
    public void init(Minecraft minecraft, int width, int height) {
        this.f_96543_ = width;
        this.f_96544_ = height;
        m_7856_();
    }
    protected void m_7856_() {}
    /**
     * Draws nothing, nor does the background method below; Minecraft's versions draw the widgets
     * and background.
     */
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {}
    public void m_280273_(GuiGraphics graphics) {}
    public boolean m_7043_() { return true; }
}

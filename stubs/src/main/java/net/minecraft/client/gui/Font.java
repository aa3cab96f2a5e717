// Stand-in for Minecraft Font: measures text at a fixed 6-pixel advance per character; draws nothing.
package net.minecraft.client.gui;

public class Font {
    public int m_92895_(String text) { return text.length() * 6; }
}

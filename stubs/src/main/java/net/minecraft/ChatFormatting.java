// Stand-in for Minecraft ChatFormatting: chat formatting codes with their colours.
package net.minecraft;
public enum ChatFormatting {
    /**
     * Only YELLOW is defined here.
     */
    YELLOW('e', 0xFFFF55);
    private final char code;
    private final Integer color;
    ChatFormatting(char code, Integer color) { this.code = code; this.color = color; }
    public Integer m_126665_() { return color; }
    @Override public String toString() { return "\u00a7" + code; }
}

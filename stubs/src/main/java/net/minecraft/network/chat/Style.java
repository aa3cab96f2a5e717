// Stand-in for Minecraft Style: text style (only the colour is used here).
package net.minecraft.network.chat;
import java.util.Objects;
import net.minecraft.ChatFormatting;
public class Style {
    public static final Style f_131099_ = new Style(null);
    private final TextColor color;
    private Style(TextColor color) { this.color = color; }
    public Style m_131148_(TextColor c) { return new Style(c); }
    /**
     * Colourless formats such as bold or reset change nothing here, unlike Minecraft.
     */
    public Style m_131157_(ChatFormatting f) { return f.m_126665_() == null ? this : new Style(TextColor.m_131266_(f.m_126665_())); }
    @Override public boolean equals(Object o) { return o instanceof Style s && Objects.equals(s.color, color); }
    @Override public int hashCode() { return Objects.hashCode(color); }
}

// Stand-in for Minecraft MutableComponent: a component whose style can be changed; translations render as their key.
package net.minecraft.network.chat;
import java.util.Objects;
import net.minecraft.ChatFormatting;
public class MutableComponent implements Component {
    private final String text;
    private final boolean translatable;
    private Style style = Style.f_131099_;
    MutableComponent(String text, boolean translatable) { this.text = text; this.translatable = translatable; }
    public MutableComponent m_6270_(Style s) { style = s; return this; }
    public MutableComponent m_130940_(ChatFormatting f) { return m_6270_(style.m_131157_(f)); }
    @Override public Style m_7383_() { return style; }
    /**
     * Holds no siblings, so this gives only the component's own text or key, whereas Minecraft's
     * getString also appends its siblings.
     */
    @Override public String getString() { return text; }
    @Override public boolean equals(Object o) { return o instanceof MutableComponent c && c.text.equals(text) && c.translatable == translatable && c.style.equals(style); }
    @Override public int hashCode() { return Objects.hash(text, translatable, style); }
    @Override public String toString() { return (translatable ? "translation{key='" : "literal{") + text + (translatable ? "'}" : "}"); }
}

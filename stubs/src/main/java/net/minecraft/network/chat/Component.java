// Stand-in for Minecraft Component: a text component (literal or translation key) with a style.
package net.minecraft.network.chat;
public interface Component {
    static MutableComponent m_237113_(String text) { return new MutableComponent(text, false); }
    static MutableComponent m_237115_(String key) { return new MutableComponent(key, true); }
    Style m_7383_();
    /**
     * Gives a translation's key here; Minecraft gives the translated text.
     */
    String getString();
}

// Stand-in for Minecraft KeyMapping: a key binding whose held state and queued clicks are set by the caller (no physical keys).
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import net.minecraftforge.client.settings.IKeyConflictContext;
import net.minecraftforge.client.settings.KeyConflictContext;

public class KeyMapping {
    private final IKeyConflictContext context;
    private boolean isDown;
    private int clickCount;
    public KeyMapping(String name, InputConstants.Type type, int key, String category) {
        this(name, KeyConflictContext.UNIVERSAL, type, key, category);
    }
    /**
     * Name, input type, key and category are dropped, unlike Minecraft.
     */
    public KeyMapping(String name, IKeyConflictContext context, InputConstants.Type type, int key, String category) {
        this.context = context;
    }
    public boolean m_90857_() { return isDown && context.isActive(); }
    public boolean m_90859_() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }
    public void setDown(boolean down) {
        if (down && !isDown) clickCount++;
        isDown = down;
    }
}

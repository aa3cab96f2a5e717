// Stand-in for Minecraft Options: the vanilla key mappings the mod reads.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

public class Options {
    /**
     * Only attack, use and jump exist here.
     */
    public final KeyMapping f_92096_ = new KeyMapping("key.attack", InputConstants.Type.MOUSE, 0, "key.categories.gameplay");
    public final KeyMapping f_92095_ = new KeyMapping("key.use", InputConstants.Type.MOUSE, 1, "key.categories.gameplay");
    public final KeyMapping f_92089_ = new KeyMapping("key.jump", InputConstants.Type.KEYSYM, 32, "key.categories.movement");
}

/*
 * Declares the flamethrower reload key mapping in the shared talsavio key category;
 * FlamethrowerKeybindSetup registers it at startup.
 */
package net.talsavio.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;

public class FlamethrowerKeybinds {
    public static final String CATEGORY = "key.categories.talsavio";

    public static final KeyMapping RELOAD_FLAMETHROWER =
        new KeyMapping(
            "key.talsavio.reload_flamethrower",
            InputConstants.Type.KEYSYM,
            82,
            CATEGORY
        );
}

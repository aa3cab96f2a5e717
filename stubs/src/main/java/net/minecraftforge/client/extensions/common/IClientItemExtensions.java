// Stand-in for Forge IClientItemExtensions: client hooks of an item; here only its custom renderer (none by default).
package net.minecraftforge.client.extensions.common;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;

public interface IClientItemExtensions {
    /**
     * Null here, while Forge returns the vanilla block-entity renderer by default.
     */
    default BlockEntityWithoutLevelRenderer getCustomRenderer() { return null; }
}

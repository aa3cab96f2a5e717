/*
 * Shared NBT helpers for the block entities: load restores an item handler from a nested tag while
 * keeping the handler's own slot count, and clamp bounds saved progress values.
 */
package net.talsavio.block.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.items.ItemStackHandler;

final class BlockEntityInventoryHelper {
    private BlockEntityInventoryHelper() {
    }

    static void load(ItemStackHandler handler, CompoundTag source, String key) {
        if(!source.m_128425_(key, 10)) {
            return;
        }

        // Keep the handler's own slot count whatever size was saved.
        CompoundTag inventory = source.m_128469_(key).m_6426_();
        inventory.m_128405_("Size", handler.getSlots());
        try {
            handler.deserializeNBT(inventory);
        } catch(RuntimeException ignored) {
            handler.deserializeNBT(new CompoundTag());
        }
    }

    /**
     * Bounds value to min..max: clamp(75, 0, 60) is 60 and clamp(-3, 0, 60) is 0.
     */
    static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }
}

/*
 * An Item that adds nothing of its own; its behaviour comes from the properties passed in.
 */
package net.talsavio.item.custom;

import net.minecraft.world.item.Item;

public class PaleobrushItem extends Item {

    public PaleobrushItem(Properties properties) {
        super(properties);
    }
}

// Stand-in for Minecraft SwordItem: the vanilla weapon item type (only tested with instanceof here).
package net.minecraft.world.item;
public class SwordItem extends Item {
    /**
     * Takes only Properties; Minecraft's also takes tier, damage and speed.
     */
    public SwordItem(Properties properties) { super(properties); }
}

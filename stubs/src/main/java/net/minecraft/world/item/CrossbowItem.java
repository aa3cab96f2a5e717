// Stand-in for Minecraft CrossbowItem: the vanilla weapon item type (only tested with instanceof here).
package net.minecraft.world.item;
public class CrossbowItem extends Item {
    public CrossbowItem(Properties properties) { super(properties); }
}

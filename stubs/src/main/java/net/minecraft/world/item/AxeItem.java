// Stand-in for Minecraft AxeItem: the vanilla weapon item type (only tested with instanceof here).
package net.minecraft.world.item;
public class AxeItem extends Item {
    public AxeItem(Properties properties) { super(properties); }
}

// Stand-in for Minecraft BowItem: the vanilla weapon item type (only tested with instanceof here).
package net.minecraft.world.item;
public class BowItem extends Item {
    public BowItem(Properties properties) { super(properties); }
}

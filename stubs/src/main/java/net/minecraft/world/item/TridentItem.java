// Stand-in for Minecraft TridentItem: the vanilla weapon item type (only tested with instanceof here).
package net.minecraft.world.item;
/**
 * Cannot be thrown, unlike Minecraft's trident.
 */
public class TridentItem extends Item {
    public TridentItem(Properties properties) { super(properties); }
}

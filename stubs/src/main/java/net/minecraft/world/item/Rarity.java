// Stand-in for Minecraft Rarity: an item's rarity grade.
package net.minecraft.world.item;
/**
 * Minecraft also has EPIC.
 */
public enum Rarity { COMMON, UNCOMMON, RARE }

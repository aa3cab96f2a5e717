// Stand-in for Minecraft UseAnim: the animation shown while an item is used.
package net.minecraft.world.item;
/**
 * Only three of Minecraft's use animations.
 */
public enum UseAnim { NONE, EAT, DRINK }

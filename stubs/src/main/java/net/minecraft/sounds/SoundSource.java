// Stand-in for Minecraft SoundSource: the sound categories (volume channels) the mod plays in.
package net.minecraft.sounds;
/**
 * Only four categories here, so ordinals differ from Minecraft's, which also has MASTER, MUSIC and
 * others.
 */
public enum SoundSource { BLOCKS, HOSTILE, NEUTRAL, PLAYERS }

// Stand-in for Minecraft PacketListener: the receiving side of packets.
package net.minecraft.network;
/**
 * Empty here; Minecraft's declares connection methods.
 */
public interface PacketListener {}

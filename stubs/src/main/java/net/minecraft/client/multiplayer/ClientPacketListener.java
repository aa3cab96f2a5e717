// Stand-in for Minecraft ClientPacketListener: the client's connection to the integrated server while it is in a world.
package net.minecraft.client.multiplayer;
public class ClientPacketListener {
}

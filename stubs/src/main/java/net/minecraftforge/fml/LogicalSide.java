// Stand-in for Forge LogicalSide: the logical side (client or server) an event runs on.
package net.minecraftforge.fml;

public enum LogicalSide {
    CLIENT, SERVER;
    public boolean isClient() { return this == CLIENT; }
}

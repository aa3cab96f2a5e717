// Stand-in for Forge Capability: identifies one kind of capability (compared by identity).
package net.minecraftforge.common.capabilities;

public final class Capability<T> {
    Capability() {}
}

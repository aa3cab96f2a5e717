// Stand-in for Minecraft ContainerSynchronizer: receives a server menu's data values (NetworkHooks links it to the client menu).
package net.minecraft.world.inventory;
public interface ContainerSynchronizer {
    void sendDataChange(AbstractContainerMenu menu, int id, int value);
}

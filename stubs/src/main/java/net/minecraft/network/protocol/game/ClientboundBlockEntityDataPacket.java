// Stand-in for Minecraft ClientboundBlockEntityDataPacket: carries a block entity's update tag to clients, which here share the server's world.
package net.minecraft.network.protocol.game;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.level.block.entity.BlockEntity;
public class ClientboundBlockEntityDataPacket implements Packet<ClientGamePacketListener> {
    private final CompoundTag tag;
    private ClientboundBlockEntityDataPacket(CompoundTag tag) { this.tag = tag; }
    public static ClientboundBlockEntityDataPacket m_195640_(BlockEntity blockEntity) { return new ClientboundBlockEntityDataPacket(blockEntity.m_5995_()); }
    public void m_5797_(ClientGamePacketListener listener) {}
}

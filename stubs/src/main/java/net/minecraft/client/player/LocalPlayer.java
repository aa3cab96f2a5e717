// Stand-in for Minecraft LocalPlayer: the client's player, reading hands, vehicle, rotation, box and inventory from the server player it stands for.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;

public class LocalPlayer extends Player {
    private final ServerPlayer serverPlayer;
    public LocalPlayer(ClientLevel level, ServerPlayer serverPlayer) {
        super(level, serverPlayer.m_7755_().getString());
        this.serverPlayer = serverPlayer;
    }
    public ServerPlayer getServerPlayer() { return serverPlayer; }
    /**
     * Reads and writes go to the server player, so both share one state; Minecraft's LocalPlayer
     * keeps its own, synced by packets.
     */
    @Override public ItemStack m_21205_() { return serverPlayer.m_21205_(); }
    @Override public ItemStack m_21206_() { return serverPlayer.m_21206_(); }
    @Override public Inventory m_150109_() { return serverPlayer.m_150109_(); }
    @Override public Entity m_20202_() { return serverPlayer.m_20202_(); }
    @Override public float m_146908_() { return serverPlayer.m_146908_(); }
    @Override public void m_146922_(float yRot) { serverPlayer.m_146922_(yRot); }
    @Override public AABB m_20191_() { return serverPlayer.m_20191_(); }
    @Override public double m_20280_(Entity entity) { return serverPlayer.m_20280_(entity); }
}

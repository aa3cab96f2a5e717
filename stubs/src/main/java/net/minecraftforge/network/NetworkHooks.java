// Stand-in for Forge NetworkHooks: opens a menu on both sides in this one JVM; entity spawn packets carry nothing.
package net.minecraftforge.network;
import io.netty.buffer.Unpooled;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.inventory.AbstractContainerMenu;
public class NetworkHooks {
    private static int containerCounter;
    public static Packet<ClientGamePacketListener> getEntitySpawningPacket(Entity entity) {
        // The packet does nothing when handled, unlike Forge's, which spawns the entity on the
        // client.
        return listener -> {};
    }
    public static void openScreen(ServerPlayer player, MenuProvider provider, BlockPos pos) {
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.m_7208_(containerCounter, player.m_150109_(), player);
        if (menu == null) return;
        player.containerMenu = menu;
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.m_130064_(pos);
        AbstractContainerMenu client = menu.getType().create(menu.containerId, player.m_150109_(), buf);
        menu.setSynchronizer((m, id, value) -> client.setData(id, value));
        menu.broadcastChanges();
        MenuScreens.openScreen(client, player.m_150109_(), provider.m_5446_());
    }
}

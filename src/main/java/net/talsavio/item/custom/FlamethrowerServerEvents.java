/*
 * Forge calls onPlayerTick for every player on every tick. It forwards to
 * FlamethrowerItem.tickSpray only in the END phase, on the server, for a ServerPlayer with an open
 * spray record, so a spray advances one step per tick.
 */
package net.talsavio.item.custom;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "talsavio", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class FlamethrowerServerEvents {
    //spray state tracking
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || event.side.isClient()) return;
        if (!(event.player instanceof ServerPlayer player)) return;
        if (!FlamethrowerSprayState.isSpraying(player.m_20148_())) return;

        FlamethrowerItem item = resolveFlamethrower(player);
        // When the item has left the hand, the record is dropped quietly, without the shoot_end
        // animation.
        if (item == null) {
            FlamethrowerSprayState.stop(player.m_20148_());
            return;
        }

        item.tickSpray(player);
    }

    private static FlamethrowerItem resolveFlamethrower(ServerPlayer player) {
        return player.m_21205_().m_41720_() instanceof FlamethrowerItem item ? item : null;
    }
}

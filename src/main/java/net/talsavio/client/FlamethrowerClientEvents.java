/*
 * Drives the flamethrower from the client on the Forge event bus. In the END phase of each client
 * tick, queued reload presses become reload packets. Each change in whether the player should be
 * spraying becomes a single C2SFlamethrowerSprayPacket start or stop, tracked in the static
 * wasSpraying flag. The START phase drains queued attack clicks while a FlamethrowerItem is in the
 * main hand, and block-click and attack events are cancelled for it. A separate ComputeFov handler
 * moves the field of view toward a zoom while the f_92095_ key is held with the item.
 */
package net.talsavio.client;

import net.talsavio.item.custom.FlamethrowerItem;
import net.talsavio.network.C2SFlamethrowerReloadPacket;
import net.talsavio.network.C2SFlamethrowerSprayPacket;
import net.talsavio.network.FlamethrowerNetwork;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "talsavio", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class FlamethrowerClientEvents {

    /**
     * The FOV factor aimed for while aiming, and the step factor passed to Mth.m_14179_ on each
     * ComputeFov event; currentZoom keeps the value between events.
     */
    private static final float ZOOM_FOV_MULTIPLIER = 0.75F;
    private static final float ZOOM_SPEED = 0.4F;

    private static float currentZoom = 1.0F;
    /**
     * The last spray state sent to the server, so only changes send packets: holding attack for 40
     * ticks sends one start packet, and releasing it sends one stop packet.
     */
    private static boolean wasSpraying = false;

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;

        if (event.phase == TickEvent.Phase.START) {
            if (player != null && player.m_21205_().m_41720_() instanceof FlamethrowerItem) {
                while (mc.f_91066_.f_92096_.m_90859_()) {
                    // Swallow queued attack clicks so the vanilla swing never fires
                }
            }
            // START always returns here, so everything below runs only in the END phase.
            return;
        }

        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        // Each queued press is consumed even without a flamethrower in hand, so presses made
        // without it are dropped, not replayed later.
        while (FlamethrowerKeybinds.RELOAD_FLAMETHROWER.m_90859_()) {
            if (player != null && player.m_21205_().m_41720_() instanceof FlamethrowerItem) {
                FlamethrowerNetwork.CHANNEL.sendToServer(new C2SFlamethrowerReloadPacket());
            }
        }

        if (player == null) {
            // Without a player a stop is still sent, while a connection remains, so the server
            // does not keep spraying.
            if (wasSpraying) {
                if (mc.m_91403_() != null) {
                    FlamethrowerNetwork.CHANNEL.sendToServer(new C2SFlamethrowerSprayPacket(false));
                }
                wasSpraying = false;
            }
            return;
        }

        boolean holdingFlamethrower = player.m_21205_().m_41720_() instanceof FlamethrowerItem;
        // Attack counts as held only while mc.f_91080_ is null.
        boolean attackHeld = mc.f_91066_.f_92096_.m_90857_() && mc.f_91080_ == null;
        boolean shouldSpray = holdingFlamethrower && attackHeld;

        // A packet goes out only when shouldSpray differs from wasSpraying; for example, switching
        // away from the flamethrower while holding attack sends a stop.
        if (shouldSpray && !wasSpraying) {
            FlamethrowerNetwork.CHANNEL.sendToServer(new C2SFlamethrowerSprayPacket(true));
            wasSpraying = true;
        } else if (!shouldSpray && wasSpraying) {
            FlamethrowerNetwork.CHANNEL.sendToServer(new C2SFlamethrowerSprayPacket(false));
            wasSpraying = false;
        }
    }

    @SubscribeEvent
    public static void onComputeFov(ViewportEvent.ComputeFov event) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        boolean aiming = player != null
                && Minecraft.m_91087_().f_91066_.f_92095_.m_90857_()
                && player.m_21205_().m_41720_() instanceof FlamethrowerItem;
        float target = aiming ? ZOOM_FOV_MULTIPLIER : 1.0F;
        currentZoom = Mth.m_14179_(ZOOM_SPEED, currentZoom, target);
        event.setFOV(event.getFOV() * currentZoom);
    }

    @SubscribeEvent
    public static void onLeftClickBlock(PlayerInteractEvent.LeftClickBlock event) {
        // Cancels left-clicks on blocks while the main-hand item is a FlamethrowerItem, alongside
        // the click draining in the START phase.
        if (event.getEntity().m_21205_().m_41720_() instanceof FlamethrowerItem) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onAttackEntity(AttackEntityEvent event) {
        // Cancels entity attacks under the same main-hand FlamethrowerItem check.
        if (event.getEntity().m_21205_().m_41720_() instanceof FlamethrowerItem) {
            event.setCanceled(true);
        }
    }
}

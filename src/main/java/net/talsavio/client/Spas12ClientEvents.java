/*
 * Handles the Spas12 on the client. It narrows the field of view while the f_92095_ option key is
 * held with a Spas12Item in the main hand. It turns attack input into a fire packet and reload key
 * presses into reload packets, both sent over Spas12Network. The static currentZoom carries the
 * zoom between FOV events, and the nested ModEvents registers RELOAD_KEY on the mod bus because
 * the outer class listens on the Forge bus.
 */
package net.talsavio.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.talsavio.item.custom.Spas12Item;
import net.talsavio.network.C2SFireSpas12Packet;
import net.talsavio.network.C2SReloadSpas12Packet;
import net.talsavio.network.Spas12Network;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "talsavio", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class Spas12ClientEvents {
    private static final KeyMapping RELOAD_KEY = new KeyMapping(
        "key.talsavio.reload_spas12",
        KeyConflictContext.IN_GAME,
        InputConstants.Type.KEYSYM,
        82,
        "key.categories.talsavio"
    );

    /**
     * Multiplier used as the target while aiming, so the FOV settles at three quarters of its
     * normal value.
     */
    private static final float ZOOM_FOV_MULTIPLIER = 0.75F;

    private static final float ZOOM_SPEED = 0.4F;

    private static float currentZoom = 1.0F;

    @SubscribeEvent
    public static void onComputeFov(ViewportEvent.ComputeFov event) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;

        boolean aiming = player != null
            && Minecraft.m_91087_().f_91066_.f_92095_.m_90857_()
            && player.m_21205_().m_41720_() instanceof Spas12Item;

        float target = aiming ? ZOOM_FOV_MULTIPLIER : 1.0F;
        // currentZoom moves a ZOOM_SPEED fraction toward the target on each event instead of
        // jumping. Starting from 1.0 toward 0.75, the first step gives 1.0 + 0.4 * (0.75 - 1.0) =
        // 0.9, the next 0.84, and so on.
        currentZoom = Mth.m_14179_(ZOOM_SPEED, currentZoom, target);
        event.setFOV(event.getFOV() * currentZoom);
    }

    @SubscribeEvent
    public static void onAttackInput(InputEvent.InteractionKeyMappingTriggered event) {
        // Only attack triggers are handled; any other trigger passes through unchanged.
        if (!event.isAttack()) return;

        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91074_ == null || minecraft.f_91080_ != null) return;

        ItemStack mainHand = minecraft.f_91074_.m_21205_();
        ItemStack offHand = minecraft.f_91074_.m_21206_();
        // Either hand counts here, unlike the zoom check, which looks only at m_21205_.
        if (mainHand.m_41720_() instanceof Spas12Item || offHand.m_41720_() instanceof Spas12Item) {
            event.setSwingHand(false);
            // Cancelling drops the normal attack handling, and setSwingHand(false) suppresses the
            // swing, so the click's only effect is the fire packet.
            event.setCanceled(true);
            Spas12Network.CHANNEL.sendToServer(new C2SFireSpas12Packet());
        }
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91074_ == null || minecraft.f_91080_ != null) return;

        // Loops while m_90859_ returns true and sends one reload packet per true result when
        // either hand holds a Spas12Item. Presses made without one still run the loop but send
        // nothing.
        while (RELOAD_KEY.m_90859_()) {
            ItemStack mainHand = minecraft.f_91074_.m_21205_();
            ItemStack offHand = minecraft.f_91074_.m_21206_();
            if (mainHand.m_41720_() instanceof Spas12Item || offHand.m_41720_() instanceof Spas12Item) {
                Spas12Network.CHANNEL.sendToServer(new C2SReloadSpas12Packet());
            }
        }
    }

    /**
     * RegisterKeyMappingsEvent fires on the mod bus, so registration needs this separate
     * subscriber.
     */
    @Mod.EventBusSubscriber(modid = "talsavio", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ModEvents {
        @SubscribeEvent
        public static void registerKeyMappings(RegisterKeyMappingsEvent event) {
            event.register(Spas12ClientEvents.RELOAD_KEY);
        }
    }
}

/*
 * Tilts the camera against the helicopter's roll while the local player rides one, by adding to
 * the roll in each camera-angle computation.
 */
package net.talsavio.client;

import net.talsavio.entity.HelicopterEntity;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(
    modid = "talsavio",
    bus = Mod.EventBusSubscriber.Bus.FORGE,
    value = Dist.CLIENT
)
public class HelicopterPassengerRenderEvent {
    @SubscribeEvent
    public static void onCameraSetup(ViewportEvent.ComputeCameraAngles event) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player != null) {
            Entity vehicle = player.m_20202_();
            if (vehicle instanceof HelicopterEntity) {
                HelicopterEntity helicopter = (HelicopterEntity)vehicle;
                float roll = helicopter.getTiltRoll();
                // The clamp keeps the roll between -12.5 and 12.5 before it is negated. A tilt of
                // 20 becomes 12.5 and adds -12.5 to the camera roll, while a tilt of -5 adds 5.
                roll = Math.max(-12.5F, Math.min(12.5F, roll));
                float cameraRotation = -roll;
                // Only the camera rolls; the player's real yaw is left alone.
                event.setRoll(event.getRoll() + cameraRotation);
            }
        }
    }
}

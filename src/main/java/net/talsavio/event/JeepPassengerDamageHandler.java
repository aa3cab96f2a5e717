/*
 * Sends damage that a Mob deals to a jeep passenger onto the live JeepEntity being ridden, and
 * cancels the passenger's hurt event so only the jeep takes the hit.
 */
package net.talsavio.event;

import net.talsavio.entity.JeepEntity;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "talsavio")
public class JeepPassengerDamageHandler {
    @SubscribeEvent
    public static void onPassengerHurt(LivingHurtEvent event) {
        Entity attacker = event.getSource().m_7639_();
        // Only damage caused by a Mob is moved to the jeep. Every other source still hurts the
        // passenger.
        if (!(attacker instanceof Mob)) {
            return;
        }

        Entity vehicle = event.getEntity().m_20202_();
        if (vehicle instanceof JeepEntity jeep && jeep.m_6084_()) {
            jeep.m_6469_(event.getSource(), event.getAmount());
            event.setCanceled(true);
        }
    }
}

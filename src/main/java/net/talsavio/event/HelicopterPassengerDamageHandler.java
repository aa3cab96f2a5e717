/*
 * When a Mob causes damage to an entity riding a live HelicopterEntity, the same source and amount
 * are sent to the helicopter instead. The rider's event is then canceled, so the rider takes no
 * damage.
 */
package net.talsavio.event;

import net.talsavio.entity.HelicopterEntity;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "talsavio")
public class HelicopterPassengerDamageHandler {
    @SubscribeEvent
    public static void onPassengerHurt(LivingHurtEvent event) {
        Entity attacker = event.getSource().m_7639_();
        // Damage with no Mob behind it, such as player or environmental damage, reaches the rider
        // unchanged.
        if (!(attacker instanceof Mob)) {
            return;
        }

        Entity vehicle = event.getEntity().m_20202_();
        // The helicopter only takes the hit while its m_6084_ check passes. Otherwise the rider is
        // hurt as usual.
        if (vehicle instanceof HelicopterEntity helicopter && helicopter.m_6084_()) {
            helicopter.m_6469_(event.getSource(), event.getAmount());
            event.setCanceled(true);
        }
    }
}

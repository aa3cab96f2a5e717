/*
 * Forwards player attacks on a MultiPart hitbox to its parent entity. The damage is the attacker's
 * f_22281_ attribute value, dealt through a source built for that player, and the original attack
 * is then canceled.
 */
package net.talsavio.event;

import com.github.darkpred.morehitboxes.api.MultiPart;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "talsavio")
public final class MultiPartDamageEvents {

    private MultiPartDamageEvents() {
    }

    @SubscribeEvent
    public static void onAttackEntity(AttackEntityEvent event) {
        if (event.getTarget() instanceof MultiPart<?> part) {
            LivingEntity parent = part.getParent();
            float damage = (float) event.getEntity().m_21133_(Attributes.f_22281_);

            // The parent's f_19802_ is set to 0 just before the hit, so that value cannot block
            // the damage dealt on the next line.
            parent.f_19802_ = 0;
            parent.m_6469_(event.getEntity().m_269291_().m_269075_(event.getEntity()), damage);

            // Canceling stops the normal attack on the part entity itself, so the hit is not
            // handled twice.
            event.setCanceled(true);
            return;
        }

    }
}

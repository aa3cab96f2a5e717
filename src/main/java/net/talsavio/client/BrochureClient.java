/*
 * Opens a BrochureScreen for one creature. It uses the entity under mc.f_91077_ when that is an
 * EntityHitResult on a LivingEntity accepted by BrochureTargetHelper.isSupported. Otherwise it
 * takes the supported LivingEntity with the smallest m_20280_ value inside the player's m_20191_
 * box grown by 16.0. Nothing opens when there is no player or no match.
 */
package net.talsavio.client;

import java.util.Comparator;

import net.talsavio.client.gui.BrochureScreen;
import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.EntityHitResult;

public class BrochureClient {

    public static void open() {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) {
            return;
        }

        if (mc.f_91077_ instanceof EntityHitResult entityHit
                && entityHit.m_82443_() instanceof LivingEntity dino
                && BrochureTargetHelper.isSupported(dino)) {
            mc.m_91152_(new BrochureScreen(dino));
            return;
        }

        LivingEntity nearest = null;
        // The nearby search is skipped when mc.f_91073_ is null, which leaves nearest null.
        if (mc.f_91073_ != null) {
            nearest = mc.f_91073_.m_6443_(
                            LivingEntity.class,
                            mc.f_91074_.m_20191_().m_82400_(16.0),
                            BrochureTargetHelper::isSupported
                    )
                    .stream()
                    .sorted(Comparator.comparingDouble(mc.f_91074_::m_20280_))
                    .findFirst()
                    .orElse(null);
        }

        if (nearest != null) {
            mc.m_91152_(new BrochureScreen(nearest));
        }
    }
}

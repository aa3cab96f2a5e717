/*
 * Registers, on the client side of the mod event bus, a sprite-set provider for each of the five
 * flame particle types. All are backed by FlameStageParticle and differ only in the size modifier
 * given to its Provider.
 */
package net.talsavio.client.particle;

import net.talsavio.init.JLParticles;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "talsavio", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public class JLParticleProviders {

    @SubscribeEvent
    public static void registerProviders(RegisterParticleProvidersEvent event) {
        // Modifiers do not ascend with the names: FLAME_FIFTH uses 0.8, which is smaller than the
        // second to fourth stages.
        event.registerSpriteSet(JLParticles.FLAME.get(), sprite -> new FlameStageParticle.Provider(sprite, 0.6f));
        event.registerSpriteSet(JLParticles.FLAME_SECOND.get(), sprite -> new FlameStageParticle.Provider(sprite, 1.3f));
        event.registerSpriteSet(JLParticles.FLAME_THIRD.get(), sprite -> new FlameStageParticle.Provider(sprite, 1.7f));
        event.registerSpriteSet(JLParticles.FLAME_FOURTH.get(), sprite -> new FlameStageParticle.Provider(sprite, 2.2f));
        event.registerSpriteSet(JLParticles.FLAME_FIFTH.get(), sprite -> new FlameStageParticle.Provider(sprite, 0.8f));
    }
}

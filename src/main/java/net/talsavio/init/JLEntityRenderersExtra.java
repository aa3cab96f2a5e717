/*
 * Binds renderers to four block entity types: embryo storage, acid bath, fetus tank and MR_DNA. It
 * listens on the same client-only, mod-bus RegisterRenderers event that JLEntityRenderers handles
 * and uses the same constructor references that class binds for those types.
 */
package net.talsavio.init;

import net.talsavio.client.renderer.AcidBathBlockRenderer;
import net.talsavio.client.renderer.EmbryoStorageBlockRenderer;
import net.talsavio.client.renderer.FetusTankBlockRenderer;
import net.talsavio.client.renderer.MrDnaBlockRenderer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class JLEntityRenderersExtra {
    /**
     * Forge calls this handler as well as the one in JLEntityRenderers, so each of these four
     * types receives a registration from both classes.
     */
    @SubscribeEvent
    public static void registerEntityRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerBlockEntityRenderer(JLBlockEntities.EMBRYO_STORAGE.get(), EmbryoStorageBlockRenderer::new);
        event.registerBlockEntityRenderer(JLBlockEntities.ACID_BATH.get(), AcidBathBlockRenderer::new);
        event.registerBlockEntityRenderer(JLBlockEntities.FETUS_TANK.get(), FetusTankBlockRenderer::new);
        event.registerBlockEntityRenderer(JLBlockEntities.MR_DNA.get(), MrDnaBlockRenderer::new);
    }
}

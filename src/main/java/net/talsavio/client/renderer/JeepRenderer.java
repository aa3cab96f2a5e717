/*
 * Draws the jeep entity with JeepModel, sets f_114477_ to 1.5 and adds GeckoLib's
 * AutoGlowingGeoLayer as an extra pass, building its render type with m_110458_ from m_5478_'s
 * texture.
 */
package net.talsavio.client.renderer;

import net.talsavio.entity.JeepEntity;
import net.talsavio.entity.model.JeepModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.layer.AutoGlowingGeoLayer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class JeepRenderer extends NoCorpseFlipGeoEntityRenderer<JeepEntity> {

    public JeepRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new JeepModel());
        this.f_114477_ = 1.5F;
        addRenderLayer((GeoRenderLayer) new AutoGlowingGeoLayer(this));

    }

    @Override
    public RenderType getRenderType(JeepEntity animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
        // The texture argument is ignored in favour of the one m_5478_ returns for the jeep.
        return RenderType.m_110458_(m_5478_(animatable));
    }

    @Override
    public int getPackedOverlay(JeepEntity animatable, float u) {
        // One fixed overlay constant for every jeep and any u, so the overlay does not follow the
        // entity's state.
        return OverlayTexture.f_118083_;
    }
}

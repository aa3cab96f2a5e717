/*
 * Draws the helicopter entity with HelicopterModel, sets f_114477_ to 2.2, adds GeckoLib's
 * AutoGlowingGeoLayer as an extra pass over the base model and builds its render type with
 * m_110458_.
 */
package net.talsavio.client.renderer;

import net.talsavio.entity.HelicopterEntity;
import net.talsavio.entity.model.HelicopterModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.layer.AutoGlowingGeoLayer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class HelicopterRenderer extends NoCorpseFlipGeoEntityRenderer<HelicopterEntity> {

    public HelicopterRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new HelicopterModel());
        this.f_114477_ = 2.2F;
        // Added in the constructor, so each renderer instance carries the layer once rather than
        // adding it per frame.
        addRenderLayer((GeoRenderLayer) new AutoGlowingGeoLayer(this));
    }

    @Override
    public RenderType getRenderType(HelicopterEntity animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
        return RenderType.m_110458_(m_5478_(animatable));
    }

    @Override
    public int getPackedOverlay(HelicopterEntity animatable, float u) {
        // Returns the same overlay constant for every entity and any u, so the overlay never
        // varies with the helicopter's state.
        return OverlayTexture.f_118083_;
    }
}

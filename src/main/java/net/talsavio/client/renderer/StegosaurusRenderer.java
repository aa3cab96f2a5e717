/*
 * Draws the Stegosaurus entity with StegosaurusModel over NoCorpseFlipGeoEntityRenderer, setting
 * the inherited f_114477_ to 1.2.
 */
package net.talsavio.client.renderer;

import net.talsavio.entity.StegosaurusEntity;
import net.talsavio.entity.model.StegosaurusModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

public class StegosaurusRenderer extends NoCorpseFlipGeoEntityRenderer<StegosaurusEntity> {

    public StegosaurusRenderer(EntityRendererProvider.Context context) {
        super(context, new StegosaurusModel());
        this.f_114477_ = 1.2F;
    }

    @Override
    public RenderType getRenderType(StegosaurusEntity animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
        // Builds the render type with m_110473_ from m_5478_'s texture for the entity; the texture
        // parameter is not read.
        return RenderType.m_110473_(m_5478_(animatable));
    }
}

/*
 * Draws the Gallimimus entity with GallimimusModel on top of NoCorpseFlipGeoEntityRenderer,
 * setting the inherited f_114477_ to 0.9.
 */
package net.talsavio.client.renderer;

import net.talsavio.entity.GallimimusEntity;
import net.talsavio.entity.model.GallimimusModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

public class GallimimusRenderer extends NoCorpseFlipGeoEntityRenderer<GallimimusEntity> {

    public GallimimusRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new GallimimusModel());
        this.f_114477_ = 0.9F;
    }

    @Override
    public RenderType getRenderType(GallimimusEntity animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
        // Ignores the texture argument and builds the render type with m_110473_ from the texture
        // that m_5478_ returns for this entity.
        return RenderType.m_110473_(m_5478_(animatable));
    }
}

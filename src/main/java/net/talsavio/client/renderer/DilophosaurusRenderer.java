/*
 * Draws the Dilophosaurus entity through NoCorpseFlipGeoEntityRenderer with a DilophosaurusModel,
 * setting f_114477_ to 1 after construction.
 */
package net.talsavio.client.renderer;

import net.talsavio.entity.DilophosaurusEntity;
import net.talsavio.entity.model.DilophosaurusModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

public class DilophosaurusRenderer extends NoCorpseFlipGeoEntityRenderer<DilophosaurusEntity> {
    public DilophosaurusRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new DilophosaurusModel());

        this.f_114477_ = 1f;
    }

    @Override
    public RenderType getRenderType(DilophosaurusEntity animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
        // The texture parameter is ignored; the render type comes from m_5478_ for the entity via
        // RenderType.m_110473_.
        return RenderType.m_110473_(this.m_5478_(animatable));
    }
}

/*
 * Draws the Metriacanthosaurus entity with MetriacanthosaurusModel over
 * NoCorpseFlipGeoEntityRenderer, setting the inherited f_114477_ to 1.1.
 */
package net.talsavio.client.renderer;

import net.talsavio.entity.MetriacanthosaurusEntity;
import net.talsavio.entity.model.MetriacanthosaurusModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

public class MetriacanthosaurusRenderer extends NoCorpseFlipGeoEntityRenderer<MetriacanthosaurusEntity> {

    public MetriacanthosaurusRenderer(EntityRendererProvider.Context context) {
        super(context, new MetriacanthosaurusModel());
        this.f_114477_ = 1.1F;
    }

    @Override
    public RenderType getRenderType(MetriacanthosaurusEntity animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
        // The render type comes from m_110473_ and the texture that m_5478_ gives for this entity,
        // not from the texture argument.
        return RenderType.m_110473_(m_5478_(animatable));
    }
}

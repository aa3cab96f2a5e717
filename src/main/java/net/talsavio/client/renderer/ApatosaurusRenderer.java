/*
 * Draws the Apatosaurus entity through NoCorpseFlipGeoEntityRenderer with an ApatosaurusModel,
 * setting f_114477_ to 3.1 after construction.
 */
package net.talsavio.client.renderer;

import net.talsavio.entity.ApatosaurusEntity;
import net.talsavio.entity.model.ApatosaurusModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

public class ApatosaurusRenderer extends NoCorpseFlipGeoEntityRenderer<ApatosaurusEntity> {
    public ApatosaurusRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new ApatosaurusModel());

        this.f_114477_ = 3.1f;
    }

    @Override
    public RenderType getRenderType(ApatosaurusEntity animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
        // Ignores the texture argument and builds the render type from m_5478_ for this entity via
        // RenderType.m_110473_.
        return RenderType.m_110473_(this.m_5478_(animatable));
    }
}

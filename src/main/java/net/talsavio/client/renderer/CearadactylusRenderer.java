/*
 * Draws the Cearadactylus entity through NoCorpseFlipGeoEntityRenderer with a CearadactylusModel,
 * setting f_114477_ to 0.75 after construction.
 */
package net.talsavio.client.renderer;

import net.talsavio.entity.CearadactylusEntity;
import net.talsavio.entity.model.CearadactylusModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

public class CearadactylusRenderer extends NoCorpseFlipGeoEntityRenderer<CearadactylusEntity> {
    public CearadactylusRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new CearadactylusModel());

        this.f_114477_ = 0.75f;
    }

    @Override
    public RenderType getRenderType(CearadactylusEntity animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
        // Ignores the incoming texture and builds the type from m_5478_ for the entity via
        // RenderType.m_110473_.
        return RenderType.m_110473_(this.m_5478_(animatable));
    }
}

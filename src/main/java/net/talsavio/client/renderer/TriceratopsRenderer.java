/*
 * Renders the triceratops with TriceratopsModel through the renderer that keeps corpses upright.
 * It sets the inherited f_114477_ to 1.6 and builds its render type from the entity's own texture.
 */
package net.talsavio.client.renderer;

import net.talsavio.entity.TriceratopsEntity;
import net.talsavio.entity.model.TriceratopsModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

/**
 * Geo renderer for the triceratops; alphas get their larger geometry from the model.
 */
public class TriceratopsRenderer extends NoCorpseFlipGeoEntityRenderer<TriceratopsEntity> {
    public TriceratopsRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new TriceratopsModel());
        this.f_114477_ = 1.6f;
    }

    @Override
    public RenderType getRenderType(TriceratopsEntity animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
        // The render type comes from the texture location that m_5478_ returns for this entity.
        return RenderType.m_110473_(this.m_5478_(animatable));
    }
}

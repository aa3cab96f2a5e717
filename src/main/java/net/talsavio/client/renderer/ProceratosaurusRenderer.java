/*
 * Draws the Proceratosaurus entity with ProceratosaurusModel over NoCorpseFlipGeoEntityRenderer,
 * setting the inherited f_114477_ to 0.45.
 */
package net.talsavio.client.renderer;

import net.talsavio.entity.ProceratosaurusEntity;
import net.talsavio.entity.model.ProceratosaurusModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

public class ProceratosaurusRenderer extends NoCorpseFlipGeoEntityRenderer<ProceratosaurusEntity> {

    public ProceratosaurusRenderer(EntityRendererProvider.Context context) {
        super(context, new ProceratosaurusModel());
        this.f_114477_ = 0.45F;
    }

    @Override
    public RenderType getRenderType(ProceratosaurusEntity animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
        // The render type is built by m_110473_ from the texture m_5478_ returns for the entity,
        // not from the texture argument passed in.
        return RenderType.m_110473_(m_5478_(animatable));
    }
}

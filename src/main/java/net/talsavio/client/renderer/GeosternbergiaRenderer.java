/*
 * Draws the Geosternbergia entity with GeosternbergiaModel on top of
 * NoCorpseFlipGeoEntityRenderer, with the inherited f_114477_ set to 0.75.
 */
package net.talsavio.client.renderer;

import net.talsavio.entity.GeosternbergiaEntity;
import net.talsavio.entity.model.GeosternbergiaModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

public class GeosternbergiaRenderer extends NoCorpseFlipGeoEntityRenderer<GeosternbergiaEntity> {

    public GeosternbergiaRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new GeosternbergiaModel());
        this.f_114477_ = 0.75F;
    }

    @Override
    public RenderType getRenderType(GeosternbergiaEntity animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
        // The texture parameter goes unused; m_110473_ is given the texture m_5478_ returns for
        // the entity being drawn.
        return RenderType.m_110473_(m_5478_(animatable));
    }

}

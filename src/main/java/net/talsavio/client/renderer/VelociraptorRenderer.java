/*
 * Draws the velociraptor with a VelociraptorModel on the NoCorpseFlipGeoEntityRenderer base, with
 * f_114477_ set to 0.85F.
 */
package net.talsavio.client.renderer;

import net.talsavio.entity.VelociraptorEntity;
import net.talsavio.entity.model.VelociraptorModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

public class VelociraptorRenderer extends NoCorpseFlipGeoEntityRenderer<VelociraptorEntity> {
    public VelociraptorRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new VelociraptorModel());
        this.f_114477_ = 0.85F;

    }

    @Override
    public RenderType getRenderType(VelociraptorEntity animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
        // The render type comes from m_5478_ for the entity, not from the texture argument, as in
        // the other dinosaur renderers here.
        return RenderType.m_110473_(m_5478_(animatable));
    }

}

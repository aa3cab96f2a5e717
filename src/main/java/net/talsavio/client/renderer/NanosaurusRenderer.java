/*
 * Draws the Nanosaurus entity with NanosaurusModel over NoCorpseFlipGeoEntityRenderer, setting the
 * inherited f_114477_ to 0.35.
 */
package net.talsavio.client.renderer;

import net.talsavio.entity.NanosaurusEntity;
import net.talsavio.entity.model.NanosaurusModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

public class NanosaurusRenderer extends NoCorpseFlipGeoEntityRenderer<NanosaurusEntity> {

    public NanosaurusRenderer(EntityRendererProvider.Context context) {
        super(context, new NanosaurusModel());
        this.f_114477_ = 0.35F;
    }

    @Override
    public RenderType getRenderType(NanosaurusEntity animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
        // Ignores the texture parameter and hands m_110473_ the texture m_5478_ returns for the
        // entity.
        return RenderType.m_110473_(m_5478_(animatable));
    }
}

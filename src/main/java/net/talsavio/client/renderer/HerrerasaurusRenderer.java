/*
 * Draws the Herrerasaurus entity with HerrerasaurusModel over NoCorpseFlipGeoEntityRenderer,
 * setting the inherited f_114477_ to 0.9.
 */
package net.talsavio.client.renderer;

import net.talsavio.entity.HerrerasaurusEntity;
import net.talsavio.entity.model.HerrerasaurusModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

public class HerrerasaurusRenderer extends NoCorpseFlipGeoEntityRenderer<HerrerasaurusEntity> {

    public HerrerasaurusRenderer(EntityRendererProvider.Context context) {
        super(context, new HerrerasaurusModel());
        this.f_114477_ = 0.9F;
    }

    @Override
    public RenderType getRenderType(HerrerasaurusEntity animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
        // Builds the render type with m_110473_ from m_5478_'s texture for this entity rather than
        // from the texture argument.
        return RenderType.m_110473_(m_5478_(animatable));
    }
}

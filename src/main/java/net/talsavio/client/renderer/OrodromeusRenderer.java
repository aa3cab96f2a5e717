/*
 * Draws the Orodromeus entity with OrodromeusModel over NoCorpseFlipGeoEntityRenderer, with the
 * inherited f_114477_ set to 0.55.
 */
package net.talsavio.client.renderer;

import net.talsavio.entity.OrodromeusEntity;
import net.talsavio.entity.model.OrodromeusModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

public class OrodromeusRenderer extends NoCorpseFlipGeoEntityRenderer<OrodromeusEntity> {

    public OrodromeusRenderer(EntityRendererProvider.Context context) {
        super(context, new OrodromeusModel());
        this.f_114477_ = 0.55F;
    }

    @Override
    public RenderType getRenderType(OrodromeusEntity animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
        // Passes m_5478_'s texture for this entity to m_110473_; the texture argument is not used.
        return RenderType.m_110473_(m_5478_(animatable));
    }
}

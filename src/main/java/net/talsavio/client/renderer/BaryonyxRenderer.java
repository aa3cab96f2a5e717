/*
 * Draws the Baryonyx entity through NoCorpseFlipGeoEntityRenderer with a BaryonyxModel, setting
 * f_114477_ to 1.2 after the super constructor.
 */
package net.talsavio.client.renderer;

import net.talsavio.entity.BaryonyxEntity;
import net.talsavio.entity.model.BaryonyxModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

public class BaryonyxRenderer extends NoCorpseFlipGeoEntityRenderer<BaryonyxEntity> {
    public BaryonyxRenderer(EntityRendererProvider.Context context) {
        super(context, new BaryonyxModel());
        this.f_114477_ = 1.2f;
    }

    @Override
    public RenderType getRenderType(BaryonyxEntity animatable, ResourceLocation texture, MultiBufferSource bufferSource,
                                    float partialTick) {
        // The texture parameter is ignored; the render type comes from m_5478_ for the entity
        // through RenderType.m_110473_.
        return RenderType.m_110473_(this.m_5478_(animatable));
    }
}

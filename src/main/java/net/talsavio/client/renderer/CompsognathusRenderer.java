/*
 * Draws the Compsognathus entity through NoCorpseFlipGeoEntityRenderer with a CompsognathusModel,
 * setting f_114477_ to 0.32 after the super constructor.
 */
package net.talsavio.client.renderer;

import net.talsavio.entity.CompsognathusEntity;
import net.talsavio.entity.model.CompsognathusModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

public class CompsognathusRenderer extends NoCorpseFlipGeoEntityRenderer<CompsognathusEntity> {
    public CompsognathusRenderer(EntityRendererProvider.Context context) {
        super(context, new CompsognathusModel());
        this.f_114477_ = 0.32f;
    }

    @Override
    public RenderType getRenderType(CompsognathusEntity animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
        // The texture parameter is ignored; the type is built from m_5478_ for the entity through
        // RenderType.m_110473_.
        return RenderType.m_110473_(this.m_5478_(animatable));
    }
}

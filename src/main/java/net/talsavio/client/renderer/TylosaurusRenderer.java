/*
 * Draws the tylosaurus with a TylosaurusModel on the shared NoCorpseFlipGeoEntityRenderer base,
 * with f_114477_ set to 1.2F in the constructor.
 */
package net.talsavio.client.renderer;

import net.talsavio.entity.TylosaurusEntity;
import net.talsavio.entity.model.TylosaurusModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

public class TylosaurusRenderer extends NoCorpseFlipGeoEntityRenderer<TylosaurusEntity> {
    public TylosaurusRenderer(EntityRendererProvider.Context context){
        super(context, new TylosaurusModel());
        this.f_114477_ = 1.2F;
    }

    @Override
    public RenderType getRenderType(TylosaurusEntity animatable, ResourceLocation texture, MultiBufferSource buffer, float partialTick) {
        // The texture parameter is not read here; each call builds the render type again from
        // m_5478_ for the entity.
        return RenderType.m_110473_(m_5478_(animatable));
    }
}

/*
 * Draws the troodon through the shared NoCorpseFlipGeoEntityRenderer base, using a
 * ConfiguredDinosaurModel built from three asset paths and adding an AutoGlowingGeoLayer.
 * getRenderType does not use the texture argument it receives; it rebuilds the render type from
 * m_5478_ for the entity, so the main pass draws whatever that method picks.
 */
package net.talsavio.client.renderer;

import net.talsavio.entity.TroodonEntity;
import net.talsavio.entity.model.ConfiguredDinosaurModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.layer.AutoGlowingGeoLayer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class TroodonRenderer extends NoCorpseFlipGeoEntityRenderer<TroodonEntity> {
    public TroodonRenderer(EntityRendererProvider.Context context) {
        // The geometry and animation paths are full .json file paths, while the texture argument
        // is passed without a file extension.
        super(context, new ConfiguredDinosaurModel<>("geo/troodon/troodon.geo.json", "animations/troodon/troodon.json", "textures/entity/troodon"));
        this.f_114477_ = 0.4F;
        // The cast lets the layer be passed to addRenderLayer typed with this renderer's own
        // entity type.
        this.addRenderLayer((GeoRenderLayer<TroodonEntity>) new AutoGlowingGeoLayer<>(this));
    }

    @Override
    public RenderType getRenderType(TroodonEntity entity, ResourceLocation textureLocation, MultiBufferSource bufferSource, float partialTick) {
        return RenderType.m_110473_(m_5478_(entity));
    }
}

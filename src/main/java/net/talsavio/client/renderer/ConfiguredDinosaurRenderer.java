/*
 * Generic renderer for any SimpleDinosaurEntity subclass. It passes the model, animation and
 * texture-folder strings to a ConfiguredDinosaurModel and stores shadowRadius in f_114477_, so one
 * class serves many species configured at registration.
 */
package net.talsavio.client.renderer;

import net.talsavio.entity.SimpleDinosaurEntity;
import net.talsavio.entity.model.ConfiguredDinosaurModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

public class ConfiguredDinosaurRenderer<T extends SimpleDinosaurEntity> extends NoCorpseFlipGeoEntityRenderer<T> {
    public ConfiguredDinosaurRenderer(EntityRendererProvider.Context context, String model, String animation, String textureFolder, float shadowRadius) {
        super(context, new ConfiguredDinosaurModel<>(model, animation, textureFolder));
        this.f_114477_ = shadowRadius;
    }

    @Override
    public RenderType getRenderType(T animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
        // Ignores the texture argument and takes the texture from m_5478_ for the entity.
        return RenderType.m_110473_(this.m_5478_(animatable));
    }
}

/*
 * Draws the chameleon Carnotaurus with an added GeckoLib AutoGlowingGeoLayer. While the entity
 * reports isCamouflaged, it swaps the base render type to a fixed transparent texture. The choice
 * is made on each call, so the look follows the entity's current camouflage state.
 */
package net.talsavio.client.renderer;

import net.talsavio.entity.ChameleonCarnotaurusEntity;
import net.talsavio.entity.model.ChameleonCarnotaurusModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.layer.AutoGlowingGeoLayer;

public class ChameleonCarnotaurusRenderer extends NoCorpseFlipGeoEntityRenderer<ChameleonCarnotaurusEntity> {
    private static final ResourceLocation TRANSPARENT_TEXTURE = ResourceLocation.fromNamespaceAndPath("talsavio", "textures/entity/carnotaurus/transparent.png");

    public ChameleonCarnotaurusRenderer(EntityRendererProvider.Context context) {
        super(context, new ChameleonCarnotaurusModel());
        this.f_114477_ = 0.75f;
        this.addRenderLayer(new AutoGlowingGeoLayer<>(this));
    }

    @Override
    public RenderType getRenderType(ChameleonCarnotaurusEntity animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
        if (animatable.isCamouflaged()) {
            // Camouflaged entities get TRANSPARENT_TEXTURE in place of the texture that m_5478_
            // would return.
            return RenderType.m_110473_(TRANSPARENT_TEXTURE);
        }
        return RenderType.m_110473_(this.m_5478_(animatable));
    }
}

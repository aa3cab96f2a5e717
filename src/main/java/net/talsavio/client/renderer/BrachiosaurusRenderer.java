/*
 * Draws the Brachiosaurus entity with a BrachiosaurusModel, sets f_114477_ to 3.8, and sizes males
 * larger than others. preRender picks the scale per entity before handing off to the superclass.
 * getRenderType takes its texture from m_5478_ rather than from the texture argument.
 */
package net.talsavio.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.talsavio.entity.BrachiosaurusEntity;
import net.talsavio.entity.model.BrachiosaurusModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.object.BakedGeoModel;

public class BrachiosaurusRenderer extends NoCorpseFlipGeoEntityRenderer<BrachiosaurusEntity> {
    public BrachiosaurusRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new BrachiosaurusModel());
        this.f_114477_ = 3.8f;
    }

    @Override
    public RenderType getRenderType(BrachiosaurusEntity animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
        return RenderType.m_110473_(this.m_5478_(animatable));
    }

    @Override
    public void preRender(PoseStack poseStack, BrachiosaurusEntity entity, BakedGeoModel model, MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender, float partialTick, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        // Males draw at 1.22 times size on both axes and all others at 1.0. Both cases assign, so
        // a scale left by a male drawn earlier with this shared renderer does not carry over.
        float scale = entity.isMale() ? 1.22f : 1.0f;
        this.scaleHeight = scale;
        this.scaleWidth = scale;
        // Called last so the superclass reads the scale fields just set.
        super.preRender(poseStack, entity, model, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
    }
}

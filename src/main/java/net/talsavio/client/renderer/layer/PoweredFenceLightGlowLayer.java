/*
 * Adds a full-bright pass over IronFlagBlockEntity models when the block is a
 * LowSecurityFenceLightBlock above a powered fence pole. render first calls isPoweredFenceLight.
 * When that passes, it takes a glowmask texture from getTextureResource according to the block
 * type and re-renders the baked model with it at full light and untinted colour, on top of the
 * normal pass.
 */
package net.talsavio.client.renderer.layer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.talsavio.block.FenceInersectionPoleLightBlock;
import net.talsavio.block.FenceWireBlock;
import net.talsavio.block.HighSecurityFenceLightBlock;
import net.talsavio.block.LowSecurityFenceLightBlock;
import net.talsavio.block.entity.IronFlagBlockEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class PoweredFenceLightGlowLayer extends GeoRenderLayer<IronFlagBlockEntity> {

    public PoweredFenceLightGlowLayer(GeoRenderer<IronFlagBlockEntity> renderer) {
        super(renderer);
    }

    @Override
    public void render(PoseStack poseStack, IronFlagBlockEntity animatable, BakedGeoModel bakedModel, RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer, float partialTick, int packedLight, int packedOverlay) {
        // Returning here leaves only the normal model, so an unpowered light or any other block
        // type gets no glow.
        if (!isPoweredFenceLight(animatable)) return;

        // The same new render type is passed to reRender and used to fetch its VertexConsumer from
        // bufferSource, so the glow vertices go into the buffer for that type.
        RenderType fullbrightRenderType = RenderType.m_110488_(getTextureResource(animatable));

        // 15728880 is full-bright packed light
        getRenderer().reRender(bakedModel, poseStack, bufferSource, animatable, fullbrightRenderType,
                bufferSource.m_6299_(fullbrightRenderType), partialTick, 15728880, OverlayTexture.f_118083_, 1.0f, 1.0f, 1.0f, 1.0f);
    }

    @Override
    protected ResourceLocation getTextureResource(IronFlagBlockEntity animatable) {
        BlockState state = animatable.m_58900_();

        // The checks run in order: high security light, then intersection pole light, and for any
        // other block the low security glowmask is the fallback.
        if (state.m_60734_() instanceof HighSecurityFenceLightBlock) {
            return ResourceLocation.fromNamespaceAndPath("talsavio", "textures/block/fence/fence_top_glowmask.png");
        } else if (state.m_60734_() instanceof FenceInersectionPoleLightBlock) {
            return ResourceLocation.fromNamespaceAndPath("talsavio", "textures/block/fence/fence_pole_light_glowmask.png");
        } else {
            return ResourceLocation.fromNamespaceAndPath("talsavio", "textures/block/fence/low_security_fence_light_glowmask.png");
        }
    }

    /**
     * The block-type test runs first, so the level is read only for low security lights. A null
     * level counts as unpowered. Otherwise FenceWireBlock.isPoweredFencePole decides, checked at
     * the position from m_7495_ on the block's position.
     */
    private static boolean isPoweredFenceLight(IronFlagBlockEntity blockEntity) {
        if (!(blockEntity.m_58900_().m_60734_() instanceof LowSecurityFenceLightBlock)) return false;
        if (blockEntity.m_58904_() == null) return false;

        Level level = blockEntity.m_58904_();
        return FenceWireBlock.isPoweredFencePole(level, blockEntity.m_58899_().m_7495_());
    }
}

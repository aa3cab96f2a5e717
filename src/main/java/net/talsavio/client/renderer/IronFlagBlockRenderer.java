/*
 * Draws iron flag block entities with IronFlagBlockModel plus a PoweredFenceLightGlowLayer pass,
 * passing the texture argument straight to m_110458_. The m_142756_ check and m_142163_ both use
 * 96, a larger figure than the flora renderer's 48 and 64.
 */
package net.talsavio.client.renderer;

import net.talsavio.block.entity.IronFlagBlockEntity;
import net.talsavio.client.model.IronFlagBlockModel;
import net.talsavio.client.renderer.layer.PoweredFenceLightGlowLayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.renderer.GeoBlockRenderer;

public class IronFlagBlockRenderer extends GeoBlockRenderer<IronFlagBlockEntity> {

    public IronFlagBlockRenderer(BlockEntityRendererProvider.Context context) {
        super(new IronFlagBlockModel());
        // Added once in the constructor, so the glow layer is part of every render this instance
        // makes.
        addRenderLayer(new PoweredFenceLightGlowLayer(this));
    }

    @Override
    public boolean m_142756_(IronFlagBlockEntity blockEntity, Vec3 cameraPos) {
        // A fixed 96.0, the same figure m_142163_ returns, is passed with the camera position to
        // m_82509_; unlike the flora renderer, no block is treated differently.
        return blockEntity.m_58899_().m_252807_().m_82509_(cameraPos, 96.0D);
    }

    @Override
    public int m_142163_() {
        return 96;
    }

    @Override
    public RenderType getRenderType(IronFlagBlockEntity animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
        return RenderType.m_110458_(texture);
    }
}

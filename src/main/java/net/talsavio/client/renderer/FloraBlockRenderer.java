/*
 * Renders flora block entities through GeckoLib with FloraBlockModel, doing its own centring and
 * facing rotation before drawing each top-level bone. The radius used in m_142756_ depends on the
 * block: the eight blocks listed in isLargeFlora get 64, all others 48, and m_142163_ returns the
 * same 64.
 */
package net.talsavio.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.talsavio.block.entity.FloraBlockEntity;
import net.talsavio.client.model.FloraBlockModel;
import net.talsavio.init.JLBlocks;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.GeoBlockRenderer;

public class FloraBlockRenderer extends GeoBlockRenderer<FloraBlockEntity> {
    
    private static final double NORMAL_RENDER_DISTANCE = 48.0D;
    private static final double LARGE_RENDER_DISTANCE = 64.0D;

    public FloraBlockRenderer(BlockEntityRendererProvider.Context context) {
        super(new FloraBlockModel());
    }

    @Override
    public boolean m_5932_(FloraBlockEntity blockEntity) {
        // Returns false for every flora block entity, large or not.
        return false;
    }

    @Override
    public boolean m_142756_(FloraBlockEntity blockEntity, Vec3 cameraPos) {
        // Example: a DICKSONIA block entity picks 64.0 and a flora block outside isLargeFlora's
        // list picks 48.0; the chosen radius goes with the camera position to m_82509_.
        double distance = isLargeFlora(blockEntity) ? LARGE_RENDER_DISTANCE : NORMAL_RENDER_DISTANCE;
        return blockEntity.m_58899_().m_252807_().m_82509_(cameraPos, distance);
    }

    @Override
    public int m_142163_() {
        return 64;
    }

    @Override
    public RenderType getRenderType(FloraBlockEntity animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
        return RenderType.m_110458_(texture);
    }

    @Override
    public void actuallyRender(PoseStack poseStack, FloraBlockEntity animatable, BakedGeoModel model,
                               RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer,
                               boolean isReRender, float partialTick, int packedLight, int packedOverlay,
                               float red, float green, float blue, float alpha) {
        // Centre the model on the block and turn it to the block's facing
        if (!isReRender) {
            // Half a block on x and z and none on y puts the model origin at the bottom centre of
            // the block; skipping this on a re-render stops the shift and rotation being applied
            // twice to an already transformed pose.
            poseStack.m_85837_(0.5D, 0.0D, 0.5D);
            rotateBlock(getFacing(animatable), poseStack);
        }
        
        // Read after the shift and rotation so it holds the final model pose, and copied into a
        // new Matrix4f so later changes to the pose stack leave it as it is.
        this.modelRenderTranslations = new Matrix4f(poseStack.m_85850_().m_252922_());

        for (GeoBone bone : model.topLevelBones()) {
            renderRecursively(poseStack, animatable, bone, renderType, bufferSource, buffer, 
                    isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
        }
    }

    /**
     * True once the value from m_58900_ matches any of the eight JLBlocks entries; any other block
     * gives false.
     */
    private static boolean isLargeFlora(FloraBlockEntity blockEntity) {
        return blockEntity.m_58900_().m_60713_(JLBlocks.DICKSONIA.get())
                || blockEntity.m_58900_().m_60713_(JLBlocks.CYATHEALES.get())
                || blockEntity.m_58900_().m_60713_(JLBlocks.CYCAD_TOP.get())
                || blockEntity.m_58900_().m_60713_(JLBlocks.JOEY_PALM.get())
                || blockEntity.m_58900_().m_60713_(JLBlocks.MONSTERA_DELICIOSA.get())
                || blockEntity.m_58900_().m_60713_(JLBlocks.SERENNA_VERIFORMANS.get())
                || blockEntity.m_58900_().m_60713_(JLBlocks.WILLIAMSONIA_TOP.get())
                || blockEntity.m_58900_().m_60713_(JLBlocks.WILLIAMSONIA_BRANCHES.get());
    }
}

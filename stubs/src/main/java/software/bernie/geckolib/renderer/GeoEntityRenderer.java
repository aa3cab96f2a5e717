// Stand-in for GeckoLib GeoEntityRenderer: entity renderer over a GeoModel with layers, scale and overlay; draws nothing.
package software.bernie.geckolib.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

/**
 * Render is not overridden, so only the vanilla EntityRenderer behaviour runs and no model is
 * drawn, unlike GeckoLib, whose render draws the model, its layers and the death rotation.
 */
public class GeoEntityRenderer<T extends Entity & GeoAnimatable> extends EntityRenderer<T> implements GeoRenderer<T> {
    protected final List<GeoRenderLayer<T>> renderLayers = new ArrayList<>();
    protected final GeoModel<T> model;
    protected float scaleWidth = 1.0F;
    protected float scaleHeight = 1.0F;
    public GeoEntityRenderer(EntityRendererProvider.Context renderManager, GeoModel<T> model) {
        super(renderManager);
        this.model = model;
    }
    @Override public GeoModel<T> getGeoModel() { return model; }
    @Override public List<GeoRenderLayer<T>> getRenderLayers() { return renderLayers; }
    public GeoEntityRenderer<T> addRenderLayer(GeoRenderLayer<T> renderLayer) {
        renderLayers.add(renderLayer);
        return this;
    }
    @Override public ResourceLocation m_5478_(T animatable) { return model.getTextureResource(animatable); }
    @Override public ResourceLocation getTextureLocation(T animatable) { return m_5478_(animatable); }
    @Override
    public void preRender(PoseStack poseStack, T animatable, BakedGeoModel model, MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender, float partialTick, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        poseStack.scale(scaleWidth, scaleHeight, scaleWidth);
    }
    protected float getDeathMaxRotation(T animatable) { return 90.0F; }
    public int getPackedOverlay(T animatable, float u) {
        // A non-living entity still gets u packed in, where GeckoLib returns the plain no-overlay
        // value.
        boolean hurt = animatable instanceof LivingEntity living && (living.f_20916_ > 0 || living.f_20919_ > 0);
        return (int) (u * 15.0F) | (hurt ? 3 : 10) << 16;
    }
}

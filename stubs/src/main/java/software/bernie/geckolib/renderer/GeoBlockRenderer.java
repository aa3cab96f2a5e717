// Stand-in for GeckoLib GeoBlockRenderer: block entity renderer over a GeoModel with layers and facing turn; draws nothing.
package software.bernie.geckolib.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import org.joml.Matrix4f;
import org.joml.Quaternionf;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

/**
 * No render method is defined, so this stub never draws the model or runs its layers, unlike
 * GeckoLib's renderer, which draws the baked model and then every added layer.
 */
public class GeoBlockRenderer<T extends BlockEntity & GeoAnimatable> implements GeoRenderer<T>, BlockEntityRenderer<T> {
    protected final List<GeoRenderLayer<T>> renderLayers = new ArrayList<>();
    protected final GeoModel<T> model;
    protected Matrix4f modelRenderTranslations = new Matrix4f();
    public GeoBlockRenderer(GeoModel<T> model) { this.model = model; }
    @Override public GeoModel<T> getGeoModel() { return model; }
    @Override public List<GeoRenderLayer<T>> getRenderLayers() { return renderLayers; }
    public GeoBlockRenderer<T> addRenderLayer(GeoRenderLayer<T> renderLayer) {
        renderLayers.add(renderLayer);
        return this;
    }
    protected Direction getFacing(T blockEntity) {
        BlockState state = blockEntity.m_58900_();
        // Only the horizontal facing property is read here; GeckoLib also checks the directional
        // facing property before falling back to NORTH, so up and down facings only reach
        // rotateBlock through this method in the library.
        return state.m_61138_(HorizontalDirectionalBlock.f_54117_) ? state.m_61143_(HorizontalDirectionalBlock.f_54117_) : Direction.NORTH;
    }
    protected void rotateBlock(Direction facing, PoseStack poseStack) {
        switch (facing) {
            case SOUTH -> poseStack.mulPose(new Quaternionf().rotationY((float) Math.PI));
            case WEST -> poseStack.mulPose(new Quaternionf().rotationY((float) Math.PI / 2));
            case EAST -> poseStack.mulPose(new Quaternionf().rotationY((float) -Math.PI / 2));
            case UP -> poseStack.mulPose(new Quaternionf().rotationX((float) Math.PI / 2));
            case DOWN -> poseStack.mulPose(new Quaternionf().rotationX((float) -Math.PI / 2));
            default -> { }
        }
    }
}

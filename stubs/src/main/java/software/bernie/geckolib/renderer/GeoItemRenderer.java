// Stand-in for GeckoLib GeoItemRenderer: item renderer over a GeoModel; draws nothing.
package software.bernie.geckolib.renderer;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.item.Item;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

/**
 * RenderByItem is not overridden, so items draw nothing here, unlike GeckoLib, which renders the
 * model.
 */
public class GeoItemRenderer<T extends Item & GeoAnimatable> extends BlockEntityWithoutLevelRenderer implements GeoRenderer<T> {
    protected final List<GeoRenderLayer<T>> renderLayers = new ArrayList<>();
    protected final GeoModel<T> model;
    public GeoItemRenderer(GeoModel<T> model) { this.model = model; }
    @Override public GeoModel<T> getGeoModel() { return model; }
    @Override public List<GeoRenderLayer<T>> getRenderLayers() { return renderLayers; }
}

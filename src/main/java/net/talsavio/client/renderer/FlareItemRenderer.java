/*
 * Renders FlareItem through GeckoLib's GeoItemRenderer using a new FlareItemModel.
 */
package net.talsavio.client.renderer;

import net.talsavio.client.model.FlareItemModel;
import net.talsavio.item.custom.FlareItem;

import software.bernie.geckolib.renderer.GeoItemRenderer;

public class FlareItemRenderer extends GeoItemRenderer<FlareItem> {
    public FlareItemRenderer() {
        super(new FlareItemModel());
    }
}

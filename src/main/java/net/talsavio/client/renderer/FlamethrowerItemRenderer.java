/*
 * Renders FlamethrowerItem with GeckoLib's GeoItemRenderer, backed by a new FlamethrowerItemModel.
 */
package net.talsavio.client.renderer;

import net.talsavio.client.model.FlamethrowerItemModel;
import net.talsavio.item.custom.FlamethrowerItem;

import software.bernie.geckolib.renderer.GeoItemRenderer;

public class FlamethrowerItemRenderer extends GeoItemRenderer<FlamethrowerItem> {
    public FlamethrowerItemRenderer() {
        super(new FlamethrowerItemModel());
    }
}

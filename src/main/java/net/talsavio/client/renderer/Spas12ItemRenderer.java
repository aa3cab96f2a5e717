/*
 * Draws the Spas12 item through GeckoLib's GeoItemRenderer with Spas12ItemModel, overriding no
 * rendering behaviour.
 */
package net.talsavio.client.renderer;

import net.talsavio.client.model.Spas12ItemModel;
import net.talsavio.item.custom.Spas12Item;

import software.bernie.geckolib.renderer.GeoItemRenderer;

public class Spas12ItemRenderer extends GeoItemRenderer<Spas12Item> {

    public Spas12ItemRenderer() {
        super(new Spas12ItemModel());
    }
}

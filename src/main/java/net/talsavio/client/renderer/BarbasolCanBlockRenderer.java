/*
 * Renders the Barbasol can block entity through GeckoLib's GeoBlockRenderer with a new
 * BarbasolCanBlockModel, leaving the context argument unused.
 */
package net.talsavio.client.renderer;

import net.talsavio.block.entity.BarbasolCanBlockEntity;
import net.talsavio.client.model.BarbasolCanBlockModel;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;

import software.bernie.geckolib.renderer.GeoBlockRenderer;

public class BarbasolCanBlockRenderer extends GeoBlockRenderer<BarbasolCanBlockEntity> {
    public BarbasolCanBlockRenderer(BlockEntityRendererProvider.Context context) {
        super(new BarbasolCanBlockModel());
    }
}

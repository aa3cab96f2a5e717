/*
 * Renders the east dock sign block entity through GeckoLib's GeoBlockRenderer with a new
 * EastDockSignBlockModel, leaving the context argument unused.
 */
package net.talsavio.client.renderer;

import net.talsavio.block.entity.EastDockSignBlockEntity;
import net.talsavio.client.model.EastDockSignBlockModel;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;

import software.bernie.geckolib.renderer.GeoBlockRenderer;

public class EastDockSignBlockRenderer extends GeoBlockRenderer<EastDockSignBlockEntity> {
    public EastDockSignBlockRenderer(BlockEntityRendererProvider.Context context) {
        super(new EastDockSignBlockModel());
    }
}

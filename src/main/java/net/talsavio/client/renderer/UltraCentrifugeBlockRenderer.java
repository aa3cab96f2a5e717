/*
 * Renders the ultra centrifuge block entity through GeckoLib's GeoBlockRenderer, with an
 * UltraCentrifugeBlockModel as its model.
 */
package net.talsavio.client.renderer;

import net.talsavio.block.entity.UltraCentrifugeBlockEntity;
import net.talsavio.client.model.UltraCentrifugeBlockModel;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;

import software.bernie.geckolib.renderer.GeoBlockRenderer;

public class UltraCentrifugeBlockRenderer extends GeoBlockRenderer<UltraCentrifugeBlockEntity>{
    public UltraCentrifugeBlockRenderer(BlockEntityRendererProvider.Context context) {
        // Each renderer built by this constructor gets its own new model instance.
        super(new UltraCentrifugeBlockModel());
    }

}

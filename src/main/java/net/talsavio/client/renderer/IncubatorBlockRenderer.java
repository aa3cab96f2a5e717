/*
 * Draws incubator block entities through GeckoLib's GeoBlockRenderer with IncubatorBlockModel; it
 * overrides nothing, so every rendering step is inherited.
 */
package net.talsavio.client.renderer;

import net.talsavio.block.entity.IncubatorBlockEntity;
import net.talsavio.client.model.IncubatorBlockModel;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;

import software.bernie.geckolib.renderer.GeoBlockRenderer;

public class IncubatorBlockRenderer extends GeoBlockRenderer<IncubatorBlockEntity> {

    public IncubatorBlockRenderer(BlockEntityRendererProvider.Context context) {
        super(new IncubatorBlockModel());
    }
}

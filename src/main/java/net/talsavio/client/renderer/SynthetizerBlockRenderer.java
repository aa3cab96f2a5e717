/*
 * Draws synthetizer block entities through GeckoLib's GeoBlockRenderer with SynthetizerBlockModel;
 * it overrides nothing, so every rendering step is inherited.
 */
package net.talsavio.client.renderer;

import net.talsavio.block.entity.SynthetizerBlockEntity;
import net.talsavio.client.model.SynthetizerBlockModel;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;

import software.bernie.geckolib.renderer.GeoBlockRenderer;

public class SynthetizerBlockRenderer extends GeoBlockRenderer<SynthetizerBlockEntity> {

    public SynthetizerBlockRenderer(BlockEntityRendererProvider.Context context) {
        super(new SynthetizerBlockModel());
    }
}

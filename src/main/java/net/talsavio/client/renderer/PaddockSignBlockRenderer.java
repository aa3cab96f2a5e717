/*
 * Draws paddock sign block entities through GeckoLib's GeoBlockRenderer with
 * PaddockSignBlockModel; it overrides nothing, so every rendering step is inherited.
 */
package net.talsavio.client.renderer;

import net.talsavio.block.entity.PaddockSignBlockEntity;
import net.talsavio.client.model.PaddockSignBlockModel;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;

import software.bernie.geckolib.renderer.GeoBlockRenderer;

public class PaddockSignBlockRenderer extends GeoBlockRenderer<PaddockSignBlockEntity> {

    public PaddockSignBlockRenderer(BlockEntityRendererProvider.Context context) {
        super(new PaddockSignBlockModel());
    }
}

/*
 * Renders the acid bath block entity with GeckoLib's GeoBlockRenderer over a new
 * AcidBathBlockModel; the renderer context is accepted but unused.
 */
package net.talsavio.client.renderer;

import net.talsavio.block.entity.AcidBathBlockEntity;
import net.talsavio.client.model.AcidBathBlockModel;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;

import software.bernie.geckolib.renderer.GeoBlockRenderer;

public class AcidBathBlockRenderer extends GeoBlockRenderer<AcidBathBlockEntity> {
    public AcidBathBlockRenderer(BlockEntityRendererProvider.Context context) {
        super(new AcidBathBlockModel());
    }
}

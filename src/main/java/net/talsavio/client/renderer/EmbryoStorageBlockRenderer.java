/*
 * Renders the embryo storage block entity with GeckoLib's GeoBlockRenderer over a fresh
 * EmbryoStorageBlockModel; the context it receives goes unused.
 */
package net.talsavio.client.renderer;

import net.talsavio.block.entity.EmbryoStorageBlockEntity;
import net.talsavio.client.model.EmbryoStorageBlockModel;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;

import software.bernie.geckolib.renderer.GeoBlockRenderer;

public class EmbryoStorageBlockRenderer extends GeoBlockRenderer<EmbryoStorageBlockEntity> {
    public EmbryoStorageBlockRenderer(BlockEntityRendererProvider.Context context) {
        super(new EmbryoStorageBlockModel());
    }
}

package net.talsavio.client.renderer;

import net.talsavio.block.entity.FetusTankBlockEntity;
import net.talsavio.client.model.FetusTankBlockModel;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;

import software.bernie.geckolib.renderer.GeoBlockRenderer;

/**
 * Geo block renderer for the fetus tank; the context argument is not used.
 */
public class FetusTankBlockRenderer extends GeoBlockRenderer<FetusTankBlockEntity> {
    public FetusTankBlockRenderer(BlockEntityRendererProvider.Context context) {
        // Each renderer builds its own model instance from nothing but the model class.
        super(new FetusTankBlockModel());
    }
}

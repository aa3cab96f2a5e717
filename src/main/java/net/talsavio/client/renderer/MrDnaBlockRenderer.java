/*
 * Draws the Mr DNA block entity through GeckoLib's GeoBlockRenderer with MrDnaBlockModel; nothing
 * is overridden, so all behaviour is inherited.
 */
package net.talsavio.client.renderer;

import net.talsavio.block.entity.MrDnaBlockEntity;
import net.talsavio.client.model.MrDnaBlockModel;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;

import software.bernie.geckolib.renderer.GeoBlockRenderer;

public class MrDnaBlockRenderer extends GeoBlockRenderer<MrDnaBlockEntity> {

    public MrDnaBlockRenderer(BlockEntityRendererProvider.Context context) {
        super(new MrDnaBlockModel());
    }
}

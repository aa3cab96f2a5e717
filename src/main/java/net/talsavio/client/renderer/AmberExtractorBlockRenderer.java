/*
 * Renders the amber extractor block entity through GeckoLib's GeoBlockRenderer using a fresh
 * AmberExtractorBlockModel, ignoring the supplied context.
 */
package net.talsavio.client.renderer;

import net.talsavio.block.entity.AmberExtractorBlockEntity;
import net.talsavio.client.model.AmberExtractorBlockModel;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;

import software.bernie.geckolib.renderer.GeoBlockRenderer;

public class AmberExtractorBlockRenderer extends GeoBlockRenderer<AmberExtractorBlockEntity> {
	public AmberExtractorBlockRenderer(BlockEntityRendererProvider.Context context) {
		super(new AmberExtractorBlockModel());
	}
}

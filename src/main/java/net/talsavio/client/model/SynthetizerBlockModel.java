/*
 * Returns fixed GeckoLib paths for the synthetizer block entity's geometry and texture and pairs
 * them with the shared empty animation file, the same one returned by the flora and iron flag
 * models. The entity argument is ignored, so all synthetizers render alike.
 */
package net.talsavio.client.model;

import net.talsavio.block.entity.SynthetizerBlockEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class SynthetizerBlockModel extends GeoModel<SynthetizerBlockEntity> {

	@Override
	public ResourceLocation getModelResource(SynthetizerBlockEntity animatable) {
		return ResourceLocation.fromNamespaceAndPath("talsavio", "geo/blocks/synthetizer.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(SynthetizerBlockEntity animatable) {
		return ResourceLocation.fromNamespaceAndPath("talsavio", "textures/block/synthetizer.png");
	}

	@Override
	public ResourceLocation getAnimationResource(SynthetizerBlockEntity animatable) {
		return ResourceLocation.fromNamespaceAndPath("talsavio", "animations/blocks/empty.animation.json");
	}
}

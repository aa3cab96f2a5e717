/*
 * Maps the Spas12 item to its GeckoLib geometry, texture and animation under the talsavio
 * namespace. Its geometry and animation use plain .json names, spas_12.json and
 * spas_12_animations.json, so these strings must match those exact file names; the item argument
 * is never read.
 */
package net.talsavio.client.model;

import net.talsavio.item.custom.Spas12Item;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class Spas12ItemModel extends GeoModel<Spas12Item> {

	@Override
	public ResourceLocation getModelResource(Spas12Item object) {
		return ResourceLocation.fromNamespaceAndPath("talsavio", "geo/items/spas_12.json");
	}

	@Override
	public ResourceLocation getTextureResource(Spas12Item object) {
		return ResourceLocation.fromNamespaceAndPath("talsavio", "textures/item/spas_12.png");
	}

	@Override
	public ResourceLocation getAnimationResource(Spas12Item animatable) {
		return ResourceLocation.fromNamespaceAndPath("talsavio", "animations/item/spas_12_animations.json");
	}

}

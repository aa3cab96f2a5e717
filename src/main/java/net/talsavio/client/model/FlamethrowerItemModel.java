/*
 * Maps the flamethrower item to its GeckoLib geometry, texture and animation files under the items
 * and item folders of the talsavio namespace. Each call builds a fresh location and never reads
 * the item argument, so every flamethrower renders with the same assets.
 */
package net.talsavio.client.model;

import net.talsavio.item.custom.FlamethrowerItem;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class FlamethrowerItemModel extends GeoModel<FlamethrowerItem> {

    @Override
    public ResourceLocation getModelResource(FlamethrowerItem item) {
        return ResourceLocation.fromNamespaceAndPath("talsavio", "geo/items/flamethrower.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(FlamethrowerItem item) {
        return ResourceLocation.fromNamespaceAndPath("talsavio", "textures/item/flamethrower.png");
    }

    @Override
    public ResourceLocation getAnimationResource(FlamethrowerItem item) {
        return ResourceLocation.fromNamespaceAndPath("talsavio", "animations/item/flamethrower.animation.json");
    }
}

/*
 * Resolves the flare item's GeckoLib geometry, texture and animation to fixed talsavio-namespace
 * paths, identical to those FlareEntityModel uses for the flare entity. Renaming any of these
 * files on disk means updating both models, or one of them will point at a missing asset.
 */
package net.talsavio.client.model;

import net.talsavio.item.custom.FlareItem;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class FlareItemModel extends GeoModel<FlareItem> {

    @Override
    public ResourceLocation getModelResource(FlareItem animatable) {
        return ResourceLocation.fromNamespaceAndPath("talsavio", "geo/items/flare.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(FlareItem animatable) {
        return ResourceLocation.fromNamespaceAndPath("talsavio", "textures/item/flare.png");
    }

    @Override
    public ResourceLocation getAnimationResource(FlareItem animatable) {
        return ResourceLocation.fromNamespaceAndPath("talsavio", "animations/item/flare.animation.json");
    }
}

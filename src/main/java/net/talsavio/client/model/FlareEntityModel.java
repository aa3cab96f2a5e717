/*
 * Supplies GeckoLib render assets for the flare entity by reusing the flare item's files: geometry
 * under geo/items, texture under textures/item and the item animation file. These are the same
 * three paths FlareItemModel returns, so the entity and the item look alike; the entity argument
 * is ignored.
 */
package net.talsavio.client.model;

import net.talsavio.entity.FlareEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class FlareEntityModel extends GeoModel<FlareEntity> {

    @Override
    public ResourceLocation getModelResource(FlareEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("talsavio", "geo/items/flare.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(FlareEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("talsavio", "textures/item/flare.png");
    }

    @Override
    public ResourceLocation getAnimationResource(FlareEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("talsavio", "animations/item/flare.animation.json");
    }
}

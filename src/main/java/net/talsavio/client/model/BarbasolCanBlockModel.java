/*
 * Tells GeckoLib where to find the barbasol can block entity's geometry, texture and animation
 * files. All three paths sit in the talsavio namespace, and because the entity argument is never
 * read, every can renders from the same assets, with a new location object built per call.
 */
package net.talsavio.client.model;

import net.talsavio.block.entity.BarbasolCanBlockEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class BarbasolCanBlockModel extends GeoModel<BarbasolCanBlockEntity> {
    @Override
    public ResourceLocation getModelResource(BarbasolCanBlockEntity animatable) {
        return new ResourceLocation("talsavio", "geo/blocks/barbasol_can.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(BarbasolCanBlockEntity animatable) {
        return new ResourceLocation("talsavio", "textures/block/barbasol_can.png");
    }

    @Override
    public ResourceLocation getAnimationResource(BarbasolCanBlockEntity animatable) {
        return new ResourceLocation("talsavio", "animations/blocks/barbasol_can.animation.json");
    }
}

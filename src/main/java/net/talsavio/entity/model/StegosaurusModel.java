/*
 * Resolves the Stegosaurus model, animation and texture files in the talsavio namespace for
 * GeckoLib; geometry and animations are the same for every entity.
 */
package net.talsavio.entity.model;

import net.talsavio.entity.StegosaurusEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class StegosaurusModel extends GeoModel<StegosaurusEntity> {

    @Override
    public ResourceLocation getAnimationResource(StegosaurusEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("talsavio", "animations/stegosaurus/stegosaurus.json");
    }

    @Override
    public ResourceLocation getModelResource(StegosaurusEntity object) {
        return ResourceLocation.fromNamespaceAndPath("talsavio", "geo/stegosaurus/stegosaurus_stenops.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(StegosaurusEntity object) {
        // The texture name is inserted as returned, with no case change, so it must match the file
        // name exactly; "plates" gives textures/entity/stegosaurus/plates.png.
        return ResourceLocation.fromNamespaceAndPath("talsavio", "textures/entity/stegosaurus/" + object.getTexture() +".png");
    }
}

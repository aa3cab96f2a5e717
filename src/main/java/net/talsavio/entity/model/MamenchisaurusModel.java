/*
 * Returns fixed geometry and animation paths for a mamenchisaurus and a texture path built from
 * the entity's texture name.
 */
package net.talsavio.entity.model;

import net.talsavio.entity.MamenchisaurusEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class MamenchisaurusModel extends GeoModel<MamenchisaurusEntity> {
    @Override
    public ResourceLocation getAnimationResource(MamenchisaurusEntity object) {
        return ResourceLocation.fromNamespaceAndPath("talsavio", "animations/mamenchisaurus/mamenchisaurus.json");
    }

    @Override
    public ResourceLocation getModelResource(MamenchisaurusEntity object) {
        return ResourceLocation.fromNamespaceAndPath("talsavio", "geo/mamenchisaurus/mamenchisaurus.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(MamenchisaurusEntity object) {
        // No lowercasing is applied, so the name must match the file exactly.
        return ResourceLocation.fromNamespaceAndPath("talsavio", "textures/entity/mamenchisaurus/" + object.getTexture() + ".png");
    }
}

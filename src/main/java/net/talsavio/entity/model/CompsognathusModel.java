/*
 * Supplies a compsognathus's fixed geometry and animation paths and a per-entity texture to
 * GeckoLib, with no custom bone movement.
 */
package net.talsavio.entity.model;

import net.talsavio.entity.CompsognathusEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class CompsognathusModel extends GeoModel<CompsognathusEntity> {
    @Override
    public ResourceLocation getAnimationResource(CompsognathusEntity compsognathus) {
        return ResourceLocation.fromNamespaceAndPath("talsavio", "animations/compsognathus/compsognathus.json");
    }

    @Override
    public ResourceLocation getModelResource(CompsognathusEntity compsognathus) {
        return ResourceLocation.fromNamespaceAndPath("talsavio", "geo/compsognathus/compi.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(CompsognathusEntity compsognathus) {
        // The entity's texture name is lowercased first, so Brown and brown load the same file.
        return ResourceLocation.fromNamespaceAndPath("talsavio", "textures/entity/compsognathus/" + compsognathus.getTexture().toLowerCase() + ".png");
    }
}

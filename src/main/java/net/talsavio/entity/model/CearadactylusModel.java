/*
 * Points GeckoLib at a cearadactylus's fixed geometry and animation files and a texture chosen by
 * the entity, with no extra bone movement.
 */
package net.talsavio.entity.model;

import net.talsavio.entity.CearadactylusEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class CearadactylusModel extends GeoModel<CearadactylusEntity> {
    @Override
    public ResourceLocation getModelResource(CearadactylusEntity object) {
        return ResourceLocation.fromNamespaceAndPath("talsavio", "geo/cearadactylus/cearadactylus.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(CearadactylusEntity object) {
        // The texture name is lowercased before it becomes a path, so a name like Red resolves to
        // red.png.
        return ResourceLocation.fromNamespaceAndPath("talsavio", "textures/entity/cearadactylus/" + object.getTexture().toLowerCase() + ".png");
    }

    @Override
    public ResourceLocation getAnimationResource(CearadactylusEntity object) {
        // Every cearadactylus shares this one animation file.
        return ResourceLocation.fromNamespaceAndPath("talsavio", "animations/cearadactylus/cearadactylus_basic.animation.json");
    }
}

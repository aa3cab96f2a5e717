/*
 * Tells GeckoLib which geometry and animation files a meganeura uses and builds its texture path
 * from the entity.
 */
package net.talsavio.entity.model;

import net.talsavio.entity.MeganeuraEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class MeganeuraModel extends GeoModel<MeganeuraEntity> {
    @Override
    public ResourceLocation getAnimationResource(MeganeuraEntity object) {
        return ResourceLocation.fromNamespaceAndPath("talsavio", "animations/meganeura/meganeura.json");
    }

    @Override
    public ResourceLocation getModelResource(MeganeuraEntity object) {
        return ResourceLocation.fromNamespaceAndPath("talsavio", "geo/meganeura/meganeura.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(MeganeuraEntity object) {
        // The texture name is inserted unchanged, keeping its case.
        return ResourceLocation.fromNamespaceAndPath("talsavio", "textures/entity/meganeura/" + object.getTexture() + ".png");
    }
}

/*
 * Supplies GeckoLib with the Pteranodon geometry, animation and per-entity texture locations, all
 * under the talsavio namespace; only the texture varies between entities.
 */
package net.talsavio.entity.model;

import net.talsavio.entity.PteranodonEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class PteranodonModel extends GeoModel<PteranodonEntity> {

    @Override
    public ResourceLocation getModelResource(PteranodonEntity entity) {
        return ResourceLocation.fromNamespaceAndPath("talsavio", "geo/pteranodon/pteranodon.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(PteranodonEntity entity) {
        // Caminho montado dinamicamente: textures/entity/pteranodon/[textura].png
        return ResourceLocation.fromNamespaceAndPath("talsavio", "textures/entity/pteranodon/" + entity.getTexture().toLowerCase() + ".png");
    }

    @Override
    public ResourceLocation getAnimationResource(PteranodonEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("talsavio", "animations/pteranodon/pteranodon.animation.json");
    }
}

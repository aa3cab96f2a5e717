/*
 * Selects GeckoLib resources for a geosternbergia: one of two geometries by the entity's
 * usesFemaleSkeleton flag, one shared animation, and a per-entity texture.
 */
package net.talsavio.entity.model;

import net.talsavio.entity.GeosternbergiaEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class GeosternbergiaModel extends GeoModel<GeosternbergiaEntity> {
    /**
     * These paths hold nothing per entity, so they are built once and the same objects are
     * returned on every call.
     */
    private static final ResourceLocation FEMALE_MODEL = ResourceLocation.fromNamespaceAndPath("talsavio", "geo/geosternbergia/female_geos.geo.json");
    private static final ResourceLocation MALE_MODEL = ResourceLocation.fromNamespaceAndPath("talsavio", "geo/geosternbergia/male_geos.geo.json");
    private static final ResourceLocation ANIMATION = ResourceLocation.fromNamespaceAndPath("talsavio", "animations/geosternbergia/geosternbergia.animation.json");

    @Override
    public ResourceLocation getModelResource(GeosternbergiaEntity object) {
        // The geometry depends on usesFemaleSkeleton alone, so both geometries must carry the
        // bones the shared animation uses.
        return object.usesFemaleSkeleton() ? FEMALE_MODEL : MALE_MODEL;
    }

    @Override
    public ResourceLocation getTextureResource(GeosternbergiaEntity object) {
        // The texture name is lowercased first, so a name like Green loads green.png.
        return ResourceLocation.fromNamespaceAndPath("talsavio", "textures/entity/geosternbergia/" + object.getTexture().toLowerCase() + ".png");
    }

    @Override
    public ResourceLocation getAnimationResource(GeosternbergiaEntity object) {
        return ANIMATION;
    }
}

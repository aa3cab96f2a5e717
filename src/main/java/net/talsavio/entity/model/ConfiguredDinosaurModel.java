package net.talsavio.entity.model;

import net.talsavio.entity.SimpleDinosaurEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/**
 * GeckoLib model built from the geo and animation paths and the texture folder, all under the
 * talsavio namespace; the texture file is the entity's texture name in that folder.
 */
public class ConfiguredDinosaurModel<T extends SimpleDinosaurEntity> extends GeoModel<T> {
    private final ResourceLocation model;
    private final ResourceLocation animation;
    private final String textureFolder;

    /**
     * Geo and animation locations are resolved once, since every entity of the type shares them.
     */
    public ConfiguredDinosaurModel(String geo, String animation, String textureFolder) {
        this.model = ResourceLocation.fromNamespaceAndPath("talsavio", geo);
        this.animation = ResourceLocation.fromNamespaceAndPath("talsavio", animation);
        this.textureFolder = textureFolder;
    }

    @Override
    public ResourceLocation getModelResource(T entity) {
        return model;
    }

    @Override
    public ResourceLocation getTextureResource(T entity) {
        // Resolved on each call, since the name can differ per entity. For example, folder "f" and
        // name "a" give talsavio:f/a.png. The name must be a valid path, or the location throws.
        return ResourceLocation.fromNamespaceAndPath("talsavio", textureFolder + "/" + entity.getTexture() + ".png");
    }

    @Override
    public ResourceLocation getAnimationResource(T entity) {
        return animation;
    }
}

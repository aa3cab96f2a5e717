package net.talsavio.entity.model;

import net.talsavio.entity.VelociraptorEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

@SuppressWarnings({"ConstantConditions", "removal"})
public class VelociraptorModel extends GeoModel<VelociraptorEntity> {

    @Override
    public ResourceLocation getAnimationResource(VelociraptorEntity entity) {
        // This is the animations call to load the controller
        return ResourceLocation.fromNamespaceAndPath("talsavio", "animations/velociraptor/raptor.animation.json");
    }
    @Override
    public ResourceLocation getModelResource(VelociraptorEntity entity) {
        // This loads the model
        return ResourceLocation.fromNamespaceAndPath("talsavio", "geo/velociraptor/raptor.geo.json");
    }
    @Override
    public ResourceLocation getTextureResource(VelociraptorEntity entity) {
        // This loads the actual texture (Not texture.mcmeta)
        return ResourceLocation.fromNamespaceAndPath(
                "talsavio",
                "textures/entity/velociraptor/" + entity.getTexture() + ".png"
        );

    }

}

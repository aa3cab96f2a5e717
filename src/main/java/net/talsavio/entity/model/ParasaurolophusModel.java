/*
 * Points GeckoLib at the Parasaurolophus animation, geometry and texture files under the talsavio
 * namespace. It also adds a turn adjustment after the regular animation pass. The geometry and
 * animation paths are fixed, and the texture file name comes from each entity's getTexture value.
 */
package net.talsavio.entity.model;

import net.talsavio.entity.ParasaurolophusEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

public class ParasaurolophusModel extends GeoModel<ParasaurolophusEntity> {

    @Override
    public ResourceLocation getAnimationResource(ParasaurolophusEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("talsavio", "animations/parasaur/parasaurolophus.json");
    }

    @Override
    public ResourceLocation getModelResource(ParasaurolophusEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("talsavio", "geo/parasaurolophus_cyrtocristatus/parasaur_cyrtocristatus.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(ParasaurolophusEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath(
                "talsavio",
                "textures/entity/parasaurolophus/" + animatable.getTexture() + ".png"
        );
    }

    @Override
    public void setCustomAnimations(ParasaurolophusEntity animatable, long instanceId, AnimationState<ParasaurolophusEntity> state) {
        // Runs the inherited custom-animation step first, then passes this model and the entity to
        // DynamicTurnAnimationHelper.apply.
        super.setCustomAnimations(animatable, instanceId, state);
        DynamicTurnAnimationHelper.apply(this, animatable);
    }
}

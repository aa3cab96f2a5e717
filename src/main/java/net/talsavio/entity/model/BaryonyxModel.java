/*
 * Maps a baryonyx to its GeckoLib geometry, animation and per-entity texture, and bends its body,
 * neck and tail while it turns.
 */
package net.talsavio.entity.model;

import net.talsavio.entity.BaryonyxEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

public class BaryonyxModel extends GeoModel<BaryonyxEntity> {
    @Override
    public ResourceLocation getAnimationResource(BaryonyxEntity baryonyx) {
        return ResourceLocation.fromNamespaceAndPath("talsavio", "animations/baryonyx/baryonyx.animation.json");
    }

    @Override
    public ResourceLocation getModelResource(BaryonyxEntity baryonyx) {
        return ResourceLocation.fromNamespaceAndPath("talsavio", "geo/baryonyx/baryonyx.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(BaryonyxEntity baryonyx) {
        // The texture file name is taken from the entity as is, with no case change, so it must
        // match the file on disk exactly.
        return ResourceLocation.fromNamespaceAndPath("talsavio", "textures/entity/baryonyx/" + baryonyx.getTexture() + ".png");
    }

    @Override
    public void setCustomAnimations(BaryonyxEntity baryonyx, long id, AnimationState<BaryonyxEntity> customPredicate) {
        super.setCustomAnimations(baryonyx, id, customPredicate);
        // Runs after the base animation so the turn offsets are added to the keyframed rotations.
        DynamicTurnAnimationHelper.apply(this, baryonyx);
    }
}

package net.talsavio.client.renderer;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.Entity;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * Geo entity renderer whose dead bodies stay upright: the creatures keep their corpse for 2400
 * ticks, and the usual death tip-over would leave it lying on its side all that time.
 */
public class NoCorpseFlipGeoEntityRenderer<T extends Entity & GeoAnimatable> extends GeoEntityRenderer<T> {
    /**
     * Works for any entity that is both an Entity and GeoAnimatable. The subclass supplies the
     * model.
     */
    public NoCorpseFlipGeoEntityRenderer(EntityRendererProvider.Context renderManager, GeoModel<T> model) {
        super(renderManager, model);
    }

    @Override
    protected float getDeathMaxRotation(T animatable) {
        // No death roll at all, so the corpse keeps the pose its death animation ends in.
        return 0.0F;
    }
}

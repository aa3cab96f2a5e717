/*
 * Renders FlareEntity with a plain GeckoLib GeoEntityRenderer and a FlareEntityModel, and sets
 * f_114477_ to 0.15. It keeps GeckoLib's default render type, since getRenderType is not
 * overridden.
 */
package net.talsavio.client.renderer;

import net.talsavio.client.model.FlareEntityModel;
import net.talsavio.entity.FlareEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class FlareRenderer extends GeoEntityRenderer<FlareEntity> {
    public FlareRenderer(EntityRendererProvider.Context context) {
        super(context, new FlareEntityModel());
        this.f_114477_ = 0.15f;
    }
}

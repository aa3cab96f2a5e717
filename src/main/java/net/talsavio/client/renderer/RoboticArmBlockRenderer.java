/*
 * Draws robotic arm block entities through GeckoLib's GeoBlockRenderer with RoboticArmBlockModel;
 * nothing is overridden, so all rendering behaviour is inherited.
 */
package net.talsavio.client.renderer;

import net.talsavio.block.entity.RoboticArmBlockEntity;
import net.talsavio.client.model.RoboticArmBlockModel;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;

import software.bernie.geckolib.renderer.GeoBlockRenderer;

public class RoboticArmBlockRenderer extends GeoBlockRenderer<RoboticArmBlockEntity> {

    public RoboticArmBlockRenderer(BlockEntityRendererProvider.Context context) {
        super(new RoboticArmBlockModel());
    }
}

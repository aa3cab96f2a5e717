/*
 * Draws the Meganeura entity with MeganeuraModel on GeckoLib's GeoEntityRenderer directly, with
 * the inherited f_114477_ set to 0.6.
 */
package net.talsavio.client.renderer;

import net.talsavio.entity.MeganeuraEntity;
import net.talsavio.entity.model.MeganeuraModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class MeganeuraRenderer extends GeoEntityRenderer<MeganeuraEntity> {

    public MeganeuraRenderer(EntityRendererProvider.Context context) {
        super(context, new MeganeuraModel());
        this.f_114477_ = 0.6F;
    }

    @Override
    public RenderType getRenderType(MeganeuraEntity animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
        // Uses m_110473_ with the texture m_5478_ returns for the entity, leaving the texture
        // parameter unread.
        return RenderType.m_110473_(m_5478_(animatable));
    }

}

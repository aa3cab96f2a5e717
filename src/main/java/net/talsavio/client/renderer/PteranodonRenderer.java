/*
 * Draws the Pteranodon entity with PteranodonModel over NoCorpseFlipGeoEntityRenderer, setting the
 * inherited f_114477_ to 0.75.
 */
package net.talsavio.client.renderer;

import net.talsavio.entity.PteranodonEntity;
import net.talsavio.entity.model.PteranodonModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

public class PteranodonRenderer extends NoCorpseFlipGeoEntityRenderer<PteranodonEntity> {

	public PteranodonRenderer(EntityRendererProvider.Context renderManager) {
		super(renderManager, new PteranodonModel());
		this.f_114477_ = 0.75F;
	}

	@Override
	public RenderType getRenderType(PteranodonEntity animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
		// Ignores the texture argument; m_110473_ gets the texture m_5478_ returns for this
		// entity.
		return RenderType.m_110473_(m_5478_(animatable));
	}
}

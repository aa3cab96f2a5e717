/*
 * Draws the Parasaurolophus entity with ParasaurolophusModel over NoCorpseFlipGeoEntityRenderer,
 * sets f_114477_ to 1.9 and keeps the inherited render type, overriding nothing else.
 */
package net.talsavio.client.renderer;

import net.talsavio.entity.ParasaurolophusEntity;
import net.talsavio.entity.model.ParasaurolophusModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

public class ParasaurolophusRenderer extends NoCorpseFlipGeoEntityRenderer<ParasaurolophusEntity> {

	public ParasaurolophusRenderer(EntityRendererProvider.Context renderManager) {
		super(renderManager, new ParasaurolophusModel());
		this.f_114477_ = 1.9F;

	}

}

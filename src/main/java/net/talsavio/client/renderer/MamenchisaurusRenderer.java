/*
 * Draws the Mamenchisaurus entity with MamenchisaurusModel on GeckoLib's GeoEntityRenderer
 * directly, not NoCorpseFlipGeoEntityRenderer, setting f_114477_ to 2.4 and keeping the inherited
 * render type.
 */
package net.talsavio.client.renderer;

import net.talsavio.entity.MamenchisaurusEntity;
import net.talsavio.entity.model.MamenchisaurusModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class MamenchisaurusRenderer extends GeoEntityRenderer<MamenchisaurusEntity> {

    public MamenchisaurusRenderer(EntityRendererProvider.Context context) {
        super(context, new MamenchisaurusModel());
        this.f_114477_ = 2.4F;
    }

}

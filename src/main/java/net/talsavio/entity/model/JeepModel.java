/*
 * Points GeckoLib at the jeep's geometry, texture and animation files; all three are fixed, so
 * every jeep looks the same.
 */
package net.talsavio.entity.model;

import net.talsavio.entity.JeepEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class JeepModel extends GeoModel<JeepEntity> {

	@Override
	public ResourceLocation getModelResource(JeepEntity entity) {
		return ResourceLocation.fromNamespaceAndPath("talsavio", "geo/vehicles/jeep.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(JeepEntity entity) {
		return ResourceLocation.fromNamespaceAndPath("talsavio", "textures/entity/vehicles/jeep.png");
	}

	@Override
	public ResourceLocation getAnimationResource(JeepEntity entity) {
		return ResourceLocation.fromNamespaceAndPath("talsavio", "animations/vehicles/jeep.json");
	}
}

/*
 * Gives a newly spawned Tyrannosaurusrex entity one of four textures, each with a one-in-four
 * chance from a single random roll; null and other entities are ignored.
 */
package net.talsavio.procedures;

import net.talsavio.entity.TyrannosaurusrexEntity;
import net.minecraft.world.entity.Entity;

public class TyrannosaurusrexOnInitialEntitySpawnProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		if (entity instanceof TyrannosaurusrexEntity animatable) {
			double textureRoll = Math.random();
			if (textureRoll < 0.25) {
				animatable.setTexture("red_queen");
			} else if (textureRoll < 0.5) {
				animatable.setTexture("roberta");
			} else if (textureRoll < 0.75) {
				animatable.setTexture("big_eatie");
			} else {
				animatable.setTexture("doe");
			}
		}
	}
}

/*
 * Places a helicopter entity on the server next to the clicked block face, turned towards the
 * player. After spawning it plays a sound and uses up one item unless the player's abilities flag
 * exempts them. The client returns early, so the entity is created only once, on the server side.
 */
package net.talsavio.item.custom;

import net.talsavio.entity.HelicopterEntity;
import net.talsavio.init.JLEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

public class HelicopterItem extends Item {
	public HelicopterItem(Properties properties) {
		super(properties.m_41487_(1));
	}

	@Override
	public InteractionResult m_6225_(UseOnContext context) {
		Level level = context.m_43725_();

		// On the client this returns SUCCESS without spawning anything, leaving creation to the
		// server call.
		if (!(level instanceof ServerLevel serverLevel)) {
			return InteractionResult.SUCCESS;
		}

		Direction face = context.m_43719_();
		BlockPos clickedPos = context.m_8083_();
		// The spawn block is the neighbour on the clicked face, e.g. clicking the top of a block
		// at y=64 gives y=65.
		BlockPos spawnPos = clickedPos.m_121945_(face);

		HelicopterEntity helicopter = JLEntities.HELICOPTER.get()
				.m_20615_(serverLevel);
		// If the entity type yields null, FAIL is returned before any sound plays or any item is
		// used.
		if (helicopter == null) {
			return InteractionResult.FAIL;
		}

		// Face the helicopter towards the placer
		float yaw = context.m_8125_().m_122424_().m_122435_();
		// The 0.5 offsets centre the entity on the block in x and z, y sits on the block's floor,
		// and pitch is zero.
		helicopter.m_7678_(
				spawnPos.m_123341_() + 0.5,
				spawnPos.m_123342_(),
				spawnPos.m_123343_() + 0.5,
				yaw,
				0.0F
		);
		serverLevel.m_7967_(helicopter);

		level.m_5594_(null, spawnPos, SoundEvents.f_11684_, SoundSource.NEUTRAL, 0.8F, 0.9F);

		// With no player in the context, one item is always consumed.
		if (context.m_43723_() == null || !context.m_43723_().m_150110_().f_35937_) {
			context.m_43722_().m_41774_(1);
		}

		return InteractionResult.CONSUME;
	}

}

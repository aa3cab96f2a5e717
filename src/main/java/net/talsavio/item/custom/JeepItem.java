/*
 * Spawns a jeep entity on the server next to the clicked block face, turned towards the player. It
 * then plays a sound and takes one item unless the player's abilities flag exempts them. On the
 * client it only reports success.
 */
package net.talsavio.item.custom;

import net.talsavio.entity.JeepEntity;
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

public class JeepItem extends Item {
	public JeepItem(Properties properties) {
		super(properties.m_41487_(1));
	}

	@Override
	public InteractionResult m_6225_(UseOnContext context) {
		Level level = context.m_43725_();

		// The client exits with SUCCESS here, so only the server creates the jeep.
		if (!(level instanceof ServerLevel serverLevel)) {
			return InteractionResult.SUCCESS;
		}

		Direction face = context.m_43719_();
		BlockPos clickedPos = context.m_8083_();
		// The target is the neighbour on the clicked face; clicking the east side of a block at
		// x=10 gives x=11.
		BlockPos spawnPos = clickedPos.m_121945_(face);

		JeepEntity jeep = JLEntities.JEEP.get()
				.m_20615_(serverLevel);
		// A null entity from the type's create call ends with FAIL and changes nothing.
		if (jeep == null) {
			return InteractionResult.FAIL;
		}

		// Face the jeep towards the placer
		float yaw = context.m_8125_().m_122424_().m_122435_();
		// The position is centred on the block with 0.5 added to x and z, with pitch zero.
		jeep.m_7678_(
				spawnPos.m_123341_() + 0.5,
				spawnPos.m_123342_(),
				spawnPos.m_123343_() + 0.5,
				yaw,
				0.0F
		);
		serverLevel.m_7967_(jeep);

		level.m_5594_(null, spawnPos, SoundEvents.f_11684_, SoundSource.NEUTRAL, 0.8F, 0.9F);

		// A context without a player still consumes one item.
		if (context.m_43723_() == null || !context.m_43723_().m_150110_().f_35937_) {
			context.m_43722_().m_41774_(1);
		}

		return InteractionResult.CONSUME;
	}

}

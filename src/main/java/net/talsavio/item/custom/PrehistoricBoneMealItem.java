/*
 * Fertiliser item that scatters prehistoric plants around the clicked block, on the server only.
 * The click must be on the top face of growable ground. For each plant type it makes a fixed
 * number of random tries in a square of radius seven around the block above. Each try is nudged up
 * or down onto free space over growable ground. A plant is placed only if it survives there and no
 * listed plant lies within its spacing. The item is used, and sound and effects play, only when at
 * least one plant was placed.
 */
package net.talsavio.item.custom;

import java.util.List;
import java.util.function.Supplier;

import net.talsavio.init.JLBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class PrehistoricBoneMealItem extends Item {
	/**
	 * Offsets run from -7 to 7 on x and z, a 15 × 15 square centred on the block above the clicked
	 * one.
	 */
	private static final int SPREAD_RADIUS = 7;
	/**
	 * Each entry gives a block supplier, a spacing radius (0 skips the check) and a number of
	 * tries. Types earlier in the list place first and can block later ones through spacing.
	 */
	private static final List<PlantCandidate> PLANTS = List.of(
			new PlantCandidate(() -> JLBlocks.JOEY_PALM.get(), 3, 6),
			new PlantCandidate(() -> JLBlocks.MONSTERA_DELICIOSA.get(), 2, 10),
			new PlantCandidate(() -> JLBlocks.SERENNA_VERIFORMANS.get(), 2, 10),
			new PlantCandidate(() -> JLBlocks.URARIA_CRINITA.get(), 1, 12),
			new PlantCandidate(() -> JLBlocks.EQUISETUM.get(), 0, 18),
			new PlantCandidate(() -> JLBlocks.ALOE_EXCELSA.get(), 1, 8),
			new PlantCandidate(() -> JLBlocks.CLADOPHLEBIS.get(), 0, 18),
			new PlantCandidate(() -> JLBlocks.CLATHROPTERIS.get(), 1, 10),
			new PlantCandidate(() -> JLBlocks.WILLIAMSONIA_SAPLING.get(), 2, 10),
			new PlantCandidate(() -> JLBlocks.CALADIUM_BICOLOR.get(), 0, 24)
	);

	public PrehistoricBoneMealItem(Properties properties) {
		super(properties);
	}

	@Override
	public InteractionResult m_6225_(UseOnContext context) {
		Level level = context.m_43725_();
		BlockPos origin = context.m_8083_();
		// The server continues only for a top-face click; every other face, and the whole client
		// side, returns here.
		if (context.m_43719_() != Direction.UP || level.m_5776_()) {
			return InteractionResult.m_19078_(level.m_5776_());
		}

		if (!canGrowOn(level.m_8055_(origin))) {
			return InteractionResult.PASS;
		}

		// The cast holds because the client has already returned. Plants start from the layer
		// above the clicked ground.
		boolean placedAny = spreadPlants((ServerLevel)level, origin.m_7494_());
		// If nothing was placed, PASS is returned and no item is spent.
		if (!placedAny) {
			return InteractionResult.PASS;
		}

		if (context.m_43723_() == null || !context.m_43723_().m_150110_().f_35937_) {
			context.m_43722_().m_41774_(1);
		}

		level.m_5594_(null, origin, SoundEvents.f_144074_, SoundSource.BLOCKS, 1.0F, 1.0F);
		level.m_46796_(1505, origin.m_7494_(), 0);
		return InteractionResult.SUCCESS;
	}

	private static boolean spreadPlants(ServerLevel level, BlockPos center) {
		boolean placedAny = false;
		for (PlantCandidate candidate : PLANTS) {
			// Each try rolls its own x and z offsets, e.g. rolls of 3 and 12 give offsets -4 and
			// +5.
			for (int i = 0; i < candidate.attempts(); ++i) {
				BlockPos pos = findPlantingPos(level, center.m_7918_(
						level.f_46441_.m_188503_(SPREAD_RADIUS * 2 + 1) - SPREAD_RADIUS,
						0,
						level.f_46441_.m_188503_(SPREAD_RADIUS * 2 + 1) - SPREAD_RADIUS));
				if (tryPlace(level, pos, candidate)) {
					placedAny = true;
				}
			}
		}
		return placedAny;
	}

	// Looks up to two blocks above and below for an empty spot on growable ground
	private static BlockPos findPlantingPos(ServerLevel level, BlockPos pos) {
		if (level.m_46859_(pos) && canGrowOn(level.m_8055_(pos.m_7495_()))) {
			return pos;
		}

		// Checks alternate +1, -1, +2, -2 in y. If none fits, the unchanged position is returned
		// and tryPlace's own checks decide.
		for (int dy = 1; dy <= 2; ++dy) {
			BlockPos above = pos.m_6630_(dy);
			if (level.m_46859_(above) && canGrowOn(level.m_8055_(above.m_7495_()))) {
				return above;
			}
			BlockPos below = pos.m_6625_(dy);
			if (level.m_46859_(below) && canGrowOn(level.m_8055_(below.m_7495_()))) {
				return below;
			}
		}
		return pos;
	}

	private static boolean tryPlace(ServerLevel level, BlockPos pos, PlantCandidate candidate) {
		BlockState state = candidate.block().m_49966_();
		// The spot must be air, the block's default state must survive there, and the spacing
		// check must pass.
		if (level.m_46859_(pos) && state.m_60710_(level, pos) && hasPlantSpacing(level, pos, candidate.spacing())) {
			level.m_7731_(pos, state, 3);
			return true;
		}
		return false;
	}

	private static boolean hasPlantSpacing(ServerLevel level, BlockPos pos, int spacing) {
		if (spacing <= 0) {
			return true;
		}

		// The box reaches spacing blocks out on x and z and one block up and down, e.g. spacing 2
		// scans 5 × 3 × 5 = 75 positions including pos itself.
		for (BlockPos nearby : BlockPos.m_121940_(pos.m_7918_(-spacing, -1, -spacing), pos.m_7918_(spacing, 1, spacing))) {
			BlockState state = level.m_8055_(nearby);
			if (isPrehistoricGroundPlant(state)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * The williamsonia top and branch blocks are not in PLANTS, but they still count against
	 * spacing here.
	 */
	private static boolean isPrehistoricGroundPlant(BlockState state) {
		return state.m_60713_(JLBlocks.SERENNA_VERIFORMANS.get())
				|| state.m_60713_(JLBlocks.MONSTERA_DELICIOSA.get())
				|| state.m_60713_(JLBlocks.JOEY_PALM.get())
				|| state.m_60713_(JLBlocks.URARIA_CRINITA.get())
				|| state.m_60713_(JLBlocks.EQUISETUM.get())
				|| state.m_60713_(JLBlocks.ALOE_EXCELSA.get())
				|| state.m_60713_(JLBlocks.CLADOPHLEBIS.get())
				|| state.m_60713_(JLBlocks.CLATHROPTERIS.get())
				|| state.m_60713_(JLBlocks.WILLIAMSONIA_SAPLING.get())
				|| state.m_60713_(JLBlocks.WILLIAMSONIA_TOP.get())
				|| state.m_60713_(JLBlocks.WILLIAMSONIA_BRANCHES.get())
				|| state.m_60713_(JLBlocks.CALADIUM_BICOLOR.get());
	}

	/**
	 * Shared by the clicked-block check and the planting search, so both accept the same vanilla
	 * ground blocks.
	 */
	private static boolean canGrowOn(BlockState state) {
		return state.m_60713_(Blocks.f_50440_)
				|| state.m_60713_(Blocks.f_50493_)
				|| state.m_60713_(Blocks.f_50599_)
				|| state.m_60713_(Blocks.f_50546_)
				|| state.m_60713_(Blocks.f_152549_)
				|| state.m_60713_(Blocks.f_152544_)
				|| state.m_60713_(Blocks.f_50093_);
	}

	/**
	 * The supplier defers the block lookup until block() is called, so building PLANTS does not
	 * resolve any block.
	 */
	private record PlantCandidate(Supplier<Block> supplier, int spacing, int attempts) {
		private Block block() {
			return this.supplier.get();
		}
	}
}

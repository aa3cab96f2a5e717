/*
 * Lets the player pick a mural variant and hang it on a wall as a painting. The chosen variant
 * index is kept in the stack's tag. Sneak-use in the air advances that index on the server and
 * shows its readable name. Use on a wall looks up the variant's painting key, first in the level's
 * registry and then in the built-in one. It then searches anchor positions near the clicked face
 * for a fit, adds the painting and uses one item.
 */
package net.talsavio.item.custom;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.decoration.Painting;
import net.minecraft.world.entity.decoration.PaintingVariant;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;

public class JurassicMuralItem extends Item {
	/**
	 * Tag key shared by getVariantIndex and setVariantIndex for the stored index.
	 */
	private static final String VARIANT_TAG = "MuralVariant";

	/**
	 * Array order is the cycle order and the meaning of a stored index, so reordering changes what
	 * existing stacks hold. Each entry names a path under the talsavio namespace and a size in
	 * blocks that bounds the anchor search.
	 */
	private static final MuralVariant[] VARIANTS = new MuralVariant[] {
			new MuralVariant("jurassic_mural", 2, 2),
			new MuralVariant("parasaur_mural", 11, 4),
			new MuralVariant("biohazard_paint", 2, 2),
			new MuralVariant("danger_painting", 2, 2),
			new MuralVariant("ingen_logo", 2, 2),
			new MuralVariant("ingen_logo_blue", 2, 2),
			new MuralVariant("jungle_mural", 5, 3),
			new MuralVariant("nublar", 4, 4),
			new MuralVariant("ocean_mural", 5, 3),
			new MuralVariant("swamp_mural", 3, 4),
			new MuralVariant("dna", 1, 2),
			new MuralVariant("world_map", 9, 5),
			new MuralVariant("river_adventure", 4, 4)
	};

	public JurassicMuralItem(Properties properties) {
		super(properties);
	}

	@Override
	public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
		ItemStack stack = player.m_21120_(hand);
		// Without sneaking, the use passes through and nothing changes.
		if (!player.m_6144_()) {
			return InteractionResultHolder.m_19098_(stack);
		}

		// Sneak-use cycles through the available murals
		if (!level.f_46443_) {
			// The index wraps: from 12, the last of 13 entries, (12 + 1) % 13 gives 0.
			int nextIndex = (getVariantIndex(stack) + 1) % VARIANTS.length;
			setVariantIndex(stack, nextIndex);
			player.m_5661_(Component.m_237113_("Painting: " + readableName(VARIANTS[nextIndex].name())), true);
		}

		return InteractionResultHolder.m_19092_(stack, level.f_46443_);
	}

	@Override
	public InteractionResult m_6225_(UseOnContext context) {
		Direction direction = context.m_43719_();
		// Floor and ceiling faces are refused, so murals go only on horizontal faces.
		if (direction.m_122434_() == Direction.Axis.Y) {
			return InteractionResult.FAIL;
		}

		Level level = context.m_43725_();
		ItemStack stack = context.m_43722_();
		Player player = context.m_43723_();
		BlockPos front = context.m_8083_().m_121945_(direction);
		// The player's check on the front block and face can veto placement; with no player it is
		// skipped.
		if (player != null && !player.m_36204_(front, direction, stack)) {
			return InteractionResult.FAIL;
		}

		MuralVariant variant = VARIANTS[getVariantIndex(stack)];
		ResourceKey<PaintingVariant> key = ResourceKey.m_135785_(Registries.f_256836_, new ResourceLocation("talsavio", variant.name()));
		// If the level's registry lacks the key, the built-in registry is tried; a key missing
		// from both ends in FAIL.
		Optional<Holder.Reference<PaintingVariant>> holder = level.m_9598_().m_175515_(Registries.f_256836_).m_203636_(key);
		if (holder.isEmpty()) {
			holder = BuiltInRegistries.f_257051_.m_203636_(key);
		}
		if (holder.isEmpty()) {
			return InteractionResult.FAIL;
		}

		// The client stops with SUCCESS once the checks pass, so only the server builds and adds
		// the painting.
		if (level.f_46443_) {
			return InteractionResult.SUCCESS;
		}

		Painting painting = findPlaceablePainting(level, front, direction, holder.get(), variant);
		if (painting == null) {
			// When no anchor fits, CONSUME is returned but no item is used.
			return InteractionResult.CONSUME;
		}

		painting.m_7084_();
		level.m_220400_(player, GameEvent.f_157810_, painting.m_20182_());
		level.m_7967_(painting);

		if (player == null || !player.m_150110_().f_35937_) {
			stack.m_41774_(1);
		}

		return InteractionResult.CONSUME;
	}

	// Shifts the anchor left and down across the mural's size until the painting fits
	private static Painting findPlaceablePainting(Level level, BlockPos front, Direction direction, Holder<PaintingVariant> holder, MuralVariant variant) {
		// At most width × height anchors are tried, e.g. 9 × 5 = 45 for world_map. Each horizontal
		// shift runs through all vertical shifts before the next, and the first painting passing
		// its check wins.
		Direction left = direction.m_122428_();
		for (int horizontal = 0; horizontal < variant.widthBlocks(); ++horizontal) {
			for (int vertical = 0; vertical < variant.heightBlocks(); ++vertical) {
				BlockPos candidate = front.m_5484_(left, horizontal).m_6625_(vertical);
				Painting painting = new Painting(level, candidate, direction, holder);
				if (painting.m_7088_()) {
					return painting;
				}
			}
		}
		return null;
	}

	private static int getVariantIndex(ItemStack stack) {
		CompoundTag tag = stack.m_41783_();
		// A missing tag or key gives index 0, the first mural.
		if (tag == null || !tag.m_128441_(VARIANT_TAG)) {
			return 0;
		}
		int index = tag.m_128451_(VARIANT_TAG);
		// A stored value outside the range, such as -1 or 13, falls back to 0 instead of indexing
		// past the array.
		return index >= 0 && index < VARIANTS.length ? index : 0;
	}

	private static void setVariantIndex(ItemStack stack, int index) {
		stack.m_41784_().m_128405_(VARIANT_TAG, index);
	}

	/**
	 * Splits on underscores, skips empty pieces and capitalises each first letter, e.g.
	 * ingen_logo_blue becomes "Ingen Logo Blue".
	 */
	private static String readableName(String value) {
		String[] parts = value.split("_");
		StringBuilder builder = new StringBuilder();
		for (String part : parts) {
			if (part.isEmpty()) {
				continue;
			}
			if (!builder.isEmpty()) {
				builder.append(' ');
			}
			builder.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
		}
		return builder.toString();
	}

	/**
	 * The name is the registry path. Width and height are in blocks and only bound the anchor
	 * search.
	 */
	private record MuralVariant(String name, int widthBlocks, int heightBlocks) {
	}
}

/*
 * A hand-held flare that can be thrown and that, while held, shows particles and keeps a
 * Blocks.f_152480_ block placed around the player. On the side where m_5776_ is true, each m_6883_
 * call spawns glow and smoke at the hand. On the other side it moves the block on even m_46467_
 * values and stores its position in three int tags on the stack. clearHeldLight uses those tags to
 * remove the block when the flare is thrown, dropped, no longer in either hand, or carried by a
 * non-player.
 */
package net.talsavio.item.custom;

import java.util.function.Consumer;

import net.talsavio.client.renderer.FlareItemRenderer;
import net.talsavio.entity.FlareEntity;
import net.talsavio.init.JLParticles;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LightBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class FlareItem extends Item implements GeoItem {
    /**
     * The three tags together hold one position, and readLightPos treats a missing one as no
     * block.
     */
    private static final String LIGHT_X_TAG = "HeldLightX";
    private static final String LIGHT_Y_TAG = "HeldLightY";
    private static final String LIGHT_Z_TAG = "HeldLightZ";
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public FlareItem(Properties properties) {
        super(properties);
        GeoItem.registerSyncedAnimatable(this);
    }
    //throwing behaviour
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);

        // Everything in this branch runs only when m_5776_ is false. The stored block is removed
        // first so it isn't left where the flare was held.
        if (!level.m_5776_()) {
            // removes the held light block before throwing
            clearHeldLight(level, stack);
            FlareEntity flare = new FlareEntity(level, player);
            flare.m_6034_(player.m_20185_(), player.m_20188_() - 0.15D, player.m_20189_());
            flare.m_37251_(player, player.m_146909_() - 10.0F, player.m_146908_(), 0.0F, 1.15F, 0.45F);
            // The pitch passed to m_37251_ is m_146909_() minus 10, and 0.22 is then added to the
            // y of the resulting motion.
            flare.m_20256_(flare.m_20184_().m_82520_(0.0D, 0.22D, 0.0D));
            level.m_7967_(flare);
            level.m_5594_(null, player.m_20183_(), SoundEvents.f_11874_, SoundSource.PLAYERS, 0.8F, 1.1F);
            // This is the same f_35937_ flag the flamethrower checks for fuel.
            if (!player.m_150110_().f_35937_) {
                stack.m_41774_(1);
            }
        }

        player.m_36335_().m_41524_(this, 12);
        return InteractionResultHolder.m_19092_(stack, level.m_5776_());
    }
    //particle smoke effect when holding
    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {
        super.m_6883_(stack, level, entity, slotId, isSelected);
        if (!(entity instanceof Player player)) {
            if (!level.m_5776_()) clearHeldLight(level, stack);
            return;
        }
        // This compares identity: only this exact stack object in m_21205_ or m_21206_ counts, not
        // an equal copy elsewhere.
        boolean held = player.m_21205_() == stack || player.m_21206_() == stack;
        if (!held) {
            if (!level.m_5776_()) clearHeldLight(level, stack);
            return;
        }
        if (level.m_5776_()) {
            spawnHeldParticles(level, player);
        } else if (level.m_46467_() % 2L == 0L) {
            updateHeldLight(level, player, stack);
        }
    }
    // A dropped flare no longer gets inventory ticks, so its light is removed while it lies as an item.
    @Override
    public boolean onEntityItemUpdate(ItemStack stack, ItemEntity entity) {
        Level level = entity.m_9236_();
        if (!level.m_5776_()) clearHeldLight(level, stack);
        // Returning false lets the item entity's normal update continue.
        return false;
    }
    //GECKOLIB ANIM & MODEL REGISTRATION
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(this, "controller", 0, event -> event
                .setAndContinue(RawAnimation.begin().thenLoop("loop"))));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
    //particles.. calculated using player vectors
    private void spawnHeldParticles(Level level, Player player) {
        Vec3 look = player.m_20154_();
        Vec3 flatLook = new Vec3(look.f_82479_, 0.0D, look.f_82481_);
        // Looking straight up or down leaves a near-zero horizontal vector, so (0,0,1) replaces it
        // and normalizing never divides by zero.
        if (flatLook.m_82556_() < 1.0E-5D) {
            flatLook = new Vec3(0.0D, 0.0D, 1.0D);
        }
        flatLook = flatLook.m_82541_();
        // (-z, 0, x) is perpendicular to flatLook in the horizontal plane; for flatLook (0,0,1) it
        // gives (-1,0,0).
        Vec3 right = new Vec3(-flatLook.f_82481_, 0.0D, flatLook.f_82479_);
        // The value is +1 when the m_21205_ stack is this item and -1 otherwise, which mirrors the
        // 0.38 side offset.
        double handSide = player.m_21205_().m_150930_(this) ? 1.0D : -1.0D;
        Vec3 handPos = player.m_146892_().m_82549_(flatLook.m_82490_(0.55D)).m_82549_(right.m_82490_(0.38D * handSide)).m_82520_(0.0D, -0.48D, 0.0D);
        for (int i = 0; i < 2; i++) {
            level.m_7106_(JLParticles.FLARE_GLOW.get(),
                    handPos.f_82479_ + (level.f_46441_.m_188500_() - 0.5D) * 0.035D,
                    handPos.f_82480_ + (level.f_46441_.m_188500_() - 0.5D) * 0.035D,
                    handPos.f_82481_ + (level.f_46441_.m_188500_() - 0.5D) * 0.035D,
                    0.0D, 0.012D, 0.0D);
        }
        // Smoke is added only on calls where m_188503_(2) returns 0.
        if (level.f_46441_.m_188503_(2) == 0) {
            level.m_7106_(JLParticles.FLARE_SMOKE.get(), handPos.f_82479_, handPos.f_82480_ + 0.06D, handPos.f_82481_, 0.0D, 0.025D, 0.0D);
        }
    }
    //actual torch logic..
    private void updateHeldLight(Level level, Player player, ItemStack stack) {
        BlockPos pos = findHeldLightPos(level, player);
        // If no candidate cell is usable, the old block is removed instead of being left at a
        // stale spot.
        if (pos == null) {
            clearHeldLight(level, stack);
            return;
        }
        CompoundTag tag = stack.m_41784_();
        BlockPos previous = readLightPos(tag);
        // A block from an earlier position is removed before the new one is placed.
        if (previous != null && !previous.equals(pos)) {
            clearLightBlock(level, previous);
        }
        BlockState state = level.m_8055_(pos);
        // This is the same test findHeldLightPos applies; the tags are rewritten only when the
        // block is set here.
        if (state.m_60795_() || state.m_60713_(Blocks.f_152480_)) {
            level.m_7731_(pos, Blocks.f_152480_.m_49966_().m_61124_(LightBlock.f_153657_, 15), 3);
            tag.m_128405_(LIGHT_X_TAG, pos.m_123341_());
            tag.m_128405_(LIGHT_Y_TAG, pos.m_123342_());
            tag.m_128405_(LIGHT_Z_TAG, pos.m_123343_());
        }
    }

    private BlockPos findHeldLightPos(Level level, Player player) {
        BlockPos base = player.m_20183_().m_7494_();
        // The seven candidates are tried in a fixed order of priority, and the first one whose
        // state passes the test is returned through m_7949_.
        BlockPos[] candidates = new BlockPos[]{
                base,
                base.m_7494_(),
                player.m_20183_(),
                base.m_122012_(),
                base.m_122019_(),
                base.m_122029_(),
                base.m_122024_()
        };
        for (BlockPos candidate : candidates) {
            BlockState state = level.m_8055_(candidate);
            if (state.m_60795_() || state.m_60713_(Blocks.f_152480_)) {
                return candidate.m_7949_();
            }
        }
        return null;
    }

    private void clearHeldLight(Level level, ItemStack stack) {
        // readLightPos accepts a null tag, so a stack that never placed a block passes through
        // this as a no-op.
        CompoundTag tag = stack.m_41783_();
        BlockPos pos = readLightPos(tag);
        if (pos != null) {
            clearLightBlock(level, pos);
            tag.m_128473_(LIGHT_X_TAG);
            tag.m_128473_(LIGHT_Y_TAG);
            tag.m_128473_(LIGHT_Z_TAG);
            // A tag left empty is dropped, so the flare stacks again with flares that never had one.
            if (tag.m_128456_()) stack.m_41751_(null);
        }
    }

    private BlockPos readLightPos(CompoundTag tag) {
        // All three coordinates must be present, and a partial set counts as none.
        if (tag == null || !tag.m_128441_(LIGHT_X_TAG) || !tag.m_128441_(LIGHT_Y_TAG) || !tag.m_128441_(LIGHT_Z_TAG)) {
            return null;
        }
        return new BlockPos(tag.m_128451_(LIGHT_X_TAG), tag.m_128451_(LIGHT_Y_TAG), tag.m_128451_(LIGHT_Z_TAG));
    }

    private void clearLightBlock(Level level, BlockPos pos) {
        // The block is removed only while it is still Blocks.f_152480_, so anything that has since
        // replaced it there is left alone.
        if (level.m_8055_(pos).m_60713_(Blocks.f_152480_)) {
            level.m_7471_(pos, false);
        }
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            private FlareItemRenderer renderer;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                if (renderer == null) {
                    renderer = new FlareItemRenderer();
                }
                return renderer;
            }
        });
    }
}

/*
 * Drives a GeckoLib block entity for the robotic arm that plays one looping animation. The
 * constructor binds it to the ROBOTIC_ARM type. registerControllers adds the single controller,
 * and the per-object cache is returned to GeckoLib whenever it asks.
 */
package net.talsavio.block.entity;

import net.talsavio.init.JLBlockEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import software.bernie.geckolib.animatable.GeoBlockEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class RoboticArmBlockEntity extends BlockEntity implements GeoBlockEntity {

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public RoboticArmBlockEntity(BlockPos pos, BlockState state) {
        super(JLBlockEntities.ROBOTIC_ARM.get(), pos, state);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The "main" controller has a transition of 0. Its handler returns setAndContinue with the
        // same looping animation on every call, so the arm never leaves
        // animation.robotic_arm.loop.
        controllers.add(new AnimationController<>(this, "main", 0, state -> state.setAndContinue(
                RawAnimation.begin().thenLoop("animation.robotic_arm.loop"))));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}

/*
 * GeckoLib block entity for the east dock sign that never animates. registerControllers adds no
 * controller, and getTextureResource returns one fixed texture path for every block state.
 */
package net.talsavio.block.entity;

import net.talsavio.init.JLBlockEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import software.bernie.geckolib.animatable.GeoBlockEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

public class EastDockSignBlockEntity extends BlockEntity implements GeoBlockEntity {
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public EastDockSignBlockEntity(BlockPos pos, BlockState state) {
        super(JLBlockEntities.EAST_DOCK_SIGN.get(), pos, state);
    }

    /**
     * No controller is registered, so nothing plays, loops or can be triggered for this sign.
     */
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    public ResourceLocation getTextureResource() {
        // A texture change here applies to every east dock sign at once.
        return ResourceLocation.fromNamespaceAndPath("talsavio", "textures/block/east_dock_sign.png");
    }
}

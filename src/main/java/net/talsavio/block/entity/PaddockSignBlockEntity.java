/*
 * Supplies a GeckoLib block entity for paddock signs whose texture follows the block it belongs
 * to. getTextureResource asks the owning PaddockSignBlock for its texture and falls back to one
 * fixed sign texture otherwise. No animation controllers are registered, and the per-object cache
 * is returned to GeckoLib.
 */
package net.talsavio.block.entity;

import net.talsavio.block.PaddockSignBlock;
import net.talsavio.init.JLBlockEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import software.bernie.geckolib.animatable.GeoBlockEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

public class PaddockSignBlockEntity extends BlockEntity implements GeoBlockEntity {

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public PaddockSignBlockEntity(BlockPos pos, BlockState state) {
        super(JLBlockEntities.PADDOCK_SIGN.get(), pos, state);
    }

    public ResourceLocation getTextureResource() {
        // When the block reached through m_58900_().m_60734_() is not a PaddockSignBlock, the
        // pattern match fails and the brachiosaurus sign path below is used instead.
        if (this.m_58900_().m_60734_() instanceof PaddockSignBlock sign) {
            return sign.getTextureLocation();
        }
        return ResourceLocation.fromNamespaceAndPath("talsavio", "textures/block/brachiosaurus_sign.png");
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {

    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}

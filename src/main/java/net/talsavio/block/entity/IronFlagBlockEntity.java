/*
 * Backs GeckoLib-rendered blocks that share this block entity type. The model and texture come
 * from whichever of IronFlagBlock or LowSecurityFenceLightBlock the current block state belongs
 * to, with bundled iron flag resources as the fallback. It holds no inventory or saved state and
 * registers no animation controllers.
 */
package net.talsavio.block.entity;

import net.talsavio.block.IronFlagBlock;
import net.talsavio.block.LowSecurityFenceLightBlock;
import net.talsavio.init.JLBlockEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

import software.bernie.geckolib.animatable.GeoBlockEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

public class IronFlagBlockEntity extends BlockEntity implements GeoBlockEntity {
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public IronFlagBlockEntity(BlockPos pos, BlockState state) {
        super(JLBlockEntities.IRON_FLAG.get(), pos, state);
    }

    public AABB getRenderBoundingBox() {
        BlockPos pos = this.m_58899_();
        // Passes 2, 3 and 2 to m_82377_ on the block's own box, with the largest value on the y
        // axis.
        return new AABB(pos).m_82377_(2.0D, 3.0D, 2.0D);
    }

    public ResourceLocation getTextureResource() {
        // IronFlagBlock is checked before LowSecurityFenceLightBlock, and any other block gets the
        // default texture; getModelResource follows the same order.
        if (this.m_58900_().m_60734_() instanceof IronFlagBlock ironFlagBlock) return ironFlagBlock.getTextureResource();
        if (this.m_58900_().m_60734_() instanceof LowSecurityFenceLightBlock fenceLightBlock) return fenceLightBlock.getTextureResource();
        return ResourceLocation.fromNamespaceAndPath("talsavio", "textures/block/iron_flag.png");
    }

    public ResourceLocation getModelResource() {
        if (this.m_58900_().m_60734_() instanceof IronFlagBlock ironFlagBlock) return ironFlagBlock.getModelResource();
        if (this.m_58900_().m_60734_() instanceof LowSecurityFenceLightBlock fenceLightBlock) return fenceLightBlock.getModelResource();
        return ResourceLocation.fromNamespaceAndPath("talsavio", "geo/blocks/iron_flag.geo.json");
    }

    /**
     * Left empty, so the instance cache has no controller to run.
     */
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
    }

    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }
}

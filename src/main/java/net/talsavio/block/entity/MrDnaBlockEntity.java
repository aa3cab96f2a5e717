/*
 * Serves as a GeckoLib block entity for the mr_dna block, with a fixed texture and no animation.
 * The constructor binds it to the MR_DNA registered type. The instance cache is created once per
 * object and handed back to GeckoLib whenever it asks. registerControllers adds nothing, so the
 * model stays still.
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

public class MrDnaBlockEntity extends BlockEntity implements GeoBlockEntity {

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public MrDnaBlockEntity(BlockPos pos, BlockState state) {
        super(JLBlockEntities.MR_DNA.get(), pos, state);
    }

    /**
     * Returns the same talsavio texture path for every instance, whatever the block state.
     */
    public ResourceLocation getTextureResource() {
        return ResourceLocation.fromNamespaceAndPath("talsavio", "textures/block/mr_dna.png");
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {

    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}

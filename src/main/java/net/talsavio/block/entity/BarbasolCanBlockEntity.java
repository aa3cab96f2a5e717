/*
 * Holds a single opened flag for a can block and plays its opening animation when open is called.
 * The 'main' controller's handler always returns PlayState.STOP, so the only animation is the
 * triggerable 'open', which plays and holds its final pose. The flag is saved under 'Opened' and
 * read back on load.
 */
package net.talsavio.block.entity;

import net.talsavio.init.JLBlockEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import software.bernie.geckolib.animatable.GeoBlockEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class BarbasolCanBlockEntity extends BlockEntity implements GeoBlockEntity {
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    private boolean opened;

    public BarbasolCanBlockEntity(BlockPos pos, BlockState state) {
        super(JLBlockEntities.BARBASOL_CAN.get(), pos, state);
    }

    public boolean isOpened() {
        return this.opened;
    }

    /**
     * Sets the flag, fires 'open' on the 'main' controller, then calls m_6596_; the controller
     * name and animation name here must match the ones registered in registerControllers.
     */
    public void open() {
        this.opened = true;
        triggerAnim("main", "open");
        m_6596_();
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128379_("Opened", this.opened);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        this.opened = tag.m_128471_("Opened");
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(this, "main", 0, state -> PlayState.STOP)
                .triggerableAnim("open", RawAnimation.begin().thenPlayAndHold("animation.barbasol_can.open")));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }
}

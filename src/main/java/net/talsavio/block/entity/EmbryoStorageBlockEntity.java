/*
 * GeckoLib block entity that keeps a saved open flag and plays matching open and close animations.
 * toggleOpen flips the flag, triggers "open" or "close" on the "main" controller, calls m_6596_,
 * then calls m_7260_ with the current state passed twice and flag 3 when a level is attached. The
 * flag is stored under "Open", and the controller's default animation also reads it, so a reloaded
 * storage starts in the right pose.
 */
package net.talsavio.block.entity;

import net.talsavio.block.EmbryoStorageBlock;
import net.talsavio.init.JLBlockEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import software.bernie.geckolib.animatable.GeoBlockEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class EmbryoStorageBlockEntity extends BlockEntity implements GeoBlockEntity {
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    private boolean open;

    public EmbryoStorageBlockEntity(BlockPos pos, BlockState state) {
        super(JLBlockEntities.EMBRYO_STORAGE.get(), pos, state);
    }

    public ResourceLocation getTextureResource() {
        // Takes the texture from the EmbryoStorageBlock underneath, so variants of that block can
        // share this entity; any other block gets the fixed default texture.
        if (m_58900_().m_60734_() instanceof EmbryoStorageBlock block) {
            return block.getTextureLocation();
        }
        return ResourceLocation.fromNamespaceAndPath("talsavio", "textures/block/embryo_storage.png");
    }

    public void toggleOpen() {
        open = !open;
        // These names must match the triggerableAnim ids in registerControllers: "open" plays
        // "close2", and "close" plays "close".
        triggerAnim("main", open ? "open" : "close");
        m_6596_();
        // f_58857_ can be null before the entity is placed in a level. In that case only the flag
        // and the animation change.
        if (f_58857_ != null) {
            f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
        }
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128379_("Open", open);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        open = tag.m_128471_("Open");
    }

    // The open flag also travels with the chunk data and the block update, so clients hold the
    // same pose as the server.
    @Override
    public CompoundTag m_5995_() {
        return m_187482_();
    }

    @Override
    public Packet<ClientGamePacketListener> m_58483_() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The default animation holds "close2" when open and "close" when closed, the same clips
        // the triggers use, so an entity that loads or syncs without a trigger still shows its
        // stored state.
        controllers.add(new AnimationController<>(this, "main", 0, state -> state.setAndContinue(RawAnimation.begin().thenPlayAndHold(open ? "close2" : "close")))
            .triggerableAnim("open", RawAnimation.begin().thenPlayAndHold("close2"))
            .triggerableAnim("close", RawAnimation.begin().thenPlayAndHold("close")));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}

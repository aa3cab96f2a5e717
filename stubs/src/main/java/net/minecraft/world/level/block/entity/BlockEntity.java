// Stand-in for Minecraft BlockEntity: per-position data of a block, placed in a level, saved to and loaded from NBT.
package net.minecraft.world.level.block.entity;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.capabilities.CapabilityProvider;
import net.minecraftforge.registries.ForgeRegistries;
public abstract class BlockEntity extends CapabilityProvider<BlockEntity> {
    private final BlockEntityType<?> type;
    protected Level f_58857_;
    protected final BlockPos f_58858_;
    private BlockState blockState;
    private boolean removed;
    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { this.type = type; f_58858_ = pos.m_7949_(); blockState = state; }
    public BlockEntityType<?> getType() { return type; }
    public Level m_58904_() { return f_58857_; }
    public void setLevel(Level level) { f_58857_ = level; }
    public BlockPos m_58899_() { return f_58858_; }
    public BlockState m_58900_() { return blockState; }
    public void setBlockState(BlockState state) { blockState = state; }
    public boolean isRemoved() { return removed; }
    public boolean m_58901_() { return isRemoved(); }
    public void setRemoved() { removed = true; invalidateCaps(); }
    public void clearRemoved() { removed = false; }
    public void onLoad() {}
    public void m_6596_() {}
    public AABB getRenderBoundingBox() { return new AABB(f_58858_.m_123341_(), f_58858_.m_123342_(), f_58858_.m_123343_(), f_58858_.m_123341_() + 1, f_58858_.m_123342_() + 1, f_58858_.m_123343_() + 1); }
    protected void m_183515_(CompoundTag tag) {}
    public void m_142466_(CompoundTag tag) {}
    public CompoundTag m_187482_() { CompoundTag tag = new CompoundTag(); m_183515_(tag); return tag; }
    public CompoundTag m_5995_() { return new CompoundTag(); }
    public Packet<ClientGamePacketListener> m_58483_() { return null; }
    public CompoundTag saveWithFullMetadata() {
        CompoundTag tag = new CompoundTag();
        m_183515_(tag);
        tag.m_128359_("id", ForgeRegistries.BLOCK_ENTITY_TYPES.getKey(type).toString());
        tag.m_128405_("x", f_58858_.m_123341_());
        tag.m_128405_("y", f_58858_.m_123342_());
        tag.m_128405_("z", f_58858_.m_123343_());
        return tag;
    }
    /**
     * Unlike Minecraft, which logs and returns null when the id does not parse or when creating or
     * loading the block entity throws, this stub returns null only for an id missing from the
     * registry and lets any other error propagate to the caller.
     */
    public static BlockEntity loadStatic(BlockPos pos, BlockState state, CompoundTag tag) {
        BlockEntityType<?> t = ForgeRegistries.BLOCK_ENTITY_TYPES.getValue(new ResourceLocation(tag.m_128461_("id")));
        if (t == null) return null;
        BlockEntity be = t.create(pos, state);
        be.m_142466_(tag);
        return be;
    }
}

// Stand-in for Minecraft BlockEntityRenderer: view distance and visibility checks of a block entity renderer.
package net.minecraft.client.renderer.blockentity;

import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;

public interface BlockEntityRenderer<T extends BlockEntity> {
    default boolean m_5932_(T blockEntity) { return false; }
    default int m_142163_() { return 64; }
    default boolean m_142756_(T blockEntity, Vec3 cameraPos) {
        return blockEntity.m_58899_().m_252807_().m_82509_(cameraPos, m_142163_());
    }
}

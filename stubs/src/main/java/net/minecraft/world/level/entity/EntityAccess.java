// Stand-in for Minecraft EntityAccess: what the level asks of an entity it stores.
package net.minecraft.world.level.entity;
public interface EntityAccess {
    boolean m_142391_();
}

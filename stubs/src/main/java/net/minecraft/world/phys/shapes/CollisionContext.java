// Stand-in for Minecraft CollisionContext: who is asking for a shape (an entity or nobody).
package net.minecraft.world.phys.shapes;
public interface CollisionContext {
    static CollisionContext m_82749_() { return EntityCollisionContext.f_82868_; }
}

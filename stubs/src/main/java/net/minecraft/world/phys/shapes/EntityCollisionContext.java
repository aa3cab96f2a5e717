// Stand-in for Minecraft EntityCollisionContext: a collision context carrying the (nullable) entity.
package net.minecraft.world.phys.shapes;
import net.minecraft.world.entity.Entity;
public class EntityCollisionContext implements CollisionContext {
    static final CollisionContext f_82868_ = new EntityCollisionContext(null);
    private final Entity entity;
    public EntityCollisionContext(Entity entity) { this.entity = entity; }
    public Entity m_193113_() { return entity; }
}

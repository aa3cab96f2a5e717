// Stand-in for Minecraft EntityDimensions: an entity's box width and height.
package net.minecraft.world.entity;

public class EntityDimensions {
    public final float f_20377_, f_20378_;

    public EntityDimensions(float width, float height) { f_20377_ = width; f_20378_ = height; }
    public static EntityDimensions m_20395_(float width, float height) { return new EntityDimensions(width, height); }
    /**
     * Scales always; the game leaves fixed sizes unchanged.
     */
    public EntityDimensions m_20388_(float f) { return new EntityDimensions(f_20377_ * f, f_20378_ * f); }
}

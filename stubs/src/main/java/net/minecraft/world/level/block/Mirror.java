// Stand-in for Minecraft Mirror: reflection across an axis, expressible as a rotation per facing.
package net.minecraft.world.level.block;
import net.minecraft.core.Direction;
public enum Mirror {
    NONE, LEFT_RIGHT, FRONT_BACK;
    public Rotation m_54846_(Direction d) {
        Direction.Axis a = d.m_122434_();
        return this == LEFT_RIGHT && a == Direction.Axis.Z || this == FRONT_BACK && a == Direction.Axis.X ? Rotation.CLOCKWISE_180 : Rotation.NONE;
    }
}

// Stand-in for Minecraft VoxelShape: a shape kept as a list of boxes (block-local coordinates).
package net.minecraft.world.phys.shapes;
import java.util.List;
import net.minecraft.world.phys.AABB;
public class VoxelShape {
    final List<AABB> boxes;
    VoxelShape(List<AABB> boxes) { this.boxes = List.copyOf(boxes); }
    public List<AABB> m_83299_() { return boxes; }
    public AABB m_83215_() {
        if (boxes.isEmpty()) throw new UnsupportedOperationException("No bounds for empty shape.");
        return boxes.stream().reduce(AABB::m_82367_).get();
    }
}

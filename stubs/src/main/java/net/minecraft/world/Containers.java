// Stand-in for Minecraft Containers: spills a container's stacks into the level as item entities.
package net.minecraft.world;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
public class Containers {
    public static void m_19002_(Level level, BlockPos pos, Container container) {
        for (int i = 0; i < container.m_6643_(); i++) {
            ItemStack stack = container.m_8020_(i);
            if (stack.m_41619_()) continue;
            double x = pos.m_123341_() + 0.1 + level.f_46441_.m_188501_() * 0.8, y = pos.m_123342_() + 0.1 + level.f_46441_.m_188501_() * 0.8, z = pos.m_123343_() + 0.1 + level.f_46441_.m_188501_() * 0.8;
            // One motionless entity per stack; Minecraft flings stacks out in random 10–30 chunks.
            level.m_7967_(new ItemEntity(level, x, y, z, stack.m_41620_(stack.m_41613_())));
        }
    }
}

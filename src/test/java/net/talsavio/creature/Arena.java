package net.talsavio.creature;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.Blocks;
import net.talsavio.TestWorld;

/** Test support: spawns creatures through their registered type and fences a dirt pen around the test world's floor. */
final class Arena {
    private Arena() {}

    /**
     * Every creature starts at y = 64, standing on the y = 63 floor; x and z are usually given as
     * .5 to centre it on a block.
     */
    static <T extends Entity> T spawn(TestWorld world, EntityType<T> type, double x, double z) {
        T e = type.m_20615_(world.level);
        e.m_6034_(x, 64, z);
        world.level.m_7967_(e);
        return e;
    }

    /**
     * Fills the square from -r to r at y = 63 and raises a ring of height wall on its edge. With r
     * = 10 and wall = 2 the edge is filled up to y = 65. With wall = 0 only the floor grows, e.g.
     * 61 × 61 for r = 30.
     */
    static void pen(TestWorld world, int r, int wall) {
        for (int x = -r; x <= r; x++)
            for (int z = -r; z <= r; z++)
                for (int y = 63; y <= (Math.max(Math.abs(x), Math.abs(z)) == r ? 63 + wall : 63); y++)
                    world.level.m_46597_(new BlockPos(x, y, z), Blocks.f_50493_.m_49966_());
    }
}

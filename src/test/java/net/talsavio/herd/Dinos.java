package net.talsavio.herd;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.Blocks;
import net.talsavio.TestWorld;
import net.talsavio.block.WaterloggableFlowerBlock;
import net.talsavio.init.JLBlocks;

/** Spawning and terrain for the herd tests: wider floors and water made of waterlogged ceratopteris. */
final class Dinos {
    private Dinos() {}

    /**
     * The entity is positioned before it is added, so it enters the world at (x, y, z).
     */
    static <T extends Entity> T spawn(TestWorld w, EntityType<T> type, double x, double y, double z) {
        T e = type.m_20615_(w.level);
        e.m_6034_(x, y, z);
        w.level.m_7967_(e);
        return e;
    }

    /**
     * Lays a (2r + 1) by (2r + 1) square at y 63, the layer the creatures stand on.
     */
    static void floor(TestWorld w, int r) {
        for (int x = -r; x <= r; x++)
            for (int z = -r; z <= r; z++)
                w.level.m_46597_(new BlockPos(x, 63, z), Blocks.f_50493_.m_49966_());
    }

    /** A pool dug into the floor: water for x, z in -7..7 and y 64..66, held by dirt banks as high as its surface. */
    static void pool(TestWorld w) {
        // The banks at x or z of ±8 ring the water one block out, from y 64 to 66.
        water(w, -7, 7, 64, 66, -7, 7);
        for (int y = 64; y <= 66; y++)
            for (int i = -8; i <= 8; i++)
                for (BlockPos p : new BlockPos[] {new BlockPos(i, y, -8), new BlockPos(i, y, 8), new BlockPos(-8, y, i), new BlockPos(8, y, i)})
                    w.level.m_46597_(p, Blocks.f_50493_.m_49966_());
    }

    static void water(TestWorld w, int x0, int x1, int y0, int y1, int z0, int z1) {
        // Fills the box, inclusive at both ends, with waterlogged ceratopteris, which the tests
        // read as water.
        var water = JLBlocks.CERATOPTERIS.get().m_49966_().m_61124_(WaterloggableFlowerBlock.WATERLOGGED, true);
        for (int y = y0; y <= y1; y++)
            for (int x = x0; x <= x1; x++)
                for (int z = z0; z <= z1; z++)
                    w.level.m_46597_(new BlockPos(x, y, z), water);
    }
}

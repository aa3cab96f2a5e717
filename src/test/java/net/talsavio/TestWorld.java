package net.talsavio;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.fml.loading.StandInLoader;

/** Boots the mod through the stand-in loader once and makes fresh worlds with a dirt floor at y = 63. */
public final class TestWorld {
    public final ServerLevel level;
    public final ServerPlayer player;

    public TestWorld() {
        // Called by every constructor; the class comment says the mod boots only once, so repeated
        // calls must do nothing more.
        StandInLoader.boot();
        level = new ServerLevel();
        // 17 × 17 floor from -8 to 8 on x and z; larger arenas come from Arena.pen.
        for (int x = -8; x <= 8; x++)
            for (int z = -8; z <= 8; z++)
                level.m_46597_(new BlockPos(x, 63, z), Blocks.f_50493_.m_49966_());
        player = new ServerPlayer(level, "tester");
        // Centre of block (0, 0), one above the floor.
        player.m_6034_(0.5, 64, 0.5);
        level.m_7967_(player);
    }

    /**
     * Steps the level one tick at a time; zero or a negative count does nothing.
     */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) level.tick();
    }
}

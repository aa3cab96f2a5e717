/*
 * Checks, for ten lab machines in turn, that each menu reports m_6875_ true for a player beside
 * the machine. It must report false once the player stands well away, and false again after the
 * block is removed while the player is back beside it. All machines use the same spot in one
 * TestWorld, and each is removed before the next one is placed.
 */
package net.talsavio.genetics;

import static net.talsavio.genetics.Lab.*;
import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.core.BlockPos;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;
import net.talsavio.TestWorld;
import net.talsavio.init.JLBlocks;
import org.junit.jupiter.api.Test;

/** Every lab machine's menu stays usable only while its machine stands and the player is near it. */
class MachineMenusTest {
    private final TestWorld w = new TestWorld();

    @Test
    void menusCloseOnceTheirMachineIsBrokenOrLeftBehind() {
        for (Block machine : new Block[] {JLBlocks.ACID_BATH.get(), JLBlocks.AMBER_EXTRACTOR.get(), JLBlocks.COMPUTER.get(),
                JLBlocks.FOSSIL_SMASHER.get(), JLBlocks.MICROSCOPE.get(), JLBlocks.FETUS_TANK.get(), JLBlocks.INCUBATOR.get(),
                JLBlocks.PCR_MACHINE.get(), JLBlocks.SYNTHETIZER.get(), JLBlocks.ULTRA_CENTRIFUGE.get()}) {
            // The registry key goes into each assertion message so a failure names its machine.
            String name = String.valueOf(ForgeRegistries.BLOCKS.getKey(machine));
            w.player.m_6034_(0.5, 64, -1.5);
            BlockPos pos = place(w, machine, 0, 2);
            AbstractContainerMenu menu = open(w, pos, AbstractContainerMenu.class);
            assertTrue(menu.m_6875_(w.player), name);
            // At z 12.5 the player is ten or more blocks past the machine's row; moving back to
            // -1.5 before the removal makes the last false come from the missing block, not from
            // distance.
            w.player.m_6034_(0.5, 64, 12.5);
            assertFalse(menu.m_6875_(w.player), name + " from ten blocks away");
            w.player.m_6034_(0.5, 64, -1.5);
            w.level.m_7471_(pos, false);
            assertFalse(menu.m_6875_(w.player), name + " once broken");
        }
    }
}

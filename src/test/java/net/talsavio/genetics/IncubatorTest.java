/*
 * Places incubator and embryo storage blocks with the Lab helpers, opens their menus, moves eggs
 * in and ticks the world to check hatching time, per-slot clocks and the open state. That open
 * state is saved under the Open key. lastTriggered reads the first stage name of the animation
 * last triggered on the "main" controller of manager 0, and savedOpen reads Open from the block
 * entity's full save, so both read state from outside the block entity.
 */
package net.talsavio.genetics;

import static net.talsavio.init.JLItems.*;
import static net.talsavio.genetics.Lab.*;
import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.items.ItemStackHandler;
import net.talsavio.TestWorld;
import net.talsavio.block.entity.IncubatorBlockEntity;
import net.talsavio.entity.VelociraptorEntity;
import net.talsavio.init.JLBlocks;
import net.talsavio.world.inventory.IncubatorMenu;
import org.junit.jupiter.api.Test;
import software.bernie.geckolib.animatable.GeoBlockEntity;

/** Incubator and embryo storage jobs: fertilized eggs hatch into spawn eggs, lids open and close on use. */
class IncubatorTest {
    private final TestWorld w = new TestWorld();

    static String lastTriggered(GeoBlockEntity be) {
        return be.getAnimatableInstanceCache().getManagerForId(0).getAnimationControllers().get("main")
                .getTriggeredAnimation().getAnimationStages().get(0).animationName();
    }

    static boolean savedOpen(BlockEntity be) {
        return be.saveWithFullMetadata().m_128471_("Open");
    }

    @Test
    void incubatorHatchesFertilizedEggsIntoCreatures() {
        BlockPos pos = place(w, JLBlocks.INCUBATOR.get(), 3, 3);
        IncubatorBlockEntity be = (IncubatorBlockEntity) w.level.m_7702_(pos);
        IncubatorMenu menu = open(w, pos, IncubatorMenu.class);
        shiftIn(w, menu, 5, new ItemStack(VELOCIRAPTOR_FERTILIZED_EGG.get()), new ItemStack(TRICERATOPS_FERTILIZED_EGG.get()));
        w.tick(200);
        // After 200 ticks getProgressScaled(1, 24) must be 12, half of 24, which puts hatching at
        // 400 ticks, as the next 200 confirm.
        assertEquals(12, Lab.<IncubatorMenu>clientMenu().getProgressScaled(1, 24));
        w.tick(200);
        assertTrue(be.getItemHandler().getStackInSlot(0).m_150930_(VELOCIRAPTOR_SPAWN_EGG.get()));
        assertTrue(be.getItemHandler().getStackInSlot(1).m_150930_(TRICERATOPS_SPAWN_EGG.get()));
        // m_7648_ on slot 0 must put the spawn egg in player slot 8; using it on (-3, 63, -3) must
        // then yield exactly one VelociraptorEntity in the box from (-5, 60, -5) to (0, 70, 0).
        menu.m_7648_(w.player, 0);
        ItemStack egg = playerSlot(w, 8);
        assertTrue(egg.m_150930_(VELOCIRAPTOR_SPAWN_EGG.get()));
        useItemOn(w, egg, new BlockPos(-3, 63, -3));
        assertEquals(1, w.level.m_6443_(VelociraptorEntity.class, new AABB(-5, 60, -5, 0, 70, 0), e -> true).size());
    }

    @Test
    void eachSlotHatchesOnItsOwnClock() {
        BlockPos pos = place(w, JLBlocks.INCUBATOR.get(), 3, 3);
        ItemStackHandler eggs = ((IncubatorBlockEntity) w.level.m_7702_(pos)).getItemHandler();
        IncubatorMenu menu = open(w, pos, IncubatorMenu.class);
        shiftIn(w, menu, 5, new ItemStack(STEGOSAURUS_FERTILIZED_EGG.get()), new ItemStack(TYLOSAURUS_EMBRYO.get()), new ItemStack(Items.f_42579_));
        // Slot 1 must be empty after the three stacks are moved in, so the embryo did not land
        // next to the stegosaurus egg.
        assertTrue(eggs.getStackInSlot(1).m_41619_());
        w.tick(300);
        // The egg spends 300 ticks in slot 0, is out for 1 tick and goes back. It must still be an
        // egg after 399 more ticks and hatch on the 400th, so removal restarts its clock at 0. The
        // egg added to slot 4 at the same moment hatches on that same tick.
        ItemStack taken = eggs.extractItem(0, 1, false);
        w.tick(1);
        eggs.setStackInSlot(0, taken);
        eggs.setStackInSlot(4, new ItemStack(DILOPHOSAURUS_FERTILIZED_EGG.get()));
        w.tick(399);
        assertTrue(eggs.getStackInSlot(0).m_150930_(STEGOSAURUS_FERTILIZED_EGG.get()));
        w.tick(1);
        assertTrue(eggs.getStackInSlot(0).m_150930_(STEGOSAURUS_SPAWN_EGG.get()));
        assertTrue(eggs.getStackInSlot(4).m_150930_(DILOPHOSAURUS_SPAWN_EGG.get()));
        // A further 400 ticks must leave slot 0's spawn egg as it is.
        w.tick(400);
        assertTrue(eggs.getStackInSlot(0).m_150930_(STEGOSAURUS_SPAWN_EGG.get()));
    }

    @Test
    void sneakUseTogglesTheIncubatorLidAndPlainUseOpensTheMenu() {
        BlockPos pos = place(w, JLBlocks.INCUBATOR.get(), 3, 3);
        IncubatorBlockEntity be = (IncubatorBlockEntity) w.level.m_7702_(pos);
        // Anonymous subclass whose m_6144_ always returns true, so its use calls take the sneaking
        // path.
        ServerPlayer sneaker = new ServerPlayer(w.level, "sneaker") {
            @Override
            public boolean m_6144_() {
                return true;
            }
        };
        // A sneak use returns CONSUME, saves Open as true and triggers the open animation, while
        // the sneaker's containerMenu must still be f_36095_.
        assertEquals(InteractionResult.CONSUME, use(w, sneaker, pos));
        assertTrue(savedOpen(be));
        assertEquals("animation.incubator.open", lastTriggered(be));
        assertSame(sneaker.f_36095_, sneaker.containerMenu);
        // Opening the menu through Lab must not change the saved Open value.
        open(w, pos, IncubatorMenu.class);
        assertTrue(savedOpen(be));
        use(w, sneaker, pos);
        assertFalse(savedOpen(be));
        assertEquals("animation.incubator.close", lastTriggered(be));
        // toggleOpen turns it back on; both a reload into a new TestWorld and the m_5995_ tag must
        // then carry Open true.
        be.toggleOpen();
        assertTrue(savedOpen(reload(new TestWorld(), be, pos)));
        assertTrue(be.m_5995_().m_128471_("Open"));
    }

    @Test
    void embryoStorageOpensAndClosesOnUse() {
        BlockPos pos = place(w, JLBlocks.EMBRYO_STORAGE.get(), -3, 3);
        BlockEntity be = w.level.m_7702_(pos);
        assertEquals(InteractionResult.CONSUME, use(w, w.player, pos));
        assertTrue(savedOpen(be));
        // On embryo storage the first use saves Open true and triggers "close2", and the second
        // saves Open false and triggers "close"; the animation names are checked exactly as they
        // stand.
        assertEquals("close2", lastTriggered((GeoBlockEntity) be));
        assertTrue(savedOpen(reload(new TestWorld(), be, pos)));
        assertTrue(be.m_5995_().m_128471_("Open"));
        use(w, w.player, pos);
        assertFalse(savedOpen(be));
        assertEquals("close", lastTriggered((GeoBlockEntity) be));
    }
}

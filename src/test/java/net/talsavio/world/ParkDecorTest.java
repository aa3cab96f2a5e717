/*
 * Places decor blocks with Hands.place, then reads back block state properties, block entity
 * resources, stack counts and returned InteractionResults. Yaw is set first where facing matters,
 * and the Barbasol test reloads its block entity from saved NBT to show that the opened state
 * survives.
 */
package net.talsavio.world;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashSet;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.talsavio.TestWorld;
import net.talsavio.block.FossilBlock;
import net.talsavio.block.PaddockSignBlock;
import net.talsavio.block.entity.BarbasolCanBlockEntity;
import net.talsavio.block.entity.IronFlagBlockEntity;
import net.talsavio.block.entity.MrDnaBlockEntity;
import net.talsavio.block.entity.PaddockSignBlockEntity;
import net.talsavio.client.model.MrDnaBlockModel;
import net.talsavio.init.JLBlocks;
import net.talsavio.init.JLItems;
import org.junit.jupiter.api.Test;

/** Park decor: paddock signs, iron flags, amber mosquito and soda can placement, fossil block, gift shop shelf, Barbasol can, Mr. DNA. */
class ParkDecorTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own TestWorld.
     */
    private final TestWorld world = new TestWorld();

    private BlockState at(BlockPos pos) { return world.level.m_8055_(pos); }

    @Test
    void signsAndFlagsFaceThePlayerAndShowTheirOwnPicture() {
        // With 90 given to m_146922_, the sign below must report FACING EAST.
        world.player.m_146922_(90);
        BlockPos raptor = new BlockPos(1, 64, 1), flag = new BlockPos(3, 64, 1);
        Hands.place(world, new ItemStack(JLBlocks.VELOCIRAPTOR_SIGN.get()), raptor);
        Hands.place(world, new ItemStack(JLBlocks.IRON_FLAG_RED.get()), flag);
        assertEquals(Direction.EAST, at(raptor).m_61143_(PaddockSignBlock.FACING));
        // The texture is raptor_sign.png, not a name built from VELOCIRAPTOR_SIGN.
        assertEquals("talsavio:textures/block/raptor_sign.png", ((PaddockSignBlockEntity) world.level.m_7702_(raptor)).getTextureResource().toString());
        IronFlagBlockEntity flagEntity = (IronFlagBlockEntity) world.level.m_7702_(flag);
        assertEquals("talsavio:textures/block/iron_flag_red.png", flagEntity.getTextureResource().toString());
        // The texture names the colour, red; the model path names none.
        assertEquals("talsavio:geo/blocks/iron_flag.geo.json", flagEntity.getModelResource().toString());
    }

    @Test
    void mrDnaModelPaintsTheTextureItsBlockEntityNames() {
        BlockPos pos = new BlockPos(1, 64, 1);
        Hands.place(world, new ItemStack(JLBlocks.MR_DNA.get()), pos);
        MrDnaBlockEntity dna = (MrDnaBlockEntity) world.level.m_7702_(pos);
        // A new model must return exactly the texture of the block entity passed to it.
        assertEquals(dna.getTextureResource(), new MrDnaBlockModel().getTextureResource(dna));
    }

    @Test
    void amberAndSodaCansStandOnlyOnSturdyFloors() {
        ItemStack amber = new ItemStack(JLItems.AMBER.get(), 3), soda = new ItemStack(JLItems.SODA_CAN.get(), 3);
        BlockPos a = new BlockPos(1, 64, 1), s = new BlockPos(2, 64, 1);
        // Each stack starts at 3; a successful placement returns CONSUME and uses one, leaving 2.
        assertEquals(InteractionResult.CONSUME, Hands.place(world, amber, a));
        assertEquals(InteractionResult.CONSUME, Hands.place(world, soda, s));
        assertTrue(at(a).m_60713_(JLBlocks.AMBER_MOSQUITO.get()) && at(s).m_60713_(JLBlocks.SODA_CAN_BLOCK.get()));
        assertEquals(2, amber.m_41613_());
        assertEquals(2, soda.m_41613_());
        // The test expects neither target to have a sturdy floor, so both give FAIL and the amber
        // count stays at 2.
        assertEquals(InteractionResult.FAIL, Hands.place(world, amber, a.m_7494_()));
        assertEquals(InteractionResult.FAIL, Hands.place(world, soda, new BlockPos(1, 66, 1)));
        assertEquals(2, amber.m_41613_());

        // Removing the floor each can was placed on, the pos.m_7495_() that Hands.place clicked,
        // must make both positions pass m_60795_.
        world.level.m_7471_(a.m_7495_(), false);
        world.level.m_7471_(s.m_7495_(), false);
        assertTrue(at(a).m_60795_() && at(s).m_60795_());
    }

    @Test
    void fossilsPickAVariantAndShelvesReachTheirNeighbour() {
        Set<Integer> variants = new HashSet<>();
        // Seventeen placements, x from -8 to 8; they must yield at least two distinct variants,
        // each from 1 to 3.
        for (int x = -8; x <= 8; x++) {
            BlockPos pos = new BlockPos(x, 64, -5);
            Hands.place(world, new ItemStack(JLBlocks.FOSSIL_BLOCK.get()), pos);
            variants.add(at(pos).m_61143_(FossilBlock.VARIANT));
        }
        assertTrue(variants.size() > 1 && variants.stream().allMatch(v -> v >= 1 && v <= 3));

        world.player.m_146922_(180);
        BlockPos shelf = new BlockPos(0, 64, 3);
        Hands.place(world, new ItemStack(JLBlocks.GIFTSHOP_SHELF.get()), shelf);
        // In block-local coordinates the cell spans 0 to 1, so -1.0 shows the shape reaching into
        // the neighbouring block.
        AABB box = at(shelf).getShape(world.level, shelf, null).m_83215_();
        assertEquals(-1.0, box.f_82288_, 1e-6);
        assertEquals(1.0, box.f_82291_, 1e-6);
    }

    @Test
    void barbasolCanPaysOutEmbryosOnceEvenAfterReload() {
        BlockPos pos = new BlockPos(2, 64, 2);
        Hands.place(world, new ItemStack(JLBlocks.BARBASOL_CAN.get()), pos);
        BlockHitResult hit = new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false);
        assertEquals(InteractionResult.CONSUME, at(pos).use(world.level, world.player, InteractionHand.MAIN_HAND, hit));
        // The can's cell grown by m_82400_(2) must hold exactly 15 item entities, each item's
        // m_5524_ ending in _embryo.
        var drops = world.level.m_6443_(ItemEntity.class, new AABB(pos).m_82400_(2), e -> true);
        assertEquals(15, drops.size());
        assertTrue(drops.stream().allMatch(e -> e.m_32055_().m_41720_().m_5524_().endsWith("_embryo")), drops.toString());
        // A second use on the opened can gives PASS.
        assertEquals(InteractionResult.PASS, at(pos).use(world.level, world.player, InteractionHand.MAIN_HAND, hit));

        // loadStatic builds a new block entity from the saved tag and it replaces the old one, so
        // the last use sees only what was saved.
        CompoundTag saved = world.level.m_7702_(pos).saveWithFullMetadata();
        BlockEntity reloaded = BlockEntity.loadStatic(pos, at(pos), saved);
        world.level.setBlockEntity(reloaded);
        assertTrue(((BarbasolCanBlockEntity) reloaded).isOpened());
        assertEquals(InteractionResult.PASS, at(pos).use(world.level, world.player, InteractionHand.MAIN_HAND, hit));
    }
}

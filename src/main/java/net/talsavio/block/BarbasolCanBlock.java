/*
 * Defines a small can block with an animated block entity and no facing. The first server-side
 * click on an unopened can marks it opened and scatters 15 random embryo items. Later clicks, or
 * clicks where the matching block entity is missing, pass. Its outline is a fixed centred box and
 * its visual shape is empty.
 */
package net.talsavio.block;

import java.util.List;

import net.talsavio.block.entity.BarbasolCanBlockEntity;
import net.talsavio.init.JLItems;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

public class BarbasolCanBlock extends BaseEntityBlock {

    /**
     * The outline is 6 by 6 pixels centred on the block (x and z 5 to 11) and half a block tall.
     */
    private static final VoxelShape SHAPE =
            Block.m_49796_(5.0D, 0.0D, 5.0D, 11.0D, 8.0D, 11.0D);

    public BarbasolCanBlock() {
        super(Properties.m_284310_()
                .m_60918_(SoundType.f_56743_)
                .m_60913_(0.6f, 3f)
                .m_60955_()
                .m_60924_((state, level, pos) -> false));
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.ENTITYBLOCK_ANIMATED;
    }

    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // The block has no properties, so placement always yields the default state.
        return this.m_49966_();
    }

    @Override
    public VoxelShape m_5909_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return Shapes.m_83040_();
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // The client returns success at once; draws and spawns happen only on the server.
        if (level.m_5776_()) return InteractionResult.SUCCESS;

        BlockEntity blockEntity = level.m_7702_(pos);
        // open() runs before the drop, so the opened check turns away any later click on this can.
        if (blockEntity instanceof BarbasolCanBlockEntity be && !be.isOpened()) {
            be.open();
            dropEmbryos(level, pos);
            return InteractionResult.CONSUME;
        }

        return InteractionResult.PASS;
    }

    private void dropEmbryos(Level level, BlockPos pos) {
        // The pool of 24 embryo items is rebuilt on each call, and every draw below picks one of
        // them uniformly, with repeats allowed.
        List<Item> embryos = List.of(
                JLItems.TYRANNOSAURUSREX_EMBRYO.get(),
                JLItems.TRICERATOPS_EMBRYO.get(),
                JLItems.BRACHIOSAURUS_EMBRYO.get(),
                JLItems.DILOPHOSAURUS_EMBRYO.get(),
                JLItems.PARASAUROLOPHUS_EMBRYO.get(),
                JLItems.GALLIMIMUS_EMBRYO.get(),
                JLItems.CEARADACTYLUS_EMBRYO.get(),
                JLItems.VELOCIRAPTOR_EMBRYO.get(),
                JLItems.HERRERASAURUS_EMBRYO.get(),
                JLItems.STEGOSAURUS_EMBRYO.get(),
                JLItems.MEGANEURA_EMBRYO.get(),
                JLItems.ORODROMEUS_EMBRYO.get(),
                JLItems.COMPSOGNATHUS_EMBRYO.get(),
                JLItems.APATOSAURUS_EMBRYO.get(),
                JLItems.METRIACANTHOSAURUS_EMBRYO.get(),
                JLItems.BARYONYX_EMBRYO.get(),
                JLItems.PROCERATOSAURUS_EMBRYO.get(),
                JLItems.EUOPLOCEPHALUS_EMBRYO.get(),
                JLItems.MAIASAURA_EMBRYO.get(),
                JLItems.SEGISAURUS_EMBRYO.get(),
                JLItems.MICROCERATUS_EMBRYO.get(),
                JLItems.MESOLIMULUS_EMBRYO.get(),
                JLItems.HADROSAURUS_EMBRYO.get(),
                JLItems.BAURUSUCHUS_EMBRYO.get()
        );


        // Spawns 15 stacks of one item each; with 24 choices and independent draws, the same
        // embryo can appear several times.
        for (int i = 0; i < 15; i++) {
            ItemStack stack = new ItemStack(embryos.get(level.f_46441_.m_188503_(embryos.size())));
            // Each stack starts at the block's horizontal centre, 0.35 above its base.
            ItemEntity entity = new ItemEntity(level,
                    pos.m_123341_() + 0.5D,
                    pos.m_123342_() + 0.35D,
                    pos.m_123343_() + 0.5D,
                    stack
            );
            // Horizontal speed is a random value in 0 to 1, minus 0.5, times 0.12, so between
            // -0.06 and 0.06 per axis, with a fixed 0.18 upward push that pops items out of the
            // can.
            entity.m_20334_(
                    (level.f_46441_.m_188500_() - 0.5D) * 0.12D,
                    0.18D,
                    (level.f_46441_.m_188500_() - 0.5D) * 0.12D
            );
            level.m_7967_(entity);
        }
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new BarbasolCanBlockEntity(pos, state);
    }
}

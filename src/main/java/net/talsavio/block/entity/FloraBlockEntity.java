/*
 * GeckoLib block entity shared by flora blocks. Model, texture and render bounds all come from the
 * FloraGeoBlock it sits on. When the block is anything else, it falls back to a fixed dicksonia
 * model and texture and a one-block box. No animation controllers are registered, so these plants
 * never animate.
 */
package net.talsavio.block.entity;

import net.talsavio.block.FloraGeoBlock;
import net.talsavio.init.JLBlockEntities;
import net.talsavio.init.JLBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.CollisionContext;

import software.bernie.geckolib.animatable.GeoBlockEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

public class FloraBlockEntity extends BlockEntity implements GeoBlockEntity {
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public FloraBlockEntity(BlockPos pos, BlockState state) {
        super(JLBlockEntities.FLORA.get(), pos, state);
    }

    @Override
    public AABB getRenderBoundingBox() {
        // Render bounds come from the FloraGeoBlock's m_5940_ shape for this state under
        // CollisionContext.m_82749_(), passed through m_83215_ and then m_82338_(pos). Flora
        // larger than one block thus gets bounds sized to its shape rather than a single cell.
        BlockPos pos = m_58899_();
        if (m_58900_().m_60734_() instanceof FloraGeoBlock flora) {
            return flora.m_5940_(m_58900_(), f_58857_, pos, CollisionContext.m_82749_()).m_83215_().m_82338_(pos);
        }
        return new AABB(pos);
    }

    private static boolean isLargeFlora(FloraBlockEntity blockEntity) {
        BlockState state = blockEntity.m_58900_();
        // True for eight specific flora blocks, matched by exact block, including the top and
        // branch parts of williamsonia and the top of the cycad.
        return state.m_60713_(JLBlocks.DICKSONIA.get())
            || state.m_60713_(JLBlocks.CYATHEALES.get())
            || state.m_60713_(JLBlocks.CYCAD_TOP.get())
            || state.m_60713_(JLBlocks.JOEY_PALM.get())
            || state.m_60713_(JLBlocks.MONSTERA_DELICIOSA.get())
            || state.m_60713_(JLBlocks.SERENNA_VERIFORMANS.get())
            || state.m_60713_(JLBlocks.WILLIAMSONIA_TOP.get())
            || state.m_60713_(JLBlocks.WILLIAMSONIA_BRANCHES.get());
    }

    public ResourceLocation getModelResource() {
        if (m_58900_().m_60734_() instanceof FloraGeoBlock block) {
            // The model comes from the block, so one entity type serves every FloraGeoBlock; the
            // dicksonia path below is used for any other block.
            return block.getModelResource();
        }
        return ResourceLocation.fromNamespaceAndPath("talsavio", "geo/blocks/dicksonia.geo.json");
    }

    public ResourceLocation getTextureResource() {
        if (m_58900_().m_60734_() instanceof FloraGeoBlock block) {
            // Mirrors getModelResource, with the dicksonia texture as the fallback, so the model
            // and texture fall back together.
            return block.getTextureResource();
        }
        return ResourceLocation.fromNamespaceAndPath("talsavio", "textures/block/flora/dicksonia.png");
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}

// Stand-in for Forge BlockStateProvider: records the model each block (and its item) is given.
package net.minecraftforge.client.model.generators;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.common.data.ExistingFileHelper;
import net.minecraftforge.registries.ForgeRegistries;

public abstract class BlockStateProvider {
    protected final String modid;
    protected final Map<Block, ModelFile> registeredBlocks = new LinkedHashMap<>();
    public BlockStateProvider(PackOutput output, String modid, ExistingFileHelper exFileHelper) { this.modid = modid; }
    protected abstract void registerStatesAndModels();
    public ModelFile cubeAll(Block block) {
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(block);
        ResourceLocation model = new ResourceLocation(id.m_135827_(), "block/" + id.m_135815_());
        return new BlockModelBuilder(model).parent(mcLoc("block/cube_all")).texture("all", model);
    }
    public void simpleBlockWithItem(Block block, ModelFile model) {
        registeredBlocks.put(block, model);
    }
    public ResourceLocation mcLoc(String name) { return new ResourceLocation("minecraft", name); }
}

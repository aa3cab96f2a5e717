// Stand-in for Forge BlockStateProvider: records the model each block (and its item) is given; a data run writes the block states and models.
package net.minecraftforge.client.model.generators;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.common.data.ExistingFileHelper;
import net.minecraftforge.registries.ForgeRegistries;

public abstract class BlockStateProvider implements DataProvider {
    protected final String modid;
    protected final Map<Block, ModelFile> registeredBlocks = new LinkedHashMap<>();
    private final PackOutput output;
    /**
     * The helper is ignored, so missing textures or parents are never rejected the way Forge
     * rejects them.
     */
    public BlockStateProvider(PackOutput output, String modid, ExistingFileHelper exFileHelper) {
        this.output = output;
        this.modid = modid;
    }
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

    /** One variant per block naming its model; the block's model if built here; an item model whose parent is that model. */
    @Override public void run() throws IOException {
        registeredBlocks.clear();
        registerStatesAndModels();
        PackOutput.PathProvider states = output.createPathProvider(PackOutput.Target.RESOURCE_PACK, "blockstates");
        PackOutput.PathProvider models = output.createPathProvider(PackOutput.Target.RESOURCE_PACK, "models");
        for (Map.Entry<Block, ModelFile> e : registeredBlocks.entrySet()) {
            ResourceLocation id = ForgeRegistries.BLOCKS.getKey(e.getKey()), model = e.getValue().location;
            DataProvider.saveStable(Map.of("variants", Map.of("", Map.of("model", model))), states.json(id));
            // Only models given to simpleBlockWithItem get written, unlike Forge, which writes
            // every model it builds.
            if (e.getValue() instanceof ModelBuilder<?> built) DataProvider.saveStable(built.toJson(), models.json(model));
            DataProvider.saveStable(Map.of("parent", model), models.json(new ResourceLocation(id.m_135827_(), "item/" + id.m_135815_())));
        }
    }
}

/*
 * Data generator that writes block states, cube models and matching item models for five talsavio
 * blocks. registerStatesAndModels passes each RegistryObject to blockWithItem, which resolves the
 * block and gives all six faces a single texture through cubeAll.
 */
package net.talsavio.datagen;

import net.talsavio.init.JLBlocks;
import net.minecraft.data.PackOutput;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.client.model.generators.BlockStateProvider;
import net.minecraftforge.common.data.ExistingFileHelper;
import net.minecraftforge.registries.RegistryObject;

public class ModBlockStateProvider extends BlockStateProvider {
    public ModBlockStateProvider(PackOutput output, ExistingFileHelper exFileHelper) {
        super(output, "talsavio", exFileHelper);
    }

    @Override
    protected void registerStatesAndModels() {
        blockWithItem(JLBlocks.AMBER_BLOCK);
        blockWithItem(JLBlocks.MARINE_AMBER_BLOCK);
        blockWithItem(JLBlocks.MARINE_ROCK);
        blockWithItem(JLBlocks.PREHISTORIC_ROCK);
        blockWithItem(JLBlocks.PREHISTORIC_STONE);

    }

    private void blockWithItem(RegistryObject<Block> blockRegistryObject) {
        // get() is called on the RegistryObject, so the block must already be registered when the
        // data run reaches this method.
        simpleBlockWithItem(blockRegistryObject.get(), cubeAll(blockRegistryObject.get()));
    }
}

// Stand-in for Forge BlockTagsProvider: a mod's block tags provider (blocks recorded by registry id, written under tags/blocks).
package net.minecraftforge.common.data;

import java.util.concurrent.CompletableFuture;
import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.data.tags.IntrinsicHolderTagsProvider;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;

public abstract class BlockTagsProvider extends IntrinsicHolderTagsProvider<Block> {
    protected final String modId;
    public BlockTagsProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> lookupProvider, String modId, ExistingFileHelper existingFileHelper) {
        super(output, "tags/blocks", lookupProvider, ForgeRegistries.BLOCKS::getKey);
        this.modId = modId;
    }
}

/*
 * Data generator that adds the same six talsavio blocks to two vanilla block tags, f_144282_ and
 * f_144286_. The two chains list identical blocks, so a block added to only one chain goes into
 * only one tag. FOSSIL_BLOCK is tagged here even though the block state provider makes no model
 * for it.
 */
package net.talsavio.datagen;

import java.util.concurrent.CompletableFuture;

import javax.annotation.Nullable;

import net.talsavio.init.JLBlocks;
import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.tags.BlockTags;
import net.minecraftforge.common.data.BlockTagsProvider;
import net.minecraftforge.common.data.ExistingFileHelper;

public class ModBlockTagGenerator extends BlockTagsProvider{
    public ModBlockTagGenerator(PackOutput output, CompletableFuture<HolderLookup.Provider> lookupProvider, @Nullable ExistingFileHelper existingFileHelper) {
        super(output, lookupProvider, "talsavio", existingFileHelper);
    }

    @Override
    protected void m_6577_(HolderLookup.Provider provider) {
        // Each get() resolves a registered block, so the tag run needs JLBlocks registered first;
        // the block order inside a chain does not change which blocks are tagged.
        this.m_206424_(BlockTags.f_144282_)
                .m_255245_(JLBlocks.AMBER_BLOCK.get())
                .m_255245_(JLBlocks.MARINE_AMBER_BLOCK.get())
                .m_255245_(JLBlocks.MARINE_ROCK.get())
                .m_255245_(JLBlocks.PREHISTORIC_ROCK.get())
                .m_255245_(JLBlocks.FOSSIL_BLOCK.get())
                .m_255245_(JLBlocks.PREHISTORIC_STONE.get());
        this.m_206424_(BlockTags.f_144286_)
                .m_255245_(JLBlocks.AMBER_BLOCK.get())
                .m_255245_(JLBlocks.MARINE_AMBER_BLOCK.get())
                .m_255245_(JLBlocks.MARINE_ROCK.get())
                .m_255245_(JLBlocks.PREHISTORIC_ROCK.get())
                .m_255245_(JLBlocks.FOSSIL_BLOCK.get())
                .m_255245_(JLBlocks.PREHISTORIC_STONE.get());
    }
}

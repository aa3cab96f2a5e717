// Stand-in for Minecraft TagsProvider: records the entries each tag is given by addTags; a data run writes each tag's values.
package net.minecraft.data.tags;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import net.minecraft.core.HolderLookup;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public abstract class TagsProvider<T> implements DataProvider {
    protected final Map<TagKey<T>, List<ResourceLocation>> builders = new LinkedHashMap<>();
    private final PackOutput.PathProvider pathProvider;
    private final CompletableFuture<HolderLookup.Provider> lookupProvider;
    /** tagDir: the tags' folder in a data pack, e.g. tags/blocks. */
    protected TagsProvider(PackOutput output, String tagDir, CompletableFuture<HolderLookup.Provider> lookupProvider) {
        this.pathProvider = output.createPathProvider(PackOutput.Target.DATA_PACK, tagDir);
        this.lookupProvider = lookupProvider;
    }
    protected abstract void m_6577_(HolderLookup.Provider provider);
    protected TagAppender<T> m_206424_(TagKey<T> tag) { return new TagAppender<>(builders.computeIfAbsent(tag, k -> new ArrayList<>())); }

    @Override public void run() throws IOException {
        builders.clear();
        m_6577_(lookupProvider.join());
        // Writes every tag synchronously and never checks that its entries exist, whereas
        // Minecraft writes through a cached output and fails the run on missing references.
        for (Map.Entry<TagKey<T>, List<ResourceLocation>> e : builders.entrySet()) DataProvider.saveStable(Map.of("values", e.getValue()), pathProvider.json(e.getKey().location()));
    }

    public static class TagAppender<T> {
        protected final List<ResourceLocation> entries;
        protected TagAppender(List<ResourceLocation> entries) { this.entries = entries; }
    }
}

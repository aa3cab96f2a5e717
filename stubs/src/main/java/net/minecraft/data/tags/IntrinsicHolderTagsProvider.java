// Stand-in for Minecraft IntrinsicHolderTagsProvider: a tags provider whose appenders take the game objects themselves (recorded by id).
package net.minecraft.data.tags;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;
import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public abstract class IntrinsicHolderTagsProvider<T> extends TagsProvider<T> {
    private final Function<T, ResourceLocation> keyExtractor;
    protected IntrinsicHolderTagsProvider(PackOutput output, String tagDir, CompletableFuture<HolderLookup.Provider> lookupProvider, Function<T, ResourceLocation> keyExtractor) {
        super(output, tagDir, lookupProvider);
        this.keyExtractor = keyExtractor;
    }
    @Override protected IntrinsicTagAppender<T> m_206424_(TagKey<T> tag) { return new IntrinsicTagAppender<>(builders.computeIfAbsent(tag, k -> new ArrayList<>()), keyExtractor); }

    public static class IntrinsicTagAppender<T> extends TagAppender<T> {
        private final Function<T, ResourceLocation> keyExtractor;
        IntrinsicTagAppender(List<ResourceLocation> entries, Function<T, ResourceLocation> keyExtractor) {
            super(entries);
            this.keyExtractor = keyExtractor;
        }
        /**
         * Minecraft's key extractor yields a ResourceKey, but here it yields the id itself, which
         * goes straight into the tag's list.
         */
        public IntrinsicTagAppender<T> m_255245_(T value) {
            entries.add(keyExtractor.apply(value));
            return this;
        }
    }
}

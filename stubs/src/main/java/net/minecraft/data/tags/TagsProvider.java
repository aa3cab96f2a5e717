// Stand-in for Minecraft TagsProvider: records the entries each tag is given by addTags.
package net.minecraft.data.tags;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.tags.TagKey;

public abstract class TagsProvider<T> {
    protected final Map<TagKey<T>, List<T>> builders = new LinkedHashMap<>();
    protected TagsProvider(PackOutput output) {}
    protected abstract void m_6577_(HolderLookup.Provider provider);
    protected TagAppender<T> m_206424_(TagKey<T> tag) { return new TagAppender<>(builders.computeIfAbsent(tag, k -> new ArrayList<>())); }

    public static class TagAppender<T> {
        protected final List<T> entries;
        protected TagAppender(List<T> entries) { this.entries = entries; }
    }
}

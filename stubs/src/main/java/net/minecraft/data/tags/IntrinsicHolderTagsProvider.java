// Stand-in for Minecraft IntrinsicHolderTagsProvider: a tags provider whose appenders take the game objects themselves.
package net.minecraft.data.tags;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.data.PackOutput;
import net.minecraft.tags.TagKey;

public abstract class IntrinsicHolderTagsProvider<T> extends TagsProvider<T> {
    protected IntrinsicHolderTagsProvider(PackOutput output) { super(output); }
    @Override protected IntrinsicTagAppender<T> m_206424_(TagKey<T> tag) { return new IntrinsicTagAppender<>(builders.computeIfAbsent(tag, k -> new ArrayList<>())); }

    public static class IntrinsicTagAppender<T> extends TagAppender<T> {
        IntrinsicTagAppender(List<T> entries) { super(entries); }
        public IntrinsicTagAppender<T> m_255245_(T value) {
            entries.add(value);
            return this;
        }
    }
}

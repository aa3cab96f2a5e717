// Stand-in for Minecraft CreativeModeTab: a titled tab whose generator lists its items on demand.
package net.minecraft.world.item;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;
public class CreativeModeTab {
    private final Component title;
    private final Supplier<ItemStack> icon;
    private final DisplayItemsGenerator generator;
    private CreativeModeTab(Builder b) { title = b.title; icon = b.icon; generator = b.generator; }
    public static Builder builder() { return new Builder(); }
    public Component getDisplayName() { return title; }
    public ItemStack getIconItem() { return icon == null ? ItemStack.f_41583_ : icon.get(); }
    public List<ItemStack> getDisplayItems() {
        List<ItemStack> out = new ArrayList<>();
        // Runs the generator anew on each call, while Minecraft fills the list once when tab
        // contents are built.
        if (generator != null) generator.accept(new ItemDisplayParameters(), s -> {
            if (out.stream().anyMatch(o -> ItemStack.m_150942_(o, s))) throw new IllegalStateException("Duplicate tab entry " + s);
            out.add(s);
        });
        return out;
    }
    public static class ItemDisplayParameters {}
    public interface DisplayItemsGenerator { void accept(ItemDisplayParameters parameters, Output output); }
    public interface Output {
        void accept(ItemStack stack);
        default void m_246326_(ItemLike item) { accept(new ItemStack(item)); }
    }
    public static class Builder {
        private Component title;
        private Supplier<ItemStack> icon;
        private DisplayItemsGenerator generator;
        public Builder m_257941_(Component title) { this.title = title; return this; }
        public Builder m_257737_(Supplier<ItemStack> icon) { this.icon = icon; return this; }
        public Builder m_257501_(DisplayItemsGenerator generator) { this.generator = generator; return this; }
        /**
         * Does nothing here, unlike Minecraft, where it gives the tab a search bar.
         */
        public Builder withSearchBar() { return this; }
        public CreativeModeTab m_257652_() { return new CreativeModeTab(this); }
    }
}

// Stand-in for Minecraft Item: an item type with its properties and the use hooks the game calls; an edible one is used over its use duration.
package net.minecraft.world.item;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
public class Item implements ItemLike {
    public static final Map<Block, Item> BY_BLOCK = new HashMap<>();
    final int maxStackSize, maxDamage;
    final Rarity rarity;
    final FoodProperties food;
    public Item(Properties p) { maxStackSize = p.maxStackSize; maxDamage = p.maxDamage; rarity = p.rarity; food = p.food; }
    public Item m_5456_() { return this; }
    public boolean m_41472_() { return food != null; }
    public FoodProperties m_41473_() { return food; }
    public String m_5524_() { return "item." + String.valueOf(BuiltInRegistries.ITEM.getKey(this)).replace(':', '.'); }
    public Component m_7626_(ItemStack stack) { return Component.m_237115_(m_5524_()); }
    public InteractionResult m_6225_(UseOnContext context) { return InteractionResult.PASS; }
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // An edible item is used (eaten or drunk) over its use duration; the player finishes it.
        if (!m_41472_()) return InteractionResultHolder.m_19098_(player.m_21120_(hand));
        // Starts using without checking that the player can eat, which Minecraft checks first,
        // failing the use if not.
        player.startUsingItem(hand);
        return new InteractionResultHolder<>(InteractionResult.CONSUME, player.m_21120_(hand));
    }
    public InteractionResult m_6880_(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) { return InteractionResult.PASS; }
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {}
    public void m_7373_(ItemStack stack, Level level, List<Component> lines, TooltipFlag flag) {}
    public UseAnim m_6164_(ItemStack stack) { return m_41472_() ? UseAnim.EAT : UseAnim.NONE; }
    /**
     * Always 32 for food here, while Minecraft gives fast food 16.
     */
    public int m_8105_(ItemStack stack) { return m_41472_() ? 32 : 0; }
    public boolean onEntityItemUpdate(ItemStack stack, ItemEntity entity) { return false; }
    public boolean onLeftClickEntity(ItemStack stack, Player player, Entity entity) { return false; }
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {}
    protected static BlockHitResult m_41435_(Level level, Player player, ClipContext.Fluid fluid) {
        Vec3 eye = player.m_146892_();
        return level.m_45547_(new ClipContext(eye, eye.m_82549_(player.m_20154_().m_82490_(5.0)), ClipContext.Block.OUTLINE, fluid, player));
    }
    public static class Properties {
        int maxStackSize = 64, maxDamage;
        Rarity rarity = Rarity.COMMON;
        FoodProperties food;
        public Properties m_41487_(int size) { maxStackSize = size; return this; }
        public Properties m_41503_(int damage) { maxDamage = damage; maxStackSize = 1; return this; }
        public Properties m_41489_(FoodProperties food) { this.food = food; return this; }
        public Properties m_41497_(Rarity rarity) { this.rarity = rarity; return this; }
    }
}

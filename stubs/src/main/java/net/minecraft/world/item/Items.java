// Stand-in for Minecraft Items: the vanilla items the mod names, registered under minecraft: ids.
package net.minecraft.world.item;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.food.FoodProperties;
public class Items {
    /**
     * Raw chicken and rotten flesh give no hunger effect, honey bottle is a plain eaten item, and
     * armour, shield, sugar cane, kelp, bamboo, redstone, carrots, potatoes and berries are plain
     * items, unlike Minecraft's special item classes.
     */
    public static final Item AIR = reg("air"), f_151079_ = food("glow_berries", 2, 0.1f, false),
        f_41909_ = reg("sugar_cane"), f_41910_ = reg("kelp"), f_41911_ = reg("bamboo"), f_42405_ = reg("wheat"),
        f_42410_ = food("apple", 4, 0.3f, false), f_42411_ = reg("bow", new BowItem(new Item.Properties().m_41503_(384))),
        f_42412_ = reg("arrow"), f_42417_ = reg("gold_ingot"), f_42446_ = reg("bucket", new Item(new Item.Properties().m_41487_(16))),
        f_42447_ = reg("water_bucket", new Item(new Item.Properties().m_41487_(1))), f_42451_ = reg("redstone"),
        f_42472_ = tool("diamond_helmet", 363), f_42473_ = tool("diamond_chestplate", 528), f_42474_ = tool("diamond_leggings", 495), f_42475_ = tool("diamond_boots", 429),
        f_42480_ = tool("netherite_helmet", 407), f_42481_ = tool("netherite_chestplate", 592), f_42482_ = tool("netherite_leggings", 555), f_42483_ = tool("netherite_boots", 481),
        f_42485_ = food("porkchop", 3, 0.3f, true), f_42486_ = food("cooked_porkchop", 8, 0.8f, true), f_42518_ = reg("slime_ball"),
        f_42575_ = food("melon_slice", 2, 0.3f, false), f_42579_ = food("beef", 3, 0.3f, true), f_42580_ = food("cooked_beef", 8, 0.8f, true),
        f_42581_ = food("chicken", 2, 0.3f, true), f_42582_ = food("cooked_chicken", 6, 0.6f, true), f_42583_ = food("rotten_flesh", 4, 0.1f, true),
        f_42619_ = food("carrot", 3, 0.6f, false), f_42620_ = food("potato", 1, 0.3f, false), f_42658_ = food("mutton", 2, 0.3f, true),
        f_42659_ = food("cooked_mutton", 6, 0.8f, true), f_42697_ = food("rabbit", 3, 0.3f, true), f_42698_ = food("cooked_rabbit", 5, 0.6f, true),
        f_42713_ = reg("trident", new TridentItem(new Item.Properties().m_41503_(250))), f_42717_ = reg("crossbow", new CrossbowItem(new Item.Properties().m_41503_(465))),
        f_42732_ = food("beetroot", 1, 0.6f, false), f_42737_ = reg("spectral_arrow"), f_42738_ = reg("tipped_arrow"), f_42740_ = tool("shield", 336),
        f_42780_ = food("sweet_berries", 2, 0.1f, false), f_42787_ = reg("honey_bottle", new Item(new Item.Properties().m_41487_(16).m_41489_(new FoodProperties.Builder().m_38760_(6).m_38758_(0.1f).m_38767_())));
    private static Item reg(String name, Item item) { return Registry.register(BuiltInRegistries.ITEM, new ResourceLocation("minecraft", name), item); }
    private static Item reg(String name) { return reg(name, new Item(new Item.Properties())); }
    private static Item tool(String name, int durability) { return reg(name, new Item(new Item.Properties().m_41503_(durability))); }
    private static Item food(String name, int nutrition, float saturation, boolean meat) {
        FoodProperties.Builder b = new FoodProperties.Builder().m_38760_(nutrition).m_38758_(saturation);
        return reg(name, new Item(new Item.Properties().m_41489_((meat ? b.m_38757_() : b).m_38767_())));
    }
}

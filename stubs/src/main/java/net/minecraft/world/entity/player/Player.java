// Stand-in for Minecraft Player: inventory, abilities, food, cooldowns, menus; eats what it finishes using; ticks the items it carries; fires the Forge player tick and attack events and the held item's left-click hook.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final FoodData foodData = new FoodData();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    public final InventoryMenu f_36095_;
    public AbstractContainerMenu containerMenu;
    private final String name;
    public final List<Component> messages = new ArrayList<>();

    public Player(Level level, String name) {
        super(EntityType.f_20532_, level);
        this.name = name;
        f_36095_ = new InventoryMenu(inventory, !level.f_46443_, this);
        containerMenu = f_36095_;
    }

    @Override public Component m_7755_() { return Component.m_237113_(name); }
    public Inventory m_150109_() { return inventory; }
    public Abilities m_150110_() { return abilities; }
    public FoodData m_36324_() { return foodData; }
    public ItemCooldowns m_36335_() { return cooldowns; }
    public boolean m_7500_() { return abilities.f_35937_; }
    /**
     * Always false here; Minecraft answers from the game mode.
     */
    @Override public boolean m_5833_() { return false; }
    public boolean m_36341_() { return m_6144_(); }
    /**
     * Only the flag decides here, whereas Minecraft also lets through a stack that adventure mode
     * allows to be placed on that block.
     */
    public boolean m_36204_(BlockPos pos, Direction dir, ItemStack stack) { return abilities.f_35938_; }
    public void m_5661_(Component message, boolean actionBar) { messages.add(message); }

    @Override public ItemStack m_21205_() { return inventory.m_36056_(); }
    @Override public ItemStack m_21206_() { return inventory.f_35976_.get(0); }
    @Override public Iterable<ItemStack> m_6168_() { return inventory.f_35975_; }
    // A finished food feeds the player and is used up, unless the player builds instantly.
    @Override
    protected void completeUsingItem(ItemStack stack) {
        // Only food is handled here, whereas Minecraft finishes any used item through its item
        // code, so potions and the like take effect.
        if (!stack.m_41614_()) return;
        foodData.eat(stack.getFoodProperties(this));
        if (!abilities.f_35937_) stack.m_41774_(1);
    }
    @Override public boolean m_6673_(DamageSource source) { return super.m_6673_(source) || abilities.f_35934_; }

    /**
     * includeThrower is ignored here; Minecraft records the player as the thrower when it is true.
     */
    public ItemEntity m_36176_(ItemStack stack, boolean includeThrower) {
        if (stack.m_41619_()) return null;
        ItemEntity item = new ItemEntity(m_9236_(), m_20185_(), m_20188_() - 0.3, m_20189_(), stack);
        Vec3 look = m_20154_().m_82490_(0.3);
        item.m_20334_(look.f_82479_, look.f_82480_ + 0.1, look.f_82481_);
        item.m_32010_(40);
        if (!m_9236_().f_46443_) m_9236_().m_7967_(item);
        return item;
    }

    public void m_5706_(Entity target) {
        ItemStack held = m_21205_();
        if (MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(this, target)) || !held.m_41619_() && held.m_41720_().onLeftClickEntity(held, this, target) || !target.m_6097_()) return;
        // Deals only the attack-damage attribute, whereas Minecraft adds enchantment bonus,
        // critical hits, sweeping and knockback, scaled by the attack cooldown.
        target.m_6469_(m_269291_().m_269075_(this), (float) m_21133_(Attributes.f_22281_));
    }

    @Override
    public void m_8119_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.m_8119_();
        cooldowns.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }
    @Override
    public void m_8107_() {
        m_7910_((float) m_21133_(Attributes.f_22279_));
        for (List<ItemStack> l : List.of(inventory.f_35974_, inventory.f_35975_, inventory.f_35976_))
            for (int i = 0; i < l.size(); i++) if (!l.get(i).m_41619_()) l.get(i).m_41720_().m_6883_(l.get(i), m_9236_(), this, i, inventory.f_35977_ == i);
        super.m_8107_();
    }
}

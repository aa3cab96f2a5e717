// Stand-in for Minecraft ItemEntity: an item stack lying in the world, falling and despawning after 5 minutes; its item may take over its tick (onEntityItemUpdate).
package net.minecraft.world.entity.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ItemEntity extends Entity {
    private ItemStack item = ItemStack.f_41583_;
    private int age, pickupDelay;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) { super(type, level); }
    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(EntityType.f_20461_, level);
        m_6034_(x, y, z);
        m_20334_(f_19796_.m_188500_() * 0.2 - 0.1, 0.2, f_19796_.m_188500_() * 0.2 - 0.1);
        item = stack;
    }
    @Override protected void m_8097_() {}
    public ItemStack m_32055_() { return item; }
    public void m_32045_(ItemStack stack) { item = stack; }
    public void m_32010_(int ticks) { pickupDelay = ticks; }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (item.m_41619_()) { m_146870_(); return; }
        if (item.m_41720_().onEntityItemUpdate(item, this)) return;
        if (pickupDelay > 0) pickupDelay--;
        if (!m_20068_()) m_20256_(m_20184_().m_82520_(0, -0.04, 0));
        m_6478_(MoverType.SELF, m_20184_());
        Vec3 d = m_20184_();
        // Ground drag is fixed at 0.588 here, whereas Minecraft derives it from the friction of
        // the block below, so ice slides further.
        float f = m_20096_() ? 0.588f : 0.98f;
        m_20334_(d.f_82479_ * f, d.f_82480_ * 0.98, d.f_82481_ * f);
        if (++age >= 6000 && !m_9236_().f_46443_) m_146870_();
    }
    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128405_("Age", age);
        tag.m_128405_("PickupDelay", pickupDelay);
        tag.m_128365_("Item", item.m_41739_(new CompoundTag()));
    }
    @Override
    protected void m_7378_(CompoundTag tag) {
        age = tag.m_128451_("Age");
        pickupDelay = tag.m_128451_("PickupDelay");
        item = ItemStack.m_41712_(tag.m_128469_("Item"));
    }
}

// Stand-in for Minecraft ThrowableItemProjectile: a thrown projectile shown as its default item.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class ThrowableItemProjectile extends ThrowableProjectile implements ItemSupplier {
    public ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, Level level) { super(type, level); }
    protected abstract Item m_7881_();
    @Override protected void m_8097_() {}
    /**
     * Always the default item; Minecraft shows any stack set on it.
     */
    public ItemStack m_7846_() { return new ItemStack(m_7881_()); }
}

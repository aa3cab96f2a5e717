/*
 * Represents one extra hitbox of the marine reptile that keeps no state of its own. Its size is
 * fixed by the constructor, it forwards damage and pick requests to its parent, and it counts as
 * the same entity as that parent.
 */
package net.talsavio.entity;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.entity.PartEntity;

public class ElasmosaurusPart extends PartEntity<ElasmosaurusEntity> {
    public final ElasmosaurusEntity parentMob;
    public final String name;
    private final EntityDimensions size;

    public ElasmosaurusPart(ElasmosaurusEntity parentMob, String name, float width, float height) {
        super(parentMob);
        // The size is fixed at construction and refreshed right away so the bounding box matches
        // it.
        this.size = EntityDimensions.m_20395_(width, height);
        m_6210_();
        this.parentMob = parentMob;
        this.name = name;
    }

    /**
     * There is no synced data, and the save hooks below read and write nothing.
     */
    @Override
    protected void m_8097_() {
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
    }

    @Override
    public boolean m_6087_() {
        return true;
    }

    @Nullable
    @Override
    public ItemStack m_142340_() {
        return parentMob.m_142340_();
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Damage this part is invulnerable to is dropped; any other damage goes to the parent's
        // hurt overload for parts.
        return m_6673_(source) ? false : parentMob.hurt(this, source, amount);
    }

    @Override
    public boolean m_7306_(Entity entity) {
        // Counts as equal to both itself and its parent body.
        return this == entity || parentMob == entity;
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        // Parts have no spawn packet of their own; asking for one throws.
        throw new UnsupportedOperationException();
    }

    @Override
    public EntityDimensions m_6972_(Pose pose) {
        return size;
    }

    /**
     * Not saved with the world; the parent's constructor creates its parts.
     */
    @Override
    public boolean m_142391_() {
        return false;
    }
}

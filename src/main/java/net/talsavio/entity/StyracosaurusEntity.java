/*
 * Defines the Styracosaurus as a SimpleDinosaurEntity with six texture variants and its own
 * attribute values. It adds a top-priority goal to flee from any LivingEntity that passes
 * SimpleDinosaurEntity.isLargeCarnivore. Its sounds are looked up under the talsavio "trike" keys,
 * with a vanilla SoundEvents fallback when a lookup yields null.
 */
package net.talsavio.entity;

import net.talsavio.init.JLEntities;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.PlayMessages;
import net.minecraftforge.registries.ForgeRegistries;

public class StyracosaurusEntity extends SimpleDinosaurEntity {
    private static final String[] TEXTURES = {
            "styracosaurus",
            "styracosaurus_alpine",
            "styracosaurus_aqua",
            "styracosaurus_forest",
            "styracosaurus_river",
            "styracosaurus_scarlet"
    };

    /**
     * Ignores the spawn packet and builds the entity from the registered JLEntities type.
     */
    public StyracosaurusEntity(PlayMessages.SpawnEntity packet, Level level) {
        this(JLEntities.STYRACOSAURUS.get(), level);
    }

    public StyracosaurusEntity(EntityType<StyracosaurusEntity> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return SimpleDinosaurEntity.attributes(0.24D, 54.0D, 6.0D, 8.0D, 1.7D, 32.0D, 0.65D);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // Priority 0 puts fleeing ahead of goals with larger numbers. Animals within 13 units that
        // pass isLargeCarnivore are avoided, with speed modifiers of 1.0 and 1.25.
        this.f_21345_.m_25352_(0, new AvoidEntityGoal<>(this, LivingEntity.class, 13.0F, 1.0D, 1.25D, SimpleDinosaurEntity::isLargeCarnivore));
    }

    @Override
    protected String[] textureVariants() {
        return TEXTURES;
    }

    @Override
    public SoundEvent m_7975_(DamageSource damageSource) {
        // Reuses the trike sound keys; each of the three sounds falls back to a vanilla entry when
        // the registry lookup yields null.
        SoundEvent sound = modSound("trike.trike_hurt");
        return sound != null ? sound : SoundEvents.f_11832_;
    }

    @Override
    public SoundEvent m_5592_() {
        SoundEvent sound = modSound("trike.trike_cry");
        return sound != null ? sound : SoundEvents.f_11831_;
    }

    @Override
    protected SoundEvent m_7515_() {
        SoundEvent sound = modSound("trike.trike_idle");
        return sound != null ? sound : SoundEvents.f_11830_;
    }

    private SoundEvent modSound(String key) {
        return ForgeRegistries.SOUND_EVENTS.getValue(ResourceLocation.fromNamespaceAndPath("talsavio", key));
    }
}

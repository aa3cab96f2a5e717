/*
 * Defines a dinosaur whose melee hit also sweeps the living entities close around it. The normal
 * attack runs first. Then, on the server, each nearby living entity other than itself, the main
 * target and other members of its species takes 22 damage and strong knockback away from it. The
 * remaining overrides set the knockback, animation, experience, meat drop and sound values for the
 * shared dinosaur base.
 */
package net.talsavio.entity;

import net.talsavio.entity.util.EntityAnimationUtil;
import net.talsavio.init.JLEntities;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.network.PlayMessages;
import net.minecraftforge.registries.ForgeRegistries;

public class EuoplocephalusEntity extends SimpleDinosaurEntity {
    private static final String[] TEXTURES = {"euoplocephalus", "euoplocephalus_male"};

    public EuoplocephalusEntity(PlayMessages.SpawnEntity packet, Level level) {
        this(JLEntities.EUOPLOCEPHALUS.get(), level);
    }

    public EuoplocephalusEntity(EntityType<EuoplocephalusEntity> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // The values 22.0 and 3.8 also appear below as the sweep damage and knockback, so changing
        // one may call for changing the other.
        return SimpleDinosaurEntity.attributes(0.20, 82.0, 14.0, 22.0, 3.8, 48.0, 0.85);
    }

    @Override
    public boolean m_7327_(Entity entity) {
        // The main hit is resolved first, and its result is returned unchanged whatever the sweep
        // does.
        boolean success = super.m_7327_(entity);
        if (!m_9236_().m_5776_()) {
            // The sweep box reaches 3.2 blocks horizontally and 1.2 vertically beyond the body
            // box.
            AABB swingBox = m_20191_().m_82377_(3.2, 1.2, 3.2);
            for (LivingEntity target : m_9236_().m_6443_(LivingEntity.class, swingBox,
                    candidate -> candidate.m_6084_() && candidate != this)) {
                // Skips the main target, which was already hit above, and other Euoplocephalus so
                // that members of its species are not hurt by the sweep.
                if (target != entity && !(target instanceof EuoplocephalusEntity)) {
                    target.m_6469_(m_269291_().m_269333_(this), 22.0F);
                    // Passing the attacker's position minus the target's as the direction pushes
                    // the target away from this mob.
                    target.m_147240_(3.8F, m_20185_() - target.m_20185_(), m_20189_() - target.m_20189_());
                }
            }
        }
        return success;
    }

    @Override
    protected String[] textureVariants() {
        return TEXTURES;
    }

    @Override
    protected double attackKnockback() {
        return 3.8;
    }

    @Override
    protected int attackAnimationTicks() {
        // The animation utility converts the 3.3333 value into a tick count.
        return EntityAnimationUtil.ticks(3.3333);
    }

    @Override
    protected int xpRewardAmount() {
        return 18;
    }

    @Override
    protected int minMeatDrops() {
        // Together with maxMeatDrops, this gives the base class a meat drop range of 3 to 6.
        return 3;
    }

    @Override
    protected int maxMeatDrops() {
        return 6;
    }

    @Override
    public SoundEvent m_7975_(DamageSource damageSource) {
        SoundEvent sound = modSound("euoplocephalus.euoplo_cry");
        return sound != null ? sound : SoundEvents.f_12536_;
    }

    @Override
    public SoundEvent m_5592_() {
        SoundEvent sound = modSound("euoplocephalus.euoplo_cry");
        return sound != null ? sound : SoundEvents.f_12531_;
    }

    @Override
    protected SoundEvent m_7515_() {
        SoundEvent sound = modSound("euoplocephalus.euoplo_idle");
        return sound != null ? sound : SoundEvents.f_12530_;
    }

    /**
     * Gives null when the key is not registered, in which case the vanilla fallbacks above apply.
     */
    private SoundEvent modSound(String key) {
        return ForgeRegistries.SOUND_EVENTS.getValue(ResourceLocation.fromNamespaceAndPath("talsavio", key));
    }
}

/*
 * Defines a carnivorous, water-breathing dinosaur that travels through water and, on the server,
 * steers itself toward its current target while swimming. Most of its behavior comes from the
 * shared dinosaur base through flag and value overrides. The per-tick hook adds the water
 * steering, and the sound methods look up mod sounds by key, with vanilla sounds as fallbacks.
 */
package net.talsavio.entity;

import net.talsavio.entity.util.EntityAnimationUtil;
import net.talsavio.init.JLEntities;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.network.PlayMessages;
import net.minecraftforge.registries.ForgeRegistries;

public class DimetrodonEntity extends SimpleDinosaurEntity {
    /**
     * Shared array handed back to the base class on each call, so it must not be changed at
     * runtime.
     */
    private static final String[] TEXTURES = {"dimetrodon_female", "dimetrodon_male"};

    /**
     * Network spawn constructor; it ignores the packet and builds the entity from the registered
     * entity type.
     */
    public DimetrodonEntity(PlayMessages.SpawnEntity packet, Level level) {
        this(JLEntities.DIMETRODON.get(), level);
    }

    public DimetrodonEntity(EntityType<DimetrodonEntity> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Swim speed 1.15 is added on top of the shared attribute set built from the seven
        // positional values.
        return SimpleDinosaurEntity.attributes(0.32, 20.0, 1.0, 4.0, 0.55, 32.0, 0.1)
                .m_22268_(ForgeMod.SWIM_SPEED.get(), 1.15);
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        // Steering runs only on the server and only while in water; on land the base movement is
        // left alone.
        if (!m_9236_().m_5776_() && m_20072_()) {
            tickWaterTargetSteering();
        }
    }

    @Override
    protected String[] textureVariants() {
        return TEXTURES;
    }

    @Override
    protected boolean isCarnivore() {
        return true;
    }

    @Override
    protected boolean breathesUnderwater() {
        return true;
    }

    @Override
    protected boolean usesWaterTravel() {
        return true;
    }

    @Override
    protected boolean hasSwimAnimation() {
        return true;
    }

    @Override
    protected boolean hasSwimAttackAnimation() {
        return true;
    }

    @Override
    protected float waterMovePower() {
        return 0.11F;
    }

    @Override
    protected int attackAnimationTicks() {
        // The attack animation value is shorter in water (2.0) than on land (3.0) before the
        // utility converts it to ticks.
        return EntityAnimationUtil.ticks(m_20072_() ? 2.0 : 3.0);
    }

    /**
     * Each call turns toward a living target and adds a small push along the straight line to it,
     * on top of whatever velocity the mob already has.
     */
    private void tickWaterTargetSteering() {
        LivingEntity target = m_5448_();
        if (target == null || !target.m_6084_()) {
            return;
        }

        // Marks the mob aggressive and faces the target with turn limits of 25 on each axis.
        m_6858_(true);
        m_21563_().m_24960_(target, 25.0F, 25.0F);
        Vec3 direction = new Vec3(target.m_20185_() - m_20185_(), target.m_20186_() - m_20186_(), target.m_20189_() - m_20189_());
        // Stops when the mob is almost on top of the target, since a near-zero vector gives no
        // usable direction to normalize.
        if (direction.m_82556_() < 1.0E-4D) {
            return;
        }

        // The push is stronger beyond 3 blocks (squared distance 9): a target 4 blocks away (16 >
        // 9) adds 0.075 per tick, and one 2 blocks away (4) adds 0.045.
        double speed = m_20280_(target) > 9.0D ? 0.075D : 0.045D;
        m_20256_(m_20184_().m_82549_(direction.m_82541_().m_82490_(speed)));
        // Flags the velocity change so it takes effect this tick.
        f_19812_ = true;
    }

    @Override
    protected double attackSpeed() {
        return 1.15;
    }

    @Override
    public SoundEvent m_7975_(DamageSource damageSource) {
        SoundEvent sound = modSound("dimetrodon.dimetrodon_cry");
        return sound != null ? sound : SoundEvents.f_12621_;
    }

    @Override
    public SoundEvent m_5592_() {
        SoundEvent sound = modSound("dimetrodon.dimetrodon_cry");
        return sound != null ? sound : SoundEvents.f_12618_;
    }

    @Override
    protected SoundEvent m_7515_() {
        // One call in four (random 0 out of 0 to 3) plays the cry instead of the idle sound.
        SoundEvent sound = modSound(this.f_19796_.m_188503_(4) == 0 ? "dimetrodon.dimetrodon_cry" : "dimetrodon.dimetrodon_idle");
        return sound != null ? sound : SoundEvents.f_12617_;
    }

    /**
     * Looks up a sound under the talsavio namespace; each caller falls back to a vanilla sound
     * when this gives null.
     */
    private SoundEvent modSound(String key) {
        return ForgeRegistries.SOUND_EVENTS.getValue(ResourceLocation.fromNamespaceAndPath("talsavio", key));
    }
}

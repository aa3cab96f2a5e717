/*
 * Runs the Stygimoloch's combat and idle behaviour as a state machine built on the procedure
 * animations it inherits from ConfiguredSpeciesEntity. On each m_8107_ tick it checks, in strict
 * priority, a post-hit daze, an active charge, sleep, then the ambient roar, sit and sleep draws,
 * and last whether to start a new charge. A charge plays the "attack" procedure against a target 3
 * to 11 units away. While it runs, tickCharge steers toward that target and calls m_7327_ at close
 * range, and a landed hit sets the daze that suspends everything else. All five int fields are
 * per-entity tick counters that count down to zero.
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
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PlayMessages;
import net.minecraftforge.registries.ForgeRegistries;

public class StygimolochEntity extends ConfiguredSpeciesEntity {
    private static final String[] TEXTURES = {
            "stygimoloch_female",
            "stygimoloch_male"
    };
    /**
     * Squared thresholds checked against m_20280_, so a target qualifies for a charge from 3 to 11
     * units away (the square roots of 9 and 121), inclusive at both ends.
     */
    private static final double CHARGE_MIN_RANGE_SQR = 9.0;
    private static final double CHARGE_MAX_RANGE_SQR = 121.0;
    private static final int SHAKE_TICKS = EntityAnimationUtil.ticks(2.5d);
    /**
     * Squared contact distance for a charge: within 2.5 units (2.5 squared is 6.25), tickCharge
     * tries the head-butt.
     */
    private static final double IMPACT_RANGE_SQR = 6.25;

    /**
     * While above zero, m_7327_ refuses to hit and m_8107_ only holds still and counts down. A
     * successful hit sets it to 6.
     */
    private int dazedTicks;
    private int chargeCooldown;
    private int roarCooldown;
    private int sitCheckCooldown;
    private int sleepTicks;
    /**
     * Set when a charge starts and cleared after the "attack" animation ends; a non-null value is
     * how m_8107_ tells a just-finished charge from no charge.
     */
    private LivingEntity chargeTarget;

    /**
     * Ignores the spawn packet and builds the entity from the registered JLEntities type.
     */
    public StygimolochEntity(PlayMessages.SpawnEntity packet, Level level) {
        this(JLEntities.STYGIMOLOCH.get(), level);
    }

    public StygimolochEntity(EntityType<StygimolochEntity> type, Level level) {
        super(type, level, TEXTURES, false, false);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return attributes(0.30D, 46.0D, 3.0D, 8.0D, 1.4D, 48.0D, 0.35D);
    }

    @Override
    protected String[] textureVariants() {
        return TEXTURES;
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // Adds, after the inherited goals, a target goal for VelociraptorEntity at priority 2.
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, VelociraptorEntity.class, true));
    }

    @Override
    public boolean m_7327_(Entity target) {
        // No hit is attempted while dazed, whoever the caller is.
        if (this.dazedTicks > 0) {
            return false;
        }

        boolean hit = super.m_7327_(target);
        if (hit) {
            // Horizontal vector from this animal to the target; the y part is zeroed so the lunge
            // stays level apart from the fixed lift below.
            Vec3 direction = new Vec3(target.m_20185_() - this.m_20185_(), 0.0, target.m_20189_() - this.m_20189_());
            // Skipped when the two nearly share x and z, since there is then no direction to lunge
            // in.
            if (direction.m_82556_() > 0.001) {
                // Sets this animal's own motion to the unit direction scaled to 0.65 plus 0.08
                // upward, e.g. a target 3 east and 4 south gives (0.39, 0.08, 0.52).
                this.m_20256_(direction.m_82541_().m_82490_(0.65D).m_82520_(0.0D, 0.08D, 0.0D));
            }
            this.startProcedureAnimation("headbutt2", 26);
            this.dazedTicks = 6; // Brief recovery window after a head-butt.
        }
        return hit;
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        // The state below advances only when m_5776_() is false; otherwise just the inherited tick
        // runs.
        if (this.m_9236_().m_5776_()) {
            return;
        }

        // Daze outranks every other state, so a head-butt mid-charge suspends the charge. The
        // shake starts on the tick the counter reaches zero.
        if (this.dazedTicks > 0) {
            this.dazedTicks--;
            this.m_21573_().m_26573_();
            if (this.dazedTicks <= 0) {
                this.startProcedureAnimation("shake", SHAKE_TICKS);
            }
            return;
        }

        // A charge lasts as long as the synced animation is "attack". Once something replaces it
        // while chargeTarget is still set, the charge is over: the target is dropped and the shake
        // plays.
        if ("attack".equals(this.getSyncedAnimation())) {
            this.tickCharge();
            return;
        } else if (this.chargeTarget != null) {
            this.chargeTarget = null;
            this.startProcedureAnimation("shake", SHAKE_TICKS);
            return;
        }

        // A sleeper holds still and drops any target each tick until sleepTicks runs out or
        // m_6469_ wakes it.
        if (this.sleepTicks > 0) {
            this.sleepTicks--;
            this.m_21573_().m_26573_();
            this.m_6710_(null);
            return;
        }

        // These ambient checks run before the charge cooldown gate, so a cooling-down animal can
        // still roar, sit or fall asleep.
        this.tickThreatDisplay();
        this.tickIdleSit();
        this.tickIdleSleep();

        if (this.chargeCooldown > 0) {
            this.chargeCooldown--;
            return;
        }

        LivingEntity target = this.m_5448_();
        if (target == null || this.isBusyWithProcedure()) {
            return;
        }

        double distanceSqr = this.m_20280_(target);
        if (distanceSqr >= CHARGE_MIN_RANGE_SQR && distanceSqr <= CHARGE_MAX_RANGE_SQR) {
            this.chargeTarget = target;
            this.startProcedureAnimation("attack", EntityAnimationUtil.ticks(2.4306d));
            // Cooldown of 20*(2+draw) ticks, e.g. a draw of 1 gives 60.
            this.chargeCooldown = 20 * (2 + this.f_19796_.m_188503_(2));
        }
    }

    private void tickCharge() {
        LivingEntity target = this.chargeTarget;
        // Does nothing if the target is lost or dead; the charge then ends when the "attack"
        // animation does.
        if (target == null || !target.m_6084_()) {
            return;
        }

        this.m_21563_().m_24960_(target, 30.0F, 30.0F);
        this.m_21573_().m_5624_(target, 1.6D);
        if (this.m_20280_(target) <= IMPACT_RANGE_SQR) {
            // Goes through m_7327_, so a hit brings the lunge, the headbutt2 animation and the
            // daze.
            this.m_7327_(target);
        }
    }

    private void tickThreatDisplay() {
        if (this.roarCooldown > 0) {
            this.roarCooldown--;
            return;
        }
        if (this.m_5448_() != null || this.isBusyWithProcedure()) {
            return;
        }

        // Searches this animal's bounding box, grown by 10 horizontally and 4 vertically, for any
        // VelociraptorEntity passing m_6084_.
        boolean raptorNearby = !this.m_9236_().m_6443_(VelociraptorEntity.class, this.m_20191_().m_82377_(10.0D, 4.0D, 10.0D), LivingEntity::m_6084_).isEmpty();
        // Even with a raptor near, a roar needs a 1-in-40 draw. The cooldown is then 20*(20+draw)
        // ticks, e.g. a draw of 5 gives 500.
        if (raptorNearby && this.f_19796_.m_188503_(40) == 0) {
            this.startProcedureAnimation("roar", EntityAnimationUtil.ticks(2.25d));
            this.roarCooldown = 20 * (20 + this.f_19796_.m_188503_(20));
        }
    }

    private void tickIdleSit() {
        if (this.sitCheckCooldown > 0) {
            this.sitCheckCooldown--;
            return;
        }
        // The check runs once per 21 calls, because the counter is reset to 20 and the next 20
        // calls only decrement it.
        this.sitCheckCooldown = 20;
        // Only a targetless, grounded, idle animal sits, and only if its horizontal movement value
        // is below 0.0022.
        if (this.m_5448_() != null || !this.m_20096_() || this.isBusyWithProcedure() || this.m_20184_().m_165925_() >= 0.0022D) {
            return;
        }

        if (this.f_19796_.m_188503_(260) == 0) {
            // A 1-in-260 draw starts sitting for 20*(6+draw) ticks, e.g. a draw of 2 gives 160.
            this.startProcedureAnimation("sitting", 20 * (6 + this.f_19796_.m_188503_(6)));
        }
    }

    private void tickIdleSleep() {
        if (this.m_5448_() != null || !this.m_20096_() || this.isBusyWithProcedure()) {
            return;
        }

        // Tried only on ticks where f_19797_ is a multiple of 200, then with a 1-in-28 draw. The
        // animation length equals sleepTicks, e.g. a draw of 0 gives 300 ticks.
        if (this.m_20184_().m_165925_() < 0.0022D
                && this.f_19797_ % 200 == 0
                && this.f_19796_.m_188503_(28) == 0) {
            this.sleepTicks = 20 * (15 + this.f_19796_.m_188503_(20));
            this.startProcedureAnimation("sleeping", this.sleepTicks);
        }
    }

    @Override
    public boolean m_6469_(DamageSource damageSource, float amount) {
        // Any damage wakes a sleeper: the counter and animation are cleared before the damage is
        // passed on.
        if (this.sleepTicks > 0) {
            this.sleepTicks = 0;
            this.clearProcedureAnimation();
        }
        return super.m_6469_(damageSource, amount);
    }

    @Override
    protected boolean shouldFreezeForProcedure(String animation) {
        // "attack" is not listed here, so whether a charge freezes is left to the superclass.
        return "headbutt2".equals(animation)
                || "roar".equals(animation)
                || "sitting".equals(animation)
                || "sleeping".equals(animation)
                || "shake".equals(animation)
                || super.shouldFreezeForProcedure(animation);
    }

    @Override
    protected String attackAnimation() {
        // Must match the animation m_7327_ starts on a hit.
        return "headbutt2";
    }

    @Override
    protected String eatAnimation() {
        return "eat";
    }

    @Override
    protected String drinkAnimation() {
        return "drink";
    }

    @Override
    protected String callAnimation() {
        return "call";
    }

    @Override
    protected String lookAnimation() {
        return "look";
    }

    @Override
    protected String idleAnimation() {
        return "idle";
    }

    @Override
    protected String walkAnimation() {
        return "walk";
    }

    @Override
    protected String runAnimation() {
        return "run";
    }

    @Override
    public SoundEvent m_7975_(DamageSource damageSource) {
        // Hurt and death share the cry sound. Each sound falls back to a SoundEvents entry when
        // the talsavio lookup yields null.
        SoundEvent sound = modSound("stygimoloch.stygimoloch_cry");
        return sound != null ? sound : SoundEvents.f_12621_;
    }

    @Override
    public SoundEvent m_5592_() {
        SoundEvent sound = modSound("stygimoloch.stygimoloch_cry");
        return sound != null ? sound : SoundEvents.f_12618_;
    }

    @Override
    protected SoundEvent m_7515_() {
        SoundEvent sound = modSound("stygimoloch.stygimoloch_idle");
        return sound != null ? sound : SoundEvents.f_12617_;
    }

    private SoundEvent modSound(String key) {
        return ForgeRegistries.SOUND_EVENTS.getValue(ResourceLocation.fromNamespaceAndPath("talsavio", key));
    }
}

/*
 * Implements the Suchomimus as an amphibious ConfiguredSpeciesEntity with smooth-swimming
 * controls, amphibious navigation, water-animal targeting and conditional player targeting.
 * m_7327_ starts a death roll through beginRoll. After that, m_8107_ hands every tick to
 * tickDeathRoll until endRoll clears the roll state. updateNocturnalAggression keeps the
 * follow-range base value in step with isNightAggressive, which also gates player targeting.
 * rollingTarget, its two counters and sleepTicks are per-entity state that advances only when
 * m_5776_() is false.
 */
package net.talsavio.entity;

import net.talsavio.init.JLEntities;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.SmoothSwimmingLookControl;
import net.minecraft.world.entity.ai.control.SmoothSwimmingMoveControl;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.navigation.AmphibiousPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.animal.WaterAnimal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.minecraftforge.network.PlayMessages;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Amphibious predator. A successful melee hit while both animals are in water
 * starts a death roll: the target is mounted and takes periodic damage until it
 * dies, slips free, the Suchomimus leaves the water, or the safety timer expires.
 * Low sky light raises its follow range and lets it target players.
 */
public class SuchomimusEntity extends ConfiguredSpeciesEntity {
    private static final String[] TEXTURES = {
            "suchomimus_female",
            "suchomimus_male",
            "suchomimus_scarlet"
    };

    private static final String ROLL_ANIMATION = "roll";
    private static final String SLEEP_ANIMATION = "sleeping";
    /**
     * Ticks between 4.0-damage pulses. Over a full 500-tick roll the pulses land on roll ticks 12,
     * 24 … 492, which is 41 pulses and up to 164 damage.
     */
    private static final int ROLL_DAMAGE_INTERVAL = 12;
    private static final int ROLL_SAFETY_TICKS = 500; // Upper limit on the length of a single death roll.
    /**
     * Length given to the roll animation each time it is restarted. tickDeathRoll restarts it
     * every tick, so it never runs out while the roll lasts.
     */
    private static final int ROLL_ANIMATION_REFRESH = 20;
    /**
     * Base follow-range values that updateNocturnalAggression switches between.
     */
    private static final double DAY_FOLLOW_RANGE = 80.0;
    private static final double NIGHT_FOLLOW_RANGE = 128.0;

    /**
     * Non-null only between beginRoll and endRoll; it is the entity mounted on this animal for the
     * roll.
     */
    private LivingEntity rollingTarget;
    private int rollDamageCooldown;
    private int rollSafetyTicks;
    private int sleepTicks;

    public SuchomimusEntity(PlayMessages.SpawnEntity packet, Level level) {
        this(JLEntities.SUCHOMIMUS.get(), level);
    }

    public SuchomimusEntity(EntityType<SuchomimusEntity> type, Level level) {
        super(type, level, TEXTURES, true, true);
        // Overwrites whatever super(...) left in f_21342_ and f_21365_, so these assignments must
        // come after the super call.
        this.f_21342_ = new SmoothSwimmingMoveControl(this, 85, 10, 0.6F, 1.0F, true);
        this.f_21365_ = new SmoothSwimmingLookControl(this, 10);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return attributes(0.31D, 90.0D, 4.0D, 16.0D, 2.2D, 80.0D, 0.60D);
    }

    @Override
    protected PathNavigation m_6037_(Level level) {
        // Amphibious navigation lets paths cross both land and water.
        return new AmphibiousPathNavigation(this, level);
    }

    @Override
    protected boolean canFeedOnLand() {
        return true;
    }

    @Override
    protected boolean ambientProceduresAllowedOnLand() {
        return true;
    }

    @Override
    protected String[] textureVariants() {
        return TEXTURES;
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, WaterAnimal.class, true));
        // The predicate is tested on each candidate player, so new player targets are only picked
        // while isNightAggressive holds.
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Player.class, true, entity -> this.isNightAggressive() && this.canAttackPlayer(entity)));
    }

    @Override
    public boolean m_7327_(Entity target) {
        boolean hit = super.m_7327_(target);
        // A roll needs a hit on a living target, both animals in water, and no roll already
        // running, so a second hit cannot swap the held target.
        if (hit
                && this.rollingTarget == null
                && target instanceof LivingEntity living
                && living.m_20072_()
                && this.m_20072_()) {
            this.beginRoll(living);
        }
        return hit;
    }

    private void beginRoll(LivingEntity living) {
        this.rollingTarget = living;
        // The counters are set before mounting, and the first damage pulse comes
        // ROLL_DAMAGE_INTERVAL ticks after the grab, not on the grabbing tick.
        this.rollDamageCooldown = ROLL_DAMAGE_INTERVAL;
        this.rollSafetyTicks = ROLL_SAFETY_TICKS;
        living.m_7998_(this, true);
        this.startProcedureAnimation(ROLL_ANIMATION, ROLL_ANIMATION_REFRESH);
    }

    @Override
    public boolean m_6469_(DamageSource damageSource, float amount) {
        // Damage wakes a sleeper: the counter and animation are cleared before the damage is
        // passed on.
        if (this.sleepTicks > 0) {
            this.sleepTicks = 0;
            this.clearProcedureAnimation();
        }
        return super.m_6469_(damageSource, amount);
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        if (this.m_9236_().m_5776_()) {
            return;
        }

        // Runs ahead of the roll branch, so the follow range keeps updating even mid-roll.
        this.updateNocturnalAggression();

        // An active roll comes before the sleep branch and the sleep draw, so the animal cannot
        // fall asleep while holding prey.
        if (this.rollingTarget != null) {
            this.tickDeathRoll();
            return;
        }
        if (this.sleepTicks > 0) {
            this.sleepTicks--;
            this.m_21573_().m_26573_();
            this.m_6710_(null);
            return;
        }

        // Sleep is tried only when targetless, grounded and idle, on ticks where f_19797_ is a
        // multiple of 200, with a 1-in-18 draw. The length is 20*(12+draw), e.g. a draw of 4 gives
        // 320 ticks.
        if (this.m_5448_() == null && this.m_20096_() && !this.isBusyWithProcedure() && this.f_19797_ % 200 == 0 && this.f_19796_.m_188503_(18) == 0) {
            this.sleepTicks = 20 * (12 + this.f_19796_.m_188503_(10));
            this.startProcedureAnimation(SLEEP_ANIMATION, this.sleepTicks);
        }
    }

    private void tickDeathRoll() {
        LivingEntity target = this.rollingTarget;
        // The roll goes on only while the target passes m_6084_, this animal is in water, and
        // target.m_20365_(this) still holds.
        boolean targetValid = target.m_6084_()
                && this.m_20072_()
                && target.m_20365_(this);

        // Checked before the counters move, so with 500 safety ticks the roll ends on the 501st
        // roll tick at the latest.
        if (!targetValid || this.rollSafetyTicks <= 0) {
            this.endRoll();
            return;
        }

        // Navigation is stopped every tick so the animal stays put while rolling.
        this.m_21573_().m_26573_();
        this.startProcedureAnimation(ROLL_ANIMATION, ROLL_ANIMATION_REFRESH);
        this.rollSafetyTicks--;
        this.rollDamageCooldown--;
        // The cooldown is reset before the pulse, and the damage comes from a source built for
        // this animal.
        if (this.rollDamageCooldown <= 0) {
            this.rollDamageCooldown = ROLL_DAMAGE_INTERVAL;
            target.f_19802_ = 0; // Force the periodic "death roll" damage pulses to land even during normal invulnerability.
            target.m_6469_(this.m_269291_().m_269333_(this), 4.0F);
        }
    }

    private void endRoll() {
        // Calls m_8127_ on the target only while it is still linked to this animal; a target that
        // slipped free is left alone.
        if (this.rollingTarget != null && this.rollingTarget.m_20365_(this)) {
            this.rollingTarget.m_8127_();
        }
        this.rollingTarget = null;
        this.rollDamageCooldown = 0;
        this.rollSafetyTicks = 0;
        // Clearing the roll animation frees the animal for sleep and other procedures.
        this.clearProcedureAnimation();
    }

    private void updateNocturnalAggression() {
        // Runs only on every 100th tick, so a switch between day and night can take up to 99 ticks
        // to show.
        if (this.f_19797_ % 100 != 0) {
            return;
        }
        AttributeInstance followRange = this.m_21051_(Attributes.f_22277_);
        if (followRange == null) {
            return;
        }
        double target = this.isNightAggressive() ? NIGHT_FOLLOW_RANGE : DAY_FOLLOW_RANGE;
        // The 0.5 tolerance skips rewriting the base value when it already matches the wanted
        // range.
        if (Math.abs(followRange.m_22115_() - target) > 0.5) {
            followRange.m_22100_(target);
        }
    }

    @Override
    protected String attackAnimation() {
        return "attack";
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
        return "roar";
    }

    @Override
    protected String lookAnimation() {
        return "look";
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
    protected String swimAnimation() {
        return "swim";
    }

    @Override
    protected String swimAttackAnimation() {
        return "swimbite";
    }

    @Override
    protected boolean shouldFreezeForProcedure(String animation) {
        // Roll and sleep freeze the animal, on top of whatever the superclass freezes.
        return ROLL_ANIMATION.equals(animation) || SLEEP_ANIMATION.equals(animation) || super.shouldFreezeForProcedure(animation);
    }

    @Override
    protected boolean shouldLoopProcedure(String animation) {
        // Only sleep and roll loop; unlike shouldFreezeForProcedure, this does not consult the
        // superclass.
        return SLEEP_ANIMATION.equals(animation) || ROLL_ANIMATION.equals(animation);
    }

    private boolean isNightAggressive() {
        // Night time, or sky light below 4 at the current block, counts as night; the light check
        // also covers caves and other dark covered places.
        return this.m_9236_().m_46462_() || this.m_9236_().m_45517_(LightLayer.SKY, this.m_20183_()) < 4;
    }

    @Override
    public SoundEvent m_7975_(DamageSource damageSource) {
        // Hurt and death share the cry. Each sound falls back to a SoundEvents entry when the
        // talsavio lookup yields null.
        SoundEvent sound = modSound("suchomimus.suchomimus_cry");
        return sound != null ? sound : SoundEvents.f_11819_;
    }

    @Override
    public SoundEvent m_5592_() {
        SoundEvent sound = modSound("suchomimus.suchomimus_cry");
        return sound != null ? sound : SoundEvents.f_11817_;
    }

    @Override
    protected SoundEvent m_7515_() {
        SoundEvent sound = modSound("suchomimus.suchomimus_idle");
        return sound != null ? sound : SoundEvents.f_11815_;
    }

    private SoundEvent modSound(String key) {
        return ForgeRegistries.SOUND_EVENTS.getValue(ResourceLocation.fromNamespaceAndPath("talsavio", key));
    }
}

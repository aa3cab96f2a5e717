/*
 * Implements a water-bound carnivore on top of SimpleDinosaurEntity that steers itself by setting
 * velocity directly rather than by pathing. While m_20072_ holds, m_8107_ counts down the jump
 * cooldown and then runs the leap attack, target chase, idle wandering and the sink animation
 * logic, in that order. These steps share the synced animation name: isBusyWithProcedure counts
 * only "empty" and "sinking_loop" as free, so a running jump or sink_start blocks wandering and
 * further leaps. While m_20072_ is false on the server, a counter grows until the entity deals
 * itself Float.MAX_VALUE damage.
 */
package net.talsavio.entity;

import net.talsavio.entity.util.DinosaurCombatHelper;
import net.talsavio.entity.util.EntityAnimationUtil;
import net.talsavio.init.JLEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.AbstractFish;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.network.PlayMessages;
import net.minecraftforge.registries.ForgeRegistries;

public class TylosaurusEntity extends SimpleDinosaurEntity {
    /**
     * Texture names handed to the base class through textureVariants.
     */
    private static final String[] TEXTURES = {"tylosaurus", "tylosaurus_female"};

    /**
     * Consecutive server ticks with m_20072_ false; reset to zero on any tick where m_20072_ is
     * true.
     */
    private int landTicks;
    private int jumpAttackCooldown;
    /**
     * Set by a leap and reduced by 5 on every fifth tick in tickSinkBehavior, so it still measures
     * ticks; while positive the entity counts as descending and gets an extra downward push.
     */
    private int postJumpDiveTicks;
    /**
     * Marks that sink_start has already been played, so the next eligible check moves on to
     * sinking_loop instead of replaying it.
     */
    private boolean sinkLoopPending;
    /**
     * Ticks left of sink_start; counted down on each in-water tick before tickSinkBehavior reads
     * it.
     */
    private int sinkStartTicks;
    /**
     * Null when no point has been chosen or the last search found none.
     */
    private Vec3 waterWanderTarget;
    private int waterWanderCooldown;

    public TylosaurusEntity(PlayMessages.SpawnEntity packet, Level level) {
        this(JLEntities.TYLOSAURUS.get(), level);
    }

    public TylosaurusEntity(EntityType<TylosaurusEntity> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return attributes(0.20, 140.0, 8.0, 80.0, 4.0, 80.0, 0.95)
                .m_22268_(ForgeMod.SWIM_SPEED.get(), 3.6);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // Goals are added at priority numbers 2 to 5: players, then dinosaurs the helper allows
        // for the current food level, then fish only at food level 70 or lower, then other live
        // animals.
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true, this::canAttackPlayer));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, SimpleDinosaurEntity.class, true, entity -> DinosaurCombatHelper.canCarnivoreHunt(this, entity, this.getFoodLevel())));
        this.f_21346_.m_25352_(4, new NearestAttackableTargetGoal<>(this, AbstractFish.class, true, this::canHuntFish));
        this.f_21346_.m_25352_(5, new NearestAttackableTargetGoal<>(this, Animal.class, true, entity -> entity.m_6084_() && DinosaurCombatHelper.canCarnivoreHunt(this, entity, this.getFoodLevel())));
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        // Dies after being stranded out of water for too long
        if (!this.m_9236_().m_5776_() && !this.m_20072_()) {
            this.landTicks++;
            // Once the count reaches 6,000, every further stranded tick applies Float.MAX_VALUE
            // damage again.
            if (this.landTicks >= 6_000) {
                this.m_6469_(this.m_269291_().m_269483_(), Float.MAX_VALUE);
            }
        }

        // The leap sets velocity before tickWaterChase blends it in the same tick: a vertical 1.85
        // becomes 1.85 × 0.62 ≈ 1.15 plus the chase boost.
        if (this.m_20072_()) {
            this.landTicks = 0;
            if (this.jumpAttackCooldown > 0) this.jumpAttackCooldown--;
            this.tickJumpAttack();
            this.tickWaterChase();
            this.tickWaterWander();
            if (this.sinkStartTicks > 0) this.sinkStartTicks--;
            this.tickSinkBehavior();
        }
    }

    @Override
    public void m_7023_(Vec3 travelVector) {
        // In water on the authoritative side, input from m_19920_ (factor 0.06) is used only
        // without a target, because the chase and wander code set velocity themselves. The entity
        // then moves by its velocity, which is kept at 90%.
        if (this.m_6109_() && this.m_20072_()) {
            if (this.m_5448_() == null) {
                this.m_19920_(0.06F, travelVector);
            }
            this.m_6478_(MoverType.SELF, this.m_20184_());
            this.m_20256_(this.m_20184_().m_82490_(0.9));
        } else {
            super.m_7023_(travelVector);
        }
    }

    private void tickWaterChase() {
        LivingEntity target = this.m_5448_();
        if (target == null) return;
        // The navigator is stopped so that movement comes only from the velocity set below.
        this.m_21573_().m_26573_();
        this.m_6858_(true);
        this.m_21563_().m_24960_(target, 30.0F, 30.0F);
        // Aims one block below the target's m_20186_ coordinate.
        Vec3 direction = new Vec3(target.m_20185_() - this.m_20185_(), target.m_20186_() - 1.0 - this.m_20186_(), target.m_20189_() - this.m_20189_());
        // The length check keeps a near-zero vector from being normalised.
        if (direction.m_82556_() < 0.0001) return;
        // Each tick keeps 72% of horizontal and 62% of vertical velocity and adds 0.18 toward the
        // target; taken alone, horizontal speed settles near 0.18 / 0.28 ≈ 0.64.
        Vec3 boost = direction.m_82541_().m_82490_(0.18);
        Vec3 motion = this.m_20184_();
        this.m_20334_(motion.f_82479_ * 0.72 + boost.f_82479_, motion.f_82480_ * 0.62 + boost.f_82480_, motion.f_82481_ * 0.72 + boost.f_82481_);
    }

    private void tickWaterWander() {
        // Wandering gives way to a target or a busy procedure and forgets its point, so a fresh
        // one is picked afterwards.
        if (this.m_5448_() != null || this.isBusyWithProcedure()) {
            this.waterWanderTarget = null;
            return;
        }
        if (this.waterWanderCooldown > 0) this.waterWanderCooldown--;
        // A new point is picked when there is none, when the squared distance to it drops below 9,
        // or when the random timer of 80 plus a m_188503_(80) draw runs out.
        if (this.waterWanderTarget == null || this.m_20238_(this.waterWanderTarget) < 9.0 || this.waterWanderCooldown <= 0) {
            this.waterWanderTarget = this.findWaterWanderTarget();
            this.waterWanderCooldown = 80 + this.f_19796_.m_188503_(80);
        }
        if (this.waterWanderTarget == null) return;

        this.m_21563_().m_24950_(this.waterWanderTarget.f_82479_, this.waterWanderTarget.f_82480_, this.waterWanderTarget.f_82481_, 18.0F, 18.0F);
        Vec3 direction = this.waterWanderTarget.m_82546_(this.m_20182_());
        if (direction.m_82556_() > 0.0001) {
            // Gentler than the chase: 82% horizontal and 78% vertical velocity is kept, plus 0.055
            // toward the point.
            Vec3 push = direction.m_82541_().m_82490_(0.055);
            Vec3 motion = this.m_20184_();
            this.m_20334_(motion.f_82479_ * 0.82 + push.f_82479_, motion.f_82480_ * 0.78 + push.f_82480_, motion.f_82481_ * 0.82 + push.f_82481_);
        }
    }

    private Vec3 findWaterWanderTarget() {
        BlockPos origin = this.m_20183_();
        // Up to 12 random offsets are tried; a candidate needs both it and the block above to fail
        // the m_76178_ fluid test, and the block centre is returned. Null means wandering stays
        // idle until the next pick.
        for (int attempt = 0; attempt < 12; attempt++) {
            BlockPos candidate = origin.m_7918_(this.f_19796_.m_188503_(25) - 12, this.f_19796_.m_188503_(9) - 4, this.f_19796_.m_188503_(25) - 12);
            if (!this.m_9236_().m_6425_(candidate).m_76178_() && !this.m_9236_().m_6425_(candidate.m_7494_()).m_76178_()) {
                return new Vec3(candidate.m_123341_() + 0.5, candidate.m_123342_() + 0.5, candidate.m_123343_() + 0.5);
            }
        }
        return null;
    }

    private void tickJumpAttack() {
        LivingEntity target = this.m_5448_();
        // Fish never trigger a leap.
        if (target == null || this.jumpAttackCooldown > 0 || this.isBusyWithProcedure() || target instanceof AbstractFish) return;

        double distanceSqr = this.m_20280_(target);
        // A leap fires only at a squared distance from 16 to 400 (4 to 20 blocks) and when the
        // target is no more than one block below this entity.
        if (distanceSqr < 16.0 || distanceSqr > 400.0 || target.m_20186_() < this.m_20186_() - 1.0) return;

        Vec3 direction = new Vec3(target.m_20185_() - this.m_20185_(), 0.0, target.m_20189_() - this.m_20189_());
        if (direction.m_82556_() < 0.0001) return;

        Vec3 horizontal = direction.m_82541_().m_82490_(0.55);
        // The leap uses horizontal speed 0.55 toward the target and upward speed 1.85.
        this.startProcedureAnimation("jump", EntityAnimationUtil.ticks(4.5));
        this.m_20334_(horizontal.f_82479_, 1.85, horizontal.f_82481_);
        this.f_19812_ = true;
        // The cooldown counts down only in water; the dive window makes tickSinkBehavior drag the
        // entity down after it lands back.
        this.jumpAttackCooldown = EntityAnimationUtil.ticks(7.0);
        this.postJumpDiveTicks = EntityAnimationUtil.ticks(6.0);
    }

    // Plays the sink start/loop animations while descending through deep water
    private void tickSinkBehavior() {
        if (!this.m_20072_()) return;

        // Checked every tick, so sink_start hands over to sinking_loop as soon as sinkStartTicks
        // runs out rather than at the next fifth tick.
        if ("sink_start".equals(this.getSyncedAnimation()) && this.sinkStartTicks <= 0) {
            this.startProcedureAnimation("sinking_loop", EntityAnimationUtil.ticks(2.0));
            this.sinkLoopPending = false;
            return;
        }
        // The rest runs on every fifth tick, which is why postJumpDiveTicks drops by 5.
        if (this.f_19797_ % 5 != 0) return;

        if (this.postJumpDiveTicks > 0) this.postJumpDiveTicks -= 5;
        int waterBelow = this.waterBlocksBelow(12);
        boolean wantsDeepDive = this.postJumpDiveTicks > 0;
        boolean descending = this.m_20184_().f_82480_ < -0.09 || wantsDeepDive;

        // Sinking needs at least 8 consecutive fluid blocks among the 12 probed, plus downward
        // speed beyond 0.09 or an active dive window.
        if (!descending || waterBelow < 8) {
            this.sinkLoopPending = false;
            return;
        }
        if (wantsDeepDive) {
            // Each fifth tick of a dive removes a further 0.045 from vertical velocity.
            this.m_20256_(this.m_20184_().m_82520_(0.0, -0.045, 0.0));
        }

        String current = this.getSyncedAnimation();
        if ("sink_start".equals(current)) {
            if (this.sinkStartTicks <= 0 && this.sinkLoopPending) {
                this.startProcedureAnimation("sinking_loop", EntityAnimationUtil.ticks(2.0));
                this.sinkLoopPending = false;
            }
            this.sinkLoopPending = true;
        } else if ("sinking_loop".equals(current)) {
            // Restarting sinking_loop renews its two-second length on each check while the descent
            // goes on.
            this.startProcedureAnimation("sinking_loop", EntityAnimationUtil.ticks(2.0));
        } else if (!this.isBusyWithProcedure()) {
            if (this.sinkLoopPending) {
                this.startProcedureAnimation("sinking_loop", EntityAnimationUtil.ticks(2.0));
                this.sinkLoopPending = false;
            } else {
                // sinkStartTicks mirrors the animation length, so the check at the top can tell
                // when sink_start has finished.
                this.startProcedureAnimation("sink_start", EntityAnimationUtil.ticks(0.75));
                this.sinkStartTicks = EntityAnimationUtil.ticks(0.75);
                this.sinkLoopPending = true;
            }
        }
    }

    /**
     * Counts consecutive blocks straight below, starting one down, that fail the m_76178_ fluid
     * test, and stops at the first that passes; the result lies between 0 and maxDepth.
     */
    private int waterBlocksBelow(int maxDepth) {
        int depth = 0;
        for (int i = 1; i <= maxDepth; i++) {
            if (this.m_9236_().m_6425_(this.m_20183_().m_6625_(i)).m_76178_()) break;
            depth++;
        }
        return depth;
    }

    private boolean canHuntFish(LivingEntity entity) {
        return entity != null && entity.m_6084_() && this.getFoodLevel() <= 70;
    }

    @Override
    public boolean m_7327_(Entity entity) {
        // After a successful hit, knockback of 4.5 is applied along the offset from the victim to
        // this entity, and a Player victim also takes Float.MAX_VALUE damage from a source tied to
        // this entity.
        boolean success = super.m_7327_(entity);
        if (success && entity instanceof LivingEntity living) {
            living.m_147240_(4.5, this.m_20185_() - entity.m_20185_(), this.m_20189_() - entity.m_20189_());
            if (living instanceof Player) {
                living.m_6469_(this.m_269291_().m_269333_(this), Float.MAX_VALUE);
            }
        }
        return success;
    }

    @Override protected String[] textureVariants() { return TEXTURES; }
    @Override protected boolean isCarnivore() { return true; }
    @Override protected boolean breathesUnderwater() { return true; }
    @Override protected boolean usesWaterTravel() { return true; }
    @Override protected boolean hasSwimAnimation() { return true; }

    @Override
    protected boolean isBusyWithProcedure() {
        String animation = this.getSyncedAnimation();
        // Only "empty" and "sinking_loop" count as free, so a sinking loop never blocks leaping or
        // wandering.
        return !"empty".equals(animation) && !"sinking_loop".equals(animation);
    }

    /**
     * Movement animations switch to the stranded set whenever m_20072_ is false.
     */
    @Override protected String idleAnimation() { return this.m_20072_() ? "swim" : "stranded"; }
    @Override protected String walkAnimation() { return this.m_20072_() ? "swim" : "walk_stranded"; }
    @Override protected String runAnimation() { return this.m_20072_() ? "chase" : "walk_stranded"; }
    @Override protected String swimAnimation() { return this.m_5448_() != null ? "chase" : "swim"; }
    @Override protected String callAnimation() { return "roar"; }
    @Override protected String lookAnimation() { return "roar"; }
    @Override protected String attackAnimation() { return "attack2"; }
    @Override protected String eatAnimation() { return this.attackAnimation(); }
    /**
     * sinking_loop is the only animation that loops.
     */
    @Override protected boolean shouldLoopProcedure(String animation) { return "sinking_loop".equals(animation); }
    @Override protected int attackAnimationTicks() { return EntityAnimationUtil.ticks(2.0); }

    @Override
    public SoundEvent m_7975_(DamageSource damageSource) {
        // Falls back to a built-in SoundEvents entry when the registry lookup returns null.
        SoundEvent sound = this.modSound("tylosaurus.tylo_cry");
        return sound != null ? sound : SoundEvents.f_11884_;
    }

    @Override
    public SoundEvent m_5592_() {
        SoundEvent sound = this.modSound("tylosaurus.tylo_cry");
        return sound != null ? sound : SoundEvents.f_11881_;
    }

    @Override
    protected SoundEvent m_7515_() {
        SoundEvent sound = this.modSound("tylosaurus.tylo_idle");
        return sound != null ? sound : SoundEvents.f_11878_;
    }

    /**
     * Sounds are looked up under the talsavio namespace in the Forge sound registry.
     */
    private SoundEvent modSound(String key) {
        return ForgeRegistries.SOUND_EVENTS.getValue(ResourceLocation.fromNamespaceAndPath("talsavio", key));
    }
}

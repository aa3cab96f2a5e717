/*
 * Drives a troodon mob that stalks players and velociraptors from a distance, envenoms what it
 * bites and then shadows that victim until it is paralyzed, climbs walls, and keeps away from
 * flares unless at least 20 torches are nearby. Each m_8107_ call first updates a grace counter
 * behind the synced CLIMBING flag, then runs flare avoidance, sleep, venom stalking, target
 * detection, shadow stalking, sounds and idle behaviours in that order. The fields huntedPrey and
 * stalkTarget are shared between these steps: huntedPrey is set by a first bite in m_7327_ and
 * suppresses stalkTarget. A raptor stalkTarget is passed to m_6710_ after a countdown.
 */
package net.talsavio.entity;

import java.util.Comparator;

import net.talsavio.entity.util.EntityAnimationUtil;
import net.talsavio.entity.util.TroodonVenomHelper;
import net.talsavio.init.JLEntities;
import net.talsavio.init.JLItems;
import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.ai.goal.LeapAtTargetGoal;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.navigation.WallClimberNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PlayMessages;
import net.minecraftforge.registries.ForgeRegistries;

public class TroodonEntity extends ConfiguredSpeciesEntity {
    /**
     * Two texture keys, passed to the superclass and returned again by textureVariants.
     */
    private static final String[] TEXTURES = { "troodon", "troodon_male" };
    /**
     * Synced boolean behind isClimbing. It gets its default of false in m_8097_ and is rewritten
     * from climbGraceTicks on every m_8107_ call.
     */
    private static final EntityDataAccessor<Boolean> CLIMBING =
            SynchedEntityData.m_135353_(TroodonEntity.class, EntityDataSerializers.f_135035_);

    /**
     * Distances are compared as squares or as re-path bands. Around STALK_DISTANCE the band is 8
     * to 16, so the troodon only re-paths when it leaves that ring.
     */
    private static final double STALK_DISTANCE = 10.0;
    private static final double PLAYER_SIGHT_RANGE = 20.0;
    /**
     * Smell range applies only while the player is eating food; otherwise detection needs sight
     * range plus m_148306_.
     */
    private static final double PLAYER_SMELL_RANGE = 34.0;
    /**
     * Lose ranges exceed detect ranges. A player found at 20 blocks is kept until it is beyond 40,
     * and a raptor found at 26 until it is beyond 46.
     */
    private static final double PLAYER_LOSE_RANGE = 40.0;
    private static final double RAPTOR_DETECT_RANGE = 26.0;
    private static final double RAPTOR_LOSE_RANGE = 46.0;
    private static final double RAPTOR_STALK_DISTANCE = 5.0;
    private static final double RAPTOR_STALK_SPEED = 1.55;
    /**
     * Number of tickShadowStalk calls spent shadowing a raptor before it is handed to m_6710_.
     */
    private static final int RAPTOR_ENGAGE_TICKS = 60;

    private int stalkSoundCooldown;
    private int stareCooldown;
    private int sitCheckCooldown;
    private int sleepTicks;
    /**
     * Holds CLIMBING on for 10 calls after the last motivated wall contact, so a one-call gap in
     * f_19862_ does not drop the troodon off a wall.
     */
    private int climbGraceTicks;
    private int voluntaryClimbCooldown;
    private int voluntaryClimbTicks;
    /**
     * Surface chosen by findNearbyClimbableSurface. It is walked to while voluntaryClimbTicks runs
     * and cleared when that count reaches zero.
     */
    private BlockPos voluntaryClimbTarget;
    private LivingEntity huntedPrey;
    private LivingEntity stalkTarget;
    private boolean stalkTargetIsRaptor;
    private int raptorStalkTicks;

    public TroodonEntity(PlayMessages.SpawnEntity packet, Level level) {
        this(JLEntities.TROODON.get(), level);
    }

    public TroodonEntity(EntityType<TroodonEntity> type, Level level) {
        super(type, level, TEXTURES, true, false);
        this.m_274367_(1.0f);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return attributes(0.410, 26.0, 1.0, 5.0, 0.45, 64.0, 0.15);
    }

    @Override
    protected String[] textureVariants() {
        return TEXTURES;
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(CLIMBING, false);
    }

    @Override
    protected PathNavigation m_6037_(Level level) {
        return new WallClimberNavigation(this, level);
    }

    /** Lets the vanilla climbing movement apply while the synced climbing flag is set. */
    @Override
    public boolean m_6147_() {
        return this.isClimbing();
    }

    @Override
    public boolean m_142535_(float fallDistance, float multiplier, DamageSource source) {
        return false;
    }

    public boolean isClimbing() {
        return this.f_19804_.m_135370_(CLIMBING);
    }

    public void setClimbing(boolean climbing) {
        this.f_19804_.m_135381_(CLIMBING, climbing);
    }

    /**
     * True during a voluntary climb, or when the focus (m_5448_, else huntedPrey, else
     * stalkTarget) sits more than 1.0 higher by m_20186_. For example, a focus at 70.0 over a
     * troodon at 68.5 gives 1.5, so it returns true.
     */
    private boolean hasClimbMotivation() {
        if (voluntaryClimbTicks > 0) {
            return true;
        }
        LivingEntity focus = this.m_5448_() != null ? this.m_5448_()
                : (huntedPrey != null ? huntedPrey : stalkTarget);
        return focus != null && focus.m_20186_() - this.m_20186_() > 1.0;
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // Priority 0 puts fleeing from flare-holding players within 8 blocks ahead of every other
        // goal added here.
        this.f_21345_.m_25352_(0, new AvoidEntityGoal<>(this, Player.class, 8.0f, 1.35, 1.80,
                entity -> entity instanceof Player player && this.shouldAvoidFlareHolder(player)));
        this.f_21345_.m_25352_(2, new LeapAtTargetGoal(this, 0.42f));
    }

    @Override
    public void m_8107_() {
        super.m_8107_();

        // Runs before the m_5776_ check so both sides set CLIMBING. Wall contact without
        // motivation only lets the grace count run out.
        if (this.f_19862_ && this.hasClimbMotivation()) {
            climbGraceTicks = 10;
        } else if (climbGraceTicks > 0) {
            climbGraceTicks--;
        }
        this.setClimbing(climbGraceTicks > 0);

        if (this.m_9236_().m_5776_()) return;

        // Flare avoidance runs before the sleep branch, so it is checked even on sleeping calls.
        this.keepAwayFromThrownFlare();
        // While asleep, each call counts down, stops navigation, clears m_6710_ and skips every
        // behaviour below.
        if (sleepTicks > 0) {
            sleepTicks--;
            this.m_21573_().m_26573_();
            this.m_6710_(null);
            return;
        }
        // Venom stalking goes first so a paralyzed or lost huntedPrey is resolved before detection
        // and shadow stalking read it.
        this.tickVenomStalk();
        this.tickTargetDetection();
        this.tickShadowStalk();
        this.tickStalkSound();
        // Stare, sit, sleep and voluntary climb are skipped while climbing, so no procedure
        // animation starts on a wall.
        if (!this.isClimbing()) {
            this.tickStareCue();
            this.tickIdleSit();
            this.tickIdleSleep();
            this.tickVoluntaryClimb();
        }

        // The torch scans below cover 5625 blocks, so they run only when f_19797_ is a multiple of
        // 100.
        if (this.f_19797_ % 100 != 0) return;

        int torches = this.countNearbyTorches(false);
        BlockPos nearestTorch = this.findNearestTorch();
        // Between 1 and 19 torches make the troodon drop a Player focus. At 20 or more, a 1-in-3
        // roll passes the nearest torch to m_46953_.
        if (torches > 0 && torches < 20 && this.m_5448_() instanceof Player) {
            this.m_6710_(null);
        }
        if (torches >= 20 && nearestTorch != null && this.f_19796_.m_188503_(3) == 0) {
            this.m_9236_().m_46953_(nearestTorch, true, this);
        }
    }

    @Override
    protected boolean ambientProceduresAllowedOnLand() {
        return !this.isClimbing();
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Any damage call wakes a sleeping troodon: the counter is zeroed and the sleep animation
        // cleared before the superclass handles the damage.
        if (sleepTicks > 0) {
            sleepTicks = 0;
            this.clearProcedureAnimation();
        }
        return super.m_6469_(source, amount);
    }

    /**
     * Dead or no longer envenomed prey is dropped. Paralyzed prey is handed to m_6710_. Otherwise
     * the troodon keeps m_6710_ empty and holds an 8-16 ring around the prey.
     */
    private void tickVenomStalk() {
        if (huntedPrey == null) return;

        if (!huntedPrey.m_6084_() || !TroodonVenomHelper.isEnvenomed(huntedPrey)) {
            huntedPrey = null;
            return;
        }

        if (TroodonVenomHelper.isParalyzed(huntedPrey)) {
            this.m_6710_(huntedPrey);
            huntedPrey = null;
            return;
        }

        this.m_6710_(null);
        this.m_21563_().m_24960_(huntedPrey, 30.0f, 30.0f);

        double distance = this.m_20270_(huntedPrey);
        if (distance < 8.0 || distance > 16.0) {
            // The destination lies 10 blocks from the prey on the line through the troodon. Prey
            // at (0,0,0) and troodon at (3,0,4) give distance 5, direction (0.6,0,0.8) and
            // destination (6,0,8).
            Vec3 away = this.m_20182_().m_82546_(huntedPrey.m_20182_());
            // A near-zero offset cannot be normalized, so a random horizontal direction is used
            // instead.
            if (away.m_82556_() < 0.00001) {
                away = new Vec3(this.f_19796_.m_188500_() - 0.5, 0.0, this.f_19796_.m_188500_() - 0.5);
            }
            Vec3 dest = huntedPrey.m_20182_().m_82549_(away.m_82541_().m_82490_(STALK_DISTANCE));
            this.m_21573_().m_26519_(dest.f_82479_, dest.f_82480_, dest.f_82481_, 1.1);
        }
    }

    private boolean isEatingFood(Player player) {
        return player.m_6117_() && player.m_21211_().getFoodProperties(player) != null;
    }

    private boolean isValidStalkCandidate(Player player) {
        return player.m_6084_() && !player.m_7500_() && !player.m_5833_()
                && !this.shouldAvoidFlareHolder(player);
    }

    private Player detectNearbyPlayer() {
        // Only the single nearest player within smell range is examined. If it fails the candidate
        // check, null is returned even when another player would qualify.
        Player nearest = this.m_9236_().m_45930_(this, PLAYER_SMELL_RANGE);
        if (nearest == null || !this.isValidStalkCandidate(nearest)) return null;

        double distanceSqr = this.m_20280_(nearest);
        // A player eating at 25 blocks (625 squared) is detected. Without food, 625 exceeds 400
        // and there is no line-of-sight check, so the result is null.
        if (this.isEatingFood(nearest) && distanceSqr <= PLAYER_SMELL_RANGE * PLAYER_SMELL_RANGE) {
            return nearest;
        }
        return distanceSqr <= PLAYER_SIGHT_RANGE * PLAYER_SIGHT_RANGE
                && this.m_21574_().m_148306_(nearest) ? nearest : null;
    }

    private VelociraptorEntity detectNearbyRaptor() {
        // Among live raptors within 26 blocks that pass m_148306_, the one with the smallest
        // squared distance is chosen.
        return this.m_9236_().m_6443_(VelociraptorEntity.class,
                        this.m_20191_().m_82400_(RAPTOR_DETECT_RANGE),
                        raptor -> raptor.m_6084_() && this.m_21574_().m_148306_(raptor))
                .stream()
                .min(Comparator.comparingDouble(this::m_20280_))
                .orElse(null);
    }

    private void beginStalking(LivingEntity target, boolean isRaptor) {
        this.stalkTarget = target;
        this.stalkTargetIsRaptor = isRaptor;
        // Only raptor stalks count down; for players the counter stays 0 and is never read.
        this.raptorStalkTicks = isRaptor ? RAPTOR_ENGAGE_TICKS : 0;
    }

    private boolean isValidStalkTarget(LivingEntity entity) {
        // Players must still be stalk candidates within 40 blocks. Any other entity only needs to
        // be alive and within 46.
        if (entity == null || !entity.m_6084_()) return false;
        if (entity instanceof Player player) {
            return this.isValidStalkCandidate(player)
                    && this.m_20280_(player) <= PLAYER_LOSE_RANGE * PLAYER_LOSE_RANGE;
        }
        return this.m_20280_(entity) <= RAPTOR_LOSE_RANGE * RAPTOR_LOSE_RANGE;
    }

    private void tickTargetDetection() {
        // Nothing is detected while m_5448_ or huntedPrey is set. An existing stalkTarget is only
        // revalidated, never replaced.
        if (this.m_5448_() != null || huntedPrey != null) return;

        if (stalkTarget != null) {
            if (!this.isValidStalkTarget(stalkTarget)) {
                stalkTarget = null;
            }
            return;
        }

        // Scans run on every 10th f_19797_ value, and a visible raptor is preferred over any
        // player.
        if (this.f_19797_ % 10 != 0) return;

        VelociraptorEntity raptor = this.detectNearbyRaptor();
        if (raptor != null) {
            this.beginStalking(raptor, true);
            return;
        }

        Player player = this.detectNearbyPlayer();
        if (player != null) {
            this.beginStalking(player, false);
        }
    }

    private void tickShadowStalk() {
        if (stalkTarget == null) return;

        // Dropped as soon as the troodon has a m_5448_, huntedPrey or an invalid target, so
        // shadowing never competes with those.
        if (this.m_5448_() != null || huntedPrey != null
                || !this.isValidStalkTarget(stalkTarget)) {
            stalkTarget = null;
            return;
        }

        this.m_21563_().m_24960_(stalkTarget, 30.0f, 30.0f);
        double stalkDistance = stalkTargetIsRaptor ? RAPTOR_STALK_DISTANCE : STALK_DISTANCE;
        double speed = stalkTargetIsRaptor ? RAPTOR_STALK_SPEED : 1.10;

        double distance = this.m_20270_(stalkTarget);
        // The band is 8 to 16 for players and 3 to 11 for raptors. A raptor at 12 blocks is out of
        // band, so the troodon paths back to 5 blocks at speed 1.55.
        if (distance < stalkDistance - 2.0 || distance > stalkDistance + 6.0) {

            Vec3 away = this.m_20182_().m_82546_(stalkTarget.m_20182_());
            if (away.m_82556_() < 0.00001) {
                away = new Vec3(this.f_19796_.m_188500_() - 0.5, 0.0, this.f_19796_.m_188500_() - 0.5);
            }
            Vec3 dest = stalkTarget.m_20182_().m_82549_(away.m_82541_().m_82490_(stalkDistance));
            this.m_21573_().m_26519_(dest.f_82479_, dest.f_82480_, dest.f_82481_, speed);
        }

        // After 60 calls the raptor becomes the m_6710_ target. tickTargetDetection then stops
        // scanning because m_5448_ is set.
        if (stalkTargetIsRaptor && --raptorStalkTicks <= 0) {
            this.m_6710_(stalkTarget);
            stalkTarget = null;
        }
    }

    private boolean isStalking() {
        return huntedPrey != null || stalkTarget != null;
    }

    /** True when the troodon is mid-pounce: airborne, moving upward, with a target. */
    private boolean isLeaping() {
        return !this.m_20096_() && this.m_20184_().f_82480_ > 0.35
                && this.m_5448_() != null;
    }

    /**
     * Climbing outranks leaping, which outranks stalking; only without all three is the base
     * animation used.
     */
    private String pickMovementAnimation(String base) {
        if (this.isClimbing()) return "climb";
        if (this.isLeaping()) return "leap";
        if (this.isStalking()) return "stalk";
        return base;
    }

    @Override
    protected String idleAnimation() {
        return pickMovementAnimation("idle");
    }

    @Override
    protected String walkAnimation() {
        return pickMovementAnimation("walk");
    }

    @Override
    protected String runAnimation() {
        return pickMovementAnimation("run");
    }

    @Override
    protected boolean shouldFreezeForProcedure(String animation) {
        // These idle procedures freeze the troodon in place; any other animation is left to the
        // superclass.
        return "stare".equals(animation) || "sit".equals(animation)
                || "sleep".equals(animation)
                || super.shouldFreezeForProcedure(animation);
    }

    private void tickStareCue() {
        if (stareCooldown > 0) {
            stareCooldown--;
            return;
        }
        LivingEntity focus = huntedPrey != null ? huntedPrey : stalkTarget;
        // Needs a stalk or prey focus within 20 blocks (400 squared). Each call then has a 1-in-30
        // chance.
        if (focus == null || this.isBusyWithProcedure()
                || this.m_20280_(focus) >= 400.0) return;
        if (this.f_19796_.m_188503_(30) != 0) return;

        this.startProcedureAnimation("stare", EntityAnimationUtil.ticks(3.0));
        // The cooldown is 20 × (15..34), between 300 and 680 calls.
        stareCooldown = 20 * (15 + this.f_19796_.m_188503_(20));
    }

    private void tickIdleSit() {
        if (sitCheckCooldown > 0) {
            sitCheckCooldown--;
            return;
        }

        // Setting the cooldown to 20 before the checks means a sit is tried on every 21st call,
        // whether or not the checks pass.
        sitCheckCooldown = 20;
        if (this.m_5448_() != null || huntedPrey != null || stalkTarget != null
                || !this.m_20096_() || this.isBusyWithProcedure()
                || this.m_20184_().m_165925_() >= 0.0022) return;
        // Needs a still, grounded, idle troodon, then a 1-in-240 roll. The sit lasts 20 × (6..11),
        // from 120 to 220.
        if (this.f_19796_.m_188503_(240) != 0) return;

        this.startProcedureAnimation("sit", 20 * (6 + this.f_19796_.m_188503_(6)));
    }

    /** While idle, now and then walks toward a nearby climbable surface for a few seconds. */
    private void tickVoluntaryClimb() {
        if (voluntaryClimbTicks > 0) {
            voluntaryClimbTicks--;
            // The path is reissued on every call of the climb window, toward the block centre.
            if (voluntaryClimbTarget != null) {
                this.m_21573_().m_26519_(voluntaryClimbTarget.m_123341_() + 0.5,
                        voluntaryClimbTarget.m_123342_(),
                        voluntaryClimbTarget.m_123343_() + 0.5, 1.0);
            }
            if (voluntaryClimbTicks <= 0) {
                voluntaryClimbTarget = null;
            }
            return;
        }
        if (voluntaryClimbCooldown > 0) {
            voluntaryClimbCooldown--;
            return;
        }
        if (this.m_5448_() != null || huntedPrey != null || stalkTarget != null
                || !this.m_20096_() || this.isBusyWithProcedure()) return;
        // A failed 1-in-800 roll waits 200 calls; finding no surface waits 600.
        if (this.f_19796_.m_188503_(800) != 0) {
            voluntaryClimbCooldown = 200;
            return;
        }

        BlockPos climbSpot = this.findNearbyClimbableSurface();
        if (climbSpot == null) {
            voluntaryClimbCooldown = 600;
            return;
        }
        voluntaryClimbTarget = climbSpot;
        // A climb window lasts 80 to 160 calls. The next attempt waits 1200 to 2380 calls.
        voluntaryClimbTicks = 20 * (4 + this.f_19796_.m_188503_(5));
        voluntaryClimbCooldown = 20 * (60 + this.f_19796_.m_188503_(60));
    }

    private BlockPos findNearbyClimbableSurface() {
        BlockPos origin = this.m_20183_();
        BlockPos best = null;
        double bestDist = Double.MAX_VALUE;
        // Scans a 13×5×13 box from one below to three above. It keeps the closest qualifying block
        // whose m_123331_ value is at least 4.0, and later ties replace earlier ones.
        for (BlockPos pos : BlockPos.m_121940_(origin.m_7918_(-6, -1, -6), origin.m_7918_(6, 3, 6))) {
            double dist = pos.m_123331_(origin);
            if (dist < 4.0 || dist > bestDist) continue;
            BlockState state = this.m_9236_().m_8055_(pos);
            // A block qualifies when it is in tag f_13106_ or m_280296_ holds, and the block above
            // satisfies m_60795_.
            boolean climbableMaterial = state.m_204336_(BlockTags.f_13106_) || state.m_280296_();
            if (climbableMaterial
                    && this.m_9236_().m_8055_(pos.m_7494_()).m_60795_()) {
                bestDist = dist;
                best = pos.m_7949_();
            }
        }
        return best;
    }

    /**
     * With stopAtTwenty, the scan ends at the 20th torch, since callers only compare the count
     * with 20.
     */
    private int countNearbyTorches(boolean stopAtTwenty) {
        int torches = 0;
        for (BlockPos pos : BlockPos.m_121940_(this.m_20183_().m_7918_(-12, -4, -12),
                this.m_20183_().m_7918_(12, 4, 12))) {
            BlockState state = this.m_9236_().m_8055_(pos);
            if (isTorch(state)) {
                torches++;
                if (stopAtTwenty && torches >= 20) {
                    return torches;
                }
            }
        }
        return torches;
    }

    private BlockPos findNearestTorch() {
        BlockPos nearest = null;
        double nearestDistance = Double.MAX_VALUE;
        for (BlockPos pos : BlockPos.m_121940_(this.m_20183_().m_7918_(-12, -4, -12),
                this.m_20183_().m_7918_(12, 4, 12))) {
            if (isTorch(this.m_9236_().m_8055_(pos))) {
                // Uses the same 25×9×25 box as countNearbyTorches; the strictly smaller m_123331_
                // value wins, so the first of equal ones stays.
                double distance = pos.m_123331_(this.m_20183_());
                if (distance < nearestDistance) {
                    nearestDistance = distance;
                    nearest = pos.m_7949_();
                }
            }
        }
        return nearest;
    }

    private static boolean isTorch(BlockState state) {
        return state.m_60713_(Blocks.f_50081_) || state.m_60713_(Blocks.f_50082_)
                || state.m_60713_(Blocks.f_50139_) || state.m_60713_(Blocks.f_50140_);
    }

    @Override
    public boolean m_7327_(Entity target) {
        boolean hit = super.m_7327_(target);
        if (hit && target instanceof LivingEntity living) {
            // Venom state is read before bite, so only the first bite on a target sets huntedPrey
            // and alerts the pack.
            boolean firstBite = !TroodonVenomHelper.isEnvenomed(living);
            TroodonVenomHelper.bite(living);
            if (firstBite) {
                this.huntedPrey = living;
                this.alertPackToTarget(living);
            }
        }
        return hit;
    }

    private void alertPackToTarget(LivingEntity target) {
        // Recruits every other live troodon within 40 blocks horizontally and 12 vertically that
        // has no m_5448_ and no huntedPrey; busy ones keep their own focus.
        for (TroodonEntity mate : this.m_9236_().m_6443_(TroodonEntity.class,
                this.m_20191_().m_82377_(40.0, 12.0, 40.0),
                t -> t != this && t.m_6084_() && t.m_5448_() == null
                        && t.huntedPrey == null)) {
            mate.m_6710_(target);
        }
    }

    @Override
    protected boolean canAttackPlayer(LivingEntity entity) {
        // Flare holders are never attacked. Other players need sky light below 5 at the troodon's
        // position plus the superclass's approval, and non-players always get false.
        if (entity instanceof Player player && this.shouldAvoidFlareHolder(player)) {
            return false;
        }
        return entity instanceof Player player
                && this.m_9236_().m_45517_(LightLayer.SKY, this.m_20183_()) < 5
                && super.canAttackPlayer(player);
    }

    private boolean shouldAvoidFlareHolder(Player player) {
        // A flare in either hand counts, but 20 or more nearby torches cancel the avoidance.
        return (player.m_21205_().m_150930_(JLItems.FLARE.get())
                || player.m_21206_().m_150930_(JLItems.FLARE.get()))
                && this.countNearbyTorches(true) < 20;
    }

    private void tickStalkSound() {
        if (stalkSoundCooldown > 0) {
            stalkSoundCooldown--;
            return;
        }
        LivingEntity watching = this.m_5448_() != null ? this.m_5448_()
                : (huntedPrey != null ? huntedPrey : stalkTarget);
        // The watched entity follows the same precedence as hasClimbMotivation. It must be within
        // 30 blocks (900 squared), and then a 1-in-20 roll applies.
        if (watching == null || this.m_20280_(watching) >= 900.0) return;
        if (this.f_19796_.m_188503_(20) != 0) return;

        this.playStalkCue();
        // The cooldown is 20 × (20..30), between 400 and 600 calls.
        stalkSoundCooldown = 20 * (20 + this.f_19796_.m_188503_(11));
    }

    private void playStalkCue() {
        SoundEvent stalk = this.modSound("troodon.troodon_stalk");
        // An unregistered sound key yields null here, and the cue is then silent.
        if (stalk != null) {
            this.m_9236_().m_5594_(null, this.m_20183_(), stalk, SoundSource.HOSTILE,
                    0.85f, 0.9f + this.f_19796_.m_188501_() * 0.2f);
        }
    }

    private void keepAwayFromThrownFlare() {
        FlareEntity flare = this.m_9236_()
                .m_6443_(FlareEntity.class, this.m_20191_().m_82400_(10.0), FlareEntity::isLitAndActive)
                .stream()
                .min(Comparator.comparingDouble(this::m_20280_))
                .orElse(null);
        // Reacts to the nearest lit flare within 10 blocks unless 20 or more torches surround the
        // troodon.
        if (flare == null || this.countNearbyTorches(true) >= 20) return;

        this.m_6710_(null);
        double dx = this.m_20185_() - flare.m_20185_();
        double dz = this.m_20189_() - flare.m_20189_();
        if (dx * dx + dz * dz < 0.001) {
            dx = this.f_19796_.m_188500_() - 0.5;
            dz = this.f_19796_.m_188500_() - 0.5;
        }
        // Paths 8 blocks horizontally straight away from the flare at speed 1.6, keeping its
        // current height.
        Vec3 away = new Vec3(dx, 0.0, dz).m_82541_().m_82490_(8.0);
        this.m_21573_().m_26519_(this.m_20185_() + away.f_82479_,
                this.m_20186_(), this.m_20189_() + away.f_82481_, 1.6);
    }

    private void tickIdleSleep() {
        // Sleep needs the same idle, grounded, still conditions as sitting. A roll happens only on
        // multiples of 200 and succeeds 1 time in 24.
        if (this.m_5448_() != null || huntedPrey != null || stalkTarget != null
                || !this.m_20096_() || this.isBusyWithProcedure()) return;

        if (this.m_20184_().m_165925_() < 0.0022 && this.f_19797_ % 200 == 0
                && this.f_19796_.m_188503_(24) == 0) {
            // sleepTicks is 20 × (15..34), from 300 to 680, and the sleep animation runs for the
            // same length.
            sleepTicks = 20 * (15 + this.f_19796_.m_188503_(20));
            this.startProcedureAnimation("sleep", sleepTicks);
        }
    }

    @Override
    public SoundEvent m_7975_(DamageSource damageSource) {
        SoundEvent sound = this.modSound("troodon.troodon_cry");
        // Each sound getter falls back to a vanilla SoundEvents entry when the mod sound is
        // unregistered.
        return sound != null ? sound : SoundEvents.f_12621_;
    }

    @Override
    public SoundEvent m_5592_() {
        SoundEvent sound = this.modSound("troodon.troodon_cry");
        return sound != null ? sound : SoundEvents.f_12618_;
    }

    @Override
    protected SoundEvent m_7515_() {
        SoundEvent sound = this.modSound("troodon.troodon_growl");
        return sound != null ? sound : SoundEvents.f_12617_;
    }

    private SoundEvent modSound(String key) {
        // Looks up keys such as "troodon.troodon_cry" under the "talsavio" namespace in the Forge
        // sound registry.
        return ForgeRegistries.SOUND_EVENTS.getValue(
                ResourceLocation.fromNamespaceAndPath("talsavio", key));
    }
}

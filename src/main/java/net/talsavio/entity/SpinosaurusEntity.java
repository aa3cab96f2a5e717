/*
 * Defines an amphibious carnivore dinosaur that adds three behaviours to the shared dinosaur base:
 * a scripted duel against Tyrannosaurus rex targets, scent tracking that keeps following a player
 * after contact is lost, and a switch between upright and quadruped stances. Each tick the update
 * swaps movement and look controls when the water state changes, then runs rival combat, tree
 * smashing while a target exists, posture and scent tracking, in that order. Posture is mirrored
 * into a synced flag whose change handler rebuilds the hitbox. Animation names, textures and
 * sounds reach the base class through overrides.
 */
package net.talsavio.entity;

import net.talsavio.entity.goal.LongWanderGoal;
import net.talsavio.entity.util.EntityAnimationUtil;
import net.talsavio.init.JLEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.control.SmoothSwimmingLookControl;
import net.minecraft.world.entity.ai.control.SmoothSwimmingMoveControl;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.navigation.AmphibiousPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.network.PlayMessages;
import net.minecraftforge.registries.ForgeRegistries;

public class SpinosaurusEntity extends SimpleDinosaurEntity {
    /**
     * Texture variant names handed to the base class through textureVariants.
     */
    private static final String[] TEXTURES = {"spinosaurus", "spinosaurus_male", "spinosaurus_kenner"};
    /**
     * Synced boolean mirroring quadrupedMode; it is registered with the entity data and rewritten
     * at the end of every update.
     */
    private static final EntityDataAccessor<Boolean> QUADRUPED = SynchedEntityData.m_135353_(SpinosaurusEntity.class, EntityDataSerializers.f_135035_);

    private enum RivalPhase { NONE, APPROACH, ROAR, ATTACK, RETREAT, NECK_BREAK }

    private boolean quadrupedMode;
    /**
     * Ticks until a random posture toggle is next considered; starting at 300 means a new entity
     * waits 15 seconds at 20 ticks per second.
     */
    private int quadrupedToggleCooldown = 300;
    /**
     * Scent state: the remembered player, its last seen block, the countdown between tracking
     * updates, and how many tracking updates remain before the scent is dropped.
     */
    private Player trackedPlayer;
    private BlockPos lastKnownTargetPos;
    private int scentTrackingCooldown;
    private int loseTrackCooldown;

    private RivalPhase rivalPhase = RivalPhase.NONE;
    private int rivalPhaseTimer;
    private int rivalAttackCooldown;
    private int rivalAttacksThisBurst;
    private int neckBreakCooldown;

    /**
     * Records which control pair is installed, so the controls are rebuilt only when the water
     * state flips.
     */
    private boolean usingWaterControls;

    /**
     * Rival melee swing: the timer counts ticks since the swing began, damage lands on tick 8 and
     * the swing ends at tick 20.
     */
    private boolean isAttackSwinging;
    private int attackAnimationTimer;

    /**
     * While set, rival combat only chases and faces the rex and cancels its attack until
     * neckBreakDuration runs out.
     */
    private boolean isNeckBreaking;
    private int neckBreakDuration;
    private static final int NECK_BREAK_COOLDOWN_TICKS = 300;
    private static final int NECK_BREAK_DURATION_TICKS = EntityAnimationUtil.ticks(3.5);

    /**
     * Spawn-packet constructor; delegates to the main one with the registered entity type.
     */
    public SpinosaurusEntity(PlayMessages.SpawnEntity packet, Level level) {
        this(JLEntities.SPINOSAURUS.get(), level);
    }

    public SpinosaurusEntity(EntityType<SpinosaurusEntity> type, Level level) {
        super(type, level);
        // Gives BlockPathTypes.WATER a cost of zero so routes through water carry no penalty.
        this.m_21441_(BlockPathTypes.WATER, 0.0F);
        // Starts with the land controls; usingWaterControls false matches them, so the first tick
        // in water swaps them.
        this.f_21342_ = new MoveControl(this);
        this.f_21365_ = new LookControl(this);
        this.usingWaterControls = false;
    }

    @Override
    protected PathNavigation m_6037_(net.minecraft.world.level.Level level) {
        // Amphibious navigation lets paths cross land and water, matching the water-travel
        // overrides below.
        return new AmphibiousPathNavigation(this, level);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Registers the posture flag with default false, matching the initial value of
        // quadrupedMode.
        this.f_19804_.m_135372_(QUADRUPED, false);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Base attributes come from the superclass helper; swim speed 2.6 is added on top.
        return attributes(0.34, 165.0, 7.0, 19.0, 2.2, 256.0, 0.85)
                .m_22268_(ForgeMod.SWIM_SPEED.get(), 2.6);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        this.f_21345_.m_25352_(6, new LongWanderGoal(this, wanderSpeed(), wanderInterval(), wanderHorizontalRange(), wanderVerticalRange()));
        this.f_21345_.m_25352_(7, new RandomLookAroundGoal(this));
        // Rival targeting outranks players (priority 1 over 2); any living rex qualifies, while
        // players must pass canAttackPlayer.
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, TyrannosaurusrexEntity.class, false,
                entity -> entity.m_6084_()));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, false, this::canAttackPlayer));
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        // Returns before any AI work when the level check holds, so timers and target logic
        // advance on one side only.
        if (this.m_9236_().m_5776_()) return;

        // The neck-break cooldown counts down every tick, whether or not a rex is targeted.
        if (neckBreakCooldown > 0) {
            neckBreakCooldown--;
        }

        // Controls are swapped before any facing or path work, so the rest of the tick uses the
        // pair for the current medium.
        updateMovementControls();

        LivingEntity target = this.m_5448_();
        if (target != null) {
            // On land the body turns up to 32 degrees per tick toward the target; in water the
            // turn is left to the swimming look control.
            if (!this.m_20072_()) {
                faceTargetFast(target, 32.0F);
            }
        }

        tickRivalCombat();

        if (target != null) {
            tickMassTreeBreaking();
        }
        tickQuadrupedPosture();
        // Writing the flag after the posture step triggers the change handler, which resizes the
        // hitbox.
        this.f_19804_.m_135381_(QUADRUPED, quadrupedMode);
        tickScentTracking();
    }

    // While chasing, breaks logs and leaves in front of the body along the current motion.
    private void tickMassTreeBreaking() {
        LivingEntity target = this.m_5448_();
        // Runs at most every fourth tick of the age counter, and only with a target.
        if (target == null || this.m_21224_() || f_19797_ % 4 != 0) {
            return;
        }

        Vec3 motion = this.m_20184_();
        // The hitbox is widened by 0.85 horizontally and 0.45 vertically, then a copy shifted by
        // 2.4 times the horizontal motion is merged in, so the area covers both the body and where
        // it is heading; motion x of 0.3 shifts the copy 0.72 blocks.
        AABB current = this.m_20191_().m_82377_(0.85, 0.45, 0.85);
        AABB projected = current.m_82386_(motion.f_82479_ * 2.4, 0.0, motion.f_82481_ * 2.4);
        AABB smashBox = current.m_82367_(projected);

        boolean brokeAny = false;
        // Flooring both corners gives an inclusive block range, so a block that the box edge only
        // touches is scanned too.
        int minX = Mth.m_14107_(smashBox.f_82288_);
        int maxX = Mth.m_14107_(smashBox.f_82291_);
        int minY = Mth.m_14107_(smashBox.f_82289_);
        int maxY = Mth.m_14107_(smashBox.f_82292_);
        int minZ = Mth.m_14107_(smashBox.f_82290_);
        int maxZ = Mth.m_14107_(smashBox.f_82293_);

        for (int x = minX; x <= maxX; x++) {
            for (int y = minY; y <= maxY; y++) {
                for (int z = minZ; z <= maxZ; z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    BlockState state = this.m_9236_().m_8055_(pos);
                    if (state.m_204336_(BlockTags.f_13106_) || state.m_204336_(BlockTags.f_13035_)) {
                        // The drop flag is true only for blocks outside the second tag, so one tag
                        // drops items and the other breaks without drops.
                        this.m_9236_().m_46953_(pos, !state.m_204336_(BlockTags.f_13035_), this);
                        brokeAny = true;
                    }
                }
            }
        }

        if (brokeAny) {
            // One swing per pass if anything broke, not one per block.
            this.m_6674_(InteractionHand.MAIN_HAND);
        }
    }

    private void tickQuadrupedPosture() {
        boolean spaceIsLow = isHeadroomLow();

        // With a target and enough headroom the entity stands upright at once, skipping the random
        // toggle and its cooldown.
        if (this.m_5448_() != null && !spaceIsLow) {
            if (quadrupedMode) {
                quadrupedMode = false;
                startProcedureAnimation("switch_to_upright", EntityAnimationUtil.ticks(0.875));
            }
            return;
        }

        // Low headroom forces quadruped whether or not there is a target.
        if (spaceIsLow) {
            if (!quadrupedMode) {
                quadrupedMode = true;
                startProcedureAnimation("switch_to_quadruped", EntityAnimationUtil.ticks(0.875));
            }
            return;
        }

        if (quadrupedToggleCooldown > 0) {
            quadrupedToggleCooldown--;
            return;
        }

        // A random toggle happens only when grounded, out of water and not busy with a procedure;
        // only the switch into quadruped plays a transition animation here.
        if (this.m_20096_() && !this.m_20072_() && !isBusyWithProcedure()) {
            quadrupedMode = !quadrupedMode;
            if (quadrupedMode) {
                startProcedureAnimation("switch_to_quadruped", EntityAnimationUtil.ticks(0.875));
            }
        }

        // The cooldown restarts even when the toggle was skipped: 20 * (25 + 0..39) gives 500 to
        // 1280 ticks, and a roll of 10 gives 700.
        quadrupedToggleCooldown = 20 * (25 + this.f_19796_.m_188503_(40));
    }

    // Checks for solid blocks 5 to 6 blocks above the feet.
    private boolean isHeadroomLow() {
        // Scans only the column above the entity's block, at offsets 5 and 6; any block that fails
        // the state check there counts as low headroom.
        BlockPos base = this.m_20183_();
        for (int y = 5; y < 7; y++) {
            if (!this.m_9236_().m_8055_(base.m_6630_(y)).m_60795_()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public EntityDimensions m_6972_(Pose pose) {
        EntityDimensions base = super.m_6972_(pose);
        // Quadruped keeps the base width but replaces the height with a fixed 5.0.
        return quadrupedMode ? EntityDimensions.m_20395_(base.f_20377_, 5.0F) : base;
    }

    // The posture reaches clients through the synced flag, and the box height follows it on both
    // sides.
    @Override
    public void m_7350_(EntityDataAccessor<?> key) {
        super.m_7350_(key);
        if (QUADRUPED.equals(key)) {
            quadrupedMode = this.f_19804_.m_135370_(QUADRUPED);
            this.m_6210_();
        }
    }

    private void tickScentTracking() {
        if (scentTrackingCooldown > 0) {
            scentTrackingCooldown--;
            return;
        }

        // The update runs once per 21 ticks: 20 countdown ticks plus the tick that resets the
        // countdown and updates.
        scentTrackingCooldown = 20;
        updateScentTracking();
    }

    private void updateScentTracking() {
        LivingEntity currentTarget = this.m_5448_();
        // An attackable player target refreshes the scent and grants 800 updates, about 16,800
        // ticks at one update per 21 ticks.
        if (currentTarget instanceof Player player && canAttackPlayer(player)) {
            trackedPlayer = player;
            lastKnownTargetPos = player.m_20183_();
            loseTrackCooldown = 800;
            return;
        }

        // Tracking is dropped as soon as the remembered player fails canAttackPlayer.
        if (trackedPlayer == null || !canAttackPlayer(trackedPlayer)) {
            trackedPlayer = null;
            return;
        }

        if (loseTrackCooldown <= 0) {
            trackedPlayer = null;
            return;
        }

        loseTrackCooldown--;
        double distToTrackedSqr = this.m_20280_(trackedPlayer);
        // Within 8 blocks (64 squared), or when the second check on the player passes, the player
        // becomes the target again.
        if (distToTrackedSqr < 64.0 || this.m_142582_(trackedPlayer)) {
            this.m_6710_(trackedPlayer);
            lastKnownTargetPos = trackedPlayer.m_20183_();
            return;
        }

        // Otherwise it heads for the centre of the last known block when more than 2 blocks away
        // (4 squared) and the navigation check fails, so an existing path is not restarted on
        // every update.
        if (lastKnownTargetPos != null && this.m_20238_(Vec3.m_82512_(lastKnownTargetPos)) > 4.0
                && !this.m_21573_().m_26572_()) {
            this.m_21573_().m_26519_(lastKnownTargetPos.m_123341_() + 0.5,
                    lastKnownTargetPos.m_123342_(),
                    lastKnownTargetPos.m_123343_() + 0.5,
                    1.0);
        }
    }

    @Override
    protected boolean isRivalCombatActive() {
        // Reports rival combat to the base class for any rex target, whatever rivalPhase holds.
        return this.m_5448_() instanceof TyrannosaurusrexEntity;
    }

    public boolean isEngagingRivalCombat() {
        return this.m_5448_() instanceof TyrannosaurusrexEntity && rivalPhase != RivalPhase.NONE;
    }

    private void tickRivalCombat() {
        LivingEntity target = this.m_5448_();
        // A non-rex or dead target resets the duel flags so the next duel starts clean; the swing
        // timer is reset when the next swing begins.
        if (!(target instanceof TyrannosaurusrexEntity rex) || !rex.m_6084_()) {
            rivalPhase = RivalPhase.NONE;
            isAttackSwinging = false;
            isNeckBreaking = false;
            return;
        }

        double dx = rex.m_20185_() - this.m_20185_();
        double dz = rex.m_20189_() - this.m_20189_();
        double distSqr = dx * dx + dz * dz;
        // Reach is half the summed widths plus 2.2; two entities 4 wide give 6.2, so reachSqr is
        // 38.44.
        double reach = ((this.m_20205_() + rex.m_20205_()) * 0.5) + 2.2;
        double reachSqr = reach * reach;

        if (isNeckBreaking) {
            neckBreakDuration--;
            this.m_21573_().m_5624_(rex, 1.35);
            this.m_21563_().m_24960_(rex, 40.0F, 40.0F);
            if (!this.m_20072_()) {
                faceTargetFast(rex, 36.0F);
            }
            // The rex's own attack is cancelled on every tick of the neck break.
            rex.isAttackActive = false;
            rex.attackAnimationTimer = 0;
            if (neckBreakDuration <= 0) {
                isNeckBreaking = false;
                // When it finishes, the next neck break waits 300 ticks and the next swing waits
                // 8.
                neckBreakCooldown = NECK_BREAK_COOLDOWN_TICKS;
                rivalAttackCooldown = 8;
            }
            return;
        }

        this.m_21573_().m_5624_(rex, 1.35);
        this.m_21563_().m_24960_(rex, 40.0F, 40.0F);
        if (!this.m_20072_()) {
            faceTargetFast(rex, 36.0F);
        }

        // Dodges with a 28% chance per tick when the rex's m_21324_ value exceeds 0.45 and it is
        // within 1.8 times reach.
        if (rex.m_21324_(1.0F) > 0.45F && distSqr < reach * 1.8 * (reach * 1.8) && this.f_19796_.m_188501_() < 0.28F) {
            performDodge(rex);
            isAttackSwinging = false;
            return;
        }

        // A neck break needs its cooldown spent, distance within 1.2 times reachSqr (about 1.1
        // times reach), a 30% roll, and no synced animation playing.
        if (neckBreakCooldown <= 0 && distSqr <= reachSqr * 1.2 && this.f_19796_.m_188501_() < 0.30F
                && "empty".equals(getSyncedAnimation())) {
            startProcedureAnimation("neck_breaker", NECK_BREAK_DURATION_TICKS);
            isNeckBreaking = true;
            neckBreakDuration = NECK_BREAK_DURATION_TICKS;
            isAttackSwinging = false;
            return;
        }

        // Roars with a 1% chance per tick within 18 blocks (324 squared); the cooldown then covers
        // 1.5 seconds of ticks, so no swing starts mid-roar.
        if (rivalAttackCooldown <= 0 && this.f_19796_.m_188501_() < 0.01F && distSqr < 324.0
                && "empty".equals(getSyncedAnimation())) {
            startProcedureAnimation(this.f_19796_.m_188499_() ? "roar" : "roar2",
                    EntityAnimationUtil.ticks(2.5));
            rivalAttackCooldown = EntityAnimationUtil.ticks(1.5);
            isAttackSwinging = false;
            return;
        }

        // The cooldown is only decremented on ticks that pass the dodge, neck-break and roar
        // checks.
        if (rivalAttackCooldown > 0) {
            rivalAttackCooldown--;
        }

        if (isAttackSwinging) {
            attackAnimationTimer++;
            // Damage lands once, on tick 8, and only if the rex is still in reach; stepping out
            // cancels the hit but not the swing.
            if (attackAnimationTimer == 8 && distSqr <= reachSqr) {
                this.m_7327_(rex);
            }
            if (attackAnimationTimer >= 20) {
                isAttackSwinging = false;
                attackAnimationTimer = 0;
            }
            return;
        }

        if (distSqr <= reachSqr && rivalAttackCooldown <= 0 && "empty".equals(getSyncedAnimation())) {
            this.m_6674_(InteractionHand.MAIN_HAND);
            isAttackSwinging = true;
            attackAnimationTimer = 0;
            // The next swing waits 12 to 23 ticks; 18% of swings also stop navigation so the
            // entity stays planted.
            rivalAttackCooldown = 12 + this.f_19796_.m_188503_(12);
            if (this.f_19796_.m_188501_() < 0.18F) {
                this.m_21573_().m_26573_();
            }
        }
    }

    // Sidesteps perpendicular to the rival, picking a random side.
    private void performDodge(TyrannosaurusrexEntity rex) {
        Vec3 toRex = rex.m_20182_().m_82546_(this.m_20182_());
        // Skips when the offset to the rex is near zero, where normalising would fail.
        if (toRex.m_165925_() < 0.0001) {
            return;
        }
        toRex = new Vec3(toRex.f_82479_, 0.0, toRex.f_82481_).m_82541_();
        // (-z, 0, x) is the flat direction rotated 90 degrees; the random sign picks left or
        // right, and the destination is 3 blocks out at speed 1.45.
        Vec3 side = new Vec3(-toRex.f_82481_, 0.0, toRex.f_82479_);
        if (this.f_19796_.m_188499_()) {
            side = side.m_82490_(-1.0);
        }
        Vec3 dest = this.m_20182_().m_82549_(side.m_82490_(3.0));
        this.m_21573_().m_26519_(dest.f_82479_, dest.f_82480_, dest.f_82481_, 1.45);
    }

    private void updateMovementControls() {
        boolean water = this.m_20072_();
        // Acts only on a change of water state, so control objects are not rebuilt every tick.
        if (water == usingWaterControls) {
            return;
        }

        if (water) {
            this.f_21342_ = new SmoothSwimmingMoveControl(this, 85, 10, 0.6F, 1.0F, true);
            this.f_21365_ = new SmoothSwimmingLookControl(this, 10);
        } else {
            this.f_21342_ = new MoveControl(this);
            this.f_21365_ = new LookControl(this);
        }
        usingWaterControls = water;
    }

    private void faceTargetFast(LivingEntity target, float maxTurn) {
        double dx = target.m_20185_() - this.m_20185_();
        double dz = target.m_20189_() - this.m_20189_();
        if (dx * dx + dz * dz < 0.0001) {
            return;
        }

        // atan2 measures from +x; subtracting 90 converts it to yaw where 0 faces +z, so a target
        // straight along +z (dx 0, dz 1) gives 90 - 90 = 0.
        float targetYaw = (float) (Math.atan2(dz, dx) * (180.0 / Math.PI)) - 90.0F;
        // Yaw, body rotation and head rotation each move toward the goal by at most maxTurn
        // degrees per call.
        float yaw = Mth.m_14094_(targetYaw, this.m_146908_(), maxTurn);
        this.m_146922_(yaw);
        this.f_20883_ = Mth.m_14094_(yaw, this.f_20883_, maxTurn);
        this.f_20885_ = Mth.m_14094_(yaw, this.f_20885_, maxTurn);
    }

    @Override protected boolean isCarnivore() { return true; }
    @Override protected double attackSpeed() { return 1.35; }
    @Override protected int targetPathRecoveryInterval() { return 5; }
    @Override protected boolean breathesUnderwater() { return true; }
    @Override protected boolean usesWaterTravel() { return true; }
    @Override protected boolean canFeedOnLand() { return true; }
    @Override protected boolean ambientProceduresAllowedOnLand() { return true; }

    @Override protected String[] textureVariants() { return TEXTURES; }
    @Override protected boolean hasSwimAnimation() { return true; }
    @Override protected boolean hasSwimAttackAnimation() { return true; }

    @Override protected String idleAnimation() {
        // In water every movement state maps to swim; on land quadruped uses one walk clip for
        // idle, walk and run.
        if (this.m_20072_()) return "swim";
        return quadrupedMode ? "quadruped_walk" : "idle";
    }
    @Override protected String walkAnimation() {
        if (this.m_20072_()) return "swim";
        return quadrupedMode ? "quadruped_walk" : "walk";
    }
    @Override protected String runAnimation() {
        if (this.m_20072_()) return "swim";
        return quadrupedMode ? "quadruped_walk" : "run";
    }
    @Override protected String attackAnimation() { return "attack"; }
    @Override protected String deathAnimation() { return "death"; }
    @Override protected String callAnimation() { return "roar"; }

    private SoundEvent modSound(String key) {
        // Looks up a sound under the talsavio namespace; the hurt and death sounds below fall back
        // to vanilla sounds when the lookup yields null.
        return ForgeRegistries.SOUND_EVENTS.getValue(ResourceLocation.fromNamespaceAndPath("talsavio", key));
    }

    @Override
    public SoundEvent m_7975_(DamageSource damageSource) {
        SoundEvent sound = modSound("spinosaurus.spino_cry");
        return sound != null ? sound : SoundEvents.f_12621_;
    }

    @Override
    public SoundEvent m_5592_() {
        SoundEvent sound = modSound("spinosaurus.spino_cry");
        return sound != null ? sound : SoundEvents.f_12618_;
    }

    @Override
    protected SoundEvent m_7515_() {
        return modSound("spinosaurus.spino_idle");
    }
}

/*
 * Defines a flying, fish-hunting GeckoLib mob. Its server-side update in m_8107_ runs cooldowns,
 * procedure-animation timers, facing, take-off, gliding, fleeing, hunting and hunger in that
 * order, while the client-side animation controllers only read synced state. The two sides share
 * one string, ANIMATION: the AI writes names such as "take_off", "bite" or "dive_bomb_start",
 * procedurePredicate plays whatever it holds, and movementPredicate stays silent until it is back
 * to "empty". A recent attacker sets flee state that takes the place of hunting and hunger for
 * that update. Death does not remove the body: m_6153_ keeps it until a player hits it or a timer
 * runs out, then meat is dropped once.
 */
package net.talsavio.entity;

import java.util.List;

import javax.annotation.Nullable;

import net.talsavio.entity.util.AnimationSoundHelper;
import net.talsavio.entity.util.CorpseDropHelper;
import net.talsavio.entity.util.EntityAnimationUtil;
import net.talsavio.init.JLEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.FlyingMoveControl;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomFlyingGoal;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.animal.AbstractFish;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PlayMessages;
import net.minecraftforge.registries.ForgeRegistries;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class GeosternbergiaEntity extends PathfinderMob implements GeoEntity {

    /**
     * Synced keys written by the server-side AI and read by the getters and animation predicates;
     * they are defined in this order on this class.
     */
    private static final EntityDataAccessor<String> ANIMATION = SynchedEntityData.m_135353_(GeosternbergiaEntity.class, EntityDataSerializers.f_135030_);
    private static final EntityDataAccessor<String> TEXTURE = SynchedEntityData.m_135353_(GeosternbergiaEntity.class, EntityDataSerializers.f_135030_);
    private static final EntityDataAccessor<Integer> FOOD_LEVEL = SynchedEntityData.m_135353_(GeosternbergiaEntity.class, EntityDataSerializers.f_135028_);

    /**
     * Exact strings stored in TEXTURE and in saved data; usesFemaleSkeleton matches the first and
     * the third.
     */
    public static final String TEXTURE_FEMALE = "female_geosternbergia";
    public static final String TEXTURE_MALE = "geostenbergia_male";
    public static final String TEXTURE_OCEAN_PATTERN = "geosternbergia_oceanpattern";

    private static final String[] TEXTURES = new String[]{TEXTURE_FEMALE, TEXTURE_MALE, TEXTURE_OCEAN_PATTERN};

    /**
     * Limit for the death counter in m_6153_: 30 * 60 = 1800 updates before the body is removed
     * and meat dropped.
     */
    private static final int CORPSE_DESPAWN_TICKS = 30 * 60;

    /**
     * Dive distances are squared because they are compared with m_20280_ results, so a trigger
     * radius of 5 becomes 25. Under a steady pull the dive speed settles at DIVE_ACCEL / (1 -
     * DIVE_MOMENTUM_RETENTION) = 0.16 / 0.12 ≈ 1.33, just under DIVE_MAX_SPEED.
     */
    private static final double DIVE_START_ANIMATION_SECONDS = 0.7917D;
    private static final int DIVE_COOLDOWN_TICKS = 90;
    private static final double DIVE_TRIGGER_DISTANCE_SQR = 5.0D * 5.0D;
    private static final double DIVE_HIT_DISTANCE_SQR = 2.5D * 2.5D;
    private static final double DIVE_ACCEL = 0.16D;
    private static final double DIVE_MOMENTUM_RETENTION = 0.88D;
    private static final double DIVE_MAX_SPEED = 1.4D;

    /**
     * Close-catch window: within 4 blocks (16 squared) and at most 3 blocks above or below the
     * fish. The same 3.0 gap divides it from the dive, which needs the mob more than 3 blocks
     * above.
     */
    private static final double LOW_CATCH_TRIGGER_DISTANCE_SQR = 4.0D * 4.0D;
    private static final double LOW_CATCH_MAX_VERTICAL_GAP = 3.0D;
    private static final int LOW_CATCH_COOLDOWN_TICKS = 40;
    private static final int FLEE_TICKS = 160;
    private static final double FLEE_SPEED = 1.5D;

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Last procedure name seen by procedurePredicate, used to detect a change; it is neither
     * synced nor saved.
     */
    private String previousAnimation = "empty";
    /**
     * Guards removeCorpse so meat drops once, even if a player's hit and the despawn timer both
     * reach it.
     */
    private boolean corpseRemoved;
    /**
     * Remaining updates of a timed procedure animation; tickProcedureAnimation clears ANIMATION at
     * zero. None of these counters are saved, so they restart after a reload.
     */
    private int procedureTicks;
    private int diveCooldown;
    private int diveStartTicks;
    private int lowCatchCooldown;
    private int glideTicks;
    private int takeOffCooldown;
    /**
     * Unit horizontal heading held for glideTicks updates; the zero vector means no heading has
     * been chosen yet.
     */
    private net.minecraft.world.phys.Vec3 glideDirection = net.minecraft.world.phys.Vec3.f_82478_;
    /**
     * Attacker to fly away from, paired with fleeTicks; both are cleared together once time runs
     * out or the attacker is no longer alive.
     */
    @Nullable
    private LivingEntity fleeFrom;
    private int fleeTicks;

    /**
     * Delegates to the registered entity type; the packet's contents are not read.
     */
    public GeosternbergiaEntity(PlayMessages.SpawnEntity packet, Level world) {
        this(JLEntities.GEOSTERNBERGIA.get(), world);
    }

    public GeosternbergiaEntity(EntityType<GeosternbergiaEntity> type, Level world) {
        super(type, world);
        // Swaps in the library's flying move control (arguments 20 and true) to match the flying
        // navigation built in m_6037_.
        this.f_21342_ = new FlyingMoveControl(this, 20, true);
        this.f_21364_ = 8;
        m_21530_();
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(ANIMATION, "empty");
        this.f_19804_.m_135372_(TEXTURE, TEXTURE_FEMALE);
        this.f_19804_.m_135372_(FOOD_LEVEL, 100);
    }

    @Override
    protected PathNavigation m_6037_(Level level) {
        // Flying navigation lets move targets such as the flee point or the spot 3 blocks above a
        // fish be reached through the air.
        FlyingPathNavigation navigation = new FlyingPathNavigation(this, level);
        navigation.m_26440_(false);
        navigation.m_7008_(true);
        navigation.m_26443_(true);
        return navigation;
    }

    /**
     * Lower numbers run first. Hunting and fleeing are not goals: they drive navigation directly
     * from m_8107_.
     */
    @Override
    protected void m_8099_() {
        super.m_8099_();
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new WaterAvoidingRandomFlyingGoal(this, 1.1D));
        this.f_21345_.m_25352_(2, new RandomLookAroundGoal(this));
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 24.0)
                .m_22268_(Attributes.f_22284_, 1.0)
                .m_22268_(Attributes.f_22281_, 0.0)
                .m_22268_(Attributes.f_22280_, 0.42)
                .m_22268_(Attributes.f_22279_, 0.26)
                .m_22268_(Attributes.f_22277_, 28.0);
    }

    public static void init() {
    }

    @Override
    public MobType m_6336_() {
        return MobType.f_21640_;
    }

    @Override
    public boolean m_6785_(double distanceToClosestPlayer) {
        return false;
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor world, DifficultyInstance difficulty, MobSpawnType reason, @Nullable SpawnGroupData livingData, @Nullable CompoundTag tag) {
        // Picks one of the three textures by a random index, e.g. index 2 gives the ocean pattern.
        SpawnGroupData data = super.m_6518_(world, difficulty, reason, livingData, tag);
        setTexture(TEXTURES[f_19796_.m_188503_(TEXTURES.length)]);
        return data;
    }

    /**
     * Only texture and food are saved; cooldowns, glide, flee and dive state return to their
     * defaults after a reload.
     */
    @Override
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        compound.m_128359_("Texture", getTexture());
        compound.m_128405_("FoodLevel", getFoodLevel());
    }

    @Override
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        // Missing keys leave the defaults from m_8097_. FoodLevel goes through setFoodLevel and is
        // clamped, so a stored 150 loads as 100.
        if (compound.m_128441_("Texture")) {
            setTexture(compound.m_128461_("Texture"));
        }
        if (compound.m_128441_("FoodLevel")) {
            setFoodLevel(compound.m_128451_("FoodLevel"));
        }
    }

    public String getTexture() {
        return this.f_19804_.m_135370_(TEXTURE);
    }

    public void setTexture(String texture) {
        this.f_19804_.m_135381_(TEXTURE, texture);
    }

    /**
     * True for the female and ocean-pattern textures; the male texture or any other string gives
     * false.
     */
    public boolean usesFemaleSkeleton() {
        String texture = getTexture();
        return TEXTURE_FEMALE.equals(texture) || TEXTURE_OCEAN_PATTERN.equals(texture);
    }

    public String getSyncedAnimation() {
        return this.f_19804_.m_135370_(ANIMATION);
    }

    public void setAnimation(String animation) {
        this.f_19804_.m_135381_(ANIMATION, animation);
    }

    public int getFoodLevel() {
        return this.f_19804_.m_135370_(FOOD_LEVEL);
    }

    /**
     * Clamps to 0..100: 110 stores 100 and -5 stores 0, so tickNeeds and catchFish can add or
     * subtract freely.
     */
    public void setFoodLevel(int amount) {
        this.f_19804_.m_135381_(FOOD_LEVEL, Math.max(0, Math.min(100, amount)));
    }

    @Override
    public EntityDimensions m_6972_(Pose pose) {
        // Scaling by 1.0 keeps the superclass's dimensions unchanged.
        return super.m_6972_(pose).m_20388_(1.0F);
    }

    /**
     * Exits after the superclass on the client side and once the mob is dead or dying, so all
     * state below changes only on the server and reaches clients through the synced fields.
     * Cooldowns drop first so checks later in the same update see the new values.
     */
    @Override
    public void m_8107_() {
        super.m_8107_();
        if (m_9236_().m_5776_() || m_21224_()) {
            return;
        }

        if (diveCooldown > 0) {
            diveCooldown--;
        }
        if (takeOffCooldown > 0) {
            takeOffCooldown--;
        }
        if (lowCatchCooldown > 0) {
            lowCatchCooldown--;
        }

        // Procedure timers expire before the flight and hunt code reads ANIMATION, so a finished
        // bite or take-off frees gliding and diving in the same update.
        tickProcedureAnimation();
        tickFlightFacing();
        tickFlightLift();
        tickGlideFlight();
        // A true result means the mob is fleeing this update, so hunting and the hunger tick are
        // skipped; a food decrement that falls on such an update is lost.
        if (tickFlee()) {
            return;
        }
        tickFishHunt();
        tickNeeds();
    }

    private boolean tickFlee() {
        // Continues only while time remains and the attacker is alive; any other case clears both
        // fields and returns false.
        if (fleeTicks > 0 && fleeFrom != null && fleeFrom.m_6084_()) {
            fleeTicks--;
            net.minecraft.world.phys.Vec3 away = m_20182_().m_82546_(fleeFrom.m_20182_());
            // If the two positions nearly coincide, the away vector cannot be normalised, so a
            // random horizontal direction with a small upward part is used instead.
            if (away.m_82556_() < 1.0E-4D) {
                away = new net.minecraft.world.phys.Vec3(f_19796_.m_188500_() - 0.5D, 0.3D, f_19796_.m_188500_() - 0.5D);
            }
            // Targets 16 blocks out along the away direction and 4 up. For example, an attacker 2
            // blocks east gives a point 16 west and 4 above the mob, re-aimed each update as both
            // move.
            net.minecraft.world.phys.Vec3 destination = m_20182_().m_82549_(away.m_82541_().m_82490_(16.0D)).m_82520_(0.0D, 4.0D, 0.0D);
            m_21573_().m_26519_(destination.f_82479_, destination.f_82480_, destination.f_82481_, FLEE_SPEED);
            return true;
        }
        fleeTicks = 0;
        fleeFrom = null;
        return false;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // For a dead body, a player's hit removes it at once and reports success; damage from any
        // other source is refused.
        if (m_21224_()) {
            if (source.m_7639_() instanceof Player) {
                removeCorpse();
                return true;
            }
            return false;
        }

        boolean success = super.m_6469_(source, amount);
        // Only a successful hit from a living source starts fleeing, and a new hit restarts the
        // 160-update timer toward the new attacker. Starvation damage from tickNeeds has no such
        // entity, so it does not start fleeing.
        if (success && source.m_7639_() instanceof LivingEntity attacker) {
            fleeFrom = attacker;
            fleeTicks = FLEE_TICKS;
        }
        return success;
    }

    private void tickFlightFacing() {
        net.minecraft.world.phys.Vec3 direction = null;
        // Faces the travel direction only in the air and only with noticeable horizontal motion;
        // otherwise yaw is left to the goals.
        if (!m_20096_() && m_20184_().m_165925_() > 1.0E-4D) {
            direction = m_20184_();
        }

        if (direction == null || direction.m_165925_() < 1.0E-4D) {
            return;
        }
        // atan2(z, x) in degrees minus 90 gives the yaw: motion along +z gives atan2(1, 0) = 90,
        // so yaw 0. The result is eased from the current yaw with 18 as the step, and body and
        // head get the same value.
        float targetYaw = (float) (Mth.m_14136_(direction.f_82481_, direction.f_82479_) * 57.29577951308232D) - 90.0F;
        float yaw = Mth.m_14094_(targetYaw, m_146908_(), 18.0F);
        m_146922_(yaw);
        this.f_20883_ = yaw;
        this.f_20885_ = yaw;
    }

    private void tickNeeds() {
        // Food drops by one every 1200 updates of f_19797_, so a full 100 empties after 120000. At
        // zero, one damage is applied every 50 updates until food is restored.
        if (f_19797_ % 1200 == 0) {
            setFoodLevel(getFoodLevel() - 1);
        }
        if (getFoodLevel() <= 0 && f_19797_ % 50 == 0) {
            m_6469_(m_269291_().m_269064_(), 1.0F);
        }
    }

    private void tickProcedureAnimation() {
        String currentAnimation = getSyncedAnimation();
        // "empty" needs no countdown, and the two dive phases are ended by tickFishHunt instead.
        // Every other name, including "divebomb_end", expires after procedureTicks.
        if ("empty".equals(currentAnimation) || "dive_bomb_loop".equals(currentAnimation) || "dive_bomb_start".equals(currentAnimation)) {
            return;
        }
        if (procedureTicks > 0) {
            procedureTicks--;
        }
        if (procedureTicks <= 0) {
            setAnimation("empty");
        }
    }

    private void tickFlightLift() {
        // About one chance in 140 per grounded update. The 0.42 upward push always happens then,
        // but the take-off animation and its 80-update cooldown start only when no procedure
        // animation is playing.
        if (m_20096_() && f_19796_.m_188503_(140) == 0) {
            if ("empty".equals(getSyncedAnimation()) && takeOffCooldown <= 0) {
                setAnimation("take_off");
                procedureTicks = EntityAnimationUtil.ticks(6.0417D);
                takeOffCooldown = 80;
            }
            m_20334_(m_20184_().f_82479_, 0.42D, m_20184_().f_82481_);
        }
    }

    private void tickGlideFlight() {
        // On the ground, or while the navigation query m_26572_ is true, the heading and timer
        // reset, so a fresh heading is chosen when free gliding resumes.
        if (m_20096_()) {
            glideTicks = 0;
            glideDirection = net.minecraft.world.phys.Vec3.f_82478_;
            return;
        }
        if (m_21573_().m_26572_()) {
            glideTicks = 0;
            glideDirection = net.minecraft.world.phys.Vec3.f_82478_;
            return;
        }
        // Procedure animations such as take-off, bite or a dive pause the glide without
        // resetting its direction or timer.
        if (!"empty".equals(getSyncedAnimation())) {
            return;
        }

        // A new heading is chosen when the timer runs out, after a horizontal collision, or when
        // none is set. It is the horizontal look direction, or a random one if the mob looks
        // straight up or down. A random draw of 30 gives 20 * 90 = 1800 updates.
        if (glideTicks <= 0 || f_19862_ || glideDirection.m_82556_() < 1.0E-4D) {
            net.minecraft.world.phys.Vec3 forward = m_20154_().m_82542_(1.0D, 0.0D, 1.0D);
            if (forward.m_82556_() < 1.0E-4D) {
                float angle = f_19796_.m_188501_() * ((float) Math.PI * 2F);
                forward = new net.minecraft.world.phys.Vec3(Math.cos(angle), 0.0D, Math.sin(angle));
            }
            glideDirection = forward.m_82541_();
            glideTicks = 20 * (60 + f_19796_.m_188503_(61));
        }

        glideTicks--;

        net.minecraft.world.phys.Vec3 motion = m_20184_();
        net.minecraft.world.phys.Vec3 glideVelocity = glideDirection.m_82490_(0.22D);
        // Each update keeps 75% of horizontal speed and adds 0.22 along the heading, settling at
        // 0.22 / 0.25 = 0.88. Vertically, a climb above 0.04 decays by 8% (0.1 -> 0.092).
        // Otherwise the mob sinks 0.002 faster each update, floored at -0.045 (-0.05 becomes
        // -0.045).
        double vertical = motion.f_82480_ > 0.04D ? motion.f_82480_ * 0.92D : Math.max(-0.045D, motion.f_82480_ - 0.002D);
        m_20334_(motion.f_82479_ * 0.75D + glideVelocity.f_82479_, vertical, motion.f_82481_ * 0.75D + glideVelocity.f_82481_);
    }

    private void tickFishHunt() {
        // Hunts only in the air and with food at 75 or below; foodLevelSatisfied uses a strict
        // greater-than, so 75 still hunts.
        if (m_20096_() || foodLevelSatisfied()) {
            return;
        }

        AbstractFish fish = findNearbyFish();
        if (fish == null) {
            // With no fish in range, a dive in progress is cancelled back to "empty".
            if ("dive_bomb_loop".equals(getSyncedAnimation()) || "dive_bomb_start".equals(getSyncedAnimation())) {
                setAnimation("empty");
            }
            return;
        }

        // distance is squared, as returned by m_20280_, to match the squared constants;
        // verticalGap is positive when the mob is above the fish.
        double distance = m_20280_(fish);
        double verticalGap = m_20186_() - fish.m_20186_();

        // During the wind-up the mob only looks at the fish while diveStartTicks counts down, then
        // switches to the looping dive.
        if ("dive_bomb_start".equals(getSyncedAnimation())) {
            m_21563_().m_24960_(fish, 30.0F, 30.0F);
            if (diveStartTicks > 0) {
                diveStartTicks--;
            }
            if (diveStartTicks <= 0) {
                setAnimation("dive_bomb_loop");
            }
            return;
        }

        if ("dive_bomb_loop".equals(getSyncedAnimation())) {
            // Aims from the mob's eye height to the fish's feet. Each update keeps 88% of
            // velocity, adds 0.16 toward the fish, and caps the length at 1.4. Starting at rest
            // and staying aligned, speed runs 0.16, 0.30, 0.42 and so on toward about 1.33.
            net.minecraft.world.phys.Vec3 direction = new net.minecraft.world.phys.Vec3(
                    fish.m_20185_() - m_20185_(),
                    fish.m_20186_() - m_20188_(),
                    fish.m_20189_() - m_20189_());
            if (direction.m_82556_() > 1.0E-4D) {
                net.minecraft.world.phys.Vec3 boost = direction.m_82541_().m_82490_(DIVE_ACCEL);
                net.minecraft.world.phys.Vec3 motion = m_20184_().m_82490_(DIVE_MOMENTUM_RETENTION).m_82549_(boost);
                if (motion.m_82556_() > DIVE_MAX_SPEED * DIVE_MAX_SPEED) {
                    motion = motion.m_82541_().m_82490_(DIVE_MAX_SPEED);
                }
                m_20256_(motion);
            }

            // The loop has no timer: it ends only on a catch within 2.5 blocks (6.25 squared) or
            // when no fish remains.
            if (distance <= DIVE_HIT_DISTANCE_SQR) {
                catchFish(fish, true);
            }
            return;
        }

        // This is checked before the dive, so fish close by are bitten rather than dived on. The
        // mob flies to half a block above the fish at speed 1.2 and bites once within 2.5 blocks.
        if (lowCatchCooldown <= 0 && distance <= LOW_CATCH_TRIGGER_DISTANCE_SQR && Math.abs(verticalGap) <= LOW_CATCH_MAX_VERTICAL_GAP) {
            m_21563_().m_24960_(fish, 30.0F, 30.0F);
            m_21573_().m_26519_(fish.m_20185_(), fish.m_20186_() + 0.5D, fish.m_20189_(), 1.2D);
            if (distance <= DIVE_HIT_DISTANCE_SQR) {
                catchFish(fish, false);
            }
            return;
        }

        // A dive needs its cooldown over, no procedure animation playing, the mob more than 3
        // blocks above the fish, and within 5 blocks. The 90-update cooldown starts now, not at
        // the catch.
        if (diveCooldown <= 0 && "empty".equals(getSyncedAnimation()) && verticalGap > LOW_CATCH_MAX_VERTICAL_GAP && distance <= DIVE_TRIGGER_DISTANCE_SQR) {
            setAnimation("dive_bomb_start");
            diveStartTicks = EntityAnimationUtil.ticks(DIVE_START_ANIMATION_SECONDS);
            diveCooldown = DIVE_COOLDOWN_TICKS;
            return;
        }

        // Otherwise approaches a point 3 blocks above the fish, which sets up either a close catch
        // or a dive.
        m_21573_().m_26519_(fish.m_20185_(), fish.m_20186_() + 3.0D, fish.m_20189_(), 1.0D);
    }

    private void catchFish(AbstractFish fish, boolean fromDive) {
        // Deals 1000 damage attributed to this mob. Food rises by 20, e.g. 60 -> 80, which passes
        // 75 and stops hunting until food decays again.
        fish.m_6469_(m_269291_().m_269333_(this), 1000.0F);
        setFoodLevel(getFoodLevel() + 20);
        // A dive ends with "divebomb_end" on the same ticks(1.0D) timer as a bite; only a bite
        // sets the close-catch cooldown.
        if (fromDive) {
            setAnimation("divebomb_end");
            procedureTicks = EntityAnimationUtil.ticks(1.0D);
            return;
        }
        setAnimation("bite");
        procedureTicks = EntityAnimationUtil.ticks(1.0D);
        lowCatchCooldown = LOW_CATCH_COOLDOWN_TICKS;
    }

    private boolean foodLevelSatisfied() {
        return getFoodLevel() > 75;
    }

    @Nullable
    private AbstractFish findNearbyFish() {
        // Searches a box grown by 20 horizontally and 10 vertically, keeps only living fish, and
        // returns the nearest by squared distance, or null when none qualify.
        AABB box = m_20191_().m_82377_(20.0D, 10.0D, 20.0D);
        List<AbstractFish> fish = m_9236_().m_6443_(AbstractFish.class, box, LivingEntity::m_6084_);
        return fish.stream().sorted((first, second) -> Double.compare(m_20280_(first), m_20280_(second))).findFirst().orElse(null);
    }

    private PlayState movementPredicate(AnimationState<GeosternbergiaEntity> event) {
        // Movement loops play only while alive and while ANIMATION is "empty", so the procedure
        // controller drives the model alone during take-off, bites and dives.
        if (m_21224_()) {
            return PlayState.STOP;
        }
        if (!"empty".equals(getSyncedAnimation())) {
            return PlayState.STOP;
        }
        if (!m_20096_()) {
            // In the air, horizontal motion with a climb of at most 0.02 is a glide, e.g.
            // horizontal speed 0.2 (0.04 squared) at vertical -0.002. Slower drift or climbing is
            // flight, and near-still hovering is idle.
            if (m_20184_().m_165925_() > 0.01D && m_20184_().f_82480_ <= 0.02D) {
                return event.setAndContinue(RawAnimation.begin().thenLoop("glide"));
            }
            if (m_20184_().m_165925_() > 0.004D || m_20184_().f_82480_ > 0.02D) {
                return event.setAndContinue(RawAnimation.begin().thenLoop("fly"));
            }
            return event.setAndContinue(RawAnimation.begin().thenLoop("idle"));
        }
        // On the ground, the choice between walk and idle is left to EntityAnimationUtil.isMoving.
        if (EntityAnimationUtil.isMoving(this, event)) {
            return event.setAndContinue(RawAnimation.begin().thenLoop("walk"));
        }
        return event.setAndContinue(RawAnimation.begin().thenLoop("idle"));
    }

    private PlayState procedurePredicate(AnimationState<GeosternbergiaEntity> event) {
        if (m_21224_()) {
            return PlayState.STOP;
        }

        String currentAnimation = getSyncedAnimation();
        // Resetting previousAnimation on "empty" makes the next procedure restart even when it
        // repeats the last name, e.g. two bites in a row.
        if ("empty".equals(currentAnimation)) {
            previousAnimation = "empty";
            return PlayState.STOP;
        }

        // A changed name forces a controller reset so the new clip starts over.
        if (!currentAnimation.equals(previousAnimation)) {
            event.getController().forceAnimationReset();
        }
        previousAnimation = currentAnimation;

        // Only the dive loop repeats; every other name plays once and stays set until the server
        // clears ANIMATION.
        if ("dive_bomb_loop".equals(currentAnimation)) {
            return event.setAndContinue(RawAnimation.begin().thenLoop("dive_bomb_loop"));
        }

        // If a one-shot clip has stopped while ANIMATION still holds its name, the controller is
        // reset so it can run again.
        if (event.getController().getAnimationState() == AnimationController.State.STOPPED) {
            event.getController().forceAnimationReset();
        }
        return event.setAndContinue(RawAnimation.begin().thenPlay(currentAnimation));
    }

    private PlayState deathPredicate(AnimationState<GeosternbergiaEntity> event) {
        // The death clip plays once while dead; the other two predicates return STOP then.
        if (!m_21224_()) {
            return PlayState.STOP;
        }
        return event.setAndContinue(RawAnimation.begin().thenPlay("death"));
    }

    @Override
    public SoundEvent m_7975_(DamageSource damageSource) {
        // Hurt and death share the cry. Each of the three sounds falls back to a vanilla sound
        // when the registry lookup in namespace "talsavio" yields null.
        SoundEvent sound = modSound("geosternbergia.geos_cry");
        return sound != null ? sound : SoundEvents.f_12231_;
    }

    @Override
    public SoundEvent m_5592_() {
        SoundEvent sound = modSound("geosternbergia.geos_cry");
        return sound != null ? sound : SoundEvents.f_12229_;
    }

    @Override
    protected SoundEvent m_7515_() {
        SoundEvent sound = modSound("geosternbergia.geos_idle");
        return sound != null ? sound : SoundEvents.f_12227_;
    }

    private SoundEvent modSound(String key) {
        return ForgeRegistries.SOUND_EVENTS.getValue(ResourceLocation.fromNamespaceAndPath("talsavio", key));
    }

    @Override
    protected void m_6153_() {
        // The counter rises each update, targeting and navigation stop, and the body stays until
        // the limit. On the ground it is held still; in the air it falls at least 0.08 faster each
        // update, e.g. vertical 0 -> -0.08 and -0.5 -> -0.58.
        f_20919_++;
        f_20916_ = 0;
        f_20917_ = 0;
        m_6710_(null);
        m_21573_().m_26573_();
        if (m_20096_()) {
            m_20256_(net.minecraft.world.phys.Vec3.f_82478_);
        } else {
            m_20334_(0.0D, Math.min(m_20184_().f_82480_ - 0.08D, -0.08D), 0.0D);
        }

        // At 1800 updates the body is removed with a meat drop.
        if (f_20919_ >= CORPSE_DESPAWN_TICKS) {
            removeCorpse();
        }
    }

    private void removeCorpse() {
        // Runs once: drops meat through CorpseDropHelper with 1 and 2 as arguments, then removes
        // the entity as killed.
        if (corpseRemoved) {
            return;
        }
        corpseRemoved = true;
        CorpseDropHelper.dropDinosaurMeat(this, 1, 2);
        m_142687_(Entity.RemovalReason.KILLED);
        m_21226_();
    }

    /**
     * Both fall hooks are overridden: this one does nothing, and m_142535_ returns false.
     */
    @Override
    public void m_7840_(double y, boolean onGround, BlockState state, BlockPos pos) {
    }

    @Override
    public boolean m_142535_(float fallDistance, float multiplier, DamageSource source) {
        return false;
    }

    /**
     * "movement" and "procedure" use a transition length of 3, and their predicates let at most
     * one of them play at a time. Sound keyframes from all three controllers go through
     * AnimationSoundHelper.
     */
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar data) {
        data.add(new AnimationController<>(this, "death", 0, this::deathPredicate)
                .setSoundKeyframeHandler(event -> AnimationSoundHelper.playKeyframeSound(this, event.getKeyframeData().getSound())));
        data.add(new AnimationController<>(this, "movement", 3, this::movementPredicate)
                .setSoundKeyframeHandler(event -> AnimationSoundHelper.playKeyframeSound(this, event.getKeyframeData().getSound())));
        data.add(new AnimationController<>(this, "procedure", 3, this::procedurePredicate)
                .setSoundKeyframeHandler(event -> AnimationSoundHelper.playKeyframeSound(this, event.getKeyframeData().getSound())));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}

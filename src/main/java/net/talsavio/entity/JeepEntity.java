/*
 * Runs a rideable four-seat vehicle animated with GeckoLib. On the server, a click assigns a seat
 * index in seatAssignments, mounting checks that reservation and dismounting removes it. Each such
 * change is copied into the synced SEATS tag, and clients rebuild the same map in m_7350_, so both
 * sides place riders and find the driver alike. The rider in seat 0 steers through m_7023_, and
 * while anyone rides the server plays an engine loop. When empty, the server picks an idle
 * animation name from level conditions, syncs it through ANIMATION, and the procedure controller
 * plays it on clients.
 */
package net.talsavio.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.talsavio.entity.util.AnimationSoundHelper;
import net.talsavio.init.JLEntities;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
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

public class JeepEntity extends PathfinderMob implements GeoEntity {
    /**
     * m_8107_ writes empty, open or clean here; procedurePredicate reads it.
     */
    private static final EntityDataAccessor<String> ANIMATION =
            SynchedEntityData.m_135353_(JeepEntity.class, EntityDataSerializers.f_135030_);
    /**
     * Copy of seatAssignments as UUID string to seat index, rewritten in full by syncSeats.
     */
    private static final EntityDataAccessor<CompoundTag> SEATS = SynchedEntityData.m_135353_(JeepEntity.class, EntityDataSerializers.f_135042_);

    /**
     * Model pixels per block: 16 pixels make one block.
     */
    private static final double MODEL_UNIT = 1.0 / 16.0;
    /**
     * Model z taken as the body's centre: locators at z 7 get forward offset +0.59375, those at z
     * 26 get -0.59375.
     */
    private static final double SEAT_MODEL_Z_CENTER = 16.5;
    private static final double SEAT_Y_ADJUSTMENT = 0.25;

    // Seat 0 is the driver's seat.
    private static final double[][] SEAT_POSITIONS = new double[][]{
            seatFromLocator(8.5, 10.0, 7.0),
            seatFromLocator(-8.5, 10.0, 7.0),
            seatFromLocator(-8.5, 10.0, 26.0),
            seatFromLocator(8.5, 10.0, 26.0)
    };

    /**
     * Boxes in the jeep's own frame, one per seat. Left and right boxes and front and back boxes
     * don't overlap, so a point matches at most one.
     */
    private static final AABB[] SEAT_HITBOXES = new AABB[]{
            seatHitbox(SEAT_POSITIONS[0]),
            seatHitbox(SEAT_POSITIONS[1]),
            seatHitbox(SEAT_POSITIONS[2]),
            seatHitbox(SEAT_POSITIONS[3])
    };

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    /**
     * Keyed by passenger UUID. On the server an entry is written before the mount finishes and
     * serves as a reservation that isSeatOccupied also counts as taken.
     */
    private final Map<UUID, Integer> seatAssignments = new HashMap<>();
    /**
     * Last name procedurePredicate saw, used to tell when the synced name changed.
     */
    private String previousAnimation = "empty";
    /**
     * Ticks left before the engine loop plays again.
     */
    private int engineSoundCooldown;

    public JeepEntity(PlayMessages.SpawnEntity packet, Level world) {
        this(JLEntities.JEEP.get(), world);
    }

    public JeepEntity(EntityType<JeepEntity> type, Level world) {
        super(type, world);
        this.f_21364_ = 0;
        this.m_21530_();
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 10.0)
                .m_22268_(Attributes.f_22284_, 10.0)
                .m_22268_(Attributes.f_22279_, 0.368D)
                .m_22268_(Attributes.f_22278_, 1.0);
    }

    public static void init() {
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Defaults match an empty, idle jeep: no animation and no seats.
        this.f_19804_.m_135372_(ANIMATION, "empty");
        this.f_19804_.m_135372_(SEATS, new CompoundTag());
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        this.f_21345_.m_25352_(0, new FloatGoal(this));
    }

    public String getSyncedAnimation() {
        return this.f_19804_.m_135370_(ANIMATION);
    }

    public void setAnimation(String animation) {
        this.f_19804_.m_135381_(ANIMATION, animation);
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        // Forge spawn packet, which clients read with the PlayMessages.SpawnEntity constructor.
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    @Override
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        // Only the animation name is written; seatAssignments is not saved.
        compound.m_128359_("Animation", this.getSyncedAnimation());
    }

    @Override
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        if (compound.m_128441_("Animation")) {
            this.setAnimation(compound.m_128461_("Animation"));
        }
    }

    @Override
    public boolean m_6785_(double distanceToClosestPlayer) {
        return false;
    }

    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        // Acts only on the server and when m_36341_ is false; otherwise the base class handles it.
        // This path takes the first free seat, since it has no click point.
        if (!player.m_36341_() && !this.m_9236_().m_5776_()) {
            return this.tryMountPassenger(player, this.findFirstFreeSeat());
        }
        return super.m_6071_(player, hand);
    }

    @Override
    public InteractionResult m_7111_(Player player, Vec3 hitPos, InteractionHand hand) {
        if (!player.m_36341_() && !this.m_9236_().m_5776_()) {
            // A click outside every seat box, such as on the bonnet, falls back to the first free
            // seat.
            int seatIndex = this.findSeatFromHit(hitPos);
            if (seatIndex < 0) {
                seatIndex = this.findFirstFreeSeat();
            }
            return this.tryMountPassenger(player, seatIndex);
        }
        return super.m_7111_(player, hitPos, hand);
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        if (this.m_9236_().m_5776_()) {
            return;
        }

        // While ridden, the idle name is cleared and the level checks below are skipped.
        if (this.m_20160_()) {
            this.setAnimation("empty");
            this.tickDrivingSound();
            return;
        }

        // Either level check holding selects clean. Otherwise open is chosen if m_45914_ finds a
        // match within 4 blocks of the jeep, else empty.
        if (!this.m_9236_().m_46758_(this.m_20183_().m_7494_()) && !this.m_9236_().m_46470_()) {
            if (this.m_9236_().m_45914_(this.m_20185_(), this.m_20186_(), this.m_20189_(), 4.0D)) {
                this.setAnimation("open");
            } else {
                this.setAnimation("empty");
            }
        } else {
            this.setAnimation("clean");
        }
    }

    public boolean canBeControlledByRider() {
        return this.m_6688_() instanceof Player;
    }

    @Override
    public LivingEntity m_6688_() {
        // The driver is whoever holds seat 0 by getSeatIndex, not the first passenger. Null when
        // seat 0 is empty or its rider isn't living.
        for (Entity passenger : this.m_20197_()) {
            if (this.getSeatIndex(passenger) == 0 && passenger instanceof LivingEntity living) {
                return living;
            }
        }
        return null;
    }

    @Override
    protected boolean m_7310_(Entity passenger) {
        // A new rider is accepted only while fewer than four ride and it has a seat: its own
        // reservation or else the first free seat.
        return this.m_20197_().size() < SEAT_POSITIONS.length && this.findReservedSeat(passenger) >= 0;
    }

    @Override
    protected void m_20351_(Entity passenger) {
        super.m_20351_(passenger);
        // Dropping the entry frees the seat for isSeatOccupied; syncSeats then sends the removal
        // to clients.
        this.seatAssignments.remove(passenger.m_20148_());
        this.syncSeats();
    }

    // Only the server assigns seats, so the assignments are synced for clients to place riders and
    // find the driver the same way.
    private void syncSeats() {
        CompoundTag seats = new CompoundTag();
        this.seatAssignments.forEach((id, seat) -> seats.m_128405_(id.toString(), seat));
        this.f_19804_.m_135381_(SEATS, seats);
    }

    @Override
    public void m_7350_(EntityDataAccessor<?> key) {
        super.m_7350_(key);
        // Clients clear and refill the map from the tag, so removed riders vanish from it too; the
        // server ignores this and keeps its own map.
        if (SEATS.equals(key) && this.m_9236_().m_5776_()) {
            CompoundTag seats = this.f_19804_.m_135370_(SEATS);
            this.seatAssignments.clear();
            for (String id : seats.m_128431_()) {
                this.seatAssignments.put(UUID.fromString(id), seats.m_128451_(id));
            }
        }
    }

    @Override
    protected float m_245547_(Player player) {
        return (float) this.m_21133_(Attributes.f_22279_);
    }

    @Override
    public void m_7023_(Vec3 travelVector) {
        // Only a player in seat 0 drives; anything else falls back to normal travel.
        if (this.m_6084_() && this.m_20160_() && this.m_6688_() instanceof Player player) {
            // Sideways input turns instead of sliding: full input 1.0 moves yaw by 4.5 degrees
            // each tick. The three other rotation fields get the same yaw so they don't lag
            // behind.
            float turn = player.f_20900_ * 4.5F;
            float forward = player.f_20902_;

            if (turn != 0.0F) {
                this.m_146922_(this.m_146908_() - turn);
                this.f_19859_ = this.m_146908_();
                this.f_20883_ = this.m_146908_();
                this.f_20885_ = this.m_146908_();
            }

            if (forward < 0.0F) {
                // Reverse is slowed: -1.0 becomes -0.35.
                forward *= 0.35F;
            }

            this.m_7910_(this.m_245547_(player));
            // Sideways motion is zeroed and only the vertical part of the given vector is kept.
            super.m_7023_(new Vec3(0.0, travelVector.f_82480_, forward));
            return;
        }

        super.m_7023_(travelVector);
    }

    @Override
    public double m_6048_() {
        // Seat 0's height: 10/16 - 0.25 = 0.375 blocks.
        return SEAT_POSITIONS[0][1];
    }

    @Override
    public void m_19956_(Entity passenger, MoveFunction moveFunction) {
        if (!this.m_20363_(passenger)) {
            return;
        }

        int seatIndex = this.getSeatIndex(passenger);
        double sideOffset = SEAT_POSITIONS[seatIndex][0];
        double yOffset = SEAT_POSITIONS[seatIndex][1];
        double forwardOffset = SEAT_POSITIONS[seatIndex][2];

        float yawRad = (float) Math.toRadians(this.m_146908_());
        // Turns the seat offset by the jeep's yaw: at yaw 0, seat 0 lands at x + 0.53125, z -
        // 0.59375. Riders then take the jeep's yaw.
        double dx = Math.cos(yawRad) * sideOffset + Math.sin(yawRad) * forwardOffset;
        double dz = Math.sin(yawRad) * sideOffset - Math.cos(yawRad) * forwardOffset;

        moveFunction.m_20372_(passenger, this.m_20185_() + dx, this.m_20186_() + yOffset, this.m_20189_() + dz);
        passenger.m_146922_(this.m_146908_());
        passenger.m_5618_(this.m_146908_());
    }

    private InteractionResult tryMountPassenger(Player player, int preferredSeat) {
        // A rider who clicks again keeps the seat they have.
        if (preferredSeat < 0 || preferredSeat >= SEAT_POSITIONS.length || this.m_20363_(player)) {
            return InteractionResult.PASS;
        }

        // A taken preferred seat gives way to the first free seat; -1 means all four are full.
        int seatIndex = this.isSeatOccupied(preferredSeat) ? this.findFirstFreeSeat() : preferredSeat;
        if (seatIndex < 0) {
            return InteractionResult.PASS;
        }

        // Reserved before m_20329_ so the check in m_7310_, via findReservedSeat, finds it during
        // the mount; if mounting fails, the reservation is withdrawn.
        this.seatAssignments.put(player.m_20148_(), seatIndex);
        if (player.m_20329_(this)) {
            this.syncSeats();
            return InteractionResult.CONSUME;
        }

        this.seatAssignments.remove(player.m_20148_());
        return InteractionResult.PASS;
    }

    private int findSeatFromHit(Vec3 hitPos) {
        // hitPos is treated as an offset from the jeep; at yaw 0 the turn keeps x and flips z.
        float yawRad = (float) Math.toRadians(this.m_146908_());
        // Turns the clicked point into the jeep's own side/forward frame; the turn positionRider
        // uses is its own inverse.
        Vec3 local = new Vec3(Math.cos(yawRad) * hitPos.f_82479_ + Math.sin(yawRad) * hitPos.f_82481_, hitPos.f_82480_,
                Math.sin(yawRad) * hitPos.f_82479_ - Math.cos(yawRad) * hitPos.f_82481_);
        for (int i = 0; i < SEAT_HITBOXES.length; i++) {
            if (SEAT_HITBOXES[i].m_82390_(local)) {
                return i;
            }
        }
        return -1;
    }

    private int findFirstFreeSeat() {
        // Index order fills the driver's seat 0 first; -1 when all four are taken.
        for (int i = 0; i < SEAT_POSITIONS.length; i++) {
            if (!this.isSeatOccupied(i)) {
                return i;
            }
        }
        return -1;
    }

    private boolean isSeatOccupied(int seatIndex) {
        // Riders count by assigned seat, or by their place in the passenger list if unassigned.
        for (Entity passenger : this.m_20197_()) {
            Integer assignedSeat = this.seatAssignments.get(passenger.m_20148_());
            int currentSeat = assignedSeat != null ? assignedSeat : this.m_20197_().indexOf(passenger);
            if (currentSeat == seatIndex) {
                return true;
            }
        }

        // Reservations count too, including ones whose mount hasn't finished yet.
        for (Map.Entry<UUID, Integer> entry : this.seatAssignments.entrySet()) {
            if (entry.getValue() == seatIndex) {
                return true;
            }
        }

        return false;
    }

    private int findReservedSeat(Entity passenger) {
        Integer reservedSeat = this.seatAssignments.get(passenger.m_20148_());
        // A reservation is used only if it is a valid index 0 to 3; otherwise the first free seat,
        // which may be -1.
        if (reservedSeat != null && reservedSeat >= 0 && reservedSeat < SEAT_POSITIONS.length) {
            return reservedSeat;
        }
        return this.findFirstFreeSeat();
    }

    private int getSeatIndex(Entity passenger) {
        Integer assignedSeat = this.seatAssignments.get(passenger.m_20148_());
        // A missing entry falls back to list position, and anything out of range, including -1 for
        // a non-passenger or 4, clamps to seat 3. This keeps the array lookups in m_19956_ in
        // bounds.
        int seatIndex = assignedSeat != null ? assignedSeat : this.m_20197_().indexOf(passenger);
        if (seatIndex < 0 || seatIndex >= SEAT_POSITIONS.length) {
            seatIndex = SEAT_POSITIONS.length - 1;
        }
        return seatIndex;
    }

    // Converts a model locator given in pixels into a block-space seat offset.
    private static double[] seatFromLocator(double x, double y, double z) {
        // For example, (8.5, 10, 7) gives (0.53125, 0.375, 0.59375).
        return new double[]{
                x * MODEL_UNIT,
                y * MODEL_UNIT - SEAT_Y_ADJUSTMENT,
                (SEAT_MODEL_Z_CENTER - z) * MODEL_UNIT
        };
    }

    private static AABB seatHitbox(double[] seatPosition) {
        double sideOffset = seatPosition[0];
        double yOffset = seatPosition[1];
        double forwardOffset = seatPosition[2];
        // 0.72 wide, 1.0 deep, and from 0.65 below to 0.35 above the seat; seat 0's box spans y
        // -0.275 to 0.725.
        return new AABB(
                sideOffset - 0.36,
                yOffset - 0.65,
                forwardOffset - 0.5,
                sideOffset + 0.36,
                yOffset + 0.35,
                forwardOffset + 0.5
        );
    }

    private void tickDrivingSound() {
        // Standing still (squared horizontal speed under 0.0025, that is 0.05 blocks per tick) or
        // having no player driver resets the cooldown, so the loop plays at once when driving
        // resumes.
        if (this.m_9236_().m_5776_() || !(this.m_6688_() instanceof Player) || this.m_20184_().m_165925_() < 0.0025D) {
            this.engineSoundCooldown = 0;
            return;
        }

        if (this.engineSoundCooldown > 0) {
            this.engineSoundCooldown--;
            return;
        }

        SoundEvent sound = this.modSound("car_loop");
        if (sound != null) {
            this.m_9236_().m_5594_(null, this.m_20183_(), sound, SoundSource.NEUTRAL, 0.9F, 1.0F);
        }
        // Set to 18, counted down over 18 ticks, then played on the next tick: one play every 19
        // ticks.
        this.engineSoundCooldown = 18;
    }

    private SoundEvent modSound(String key) {
        return ForgeRegistries.SOUND_EVENTS.getValue(ResourceLocation.fromNamespaceAndPath("talsavio", key));
    }

    private PlayState movementPredicate(AnimationState<JeepEntity> event) {
        // Loops drive only while ridden and GeckoLib reports motion.
        if (this.m_20160_() && event.isMoving()) {
            return event.setAndContinue(RawAnimation.begin().thenLoop("drive"));
        }
        return PlayState.STOP;
    }

    private PlayState procedurePredicate(AnimationState<JeepEntity> event) {
        String currentAnimation = this.getSyncedAnimation();
        // Resetting the remembered name to empty makes the next non-empty name count as a change.
        if ("empty".equals(currentAnimation)) {
            this.previousAnimation = "empty";
            return PlayState.STOP;
        }

        if (!currentAnimation.equals(this.previousAnimation)) {
            // Forcing a reset restarts a changed animation from its start instead of resuming the
            // old one.
            event.getController().forceAnimationReset();
        }
        this.previousAnimation = currentAnimation;

        if ("clean".equals(currentAnimation)) {
            return event.setAndContinue(RawAnimation.begin().thenLoop("clean"));
        }
        if ("open".equals(currentAnimation)) {
            // open plays once and holds its last frame; clean loops; any other name stops.
            return event.setAndContinue(RawAnimation.begin().thenPlayAndHold("open"));
        }

        return PlayState.STOP;
    }

    @Override
    public SoundEvent m_7975_(DamageSource damageSource) {
        return null;
    }

    @Override
    public SoundEvent m_5592_() {
        return null;
    }

    @Override
    protected SoundEvent m_7515_() {
        return null;
    }

    @Override
    public net.minecraft.world.entity.Pose m_20089_() {
        return net.minecraft.world.entity.Pose.STANDING;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        boolean success = super.m_6469_(source, amount);
        if (success) {
            this.f_20916_ = 0;
            this.f_20917_ = 0;
        }
        return success;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar data) {
        // The two controllers run side by side with 2-tick transitions: movement plays drive,
        // procedure plays the synced idle name. Both send keyframe sounds to AnimationSoundHelper.
        data.add(new AnimationController<>(this, "movement", 2, this::movementPredicate)
                .setSoundKeyframeHandler(event -> AnimationSoundHelper.playKeyframeSound(this, event.getKeyframeData().getSound())));
        data.add(new AnimationController<>(this, "procedure", 2, this::procedurePredicate)
                .setSoundKeyframeHandler(event -> AnimationSoundHelper.playKeyframeSound(this, event.getKeyframeData().getSound())));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }
}

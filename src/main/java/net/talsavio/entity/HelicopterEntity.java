/*
 * Runs a rideable mob with eight seats: a player claims a seat by clicking it, and a living
 * passenger in seat 0 is the pilot. Seat choices live in a server-side map from UUID to seat
 * index, which is copied into synced entity data so that clients place riders and find the pilot
 * from the same assignments. While a player pilots, each update counts mounted calls: vertical
 * control and m_20242_ switch on 40 calls before the 191-call startup ends, and steering and tilt
 * start only after it. Climb and descent follow the flags set through setAscending and
 * setDescending, which this class itself only clears. Seat offsets come from model locator
 * coordinates and are rotated by the synced tilt and yaw when riders are placed.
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
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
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
import software.bernie.geckolib.core.animation.Animation;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class HelicopterEntity extends PathfinderMob implements GeoEntity {
	/**
	 * Tilt angles in degrees, moved toward their targets by approachTilt and synced so clients
	 * draw the body and seat riders with the same tilt.
	 */
	private static final EntityDataAccessor<Float> TILT_PITCH = SynchedEntityData.m_135353_(HelicopterEntity.class, EntityDataSerializers.f_135029_);
	private static final EntityDataAccessor<Float> TILT_ROLL = SynchedEntityData.m_135353_(HelicopterEntity.class, EntityDataSerializers.f_135029_);
	private static final EntityDataAccessor<Boolean> FLYING = SynchedEntityData.m_135353_(HelicopterEntity.class, EntityDataSerializers.f_135035_);
	/**
	 * Seat map as a tag from UUID string to seat index, rewritten whole on each change by
	 * syncSeats.
	 */
	private static final EntityDataAccessor<CompoundTag> SEATS = SynchedEntityData.m_135353_(HelicopterEntity.class, EntityDataSerializers.f_135042_);

	/**
	 * Converts model locator units to blocks at 16 units per block.
	 */
	private static final double MODEL_UNIT = 0.0625D;
	private static final double SEAT_Z_CENTER = 0.0D;
	private static final double SEAT_Y_ADJUSTMENT = 0.5D;
	private static final float MAX_PITCH_TILT = 22.5F;
	private static final float MAX_ROLL_TILT = 22.5F;
	private static final float TILT_SPEED = 4.0F;
	private static final double MAX_ASCEND_SPEED = 0.65D;
	private static final double MAX_DESCEND_SPEED = 0.55D;
	/**
	 * Amount by which leftover vertical motion shrinks per call when neither flag is set.
	 */
	private static final double VERTICAL_ACCEL = 0.3D;

	/**
	 * With these values, vertical control unlocks at mountedTicks 151 and steering and tilt unlock
	 * at 191.
	 */
	private static final int STARTUP_TICKS = 191;
	private static final int EARLY_VERTICAL_TICKS = 40;

	/**
	 * Each entry is side, height and forward in blocks, and seat 0 is the pilot's; e.g. seat 0
	 * gives 9.75 × 0.0625 = 0.609, 15.525 × 0.0625 − 0.5 = 0.470 and −33.55 × 0.0625 = −2.097.
	 */
	private static final double[][] SEAT_POSITIONS = new double[][]{
			seatFromLocator(9.75D, 15.525D, -33.55D),
			seatFromLocator(-9.75D, 15.525D, -33.55D),
			seatFromLocator(-12.0D, 17.65D, -13.75D),
			seatFromLocator(0.0D, 17.65D, -13.75D),
			seatFromLocator(12.0D, 17.65D, -13.75D),
			seatFromLocator(-12.0D, 17.65D, 21.8D),
			seatFromLocator(0.0D, 17.65D, 21.8D),
			seatFromLocator(12.0D, 17.65D, 21.8D)
	};
	/**
	 * Must stay below SEAT_POSITIONS, because static fields initialize in order and buildHitboxes
	 * reads that array.
	 */
	private static final AABB[] SEAT_HITBOXES = buildHitboxes();

	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	/**
	 * On the server this also holds a seat reserved just before boarding; on clients it is rebuilt
	 * from SEATS.
	 */
	private final Map<UUID, Integer> seatAssignments = new HashMap<>();
	private boolean ascending;
	private boolean descending;
	/**
	 * Calls since a player pilot was present, reset to 0 whenever none rides.
	 */
	private int mountedTicks;
	private int engineSoundCooldown;

	public HelicopterEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(JLEntities.HELICOPTER.get(), world);
	}

	public HelicopterEntity(EntityType<HelicopterEntity> type, Level world) {
		super(type, world);
		this.f_21364_ = 0;
		this.m_21530_();
	}

	public static AttributeSupplier.Builder createAttributes() {
		return Mob.m_21552_()
				.m_22268_(Attributes.f_22276_, 20.0D)
				.m_22268_(Attributes.f_22284_, 10.0D)
				.m_22268_(Attributes.f_22279_, 0.9D)
				.m_22268_(Attributes.f_22278_, 1.0D);
	}

	public static void init() {
	}

	@Override
	protected void m_8097_() {
		super.m_8097_();
		// SEATS starts as an empty tag, so clients see no assignments until the server first
		// syncs.
		this.f_19804_.m_135372_(TILT_PITCH, 0.0F);
		this.f_19804_.m_135372_(TILT_ROLL, 0.0F);
		this.f_19804_.m_135372_(FLYING, false);
		this.f_19804_.m_135372_(SEATS, new CompoundTag());
	}

	@Override
	protected void m_8099_() {
		super.m_8099_();
	}

	public float getTiltPitch() {
		return (Float) this.f_19804_.m_135370_(TILT_PITCH);
	}

	public float getTiltRoll() {
		return (Float) this.f_19804_.m_135370_(TILT_ROLL);
	}

	public boolean isFlying() {
		return (Boolean) this.f_19804_.m_135370_(FLYING);
	}

	public void setAscending(boolean ascending) {
		this.ascending = ascending;
	}

	public void setDescending(boolean descending) {
		this.descending = descending;
	}

	@Override
	public Packet<ClientGamePacketListener> m_5654_() {
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	@Override
	public void m_7380_(CompoundTag compound) {
		super.m_7380_(compound);
		// Only the flying flag is saved; seat map and mounted count are not, so after a reload
		// startup counts from zero again.
		compound.m_128379_("Flying", this.isFlying());
	}

	@Override
	public void m_7378_(CompoundTag compound) {
		super.m_7378_(compound);
		if (compound.m_128441_("Flying")) {
			this.f_19804_.m_135381_(FLYING, compound.m_128471_("Flying"));
		}
	}

	@Override
	public boolean m_6785_(double distanceToClosestPlayer) {
		return false;
	}

	@Override
	public boolean m_6129_() {
		return false;
	}

	@Override
	public InteractionResult m_6071_(Player player, InteractionHand hand) {
		// On the server, when m_36341_ is false, a click on the body seats the player in the
		// lowest free seat.
		if (!player.m_36341_() && !this.m_9236_().m_5776_()) {
			return this.tryMountPassenger(player, this.findFirstFreeSeat());
		}

		return super.m_6071_(player, hand);
	}

	@Override
	public InteractionResult m_7111_(Player player, Vec3 hitPos, InteractionHand hand) {
		if (!player.m_36341_() && !this.m_9236_().m_5776_()) {
			// A click inside a seat's box picks that seat; a click anywhere else falls back to the
			// lowest free seat.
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
		// Only a player in seat 0 counts as pilot; otherwise the else branch resets all flight
		// state.
		if (this.m_20160_() && this.m_6688_() instanceof Player player) {
			this.mountedTicks++;
			boolean startupDone = this.mountedTicks >= STARTUP_TICKS;
			boolean verticalControlActive = this.mountedTicks >= STARTUP_TICKS - EARLY_VERTICAL_TICKS;
			this.m_20242_(verticalControlActive);
			this.m_21573_().m_26573_();
			this.tickTiltAndSound(player, startupDone);

			if (verticalControlActive) {
				double verticalMotion;
				// Ascending wins when both flags are set; only ascending sets FLYING, which is
				// cleared only once no player pilots.
				if (this.ascending) {
					verticalMotion = MAX_ASCEND_SPEED;
					this.f_19804_.m_135381_(FLYING, true);
				} else if (this.descending) {
					verticalMotion = -MAX_DESCEND_SPEED;
				} else {
					// With no input the leftover motion decays toward 0 without overshooting, e.g.
					// 0.65 becomes 0.35, then 0.05, then 0.
					double currentY = this.m_20184_().f_82480_;
					verticalMotion = currentY > 0.0D
							? Math.max(0.0D, currentY - VERTICAL_ACCEL)
							: Math.min(0.0D, currentY + VERTICAL_ACCEL);
				}

				this.m_20334_(this.m_20184_().f_82479_, verticalMotion, this.m_20184_().f_82481_);
				// Moves by the vertical motion directly as well, so height changes even though
				// travel() clears motion; blocks stop it, and a steered descent is no fall.
				this.m_6478_(MoverType.SELF, new Vec3(0.0D, verticalMotion, 0.0D));
				this.f_19789_ = 0.0F;
			}
		} else {
			// Resetting the count makes the next pilot wait the full 191 calls again, while the
			// tilt eases back toward level.
			this.mountedTicks = 0;
			this.ascending = false;
			this.descending = false;
			this.f_19804_.m_135381_(FLYING, false);
			this.approachTilt(0.0F, 0.0F);
			this.m_20242_(false);
		}
	}

	private void tickTiltAndSound(Player player, boolean startupDone) {
		float targetPitch = 0.0F;
		float targetRoll = 0.0F;

		if (startupDone) {
			// Before startup ends both targets stay 0; afterwards a positive f_20902_ gives −22.5
			// pitch and a negative one gives +22.5, and f_20900_ sets roll with the opposite sign.
			if (player.f_20902_ > 0.0F) {
				targetPitch = -MAX_PITCH_TILT;
			} else if (player.f_20902_ < 0.0F) {
				targetPitch = MAX_PITCH_TILT;
			}

			if (player.f_20900_ < 0.0F) {
				targetRoll = MAX_ROLL_TILT;
			} else if (player.f_20900_ > 0.0F) {
				targetRoll = -MAX_ROLL_TILT;
			}
		}

		this.approachTilt(targetPitch, targetRoll);
		this.tickRotorSound();
	}

	private void tickRotorSound() {
		// Only the server plays the loop; passing null as the player to the level call lets all
		// nearby listeners hear it.
		if (this.m_9236_().m_5776_() || !this.m_20160_()) {
			this.engineSoundCooldown = 0;
			return;
		}

		if (this.engineSoundCooldown > 0) {
			this.engineSoundCooldown--;
			return;
		}

		SoundEvent sound = modSound("helicopter_loop");
		if (sound != null) {
			this.m_9236_().m_5594_(null, this.m_20183_(), sound, SoundSource.NEUTRAL, 0.9F, 1.0F);
		}

		// Eighteen quiet calls follow each play, so the loop restarts every 19 calls.
		this.engineSoundCooldown = 18;
	}

	private SoundEvent modSound(String key) {
		return ForgeRegistries.SOUND_EVENTS.getValue(ResourceLocation.fromNamespaceAndPath("talsavio", key));
	}

	private void approachTilt(float targetPitch, float targetRoll) {
		// Each axis steps by TILT_SPEED toward its target without passing it, so going from level
		// to −22.5 takes six calls: −4, −8, −12, −16, −20, −22.5.
		float pitch = Mth.m_14121_(this.getTiltPitch(), targetPitch, TILT_SPEED);
		float roll = Mth.m_14121_(this.getTiltRoll(), targetRoll, TILT_SPEED);
		this.f_19804_.m_135381_(TILT_PITCH, pitch);
		this.f_19804_.m_135381_(TILT_ROLL, roll);
	}

	public boolean canBeControlledByRider() {
		return this.m_6688_() instanceof Player;
	}

	@Override
	public LivingEntity m_6688_() {
		// A rider in any other seat never pilots, even when riding alone.
		for (Entity passenger : this.m_20197_()) {
			if (this.getSeatIndex(passenger) == 0 && passenger instanceof LivingEntity living) {
				return living;
			}
		}

		return null;
	}

	@Override
	protected boolean m_7310_(Entity passenger) {
		// Accepts a passenger while fewer than eight ride and it has an in-range reservation or a
		// free seat exists.
		return this.m_20197_().size() < SEAT_POSITIONS.length && this.findReservedSeat(passenger) >= 0;
	}

	@Override
	protected void m_20351_(Entity passenger) {
		super.m_20351_(passenger);
		// Dropping the leaving passenger's entry frees its seat for isSeatOccupied.
		this.seatAssignments.remove(passenger.m_20148_());
		this.syncSeats();
	}

	// Only the server assigns seats, so the assignments are synced for clients to place riders and
	// find the pilot the same way.
	private void syncSeats() {
		CompoundTag seats = new CompoundTag();
		this.seatAssignments.forEach((id, seat) -> seats.m_128405_(id.toString(), seat));
		this.f_19804_.m_135381_(SEATS, seats);
	}

	@Override
	public void m_7350_(EntityDataAccessor<?> key) {
		super.m_7350_(key);
		// Clients replace their whole map whenever the synced tag changes; the server skips this
		// because it wrote the tag from its own map.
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
		// Returns f_22279_, set to 0.9 in createAttributes, which m_7023_ uses directly as blocks
		// moved per call.
		return (float) this.m_21133_(Attributes.f_22279_);
	}

	@Override
	public void m_7023_(Vec3 travelVector) {
		if (this.m_6084_() && this.m_20160_() && this.m_6688_() instanceof Player player) {
			// During startup it is held still horizontally, and only m_8107_ moves it vertically.
			if (this.mountedTicks < STARTUP_TICKS) {
				this.m_20256_(Vec3.f_82478_);
				return;
			}

			// Full sideways input turns the yaw 3 degrees per call, and the other rotation fields
			// are set to match it.
			float turn = player.f_20900_ * 3.0F;
			if (turn != 0.0F) {
				this.m_146922_(this.m_146908_() - turn);
				this.f_19859_ = this.m_146908_();
				this.f_20883_ = this.m_146908_();
				this.f_20885_ = this.m_146908_();
			}

			float forward = player.f_20902_;
			float speed = this.m_245547_(player);

			if (forward != 0.0F) {
				// E.g. yaw 90 with forward 1 and speed 0.9 gives dx = −0.9 and dz ≈ 0.
				float yawRad = this.m_146908_() * ((float) Math.PI / 180F);
				// Moves directly by forward * speed along the heading, stopped by blocks; motion is
				// cleared afterward, so there is no momentum.
				double dx = -Math.sin(yawRad) * forward * speed;
				double dz = Math.cos(yawRad) * forward * speed;
				this.m_6478_(MoverType.SELF, new Vec3(dx, 0.0D, dz));
			}

			this.m_20256_(Vec3.f_82478_);
			return;
		}

		super.m_7023_(travelVector);
	}

	@Override
	public double m_6048_() {
		// Returns seat 0's height, about 0.470 blocks.
		return SEAT_POSITIONS[0][1];
	}

	@Override
	public void m_19956_(Entity passenger, Entity.MoveFunction moveFunction) {
		if (!this.m_20363_(passenger)) {
			return;
		}

		int seatIndex = this.getSeatIndex(passenger);
		double sideOffset = SEAT_POSITIONS[seatIndex][0];
		double yOffset = SEAT_POSITIONS[seatIndex][1];
		double forwardOffset = SEAT_POSITIONS[seatIndex][2];

		// Turning the offset by the synced tilt and yaw keeps riders on the tilted body, and each
		// rider then takes the helicopter's yaw.
		double[] rotated = rotateBySeatFrame(sideOffset, yOffset, forwardOffset, this.getTiltPitch(), this.getTiltRoll(), this.m_146908_());
		moveFunction.m_20372_(passenger, this.m_20185_() + rotated[0], this.m_20186_() + rotated[1], this.m_20189_() + rotated[2]);
		passenger.m_146922_(this.m_146908_());
		passenger.m_5618_(this.m_146908_());
		passenger.m_5616_(this.m_146908_());
	}

	// Rotates a seat offset by roll, then pitch, then yaw.
	private static double[] rotateBySeatFrame(double x, double y, double z, float pitchDeg, float rollDeg, float yawDeg) {
		// Roll turns in the side/up plane and pitch in the up/forward plane; the yaw step maps (x,
		// z) to (cos·x + sin·z, sin·x − cos·z), so at yaw 0 a seat at forward −2.097 lands at z
		// +2.097.
		double roll = Math.toRadians(rollDeg);
		double x1 = (x * Math.cos(roll)) - (y * Math.sin(roll));
		double y1 = (x * Math.sin(roll)) + (y * Math.cos(roll));
		double z1 = z;

		double pitch = Math.toRadians(pitchDeg);
		double y2 = (y1 * Math.cos(pitch)) - (z1 * Math.sin(pitch));
		double z2 = (y1 * Math.sin(pitch)) + (z1 * Math.cos(pitch));
		double x2 = x1;

		float yawRad = (float) Math.toRadians(yawDeg);
		double dx = (Math.cos(yawRad) * x2) + (Math.sin(yawRad) * z2);
		double dz = (Math.sin(yawRad) * x2) - (Math.cos(yawRad) * z2);

		return new double[]{dx, y2, dz};
	}

	private InteractionResult tryMountPassenger(Player player, int preferredSeat) {
		// A rider who clicks again keeps the seat they have.
		if (preferredSeat < 0 || preferredSeat >= SEAT_POSITIONS.length || this.m_20363_(player)) {
			return InteractionResult.PASS;
		}

		// If the chosen seat is taken, the lowest free seat is used instead; −1 means all eight
		// are taken.
		int seatIndex = this.isSeatOccupied(preferredSeat) ? this.findFirstFreeSeat() : preferredSeat;
		if (seatIndex < 0) {
			return InteractionResult.PASS;
		}

		// The reservation is made before m_20329_, so that m_7310_, through findReservedSeat, sees
		// this seat; it is removed again if boarding fails.
		this.seatAssignments.put(player.m_20148_(), seatIndex);
		if (player.m_20329_(this)) {
			this.syncSeats();
			return InteractionResult.CONSUME;
		}

		this.seatAssignments.remove(player.m_20148_());
		return InteractionResult.PASS;
	}

	private int findSeatFromHit(Vec3 hitPos) {
		// The yaw turn of rotateBySeatFrame is its own inverse, so it brings the clicked point into
		// the helicopter's own side/up/forward frame.
		double[] local = rotateBySeatFrame(hitPos.f_82479_, hitPos.f_82480_, hitPos.f_82481_, 0.0F, 0.0F, this.m_146908_());
		// The lowest index whose box holds the point wins, and −1 sends the caller on to the
		// lowest free seat.
		for (int i = 0; i < SEAT_HITBOXES.length; i++) {
			if (SEAT_HITBOXES[i].m_82390_(new Vec3(local[0], local[1], local[2]))) {
				return i;
			}
		}

		return -1;
	}

	private int findFirstFreeSeat() {
		// Scanning from index 0 fills the pilot seat first whenever it is free.
		for (int i = 0; i < SEAT_POSITIONS.length; i++) {
			if (!this.isSeatOccupied(i)) {
				return i;
			}
		}

		return -1;
	}

	private boolean isSeatOccupied(int seatIndex) {
		for (Entity passenger : this.m_20197_()) {
			Integer assignedSeat = this.seatAssignments.get(passenger.m_20148_());
			// A passenger with no map entry is treated as sitting at its index in the passenger
			// list.
			int currentSeat = assignedSeat != null ? assignedSeat : this.m_20197_().indexOf(passenger);
			if (currentSeat == seatIndex) {
				return true;
			}
		}

		// This second loop also blocks seats reserved by a player who has not finished boarding.
		for (Map.Entry<UUID, Integer> entry : this.seatAssignments.entrySet()) {
			if (entry.getValue() == seatIndex) {
				return true;
			}
		}

		return false;
	}

	private int findReservedSeat(Entity passenger) {
		Integer reservedSeat = this.seatAssignments.get(passenger.m_20148_());
		// An out-of-range reservation is ignored, and a passenger without one gets the lowest free
		// seat.
		if (reservedSeat != null && reservedSeat >= 0 && reservedSeat < SEAT_POSITIONS.length) {
			return reservedSeat;
		}

		return this.findFirstFreeSeat();
	}

	private int getSeatIndex(Entity passenger) {
		Integer assignedSeat = this.seatAssignments.get(passenger.m_20148_());
		int seatIndex = assignedSeat != null ? assignedSeat : this.m_20197_().indexOf(passenger);
		// Any index outside 0 to 7 is clamped to seat 7, so lookups into SEAT_POSITIONS stay in
		// bounds.
		if (seatIndex < 0 || seatIndex >= SEAT_POSITIONS.length) {
			seatIndex = SEAT_POSITIONS.length - 1;
		}

		return seatIndex;
	}

	private static double[] seatFromLocator(double x, double y, double z) {
		return new double[]{x * MODEL_UNIT, (y * MODEL_UNIT) - SEAT_Y_ADJUSTMENT, (z - SEAT_Z_CENTER) * MODEL_UNIT};
	}

	private static AABB[] buildHitboxes() {
		AABB[] boxes = new AABB[SEAT_POSITIONS.length];
		for (int i = 0; i < SEAT_POSITIONS.length; i++) {
			double[] seatPosition = SEAT_POSITIONS[i];
			double sideOffset = seatPosition[0];
			double yOffset = seatPosition[1];
			double forwardOffset = seatPosition[2];
			// Each box is 0.72 wide, spans from 0.65 below the seat to 0.35 above it, and is 1.0
			// deep along the forward axis.
			boxes[i] = new AABB(
					sideOffset - 0.36D,
					yOffset - 0.65D,
					forwardOffset - 0.50D,
					sideOffset + 0.36D,
					yOffset + 0.35D,
					forwardOffset + 0.50D
			);
		}

		return boxes;
	}

	/**
	 * Null hurt, death and ambient sounds leave the rotor loop as the only sound this class plays.
	 */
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
	public Pose m_20089_() {
		return Pose.STANDING;
	}

	@Override
	public boolean m_6469_(DamageSource source, float amount) {
		boolean success = super.m_6469_(source, amount);
		// Only accepted damage resets f_20916_ and f_20917_ to 0; refused damage leaves them
		// unchanged.
		if (success) {
			this.f_20916_ = 0;
			this.f_20917_ = 0;
		}

		return success;
	}

	private PlayState movementPredicate(AnimationState<HelicopterEntity> event) {
		// With any passenger aboard, fly_start plays once and then fly_loop repeats; with none,
		// the controller stops.
		if (this.m_20160_()) {
			return event.setAndContinue(RawAnimation.begin()
					.then("fly_start", Animation.LoopType.PLAY_ONCE)
					.thenLoop("fly_loop"));
		}

		return PlayState.STOP;
	}

	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar data) {
		// One controller with a 2-tick transition, whose sound keyframes are handed to
		// AnimationSoundHelper.
		data.add(new AnimationController(this, "movement", 2, this::movementPredicate)
				.setSoundKeyframeHandler(event -> AnimationSoundHelper.playKeyframeSound(this, event.getKeyframeData().getSound())));
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}
}

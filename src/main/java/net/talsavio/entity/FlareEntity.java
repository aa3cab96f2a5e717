/*
 * A thrown flare that flies until it hits an entity, hits a block or lands, then sticks in place
 * and keeps a light block at or beside itself. Sticking happens on the server, and a synced flag
 * tells clients the flare is stuck. Horizontal travel is capped at 20 blocks from where it was
 * thrown; past that it only falls. While stuck, the light is re-checked every 20 ticks, and it is
 * removed when the flare is picked up, expires or is removed any other way. Saved data keeps the
 * origin, the range flag, the light position and the stuck flag.
 */
package net.talsavio.entity;

import net.talsavio.init.JLEntities;
import net.talsavio.init.JLItems;
import net.talsavio.init.JLParticles;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LightBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PlayMessages;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class FlareEntity extends ThrowableItemProjectile implements GeoEntity {

	/**
	 * Synced stuck flag, registered with a default of false in m_8097_; clients read it through
	 * isStuck.
	 */
	private static final EntityDataAccessor<Boolean> STUCK = SynchedEntityData.m_135353_(FlareEntity.class,
			EntityDataSerializers.f_135035_);

	/**
	 * Compared in squared form: 20 * 20 = 400 against dx² + dz², so a flare 15 east and 14 south
	 * of its origin (225 + 196 = 421) is past the cap.
	 */
	private static final double MAX_TRAVEL_DISTANCE = 20.0;
	/**
	 * isLitAndActive uses < and the tick uses >, so at exactly 900 ticks the flare is no longer
	 * lit but is removed one tick later.
	 */
	private static final int LIFE_TICKS = 900;

	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

	/**
	 * Defaults to the entity's position at construction; the other constructors overwrite it with
	 * the spawn packet or thrower position, and only X and Z feed the range check.
	 */
	private double originX = this.m_20185_();
	private double originY = this.m_20186_();
	private double originZ = this.m_20189_();
	/**
	 * Set once when the range cap is crossed; after that, horizontal motion is zeroed on every
	 * tick.
	 */
	private boolean rangeLimited;
	/**
	 * The light block this flare placed, or null if none is placed.
	 */
	private BlockPos lightBlockPos;

	/**
	 * Client spawn path: the origin comes from the packet so both sides measure range from the
	 * same point.
	 */
	public FlareEntity(PlayMessages.SpawnEntity packet, Level worldIn) {
		this(JLEntities.FLARE.get(), worldIn);
		this.originX = packet.getPosX();
		this.originY = packet.getPosY();
		this.originZ = packet.getPosZ();
	}

	public FlareEntity(EntityType<? extends FlareEntity> type, Level world) {
		super(type, world);
	}

	/**
	 * Thrower path: sets the owner and takes the thrower's position as the origin.
	 */
	public FlareEntity(Level world, LivingEntity entity) {
		this(JLEntities.FLARE.get(), world);
		this.m_5602_(entity);
		this.originX = entity.m_20185_();
		this.originY = entity.m_20186_();
		this.originZ = entity.m_20189_();
	}

	@Override
	protected void m_8097_() {
		super.m_8097_();
		this.f_19804_.m_135372_(STUCK, false);
	}

	public boolean isLitAndActive() {
		return this.m_6084_()
				&& this.f_19797_ < LIFE_TICKS;
	}

	public boolean isStuck() {
		return this.f_19804_.m_135370_(STUCK);
	}

	/**
	 * Zeroes velocity and turns gravity and the collision field on or off together with the synced
	 * flag, then places or clears the light so the light always follows the stuck state.
	 */
	private void setStuck(boolean stuck) {
		this.f_19804_.m_135381_(STUCK, stuck);
		this.m_20242_(stuck);
		this.f_19794_ = stuck;
		this.m_20334_(0.0D, 0.0D, 0.0D);
		if (stuck) {
			placeLightBlock();
		} else {
			clearLightBlock();
		}
	}

	@Override
	public InteractionResult m_6096_(Player player, InteractionHand hand) {
		// Pickup only runs on the server and only when stuck; a flare still in flight passes, so
		// the player's own item use goes ahead.
		if (!this.m_9236_().m_5776_() && this.isStuck()) {
			this.pickUp(player);
		}
		return this.isStuck() ? InteractionResult.m_19078_(this.m_9236_().m_5776_()) : InteractionResult.PASS;
	}

	@Override
	public boolean m_6087_() {
		return true;
	}

	@Override
	public boolean m_6097_() {
		return true;
	}

	@Override
	public boolean m_6469_(DamageSource source, float amount) {
		if (this.m_9236_().m_5776_()) {
			return true;
		}
		// A player with the f_35937_ ability flag removes the flare outright with no item; any
		// other player hitting a stuck flare picks it up; everything else falls through to default
		// damage handling.
		if (source.m_7639_() instanceof Player player && player.m_150110_().f_35937_) {
			this.m_146870_();
			return true;
		}
		if (this.isStuck() && source.m_7639_() instanceof Player player) {
			this.pickUp(player);
			return true;
		}
		return super.m_6469_(source, amount);
	}

	@Override
	protected Item m_7881_() {
		return JLItems.FLARE.get();
	}

	@Override
	public Packet<ClientGamePacketListener> m_5654_() {
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	@Override
	protected void m_6532_(HitResult result) {
		// Once stuck, later hits are ignored so setStuck is not re-run.
		if (!this.isStuck()) {
			super.m_6532_(result);
		}
	}

	@Override
	protected void m_5790_(EntityHitResult result) {
		if (this.m_9236_().m_5776_()) {
			return;
		}
		this.setStuck(true);
	}

	@Override
	protected void m_8060_(BlockHitResult result) {
		if (this.m_9236_().m_5776_()) {
			return;
		}
		// Moves to the exact hit point, raised by 0.03 so the flare rests just above the surface
		// instead of inside it.
		this.m_6034_(result.m_82450_().f_82479_, result.m_82450_().f_82480_ + 0.03D, result.m_82450_().f_82481_);
		this.setStuck(true);
	}

	@Override
	public void m_8119_() {
		super.m_8119_();

		if (this.isStuck()) {
			this.m_20334_(0.0D, 0.0D, 0.0D);
		} else if (this.m_20096_()) {
			this.setStuck(true);
		} else if (!this.rangeLimited && this.horizontalDistanceToOriginSqr() > (MAX_TRAVEL_DISTANCE * MAX_TRAVEL_DISTANCE)) {
			this.rangeLimited = true;
			// Forces a fall of at least 0.05: an upward 0.3 becomes -0.05, while -0.2 stays -0.2.
			this.m_20334_(0.0D, Math.min(this.m_20184_().f_82480_, -0.05D), 0.0D);
		} else if (this.rangeLimited) {
			this.m_20334_(0.0D, this.m_20184_().f_82480_, 0.0D);
		}

		// The return skips particles and light placement for a flare that is being removed.
		if (this.f_19797_ > LIFE_TICKS) {
			this.m_146870_();
			return;
		}

		// Re-placing every 20 ticks lets the light follow a changed block position or come back if
		// it was removed.
		if (this.isStuck() && this.f_19797_ % 20 == 0) {
			placeLightBlock();
		}

		// Particles are sent from the server every other tick, glow 0.45 above the flare and smoke
		// 0.75 above.
		if (this.m_9236_() instanceof ServerLevel serverLevel && this.f_19797_ % 2 == 0) {
			this.sendFlareParticle(serverLevel, JLParticles.FLARE_GLOW.get(), 0.0D, 0.45D, 0.0D, 1);
			this.sendFlareParticle(serverLevel, JLParticles.FLARE_SMOKE.get(), 0.0D, 0.75D, 0.0D, 1);
		}
	}

	@Override
	public void m_142687_(Entity.RemovalReason reason) {
		// The light is cleared before the parent removal runs, while lightBlockPos is still set.
		this.clearLightBlock();
		super.m_142687_(reason);
	}

	private void sendFlareParticle(ServerLevel level, SimpleParticleType particle, double xOffset, double yOffset,
			double zOffset, int count) {
		level.m_8767_(particle,
				this.m_20185_() + xOffset, this.m_20186_() + yOffset, this.m_20189_() + zOffset,
				count, 0.03D, 0.04D, 0.03D, 0.01D);
	}

	private double horizontalDistanceToOriginSqr() {
		double dx = this.m_20185_() - this.originX;
		double dz = this.m_20189_() - this.originZ;
		return dx * dx + dz * dz;
	}

	@Override
	public boolean m_20068_() {
		return this.isStuck() || super.m_20068_();
	}

	@Override
	public void m_7380_(CompoundTag compound) {
		super.m_7380_(compound);
		// Light coordinates are written only when a light exists; loading checks for LightX to
		// decide whether to read them.
		compound.m_128379_("Stuck", this.isStuck());
		compound.m_128347_("OriginX", this.originX);
		compound.m_128347_("OriginY", this.originY);
		compound.m_128347_("OriginZ", this.originZ);
		compound.m_128379_("RangeLimited", this.rangeLimited);
		if (this.lightBlockPos != null) {
			compound.m_128405_("LightX", this.lightBlockPos.m_123341_());
			compound.m_128405_("LightY", this.lightBlockPos.m_123342_());
			compound.m_128405_("LightZ", this.lightBlockPos.m_123343_());
		}
	}

	@Override
	public void m_7378_(CompoundTag compound) {
		super.m_7378_(compound);
		this.originX = compound.m_128459_("OriginX");
		this.originY = compound.m_128459_("OriginY");
		this.originZ = compound.m_128459_("OriginZ");
		this.rangeLimited = compound.m_128471_("RangeLimited");
		if (compound.m_128441_("LightX")) {
			this.lightBlockPos = new BlockPos(
					compound.m_128451_("LightX"),
					compound.m_128451_("LightY"),
					compound.m_128451_("LightZ"));
		}
		// Applied last so lightBlockPos is already loaded; if the saved light is still in place at
		// the same position, placement is skipped instead of duplicated.
		this.setStuck(compound.m_128471_("Stuck"));
	}

	private void pickUp(Player player) {
		ItemStack stack = new ItemStack(JLItems.FLARE.get());
		// The item goes into the inventory if it fits, otherwise it is dropped; removal then
		// clears the light.
		if (!player.m_150109_().m_36054_(stack)) {
			player.m_36176_(stack, false);
		}
		this.m_146870_();
	}

	private void placeLightBlock() {
		if (this.m_9236_().m_5776_()) {
			return;
		}

		BlockPos targetPos = this.findLightPos();
		if (targetPos == null) {
			return;
		}

		// Nothing to do if this flare's light already stands at the target.
		if (this.lightBlockPos != null
				&& this.lightBlockPos.equals(targetPos)
				&& this.m_9236_().m_8055_(targetPos).m_60713_(Blocks.f_152480_)) {
			return;
		}
		// Moving to a new spot clears the old light first so only one light per flare exists.
		if (this.lightBlockPos != null && !this.lightBlockPos.equals(targetPos)) {
			this.clearLightBlock();
		}
		// A light of level 12, set with flag 3 so neighbours update and clients are told; an
		// immutable copy of the position is stored.
		BlockState lightState = Blocks.f_152480_.m_49966_().m_61124_(LightBlock.f_153657_, 12);
		this.m_9236_().m_7731_(targetPos, lightState, 3);
		this.lightBlockPos = targetPos.m_7949_();
	}

	private BlockPos findLightPos() {
		BlockPos base = this.m_20183_();
		// Tried in order: the flare's own block, the one above, the four side neighbours, then the
		// four sides one level up. The first air or light block wins; if none qualifies, null
		// leaves the flare dark until the next 20-tick retry.
		BlockPos[] candidates = new BlockPos[] {
				base,
				base.m_7494_(),
				base.m_122012_(), base.m_122019_(), base.m_122029_(), base.m_122024_(),
				base.m_7494_().m_122012_(), base.m_7494_().m_122019_(), base.m_7494_().m_122029_(), base.m_7494_().m_122024_()
		};
		for (BlockPos candidate : candidates) {
			if (this.canUseLightPos(candidate)) {
				return candidate;
			}
		}
		return null;
	}

	private boolean canUseLightPos(BlockPos pos) {
		BlockState state = this.m_9236_().m_8055_(pos);
		return state.m_60795_() || state.m_60713_(Blocks.f_152480_);
	}

	private void clearLightBlock() {
		if (this.m_9236_().m_5776_() || this.lightBlockPos == null) {
			return;
		}
		// Removes the block only if it is still a light block, so anything placed there since is
		// kept; the stored position is cleared in any case.
		if (this.m_9236_().m_8055_(this.lightBlockPos).m_60713_(Blocks.f_152480_)) {
			this.m_9236_().m_7471_(this.lightBlockPos, false);
		}
		this.lightBlockPos = null;
	}

	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
		// Plays the throw animation once and holds its last frame.
		controllers.add(new AnimationController<>(this, "controller", 0,
				event -> event.setAndContinue(RawAnimation.begin().thenPlayAndHold("throw"))));
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}
}

package net.talsavio.entity;

import net.talsavio.init.JLEntities;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PlayMessages;

public class DilophosaurusSpitEntity extends ThrowableItemProjectile
{
	public DilophosaurusSpitEntity(PlayMessages.SpawnEntity packet, Level level)
	{
		this(JLEntities.DILOPHOSAURUS_SPIT.get(), level);
	}

	public DilophosaurusSpitEntity(EntityType<? extends DilophosaurusSpitEntity> type, Level level)
	{
		super((EntityType) type, level);
	}

	public DilophosaurusSpitEntity(Level level, LivingEntity owner)
	{
		this(JLEntities.DILOPHOSAURUS_SPIT.get(), level);
		this.m_5602_(owner);
	}

	/** The item this projectile renders as. */
	@Override
	protected net.minecraft.world.item.Item m_7881_()
	{
		return net.minecraft.world.item.Items.f_42518_;
	}

	@Override
	public Packet<ClientGamePacketListener> m_5654_()
	{
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	/** Deals 4 damage to a hit living entity other than the owner, applying
	 *  Poison I, Blindness I and Nausea I to players, or Poison I to mobs,
	 *  then discards the projectile. */
	@Override
	protected void m_5790_(EntityHitResult result)
	{
		super.m_5790_(result);

		Entity owner = this.m_19749_();
		Entity target = result.m_82443_();

		// The owner is never hit by its own spit; a non-living owner is recorded as no attacker.
		if (target instanceof LivingEntity living && target != owner)
		{
			LivingEntity attackingMob = owner instanceof LivingEntity mob ? mob : null;
			living.m_6469_(this.m_269291_().m_269299_(this, attackingMob), 4.0F);

			// Players also get blindness and nausea for 60 seconds, while mobs only get 5 seconds
			// of poison.
			if (living instanceof Player)
			{
				living.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 1200, 0)); // Poison I, 60s
				living.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 1200, 0)); // Blindness I, 60s
				living.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 1200, 0)); // Nausea I, 60s
			}
			else
			{
				living.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 100, 0));  // Poison I, 5s
			}
		}

		this.m_146870_();
	}

	/** Any block hit discards the projectile. */
	@Override
	protected void m_8060_(BlockHitResult result)
	{
		super.m_8060_(result);
		this.m_146870_();
	}

	@Override
	public void m_8119_()
	{
		super.m_8119_();

		if (this.m_9236_().m_5776_())
		{
			this.m_9236_().m_7106_(ParticleTypes.f_123764_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 0, 0, 0);
		}
		else
		{
			// Server side: discard after 40 ticks or once on the ground.
			if (this.f_19797_ > 40 || this.m_20096_())
				this.m_146870_();
		}

		// Server-side trail particle every other tick.
		if (this.m_9236_() instanceof ServerLevel serverLevel && this.f_19797_ % 2 == 0)
		{
			serverLevel.m_8767_(ParticleTypes.f_123764_,
					this.m_20185_(), this.m_20186_(), this.m_20189_(),
					1, 0.0, 0.0, 0.0, 0.0);
		}
	}
}

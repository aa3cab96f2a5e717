/*
 * Defines an aquatic predator that latches onto prey it hits in water and drains it, releasing
 * when hurt badly or when the prey is lost. Its server-side tick refreshes a coral home every 100
 * ticks and counts how long one swimming player stays near it before targeting them. A successful
 * hit starts feeding and rallies nearby idle kin when the victim is a player. Animation names
 * switch between swimming and stranded states by m_20072_. Sounds come from the mod's registry,
 * with vanilla fallbacks.
 */
package net.talsavio.entity;

import net.talsavio.entity.util.AnimationSoundHelper;
import net.talsavio.init.JLEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.control.SmoothSwimmingLookControl;
import net.minecraft.world.entity.ai.control.SmoothSwimmingMoveControl;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.navigation.WaterBoundPathNavigation;
import net.minecraft.world.entity.animal.WaterAnimal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.network.PlayMessages;
import net.minecraftforge.registries.ForgeRegistries;

public class AnomalocarisEntity extends ConfiguredSpeciesEntity {

	/**
	 * Two texture variants, passed to the superclass and also returned by textureVariants.
	 */
	private static final String[] TEXTURES = { "anomalocaris", "anomalocaris_male" };

    private static final double TERRITORY_RADIUS = 14.0D;
    /**
     * Consecutive ticks the same player must stay in the territory before being targeted.
     */
    private static final int LINGER_TICKS_TO_AMBUSH = 240;
    private static final double PACK_ALERT_RADIUS = 16.0D;

    private static final double AMBIENT_SOUND_RANGE = 26.0D;
    private static final double HISS_SOUND_RANGE = 22.0D;
    private static final float BASE_VOLUME = 0.6F;

    private LivingEntity feedingTarget;
    private int drainTicks;
    private float damageTakenWhileFeeding;
    private BlockPos coralHome;
    private Player lingeringPlayer;
    private int lingerTicks;

    public AnomalocarisEntity(PlayMessages.SpawnEntity packet, Level world) {
        this(JLEntities.ANOMALOCARIS.get(), world);
    }

    /**
     * Sets the WATER path type to 0.0F through m_21441_ and installs smooth swimming move and look
     * controls.
     */
    public AnomalocarisEntity(EntityType<AnomalocarisEntity> type, Level level) {
        super(type, level, TEXTURES, true, true);
        this.m_21441_(BlockPathTypes.WATER, 0.0F);
        this.f_21342_ = new SmoothSwimmingMoveControl(this, 85, 10, 0.02F, 0.1F, true);
        this.f_21365_ = new SmoothSwimmingLookControl(this, 10);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return attributes(0.27D, 44.0D, 9.0D, 7.0D, 0.4D, 42.0D, 0.55D)
                .m_22268_(ForgeMod.SWIM_SPEED.get(), 2.7D);
    }

    protected PathNavigation m_6037_(Level level) {
        return new WaterBoundPathNavigation(this, level);
    }

    public boolean m_6063_() {
        return false;
    }

    public boolean m_6040_() {
        return true;
    }

    /**
     * Any source tagged f_268524_ is refused and reports false. The release rule only runs when
     * the super call succeeds. Damage accumulates across the latch, so several small hits can add
     * up.
     */
    public boolean m_6469_(DamageSource source, float amount) {
        if (source.m_269533_(DamageTypeTags.f_268524_)) {
            return false;
        }
        boolean success = super.m_6469_(source, amount);
        // Taking heavy damage while latched on makes it let go of its prey
        if (success && this.feedingTarget != null) {
            this.damageTakenWhileFeeding += amount;
            // Lets go once accumulated damage reaches half of m_21233_ or m_21223_ drops to half.
            // For example, with m_21233_ at 44 the release comes after 22 points taken while
            // latched.
            if (this.damageTakenWhileFeeding >= this.m_21233_() * 0.5F || this.m_21223_() <= this.m_21233_() * 0.5F) {
                this.stopFeeding();
            }
        }
        return success;
    }

    protected void m_8099_() {
        super.m_8099_();
        // Avoiding Tylosaurus always ranks first, and players are avoided only while health is at
        // or below half.
        this.f_21345_.m_25352_(0, new AvoidEntityGoal(this, TylosaurusEntity.class, 18.0F, 1.45D, 2.0D));
        this.f_21345_.m_25352_(0, new AvoidEntityGoal(this, Player.class, 14.0F, 1.4D, 1.8D, p -> this.m_21223_() <= this.m_21233_() * 0.5F));
        // Tylosaurus is excluded so the avoided species is never also chosen as prey.
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal(this, WaterAnimal.class, true,
                entity -> !(entity instanceof TylosaurusEntity)));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal(this, MesolimulusEntity.class, true));
        // Players are only chosen when canAttackPlayer passes, which requires them to be in water.
        this.f_21346_.m_25352_(4, new NearestAttackableTargetGoal<>(this, Player.class, true, this::canAttackPlayer));
    }

    /**
     * Feeding starts only after a successful hit on a living target while this entity is in water.
     * A new hit replaces any current feeding target and restarts its timer.
     */
    public boolean m_7327_(Entity target) {
        boolean hit = super.m_7327_(target);
        if (hit && target instanceof LivingEntity living && this.m_20072_()) {
            this.startFeeding(living);
        }
        return hit;
    }

    public void m_8107_() {
        super.m_8107_();
        // Territory, ambush and feeding logic all run only where m_5776_ is false.
        if (this.m_9236_().m_5776_()) {
            return;
        }
        this.updateCoralHome();
        this.tickTerritoryAmbush();
        if (this.feedingTarget == null) {
            return;
        }
        // Stay attached to the prey and drain health until the timer runs out or the prey is lost
        if (--this.drainTicks > 0 && this.feedingTarget.m_6084_() && !(this.m_21223_() <= this.m_21233_() * 0.5F)
                && !(this.feedingTarget.m_20280_(this) > 9.0D)) {
            this.m_6034_(this.feedingTarget.m_20185_(), this.feedingTarget.m_20186_() + 0.25D, this.feedingTarget.m_20189_());
            this.m_21563_().m_24960_(this.feedingTarget, 30.0F, 30.0F);
            // After the 18-tick vampirize animation, the ticks 119 to 103 have passed, so
            // sucking_blood starts with the remaining 102 ticks.
            if (this.drainTicks == 102) {
                this.startProcedureAnimation("sucking_blood", 102);
            }
            // Fires at 110, 100, and so on down to 10. A full latch therefore deals 11 points of
            // 1.0 and calls m_5634_ with 1.0 each time.
            if (this.drainTicks % 10 == 0) {
                this.feedingTarget.m_6469_(this.m_269291_().m_269333_(this), 1.0F);
                this.m_5634_(1.0F);
            }
            return;
        }
        this.stopFeeding();
    }

    private void startFeeding(LivingEntity living) {
        this.feedingTarget = living;
        this.drainTicks = 120;
        this.damageTakenWhileFeeding = 0.0F;
        this.startProcedureAnimation("vampirize", 18);
        this.alertPack(living);
    }

    /**
     * Pitch varies from 0.9 up to 0.2 higher. Sound is skipped when attenuation leaves volume at
     * or below 0.02 or the sound is not registered.
     */
    private void playAmbushHiss() {
        var sound = this.modSound("anomalocaris.anomalocaris_hiss");
        if (sound != null) {
            float volume = AnimationSoundHelper.distanceAttenuatedVolume(this, BASE_VOLUME, HISS_SOUND_RANGE);
            if (volume > 0.02F) {
                this.m_5496_(sound, volume, 0.9F + this.f_19796_.m_188501_() * 0.2F);
            }
        }
    }

    /**
     * Resetting all three fields lets the null feedingTarget check in m_8107_ stop draining.
     */
    private void stopFeeding() {
        this.feedingTarget = null;
        this.drainTicks = 0;
        this.damageTakenWhileFeeding = 0.0F;
    }

    /**
     * Only player victims trigger the alert. Allies within 16 blocks of this entity's box get that
     * player as their target. Allies that already have a target or are feeding are left alone.
     */
    private void alertPack(LivingEntity living) {
        if (!(living instanceof Player)) {
            return;
        }
        var box = this.m_20191_().m_82400_(PACK_ALERT_RADIUS);
        for (AnomalocarisEntity ally : this.m_9236_().m_6443_(AnomalocarisEntity.class, box,
                entity -> entity != this && entity.m_6084_() && entity.m_5448_() == null && entity.feedingTarget == null)) {
            ally.m_6710_(living);
        }
    }

    private void updateCoralHome() {
        // Rescans at most once per 100 ticks. It searches a 17x7x17 box around the current block
        // and keeps the first matching block of either tag. If a scan finds nothing, the previous
        // home is kept.
        if (this.f_19797_ % 100 != 0) {
            return;
        }
        BlockPos center = this.m_20183_();
        for (BlockPos pos : BlockPos.m_121940_(center.m_7918_(-8, -3, -8), center.m_7918_(8, 3, 8))) {
            if (this.m_9236_().m_8055_(pos).m_204336_(BlockTags.f_13064_) || this.m_9236_().m_8055_(pos).m_204336_(BlockTags.f_13051_)) {
                this.coralHome = pos.m_7949_();
                return;
            }
        }
    }

    // A swimming player who lingers near the coral home for long enough gets ambushed
    private void tickTerritoryAmbush() {
        // Having a target or prey cancels the count, so a finished ambush or feed always starts
        // the next one from zero.
        if (this.coralHome == null || this.m_5448_() != null || this.feedingTarget != null) {
            this.lingeringPlayer = null;
            this.lingerTicks = 0;
            return;
        }
        Player nearest = this.m_9236_().m_45924_(this.coralHome.m_123341_() + 0.5D, this.coralHome.m_123342_() + 0.5D,
                this.coralHome.m_123343_() + 0.5D, TERRITORY_RADIUS, false);
        // Creative or spectator-style players (m_7500_, m_5833_) and players out of water reset
        // the count, as do absent or dead players.
        if (nearest == null || !nearest.m_6084_() || nearest.m_7500_() || nearest.m_5833_() || !nearest.m_20072_()) {
            this.lingeringPlayer = null;
            this.lingerTicks = 0;
            return;
        }
        // A newly seen nearest player starts at 0, so a player must be the nearest for 241
        // consecutive ticks before being targeted. Any other player becoming nearest restarts the
        // count.
        if (nearest == this.lingeringPlayer) {
            if (++this.lingerTicks >= LINGER_TICKS_TO_AMBUSH) {
                this.m_6710_(nearest);
                this.lingerTicks = 0;
                this.playAmbushHiss();
            }
        } else {
            this.lingeringPlayer = nearest;
            this.lingerTicks = 0;
        }
    }

	@Override
	protected boolean canAttackPlayer(LivingEntity entity) {
		// Adds the in-water requirement on top of the superclass check, so land players are never
		// chosen.
		return entity instanceof Player player && player.m_20072_() && super.canAttackPlayer(player);
	}

	@Override
	protected String idleAnimation() {
		// Out of water, every movement state falls back to the stranded animation.
		return this.m_20072_() ? "swim" : "stranded";
	}

	@Override
	protected String walkAnimation() {
		return this.m_20072_() ? "swim" : "stranded";
	}

	@Override
	protected String runAnimation() {
		return this.m_20072_() ? "chase" : "stranded";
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
    protected String lookAnimation() {
        return "look";
    }

	@Override
	protected String[] textureVariants() {
		return TEXTURES;
	}

	@Override
	protected boolean shouldFreezeForProcedure(String animation) {
		return "vampirize".equals(animation) || "sucking_blood".equals(animation)
                || super.shouldFreezeForProcedure(animation);
	}

    /**
     * Hurt and death share the cry sound. Each getter falls back to a vanilla sound when the mod
     * sound is not registered.
     */
    public SoundEvent m_7975_(DamageSource damageSource) {
        SoundEvent sound = this.modSound("anomalocaris.anomalocaris_cry");
        return sound != null ? sound : SoundEvents.f_12005_;
    }

    public SoundEvent m_5592_() {
        SoundEvent sound = this.modSound("anomalocaris.anomalocaris_cry");
        return sound != null ? sound : SoundEvents.f_12002_;
    }

    protected SoundEvent m_7515_() {
        SoundEvent sound = this.modSound("anomalocaris.anomalocaris_idle");
        return sound != null ? sound : SoundEvents.f_11999_;
    }

    /**
     * Ambient volume fades with distance over a 26-block range, using the same helper as the hiss.
     */
    protected float m_6121_() {
        return AnimationSoundHelper.distanceAttenuatedVolume(this, BASE_VOLUME, AMBIENT_SOUND_RANGE);
    }

    /**
     * Returns null when no sound is registered under the talsavio namespace for the key, which
     * callers check.
     */
    private SoundEvent modSound(String key) {
        return ForgeRegistries.SOUND_EVENTS.getValue(ResourceLocation.fromNamespaceAndPath("talsavio", key));
    }

}

/*
 * Runs a carnivore that picks targets in several ways: ranked target goals for retaliation,
 * players, velociraptors and prey, plus a server-side tick routine that scans nearby for moving or
 * close entities, hands its target to idle pack members nearby and leaps at targets at mid range.
 * Three countdown fields throttle the scans and the leap. m_8107_ lowers them once per tick and
 * then runs senses, pack and jump in that order, so a target found by the senses can be shared and
 * leapt at in the same tick. Each sound falls back to a vanilla event when the mod key yields
 * nothing.
 */
package net.talsavio.entity;

import net.talsavio.entity.util.DinosaurCombatHelper;
import net.talsavio.entity.util.EntityAnimationUtil;
import net.talsavio.init.JLEntities;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PlayMessages;
import net.minecraftforge.registries.ForgeRegistries;

public class InostranceviaEntity extends SimpleDinosaurEntity {
    /**
     * Variant names handed to the base class through textureVariants.
     */
    private static final String[] TEXTURES = {"inostrancevia", "inostrancevia_male"};
    private int scentCooldown;
    private int hearingCooldown;
    private int jumpAttackCooldown;

    /**
     * Constructor for the spawn packet; the packet is ignored and the registered type is used.
     */
    public InostranceviaEntity(PlayMessages.SpawnEntity packet, Level level) {
        this(JLEntities.INOSTRANCEVIA.get(), level);
    }

    public InostranceviaEntity(EntityType<InostranceviaEntity> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return attributes(0.35D, 46.0D, 3.0D, 9.0D, 1.1D, 48.0D, 0.35D);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // Lower numbers rank higher: retaliation first, then players (2), then any living
        // velociraptor (3), then the three prey species (4 to 6), which qualify only when
        // canHuntEntity accepts them at the current food level.
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this).m_26044_(InostranceviaEntity.class));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true, this::canAttackPlayer));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, VelociraptorEntity.class, true, LivingEntity::m_6084_));
        this.f_21346_.m_25352_(4, new NearestAttackableTargetGoal<>(this, GallimimusEntity.class, true, this::canHuntEntity));
        this.f_21346_.m_25352_(5, new NearestAttackableTargetGoal<>(this, OrodromeusEntity.class, true, this::canHuntEntity));
        this.f_21346_.m_25352_(6, new NearestAttackableTargetGoal<>(this, ParasaurolophusEntity.class, true, this::canHuntEntity));
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        // Each cooldown falls by one per tick and stops at zero. At 20 ticks per second the scent
        // scan (reset to 30) runs every 1.5 seconds and the hearing scan (reset to 20) every
        // second.
        if (!this.m_9236_().m_5776_() && !this.m_21224_()) {
            if (this.scentCooldown > 0) {
                this.scentCooldown--;
            }
            if (this.hearingCooldown > 0) {
                this.hearingCooldown--;
            }
            if (this.jumpAttackCooldown > 0) {
                this.jumpAttackCooldown--;
            }
            this.tickSimpleSenses();
            this.tickPackTarget();
            this.tickJumpAttack();
        }
    }

    @Override
    protected String[] textureVariants() {
        return TEXTURES;
    }

    @Override
    protected boolean isCarnivore() {
        return true;
    }

    private boolean canHuntEntity(LivingEntity entity) {
        return DinosaurCombatHelper.canCarnivoreHunt(this, entity, this.getFoodLevel());
    }

    @Override
    protected boolean canAttackPlayer(LivingEntity entity) {
        return entity instanceof Player player && this.isValidPlayerTarget(player);
    }

    private void tickSimpleSenses() {
        // Scans only pick up a first target; once one is held, both senses stop. Their cooldowns
        // keep counting down, so a scan runs on the first tick after the target is lost.
        if (this.m_5448_() != null) {
            return;
        }
        if (this.scentCooldown <= 0) {
            LivingEntity target = this.findSenseTarget(20.0D, 0.0008D);
            if (target != null) {
                this.m_21573_().m_5624_(target, 0.95D);
                // Scent always sets a path to the find at speed 0.95 but commits to it only within
                // 12 blocks (144 is 12 squared) or when m_142582_ holds. Hearing runs afterwards
                // in the same call and can replace a target that scent just set.
                if (this.m_20280_(target) < 144.0D || this.m_142582_(target)) {
                    this.m_6710_(target);
                }
            }
            // Both cooldowns reset whether or not anything was found.
            this.scentCooldown = 30;
        }
        if (this.hearingCooldown <= 0) {
            LivingEntity target = this.findSenseTarget(28.0D, 0.006D);
            if (target != null) {
                this.m_6710_(target);
            }
            this.hearingCooldown = 20;
        }
    }

    private LivingEntity findSenseTarget(double range, double movementThreshold) {
        // The search box grows by range sideways and by 6 vertically. The last condition keeps an
        // entity whose squared horizontal motion exceeds movementThreshold or that is within 6
        // blocks (36); a still animal 5 blocks away passes, since 25 < 36. The nearest by squared
        // distance wins, or null if none pass.
        AABB box = this.m_20191_().m_82377_(range, 6.0D, range);
        return this.m_9236_().m_6443_(LivingEntity.class, box, entity -> entity != this
                && entity.m_6084_()
                && !(entity instanceof InostranceviaEntity)
                && (!(entity instanceof Player player) || this.isValidPlayerTarget(player))
                && (entity instanceof Player || entity instanceof VelociraptorEntity || this.canHuntEntity(entity))
                && (entity.m_20184_().m_165925_() > movementThreshold || this.m_20280_(entity) < 36.0D)).stream()
                .sorted((first, second) -> Double.compare(this.m_20280_(first), this.m_20280_(second)))
                .findFirst()
                .orElse(null);
    }

    /**
     * Rejects null, dead players, and players for which m_7500_ or m_5833_ is true.
     */
    private boolean isValidPlayerTarget(Player player) {
        return player != null && player.m_6084_() && !player.m_7500_() && !player.m_5833_();
    }

    private void tickPackTarget() {
        LivingEntity target = this.m_5448_();
        // Runs only on ticks where f_19797_ is a multiple of 60. Other Inostrancevia within 18
        // blocks that have no target take this one; those already hunting keep their own.
        if (target == null || this.f_19797_ % 60 != 0) {
            return;
        }
        this.m_9236_().m_6443_(InostranceviaEntity.class, this.m_20191_().m_82400_(18.0D), other -> other != this
                && other.m_6084_()
                && other.m_5448_() == null
        ).forEach(other -> other.m_6710_(target));
    }

    private void tickJumpAttack() {
        LivingEntity target = this.m_5448_();
        // A leap needs a target, no running cooldown, no procedure in progress, and m_20096_ to be
        // true.
        if (target == null || this.jumpAttackCooldown > 0 || this.isBusyWithProcedure() || !this.m_20096_()) {
            return;
        }
        double distanceSqr = this.m_20280_(target);
        // Only targets between 3 and 10 blocks away (9 to 100 squared) that are in view.
        if (distanceSqr < 9.0D || distanceSqr > 100.0D || !this.m_142582_(target)) {
            return;
        }
        Vec3 direction = new Vec3(target.m_20185_() - this.m_20185_(), 0.0D, target.m_20189_() - this.m_20189_());
        // Skips a target almost straight above or below, where there is no horizontal direction to
        // normalize.
        if (direction.m_82556_() < 0.0001D) {
            return;
        }
        // The flat direction is scaled to length 0.72 and given 0.55 upward speed. A target due
        // east yields motion (0.72, 0.55, 0).
        Vec3 horizontal = direction.m_82541_().m_82490_(0.72D);
        this.startProcedureAnimation("jump", EntityAnimationUtil.ticks(2.0D));
        this.m_20334_(horizontal.f_82479_, 0.55D, horizontal.f_82481_);
        this.f_19812_ = true;
        this.jumpAttackCooldown = EntityAnimationUtil.ticks(5.0D);
    }

    @Override
    protected int attackAnimationTicks() {
        return EntityAnimationUtil.ticks(1.5D);
    }

    @Override
    public SoundEvent m_7975_(DamageSource damageSource) {
        // Hurt and death both use the cry key.
        SoundEvent sound = this.modSound("inostrancevia.inostrancevia_cry");
        return sound != null ? sound : SoundEvents.f_12621_;
    }

    @Override
    public SoundEvent m_5592_() {
        SoundEvent sound = this.modSound("inostrancevia.inostrancevia_cry");
        return sound != null ? sound : SoundEvents.f_12618_;
    }

    @Override
    protected SoundEvent m_7515_() {
        SoundEvent sound = this.modSound("inostrancevia.inostrancevia_idle");
        return sound != null ? sound : SoundEvents.f_12617_;
    }

    private SoundEvent modSound(String key) {
        // Looks the key up as a path under the talsavio namespace, such as
        // talsavio:inostrancevia.inostrancevia_cry.
        return ForgeRegistries.SOUND_EVENTS.getValue(ResourceLocation.fromNamespaceAndPath("talsavio", key));
    }
}

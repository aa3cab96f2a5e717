/*
 * Defines a large marine reptile with separate neck and head hitboxes. It swims with smoothed
 * controls, flees Tylosaurus, gathers with nearby members of its kind, and is slowed and drawn
 * back toward water when stranded. Each tick the hitbox parts are repositioned from the body yaw.
 * On the server the same tick refreshes a remembered fluid position, switches the base speed
 * between water and land values, runs pod gathering in water, and sends the mob back to that
 * position when it is stranded too far away. Damage to either part is redirected into the body's
 * own hurt handling, and removing the body also removes both parts.
 */
package net.talsavio.entity;

import com.github.darkpred.morehitboxes.api.EntityHitboxData;
import com.github.darkpred.morehitboxes.api.EntityHitboxDataFactory;
import com.github.darkpred.morehitboxes.api.GeckoLibMultiPartEntity;
import com.github.darkpred.morehitboxes.api.MultiPart;

import java.util.List;

import net.talsavio.entity.goal.LongWanderGoal;
import net.talsavio.init.JLEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.SmoothSwimmingLookControl;
import net.minecraft.world.entity.ai.control.SmoothSwimmingMoveControl;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.ai.goal.MoveTowardsRestrictionGoal;
import net.minecraft.world.entity.ai.goal.RandomSwimmingGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.navigation.AmphibiousPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.entity.PartEntity;
import net.minecraftforge.network.PlayMessages;
import net.minecraftforge.registries.ForgeRegistries;

public class ElasmosaurusEntity extends ConfiguredSpeciesEntity implements GeckoLibMultiPartEntity<ElasmosaurusEntity> {
    private static final String[] TEXTURES = {"elasmosaurus", "elasmosaurus_female"};
    /**
     * Base movement speed in water; it is also passed to the attributes and restored by
     * updateLandClumsiness.
     */
    private static final double BASE_SPEED = 0.22D;
    private static final double LAND_SPEED_MULTIPLIER = 0.45D;

    /**
     * Hitbox data from the multi-part library, built once per entity with this entity as its
     * owner.
     */
    private final EntityHitboxData<ElasmosaurusEntity> hitboxData =
            EntityHitboxDataFactory.create(this, true, true);
    /**
     * The last non-empty fluid block found by updateWaterHome; it stays null until a scan finds
     * one.
     */
    private BlockPos shoreHome;
    /**
     * Ticks left before the next pod scan; it counts down only while the mob is in water.
     */
    private int podCheckCooldown;
    private final ElasmosaurusPart neckPart;
    private final ElasmosaurusPart headPart;
    /**
     * Array returned by getParts(), holding the neck part and then the head part.
     */
    private final PartEntity<?>[] hitboxParts;

    public ElasmosaurusEntity(PlayMessages.SpawnEntity packet, Level level) {
        this(JLEntities.ELASMOSAURUS.get(), level);
    }

    public ElasmosaurusEntity(EntityType<ElasmosaurusEntity> type, Level level) {
        super(type, level, TEXTURES, true, true);
        // A zero malus lets pathfinding treat water as normal terrain instead of avoiding it.
        m_21441_(BlockPathTypes.WATER, 0.0F);
        // Replaces the default move and look controls with smoothed swimming versions.
        this.f_21342_ = new SmoothSwimmingMoveControl(this, 85, 10, 0.02F, 0.1F, true);
        this.f_21365_ = new SmoothSwimmingLookControl(this, 10);

        // Part sizes are width by height in blocks; the head box is larger than the neck box.
        this.neckPart = new ElasmosaurusPart(this, "neck", 1.3F, 1.3F);
        this.headPart = new ElasmosaurusPart(this, "head", 1.5F, 1.5F);
        this.hitboxParts = new PartEntity[]{neckPart, headPart};
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Swim speed 2.2 is added on top of the shared set, with BASE_SPEED as the first value.
        return attributes(BASE_SPEED, 96.0, 4.0, 15.0, 1.6, 72.0, 0.65)
                .m_22268_(ForgeMod.SWIM_SPEED.get(), 2.2D);
    }

    @Override
    public PartEntity<?>[] getParts() {
        return hitboxParts;
    }

    @Override
    protected PathNavigation m_6037_(Level level) {
        // Amphibious navigation lets paths cross both water and land, which the stranded return to
        // water relies on.
        return new AmphibiousPathNavigation(this, level);
    }

    @Override
    public boolean m_6063_() {
        return false;
    }

    @Override
    public boolean m_6040_() {
        return true;
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // Highest-priority goal: flee any Tylosaurus within 26 blocks, using 1.25 and 1.75 speed
        // factors.
        this.f_21345_.m_25352_(1, new AvoidEntityGoal<>(this, TylosaurusEntity.class, 26.0F, 1.25D, 1.75D));
        // Pulls the mob back inside its restriction area, which updateWaterHome and the stranded
        // check set.
        this.f_21345_.m_25352_(2, new MoveTowardsRestrictionGoal(this, 0.85D));
        this.f_21345_.m_25352_(3, new RandomSwimmingGoal(this, 1.0D, 12));
        this.f_21345_.m_25352_(7, new net.talsavio.entity.goal.LongWanderGoal(this, 0.72D, 100, 32, 6));
        // Players become targets only when canAttackPlayer accepts them.
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Player.class, true, this::canAttackPlayer));
    }

    @Override
    public void m_8107_() {
        super.m_8107_();

        // Parts are moved every tick on both sides so their boxes keep following the body.
        updateHitboxParts();

        if (!m_9236_().m_5776_()) {
            updateWaterHome();
            updateLandClumsiness();
            if (m_20072_()) {
                tickPodBehavior();
            }
            // When stranded more than 14 blocks (squared 196) from the remembered fluid block, the
            // restriction shrinks to a radius of 12 and, if there is no target, the mob paths back
            // at 0.82 speed.
            if (!m_20072_() && shoreHome != null && m_20275_(shoreHome.m_123341_() + 0.5D, shoreHome.m_123342_(), shoreHome.m_123343_() + 0.5D) > 196.0D) {
                m_21446_(shoreHome, 12);
                if (m_5448_() == null) {
                    m_21573_().m_26519_(shoreHome.m_123341_() + 0.5D, shoreHome.m_123342_(), shoreHome.m_123343_() + 0.5D, 0.82D);
                }
            }
        }

        // Lunge: on the server, in water, on every 80th tick, when the target is within 12 blocks
        // (squared 144).
        if (!m_9236_().m_5776_() && m_20072_() && m_5448_() != null && f_19797_ % 80 == 0 && m_20280_(m_5448_()) < 144.0D) {
            LivingEntity target = m_5448_();
            double dx = target.m_20185_() - m_20185_();
            double dz = target.m_20189_() - m_20189_();
            // Adds 0.42 upward, then 0.45 horizontally toward the target. The horizontal part is
            // skipped when the target is nearly straight above or below, because that near-zero
            // vector has no direction.
            m_20256_(m_20184_().m_82520_(0.0D, 0.42D, 0.0D));
            if (dx * dx + dz * dz > 1.0E-3D) {
                m_20256_(m_20184_().m_82549_(new Vec3(dx, 0.0D, dz).m_82541_().m_82490_(0.45D)));
            }
            // Plays the jump animation for 20 ticks.
            startProcedureAnimation("jump", 20);
        }
    }

    /**
     * With no target, every 100 to 159 ticks the mob moves toward the average position of itself
     * and the other living, in-water members of its species within 28 blocks horizontally and 8
     * vertically.
     */
    private void tickPodBehavior() {
        if (podCheckCooldown > 0) {
            podCheckCooldown--;
            return;
        }
        // The cooldown is reset before the target check, so a mob with a target also waits a full
        // interval before it scans again.
        podCheckCooldown = 100 + f_19796_.m_188503_(60);

        if (m_5448_() != null) {
            return;
        }

        AABB box = m_20191_().m_82377_(28.0D, 8.0D, 28.0D);
        List<ElasmosaurusEntity> pod = m_9236_().m_6443_(ElasmosaurusEntity.class, box,
                entity -> entity != this && entity.m_6084_() && entity.m_20072_());
        if (pod.isEmpty()) {
            return;
        }

        double avgX = m_20185_();
        double avgY = m_20186_();
        double avgZ = m_20189_();
        for (ElasmosaurusEntity mate : pod) {
            avgX += mate.m_20185_();
            avgY += mate.m_20186_();
            avgZ += mate.m_20189_();
        }
        // The mob itself is part of the average, so the count is the number of mates plus one.
        int count = pod.size() + 1;
        avgX /= count;
        avgY /= count;
        avgZ /= count;

        // The mob moves only if it is farther than 10 blocks (squared 100) from the center. With
        // itself at x 0 and mates at x 12 and 18, the center is x 10, which is exactly 100 squared
        // away, so it stays put.
        if (m_20275_(avgX, avgY, avgZ) > 100.0D) {
            m_21573_().m_26519_(avgX, avgY, avgZ, 0.9D);
        }
    }

    private void updateHitboxParts() {
        // The body yaw in degrees is negated and turned into radians so the offsets rotate with
        // the body.
        float yawRad = -f_20883_ * ((float) Math.PI / 180F);
        // Offsets from the body position in blocks: the neck sits 0.9 up and 1.4 forward, the head
        // 1.1 up and 2.6 forward. At yaw 0 the neck is at +1.4 on z.
        Vec3 neckOffset = new Vec3(0.0D, 0.9D, 1.4D).m_82524_(yawRad);
        Vec3 headOffset = new Vec3(0.0D, 1.1D, 2.6D).m_82524_(yawRad);
        Vec3 base = m_20182_();

        neckPart.m_6034_(base.f_82479_ + neckOffset.f_82479_, base.f_82480_ + neckOffset.f_82480_, base.f_82481_ + neckOffset.f_82481_);
        headPart.m_6034_(base.f_82479_ + headOffset.f_82479_, base.f_82480_ + headOffset.f_82480_, base.f_82481_ + headOffset.f_82481_);
    }

    private void updateWaterHome() {
        // The scan runs only on every 60th tick, because the 21 by 5 by 21 box holds 2205
        // positions.
        if (f_19797_ % 60 != 0) {
            return;
        }
        BlockPos center = m_20183_();
        // Takes the first non-empty fluid position in iteration order and restricts the mob to 32
        // blocks around it. The position is copied with the immutable call because the iterator
        // reuses one mutable position.
        for (BlockPos pos : BlockPos.m_121940_(center.m_7918_(-10, -2, -10), center.m_7918_(10, 2, 10))) {
            if (!m_9236_().m_6425_(pos).m_76178_()) {
                shoreHome = pos.m_7949_();
                m_21446_(shoreHome, 32);
                return;
            }
        }
    }

    @Override
    protected String[] textureVariants() {
        return TEXTURES;
    }

    @Override
    protected String idleAnimation() {
        // Animation names depend on whether the mob is in water; the land variants play while it
        // is stranded.
        return m_20072_() ? "swim" : "stranded";
    }

    @Override
    protected String walkAnimation() {
        return m_20072_() ? "swim" : "walk_stranded";
    }

    @Override
    protected String runAnimation() {
        return m_20072_() ? "swim_faster" : "walk_stranded";
    }

    @Override
    protected String attackAnimation() {
        return m_20072_() ? "swim_attack" : "bite_on_land";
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
    protected boolean hasSwimAttackAnimation() {
        return true;
    }

    @Override
    public EntityHitboxData<ElasmosaurusEntity> getEntityHitboxData() {
        return hitboxData;
    }

    public boolean partHurt(MultiPart<ElasmosaurusEntity> part, DamageSource source, float amount) {
        // Clears the invulnerability timer so a part hit is not ignored because of a recent
        // earlier hit.
        this.f_19802_ = 0;
        return m_6469_(source, amount);
    }

    /**
     * Does the same as partHurt; ElasmosaurusPart calls this overload.
     */
    public boolean hurt(ElasmosaurusPart part, DamageSource source, float amount) {
        this.f_19802_ = 0;
        return m_6469_(source, amount);
    }

    @Override
    protected double meleeAttackRangeSqr(LivingEntity target) {
        // Reach is the head radius times the scale, plus the target's width, then squared. A
        // radius of 1.5, a scale of 1 and a 0.6-wide target give 2.1, so 4.41.
        float reach = getEntityHitboxData().getHeadRadius() * m_6134_() + target.m_20205_();
        return reach * reach;
    }

    @Override
    public void m_142687_(Entity.RemovalReason reason) {
        super.m_142687_(reason);
        // The null checks guard against a call made before the constructor has assigned the parts.
        if (neckPart != null) {
            neckPart.m_142687_(reason);
        }
        if (headPart != null) {
            headPart.m_142687_(reason);
        }
    }

    private void updateLandClumsiness() {
        AttributeInstance speed = m_21051_(Attributes.f_22279_);
        if (speed == null) {
            return;
        }
        // Land speed 0.099 is BASE_SPEED 0.22 times 0.45. The 0.001 tolerance avoids rewriting the
        // base value every tick.
        double target = m_20072_() ? BASE_SPEED : 0.099D;
        if (Math.abs(speed.m_22115_() - target) > 0.001D) {
            speed.m_22100_(target);
        }
    }

    @Override
    public SoundEvent m_7975_(DamageSource damageSource) {
        SoundEvent sound = modSound("elasmosaurus.elasmosaurus_cry");
        return sound != null ? sound : SoundEvents.f_11884_;
    }

    @Override
    public SoundEvent m_5592_() {
        SoundEvent sound = modSound("elasmosaurus.elasmosaurus_cry");
        return sound != null ? sound : SoundEvents.f_11881_;
    }

    @Override
    protected SoundEvent m_7515_() {
        SoundEvent sound = modSound("elasmosaurus.elasmosaurus_idle");
        return sound != null ? sound : SoundEvents.f_11878_;
    }

    /**
     * Returns null when no sound is registered under the key; each sound method then substitutes a
     * vanilla sound.
     */
    private SoundEvent modSound(String key) {
        return ForgeRegistries.SOUND_EVENTS.getValue(ResourceLocation.fromNamespaceAndPath("talsavio", key));
    }
}

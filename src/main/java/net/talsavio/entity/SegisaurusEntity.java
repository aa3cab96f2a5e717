/*
 * Configures a small carnivore on top of SimpleDinosaurEntity, passing it attribute values, skin
 * names and a carnivore flag, and reading its food level. It adds a top-priority drinking goal, a
 * player target that needs at least two Segisaurus around the player plus one sign that the player
 * is distracted or weak, and food-gated hunts for three small species. Every 20 ticks on the
 * server it hands its current target to idle pack mates within 18 blocks.
 */
package net.talsavio.entity;

import net.talsavio.entity.goal.SeekWaterAndDrinkGoal;
import net.talsavio.entity.util.DinosaurCombatHelper;
import net.talsavio.init.JLEntities;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PlayMessages;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Segisaurus: small carnivore that hunts small dinosaurs and, in packs,
 * opportunistically attacks players.
 */
public class SegisaurusEntity extends SimpleDinosaurEntity {

    /**
     * Skin names handed to the base class through textureVariants.
     */
    private static final String[] TEXTURES = {
            "segisaurus",
            "segisaurus_aqua",
            "segisaurus_coastal",
            "segisaurus_jungle",
            "segisaurus_plains",
            "segisaurus_scarlet",
            "segisaurus_swamp"
    };

    public SegisaurusEntity(PlayMessages.SpawnEntity packet, Level level) {
        this(JLEntities.SEGISAURUS.get(), level);
    }

    public SegisaurusEntity(EntityType<SegisaurusEntity> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return SimpleDinosaurEntity.attributes(
                0.36D,
                24.0D,
                1.0D,
                5.0D,
                0.7D,
                48.0D,
                0.20D
        );
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();

        // Priority 0 puts drinking ahead of every goal this class adds.
        this.f_21345_.m_25352_(0, new SeekWaterAndDrinkGoal(this, 1.10D, 56));

        // Players are only targeted as a pack opportunity.
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(
                this,
                Player.class,
                true,
                this::canOpportunisticAttackPlayer
        ));

        // Prey goals rank below the player goal, and unlike Proceratosaurus their filter has no
        // pack-size requirement, only the helper's food-based check.
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(
                this,
                CompsognathusEntity.class,
                true,
                this::canHuntEntity
        ));
        this.f_21346_.m_25352_(4, new NearestAttackableTargetGoal<>(
                this,
                OrodromeusEntity.class,
                true,
                this::canHuntEntity
        ));
        this.f_21346_.m_25352_(5, new NearestAttackableTargetGoal<>(
                this,
                MicroceratusEntity.class,
                true,
                this::canHuntEntity
        ));
    }

    private boolean canHuntEntity(LivingEntity entity) {
        return DinosaurCombatHelper.canCarnivoreHunt(this, entity, getFoodLevel());
    }

    private boolean canOpportunisticAttackPlayer(LivingEntity entity) {
        // Rejects non-players, dead players, and players for whom either of two state checks
        // returns true.
        if (!(entity instanceof Player player) || !player.m_6084_()
                || player.m_7500_() || player.m_5833_()) {
            return false;
        }

        // Counts live Segisaurus in a 12x4x12 growth of the player's box, so this mob counts only
        // if it is inside that box; for example, itself plus one mate is 2, which is enough.
        if (nearbySegisaurusPackSize(player) < 2) {
            return false;
        }

        // Any one trigger suffices: the player faces away, health is at or below 45% (9 of 20), or
        // the m_38702_ value is 6 or less.
        return isPlayerLookingAway(player)
                || player.m_21223_() <= player.m_21233_() * 0.45F
                || player.m_36324_().m_38702_() <= 6;
    }

    private int nearbySegisaurusPackSize(Player player) {
        AABB packArea = player.m_20191_().m_82377_(12.0D, 4.0D, 12.0D);
        return this.m_9236_().m_6443_(
                SegisaurusEntity.class,
                packArea,
                segisaurus -> segisaurus.m_6084_() && !segisaurus.m_21224_()
        ).size();
    }

    private boolean isPlayerLookingAway(Player player) {
        // Both vectors are flattened to the horizontal plane, and a near-zero length returns false
        // because it cannot be normalised.
        Vec3 toSegisaurus = this.m_20182_().m_82546_(player.m_20182_());
        Vec3 flatToSegisaurus = new Vec3(toSegisaurus.f_82479_, 0.0D, toSegisaurus.f_82481_);
        Vec3 look = player.m_20154_();
        Vec3 flatLook = new Vec3(look.f_82479_, 0.0D, look.f_82481_);
        if (flatToSegisaurus.m_82556_() < 0.00001D || flatLook.m_82556_() < 0.00001D) {
            return false;
        }
        // A dot product below -0.25 means the m_20154_ direction points more than about 104
        // degrees from this mob; facing straight away gives -1.
        return flatLook.m_82541_().m_82526_(flatToSegisaurus.m_82541_()) < -0.25D;
    }

    @Override
    public void m_8107_() {
        super.m_8107_();

        // Server only, and only on ticks divisible by 20, so sharing happens at most once per
        // second.
        if (this.m_9236_().m_5776_() || this.f_19797_ % 20 != 0) {
            return;
        }

        // Periodically share the current target with idle pack mates.
        alertNearbySegisaurus();
    }

    /**
     * Uses the same 18x6x18 search and idle-only rule as the Proceratosaurus pack alert.
     */
    private void alertNearbySegisaurus() {
        LivingEntity target = this.m_5448_();
        if (target == null || !target.m_6084_()) {
            return;
        }

        AABB area = this.m_20191_().m_82377_(18.0D, 6.0D, 18.0D);
        for (SegisaurusEntity segisaurus : this.m_9236_().m_6443_(
                SegisaurusEntity.class,
                area,
                obj -> obj != this && obj.m_6084_() && obj.m_5448_() == null
        )) {
            segisaurus.m_6710_(target);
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

    @Override
    public SoundEvent m_7975_(DamageSource damageSource) {
        SoundEvent sound = modSound("segisaurus.segi_cry");
        return sound != null ? sound : SoundEvents.f_11753_;
    }

    @Override
    public SoundEvent m_5592_() {
        // Reuses the hurt cry key, so the two sounds differ only in their vanilla fallback.
        SoundEvent sound = modSound("segisaurus.segi_cry");
        return sound != null ? sound : SoundEvents.f_11751_;
    }

    @Override
    protected SoundEvent m_7515_() {
        SoundEvent sound = modSound("segisaurus.segi_idle");
        return sound != null ? sound : SoundEvents.f_11750_;
    }

    private SoundEvent modSound(String key) {
        return ForgeRegistries.SOUND_EVENTS.getValue(
                ResourceLocation.fromNamespaceAndPath("talsavio", key)
        );
    }
}

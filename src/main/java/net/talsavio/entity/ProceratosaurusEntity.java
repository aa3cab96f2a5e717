/*
 * Defines a small pack-hunting carnivore mob that GeckoLib renders and animates. Three synced data
 * fields hold a one-off animation override, a skin name and a food level clamped to 0..100. The
 * skin is picked at random when the mob is initialised on spawn, and skin and food are saved to
 * NBT and read back from it. On the server, the tick drains food, deals damage while food is at
 * zero, and every 20 ticks hands this mob's target to idle pack mates nearby. Its hunting goals
 * only fire when at least five are nearby, successful hits restore food, a lone one flees when
 * hurt, and a dead body stays until a player strikes it or the despawn counter runs out, then
 * drops meat once.
 */
package net.talsavio.entity;

import javax.annotation.Nullable;

import net.talsavio.entity.goal.LongWanderGoal;
import net.talsavio.entity.util.AnimationSoundHelper;
import net.talsavio.entity.util.CorpseDropHelper;
import net.talsavio.entity.util.DinosaurCombatHelper;
import net.talsavio.entity.util.EntityAnimationUtil;
import net.talsavio.init.JLEntities;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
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
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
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

public class ProceratosaurusEntity extends PathfinderMob implements GeoEntity {
    /**
     * Has an empty body; calling it only forces class loading, which runs the static accessor
     * definitions below.
     */
    public static void init() {
    }

    /**
     * Synced one-off animation name where "empty" means none; any other value makes the movement
     * and attacking predicates return STOP.
     */
    public static final EntityDataAccessor<String> ANIMATION =
            SynchedEntityData.m_135353_(ProceratosaurusEntity.class,
                    EntityDataSerializers.f_135030_);

    /**
     * Synced skin name; spawn sets one of TEXTURES, but a loaded save can store any string here.
     */
    public static final EntityDataAccessor<String> TEXTURE =
            SynchedEntityData.m_135353_(ProceratosaurusEntity.class,
                    EntityDataSerializers.f_135030_);

    /**
     * Synced hunger value that starts at 100, loses one point every 1200 ticks, gains 6 per
     * successful hit and is clamped by setFoodLevel.
     */
    public static final EntityDataAccessor<Integer> FOOD_LEVEL =
            SynchedEntityData.m_135353_(ProceratosaurusEntity.class,
                    EntityDataSerializers.f_135028_);

    /**
     * Skin names chosen by random index on spawn; entry 0 is the default registered in the
     * synced-data setup.
     */
    private static final String[] TEXTURES = {
            "proceratosaurus",
            "proceratosaurus_aqua",
            "proceratosaurus_jungle",
            "proceratosaurus_male",
            "proceratosaurus_scarlet"
    };

    // About 2 minutes.
    private static final int CORPSE_DESPAWN_TICKS = 2400;

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    /**
     * swinging and lastSwing mark a one-swing window measured in game time for attackingPredicate;
     * neither is saved.
     */
    private boolean swinging;
    private long lastSwing;
    /**
     * Makes removeCorpse run once, so meat cannot drop twice when a player hit and the despawn
     * counter both reach it.
     */
    private boolean corpseRemoved;

    /**
     * Packet-based constructor that ignores the packet and delegates with the registered entity
     * type.
     */
    public ProceratosaurusEntity(PlayMessages.SpawnEntity packet, Level level) {
        this(JLEntities.PROCERATOSAURUS.get(), level);
    }

    public ProceratosaurusEntity(EntityType<ProceratosaurusEntity> type, Level level) {
        super(type, level);
        this.f_21364_ = 8;
        this.m_274367_(0.6F);
        this.m_21530_();
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22279_, 0.34D)
                .m_22268_(Attributes.f_22276_, 22.0D)
                .m_22268_(Attributes.f_22284_, 1.0D)
                .m_22268_(Attributes.f_22281_, 5.0D)
                .m_22268_(Attributes.f_22282_, 0.6D)
                .m_22268_(Attributes.f_22277_, 32.0D)
                .m_22268_(Attributes.f_22278_, 0.15D);
    }

    @Override
    protected void m_8097_() {
        // Each accessor declared above gets its default here, and the getters and setters in this
        // class depend on that entry existing.
        super.m_8097_();
        this.f_19804_.m_135372_(ANIMATION, "empty");
        this.f_19804_.m_135372_(TEXTURE, TEXTURES[0]);
        this.f_19804_.m_135372_(FOOD_LEVEL, 100);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // Lower numbers win when goals compete: floating first, then melee, then the wander and
        // look-around goals.
        this.f_21345_.m_25352_(0, new FloatGoal(this));

        // Chases at 1.3x speed and keeps following a target it cannot see; start and stop set
        // m_6858_ to true and false, so the flag stays on only while this goal runs.
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.3D, true) {
            @Override
            public void m_8056_() {
                super.m_8056_();
                ProceratosaurusEntity.this.m_6858_(true);
            }

            @Override
            public void m_8041_() {
                super.m_8041_();
                ProceratosaurusEntity.this.m_6858_(false);
            }
        });

        this.f_21345_.m_25352_(2, new LongWanderGoal(this, 1.0D, 42, 18, 7));
        this.f_21345_.m_25352_(3, new RandomLookAroundGoal(this));

        // Retaliation outranks all hunting goals, but the damage override clears the stored
        // attacker when pack support is missing, leaving this goal nothing to act on.
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));

        // Prey goals are tried in priority order, and each filters through canHuntEntity, so none
        // starts unless five or more live Proceratosaurus are within range.
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(
                this,
                GallimimusEntity.class,
                true,
                this::canHuntEntity
        ));

        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(
                this,
                OrodromeusEntity.class,
                true,
                this::canHuntEntity
        ));

        this.f_21346_.m_25352_(4, new NearestAttackableTargetGoal<>(
                this,
                CompsognathusEntity.class,
                true,
                this::canHuntEntity
        ));

        // Players are only targeted when vulnerable and backed by a pack.
        this.f_21346_.m_25352_(5, new NearestAttackableTargetGoal<>(
                this,
                Player.class,
                true,
                this::canAttackPlayer
        ));

        // Catch-all for any living entity the helper classes as a herbivore, still gated by the
        // pack and food check.
        this.f_21346_.m_25352_(6, new NearestAttackableTargetGoal<>(
                this,
                LivingEntity.class,
                true,
                obj -> DinosaurCombatHelper.isHerbivore(obj) && canHuntEntity(obj)
        ));        
    }

    
    @Override
    public MobType m_6336_() {
        return MobType.f_21640_;
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        // Uses Forge's spawning packet, which pairs with the PlayMessages.SpawnEntity constructor
        // above.
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    // ==================================================
    // Spawn / Texture
    // ==================================================

    @Override
    public SpawnGroupData m_6518_(
            ServerLevelAccessor level,
            DifficultyInstance difficulty,
            MobSpawnType reason,
            @Nullable SpawnGroupData spawnData,
            @Nullable CompoundTag tag
    ) {
        SpawnGroupData data = super.m_6518_(level, difficulty, reason, spawnData, tag);
        // Uses a random index below TEXTURES.length; for example, an index of 3 selects
        // proceratosaurus_scarlet's neighbour proceratosaurus_male.
        setTexture(TEXTURES[this.f_19796_.m_188503_(TEXTURES.length)]);
        return data;
    }

    @Override
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        // Only skin and food are persisted; the animation override and the swing and corpse flags
        // are not.
        compound.m_128359_("Texture", getTexture());
        compound.m_128405_("FoodLevel", getFoodLevel());
    }

    @Override
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        // Each key is read only if present, so a save without it keeps the defaults; a loaded
        // FoodLevel still passes through the clamp.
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

    public String getSyncedAnimation() {
        return this.f_19804_.m_135370_(ANIMATION);
    }

    public void setAnimation(String animation) {
        this.f_19804_.m_135381_(ANIMATION, animation);
    }

    public int getFoodLevel() {
        return this.f_19804_.m_135370_(FOOD_LEVEL);
    }

    public void setFoodLevel(int amount) {
        // Clamps to 0..100, so 98 + 6 stores 100 and 0 - 1 stores 0, which keeps hunger from going
        // negative.
        this.f_19804_.m_135381_(FOOD_LEVEL, Math.max(0, Math.min(100, amount)));
    }

    @Override
    public EntityDimensions m_6972_(Pose pose) {
        // Scales the type's dimensions for every pose to 80%.
        return super.m_6972_(pose).m_20388_(0.8F);
    }

    @Override
    public void m_6075_() {
        super.m_6075_();
    }

    

    @Override
    public void m_8107_() {
        super.m_8107_();
        this.m_21203_();

        // Everything below runs only on a server-side level and only while the mob is alive.
        if (this.m_9236_().m_5776_() || this.m_21224_()) {
            return;
        }

        // Slow hunger decay.
        if (this.f_19797_ % 1200 == 0) {
            // At 20 ticks per second this is one point per minute, so a full 100 drains in 120,000
            // ticks.
            setFoodLevel(getFoodLevel() - 1);
        }

        // At zero food the mob takes 1 damage every 50 ticks, and that damage passes through this
        // class's own damage override.
        if (getFoodLevel() <= 0 && this.f_19797_ % 50 == 0) {
            this.m_6469_(this.m_269291_().m_269064_(), 1.0F);
        }

        // Light pack communication: if one Proceratosaurus already committed to a
        // target, nearby idle Proceratosaurus commit to it too.
        if (this.f_19797_ % 20 == 0) {
            alertNearbyProceratosaurus();
        }
    }

    /**
     * Copies this mob's live target to every other living Proceratosaurus without a target inside
     * an 18x6x18 growth of its box; allies already hunting are left alone. Run every 20 ticks, a
     * target spreads one hop per second along a chain of pack members.
     */
    private void alertNearbyProceratosaurus() {
        LivingEntity target = this.m_5448_();
        if (target == null || !target.m_6084_()) {
            return;
        }

        AABB area = this.m_20191_().m_82377_(18.0D, 6.0D, 18.0D);
        for (ProceratosaurusEntity ally : this.m_9236_().m_6443_(
                ProceratosaurusEntity.class,
                area,
                obj -> obj != this && obj.m_6084_() && obj.m_5448_() == null
        )) {
            ally.m_6710_(target);
        }
    }

    private boolean canAttackPlayer(LivingEntity entity) {
        // All three checks must pass: the entity is a player, the player is vulnerable, and the
        // pack is large enough.
        return entity instanceof Player player
                && isVulnerablePlayer(player)
                && hasPackSupport();
    }

    private boolean canHuntEntity(LivingEntity entity) {
        return hasPackSupport() && DinosaurCombatHelper.canCarnivoreHunt(this, entity, getFoodLevel());
    }

    private boolean hasPackSupport() {
        // Counts this Proceratosaurus as well.
        return nearbyPackSize(18.0D) >= 5;
    }

    /**
     * Grows the bounding box by range horizontally and a fixed 6 vertically; for example, four
     * live mates plus this mob gives 5, which passes hasPackSupport.
     */
    private int nearbyPackSize(double range) {
        AABB area = this.m_20191_().m_82377_(range, 6.0D, range);
        return this.m_9236_().m_6443_(ProceratosaurusEntity.class, area, LivingEntity::m_6084_).size();
    }

    private boolean isVulnerablePlayer(Player player) {
        // A player qualifies at half health or below (10 of 20 maximum) and only if two further
        // state checks on the player both return false.
        return player.m_6084_()
                && !player.m_7500_()
                && !player.m_5833_()
                && player.m_21223_() <= player.m_21233_() * 0.5F;
    }

    // ==================================================
    // Sounds: registry-backed wrappers
    // ==================================================

    private SoundEvent modSound(String key) {
        // Looks the key up under the talsavio namespace; when nothing is registered under it, the
        // result is null and each sound method falls back to a vanilla sound.
        return ForgeRegistries.SOUND_EVENTS.getValue(
                ResourceLocation.fromNamespaceAndPath("talsavio", key)
        );
    }

    @Override
    public SoundEvent m_7975_(DamageSource damageSource) {
        SoundEvent sound = modSound("proceratosaurus.procerato_cry");
        return sound != null ? sound : SoundEvents.f_11753_;
    }

    @Override
    public SoundEvent m_5592_() {
        SoundEvent sound = modSound("proceratosaurus.procerato_cry2");
        return sound != null ? sound : SoundEvents.f_11751_;
    }

    @Override
    protected SoundEvent m_7515_() {
        SoundEvent sound = modSound("proceratosaurus.procerato_idle");
        return sound != null ? sound : SoundEvents.f_11750_;
    }

    // ==================================================
    // GeckoLib
    // ==================================================

    private PlayState movementPredicate(AnimationState<ProceratosaurusEntity> event) {
        // Returns STOP while dying or while an override animation is set; otherwise it loops walk
        // when moving without the sprint flag and without a target, run when moving with either,
        // and idle when still.
        if (this.m_21224_()) {
            return PlayState.STOP;
        }
        if (!"empty".equals(getSyncedAnimation())) {
            return PlayState.STOP;
        }
        if (EntityAnimationUtil.isMoving(this, event)) {
            if (!this.m_20142_() && this.m_5448_() == null) {
                return event.setAndContinue(RawAnimation.begin().thenLoop("walk"));
            } else {
                return event.setAndContinue(RawAnimation.begin().thenLoop("run"));
            }
        }
        return event.setAndContinue(RawAnimation.begin().thenLoop("idle"));
    }

    private PlayState attackingPredicate(AnimationState<ProceratosaurusEntity> event) {
        if (this.m_21224_()) {
            return PlayState.STOP;
        }
        if (!"empty".equals(getSyncedAnimation())) {
            return PlayState.STOP;
        }

        // A positive attack-animation progress opens a swing window once, stamped with the current
        // game time.
        if (this.m_21324_(event.getPartialTick()) > 0.0F && !this.swinging) {
            this.swinging = true;
            this.lastSwing = this.m_9236_().m_46467_();
        }

        // The window closes when game time reaches lastSwing plus EntityAnimationUtil.ticks(1.0D).
        if (this.swinging && this.lastSwing + EntityAnimationUtil.ticks(1.0D) <= this.m_9236_().m_46467_()) {
            this.swinging = false;
        }

        // Inside the window, attack plays once only from a stopped controller; the reset is needed
        // so a finished attack can start again from its first frame.
        if (this.swinging && event.getController().getAnimationState() == AnimationController.State.STOPPED) {
            event.getController().forceAnimationReset();
            return event.setAndContinue(RawAnimation.begin().thenPlay("attack"));
        }

        // A running attack is allowed to finish; otherwise this controller stays stopped.
        if (event.getController().getAnimationState() == AnimationController.State.RUNNING) {
            return PlayState.CONTINUE;
        }
        return PlayState.STOP;
    }

    private PlayState deathPredicate(AnimationState<ProceratosaurusEntity> event) {
        if (!this.m_21224_()) {
            return PlayState.STOP;
        }
        // Plays death once and holds its last frame for the whole time the corpse stays.
        return event.setAndContinue(RawAnimation.begin().thenPlayAndHold("death"));
    }

    @Override
    public boolean m_7327_(Entity entity) {
        boolean success = super.m_7327_(entity);

        if (success && entity instanceof LivingEntity living) {
            // Knockback of strength 0.8 uses the horizontal offset from the target to this mob,
            // and it is applied only when the parent attack succeeded against a living entity.
            living.m_147240_(0.8F, this.m_20185_() - entity.m_20185_(), this.m_20189_() - entity.m_20189_());

            // Successful hits restore a little food.
            setFoodLevel(getFoodLevel() + 6);
        }

        return success;
    }

    @Override
    protected void m_6153_() {
        // Counts up the death counter each tick, resets two other counters to 0, keeps only
        // vertical motion, and removes the body once the count reaches CORPSE_DESPAWN_TICKS
        // (2400).
        this.f_20919_++;
        this.f_20916_ = 0;
        this.f_20917_ = 0;

        // Bodies should not slide after death.
        this.m_20334_(0.0D, this.m_20184_().f_82480_, 0.0D);

        if (this.f_20919_ >= CORPSE_DESPAWN_TICKS) {
            removeCorpse();
        }
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (this.m_21224_()) {
            // Meat harvest: after death, only player attacks remove the corpse
            // and drop meat; any other damage is ignored.
            if (source.m_7639_() instanceof Player) {
                removeCorpse();
                return true;
            }
            return false;
        }
        // Living damage goes through the parent first; the flee step below runs only when that
        // damage landed.
        boolean hurt = super.m_6469_(source, amount);

        // Without pack support, flee from any living attacker; forgetting who hit it keeps the
        // hurt-by target goal from turning it back on the attacker.
        if (hurt && source.m_7639_() instanceof LivingEntity attacker && !hasPackSupport()) {
            // Clears both the current target and the stored attacker, then moves at 1.45x to the
            // point DefaultRandomPos returns for the attacker's position with ranges 18 and 8;
            // when no point is found the mob stays put with no target.
            this.m_6710_(null);
            this.m_6703_(null);
            Vec3 away = DefaultRandomPos.m_148407_(this, 18, 8, attacker.m_20182_());
            if (away != null) {
                this.m_21573_().m_26519_(away.f_82479_, away.f_82480_, away.f_82481_, 1.45D);
                this.m_6858_(true);
            }
        }

        return hurt;
    }

    /**
     * Drops meat through the helper with bounds 1 and 3, removes the entity with reason KILLED,
     * then calls m_21226_; any later call returns at once.
     */
    private void removeCorpse() {
        if (this.corpseRemoved) {
            return;
        }
        this.corpseRemoved = true;

        CorpseDropHelper.dropDinosaurMeat(this, 1, 3);
        this.m_142687_(Entity.RemovalReason.KILLED);
        this.m_21226_();
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar data) {
        // Three controllers run side by side with zero transition ticks, and each forwards sound
        // keyframes to AnimationSoundHelper; death plays only while dying, and the other two stop
        // then.
        data.add(new AnimationController<ProceratosaurusEntity>(this, "death", 0, this::deathPredicate).setSoundKeyframeHandler(event ->
                AnimationSoundHelper.playKeyframeSound(this, event.getKeyframeData().getSound())));

        data.add(new AnimationController<ProceratosaurusEntity>(this, "movement", 0, this::movementPredicate).setSoundKeyframeHandler(event ->
                AnimationSoundHelper.playKeyframeSound(this, event.getKeyframeData().getSound())));

        data.add(new AnimationController<ProceratosaurusEntity>(this, "attacking", 0, this::attackingPredicate).setSoundKeyframeHandler(event ->
                AnimationSoundHelper.playKeyframeSound(this, event.getKeyframeData().getSound())));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }
}

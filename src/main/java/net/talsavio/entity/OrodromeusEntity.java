/*
 * Defines a GeckoLib-animated dinosaur mob whose server logic drives client animation through two
 * synced strings: TEXTURE picks one of four skin variants, and ANIMATION names a one-off idle
 * procedure or "empty". On the server, m_8107_ counts down cooldowns, drops targets that
 * DinosaurCombatHelper rejects, and lets tickIdleProcedures start a drink, eat, look or call clip
 * whose length is tracked in procedureTicks. Four animation controllers read ANIMATION together
 * with motion and swing state, and the movement and attacking controllers stand down while a
 * procedure plays. After death the body stays as a corpse until a player hits it or
 * CORPSE_DESPAWN_TICKS pass, and removeCorpse drops meat once.
 */
package net.talsavio.entity;

import java.util.Locale;

import net.talsavio.entity.goal.LongWanderGoal;
import net.talsavio.entity.util.AnimationSoundHelper;
import net.talsavio.entity.util.CorpseDropHelper;
import net.talsavio.entity.util.DinosaurCombatHelper;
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
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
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

public class OrodromeusEntity extends PathfinderMob implements GeoEntity {
    /**
     * Synced name of the running procedure clip, or "empty" when none plays; the server writes it
     * and the procedure controller plays whatever it names.
     */
    public static final EntityDataAccessor<String> ANIMATION =
            SynchedEntityData.m_135353_(OrodromeusEntity.class, EntityDataSerializers.f_135030_);
    /**
     * Synced variant name; setTexture only ever stores one of the TEXTURES entries.
     */
    public static final EntityDataAccessor<String> TEXTURE =
            SynchedEntityData.m_135353_(OrodromeusEntity.class, EntityDataSerializers.f_135030_);

    /**
     * Allowed variant names; index 0 is the default before a roll and the fallback for null, blank
     * or unknown names.
     */
    private static final String[] TEXTURES = {
            "orodromeus", "orodromeus_male", "orodromeus_ocean", "orodromeus_scarlet"
    };

    /**
     * Corpse lifetime checked in m_6153_; 2400 ticks is two minutes at the standard 20 ticks per
     * second.
     */
    private static final int CORPSE_DESPAWN_TICKS = 2400;

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Last procedure name seen by procedurePredicate, used to detect a change and restart the
     * controller; it goes back to "empty" whenever no procedure is set.
     */
    private String previousAnimation = "empty";
    /**
     * Set when an attack swing starts and cleared once 1.1 seconds of level time have passed since
     * lastSwing, which holds the start time.
     */
    private boolean swinging;
    private long lastSwing;
    /**
     * Server ticks left for the running procedure; when it reaches zero, ANIMATION goes back to
     * "empty".
     */
    private int procedureTicks;
    /**
     * Per-procedure cooldowns in ticks, counted down in m_8107_; a procedure may roll only when
     * its cooldown is zero.
     */
    private int callCooldown;
    private int lookCooldown;
    private int drinkCooldown;
    private int eatCooldown;
    /**
     * Makes removeCorpse run once, even if the despawn timer and a player hit both reach it.
     */
    private boolean corpseRemoved;
    /**
     * True once setTexture has run, including from saved data, so the tick-1 roll leaves a saved
     * variant alone.
     */
    private boolean textureSet;

    public OrodromeusEntity(PlayMessages.SpawnEntity packet, Level level) {
        // Takes the entity type from JLEntities.ORODROMEUS.
        this(JLEntities.ORODROMEUS.get(), level);
    }

    public OrodromeusEntity(EntityType<OrodromeusEntity> type, Level level) {
        super(type, level);
        this.f_21364_ = 4;
        m_274367_(0.6F);
        m_21530_();
        // Gives every procedure a wait before its first chance to roll.
        resetIdleCooldowns();
    }

    public static void init() {}

    public static AttributeSupplier.Builder createAttributes() {
        // Starts from Mob.m_21552_ and sets six attribute base values.
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22279_, 0.43D)
                .m_22268_(Attributes.f_22276_, 18.0D)
                .m_22268_(Attributes.f_22284_, 1.0D)
                .m_22268_(Attributes.f_22281_, 1.0D)
                .m_22268_(Attributes.f_22277_, 18.0D)
                .m_22268_(Attributes.f_22278_, 0.1D);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Starting state: no procedure playing and the first variant until one is rolled or
        // loaded.
        this.f_19804_.m_135372_(ANIMATION, "empty");
        this.f_19804_.m_135372_(TEXTURE, TEXTURES[0]);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // Lower numbers take precedence: floating first, then the two flee goals, then melee,
        // wandering and looking around.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        // Fleeing applies only while m_5448_() is null, so once it has a target it stands and
        // fights; the raptor rule below uses a shorter range of 11 and faster speeds.
        this.f_21345_.m_25352_(1, new AvoidEntityGoal(
                this, TyrannosaurusrexEntity.class, 14.0F, 1.28D, 1.78D, predator -> this.m_5448_() == null));
        this.f_21345_.m_25352_(2, new AvoidEntityGoal(
                this, VelociraptorEntity.class, 11.0F, 1.32D, 1.88D, predator -> this.m_5448_() == null));
        this.f_21345_.m_25352_(3, new MeleeAttackGoal(this, 1.15D, true));
        this.f_21345_.m_25352_(4, new LongWanderGoal(this, 0.95D, 55, 22, 6));
        this.f_21345_.m_25352_(5, new RandomLookAroundGoal(this));
        // Picks whoever hurt it; m_8107_ clears that target again if DinosaurCombatHelper does not
        // allow fighting back.
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
    }

    @Override
    public MobType m_6336_() {
        return MobType.f_21640_;
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    @Override
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        // Read back in m_7378_ through setTexture, which also marks the variant as set.
        compound.m_128359_("Texture", this.getTexture());
    }

    @Override
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        // Without the key, the default stays and textureSet stays false, so the tick-1 roll can
        // still pick a variant.
        if (compound.m_128441_("Texture")) {
            this.setTexture(compound.m_128461_("Texture"));
        }
    }

    public String getTexture() {
        return this.f_19804_.m_135370_(TEXTURE);
    }

    public void setTexture(String texture) {
        // For example "Orodromeus_Ocean" is stored as "orodromeus_ocean", while "blue" or null
        // becomes "orodromeus".
        this.f_19804_.m_135381_(TEXTURE, normalizeTexture(texture));
        this.textureSet = true;
    }

    public String getSyncedAnimation() {
        return this.f_19804_.m_135370_(ANIMATION);
    }

    public void setAnimation(String animation) {
        // Stored as given with no check; "empty" means no procedure.
        this.f_19804_.m_135381_(ANIMATION, animation);
    }

    @Override
    public EntityDimensions m_6972_(Pose pose) {
        // Applies the factor 0.72 to the dimensions that super returns for each pose.
        return super.m_6972_(pose).m_20388_(0.72F);
    }

    @Override
    public void m_6075_() {
        super.m_6075_();
        // The variant is rolled once on the server at tick 1, unless a texture was already set or
        // loaded, so a reloaded entity keeps its saved Texture value.
        if (!this.m_9236_().m_5776_() && this.f_19797_ == 1 && !this.textureSet) {
            // The index is below TEXTURES.length, so it always names a listed variant.
            this.setTexture(TEXTURES[this.f_19796_.m_188503_(TEXTURES.length)]);
        }
    }

    @Override
    public void m_8107_() {
        super.m_8107_();

        // Counting and rolling run only on the server and stop once the entity is dead.
        if (this.m_9236_().m_5776_() || this.m_21224_()) {
            return;
        }

        // Each cooldown falls by one per tick and stops at zero.
        if (callCooldown > 0) callCooldown--;
        if (lookCooldown > 0) lookCooldown--;
        if (drinkCooldown > 0) drinkCooldown--;
        if (eatCooldown > 0) eatCooldown--;

        LivingEntity target = this.m_5448_();
        // Clearing the target also makes the two flee goals usable again, since both require
        // m_5448_() to be null.
        if (target != null && !DinosaurCombatHelper.canRetaliateAgainst(this, target)) {
            this.m_6710_(null);
        }

        tickIdleProcedures();
    }

    /**
     * Runs one procedure at a time: while one plays it only counts down, otherwise it tries drink,
     * eat, look and call in that order and starts the first that passes its cooldown and roll.
     */
    private void tickIdleProcedures() {
        if (!"empty".equals(getSyncedAnimation())) {
            if (procedureTicks > 0) {
                procedureTicks--;
            }
            // Using <= means a zero duration ends on the next tick instead of never.
            if (procedureTicks <= 0) {
                setAnimation("empty");
                previousAnimation = "empty";
            }
            return;
        }

        // A procedure starts only when m_20096_() holds and the motion measure is at or below
        // 0.0025.
        if (!m_20096_() || m_20184_().m_165925_() > 0.0025D) {
            return;
        }

        // The roll must fall below 0.0016; for a uniform roll that is about one eligible tick in
        // 625. A branch that fires returns, so later branches wait for another tick.
        if (drinkCooldown <= 0 && isWaterNearby() && f_19796_.m_188501_() < 0.0016F) {
            startProcedureAnimation("animation.model.drink", EntityAnimationUtil.ticks(2.25D));
            // The cooldown starts together with the clip, so the 180 ticks include the clip's own
            // length.
            drinkCooldown = 180;
            return;
        }
        if (eatCooldown <= 0 && f_19796_.m_188501_() < 0.0018F) {
            startProcedureAnimation("animation.model.eat", EntityAnimationUtil.ticks(2.75D));
            eatCooldown = 180;
            return;
        }
        if (lookCooldown <= 0 && f_19796_.m_188501_() < 0.0021F) {
            startProcedureAnimation("animation.model.look", EntityAnimationUtil.ticks(2.0D));
            lookCooldown = 140;
            return;
        }
        if (callCooldown <= 0 && f_19796_.m_188501_() < 0.0015F) {
            startProcedureAnimation("animation.model.call", EntityAnimationUtil.ticks(2.5D));
            callCooldown = 200;
        }
    }

    private void startProcedureAnimation(String animation, int duration) {
        // Called only from server code; clients learn the new name through ANIMATION.
        setAnimation(animation);
        procedureTicks = duration;
    }

    private static String normalizeTexture(String texture) {
        if (texture == null || texture.isBlank()) {
            return TEXTURES[0];
        }

        // Locale.ROOT keeps lowercasing the same whatever the system locale is.
        String normalized = texture.toLowerCase(Locale.ROOT);
        for (String candidate : TEXTURES) {
            if (candidate.equals(normalized)) {
                return normalized;
            }
        }
        return TEXTURES[0];
    }

    private boolean isWaterNearby() {
        // Checks positions between offsets (-2,-1,-2) and (2,0,2) around m_20183_() and returns at
        // the first whose m_6425_ result fails m_76178_.
        for (BlockPos pos : BlockPos.m_121940_(m_20183_().m_7918_(-2, -1, -2), m_20183_().m_7918_(2, 0, 2))) {
            if (!this.m_9236_().m_6425_(pos).m_76178_()) {
                return true;
            }
        }
        return false;
    }

    private void resetIdleCooldowns() {
        callCooldown = 80;
        lookCooldown = 60;
        drinkCooldown = 120;
        eatCooldown = 90;
    }

    private SoundEvent modSound(String key) {
        // Looks up a sound in the "talsavio" namespace; each caller falls back to a SoundEvents
        // entry when the lookup gives null.
        return ForgeRegistries.SOUND_EVENTS.getValue(ResourceLocation.fromNamespaceAndPath("talsavio", key));
    }

    @Override
    public SoundEvent m_7975_(DamageSource damageSource) {
        SoundEvent sound = modSound("orodromeus.orodromeus_cry");
        return sound != null ? sound : SoundEvents.f_11753_;
    }

    @Override
    public SoundEvent m_5592_() {
        SoundEvent sound = modSound("orodromeus.orodromeus_cry");
        return sound != null ? sound : SoundEvents.f_11751_;
    }

    @Override
    protected SoundEvent m_7515_() {
        SoundEvent sound = modSound("orodromeus.orodromeus_idle");
        return sound != null ? sound : SoundEvents.f_11750_;
    }

    private PlayState movementPredicate(AnimationState<OrodromeusEntity> event) {
        if (this.m_21224_()) return PlayState.STOP;
        // Gives way to procedures, so walk, run and idle never play over a drink, eat, look or
        // call clip.
        if (!"empty".equals(getSyncedAnimation())) return PlayState.STOP;

        // Moving picks run or walk through shouldUseRunAnimation, and standing still loops idle.
        if (EntityAnimationUtil.isMoving(this, event)) {
            if (shouldUseRunAnimation()) {
                return event.setAndContinue(RawAnimation.begin().thenLoop("animation.model.run"));
            }
            return event.setAndContinue(RawAnimation.begin().thenLoop("animation.model.walk"));
        }

        return event.setAndContinue(RawAnimation.begin().thenLoop("animation.model.idle"));
    }

    private boolean shouldUseRunAnimation() {
        // Any one of these selects run: m_20142_(), a set target, a motion measure above 0.018, or
        // a threat close by.
        return this.m_20142_()
                || this.m_5448_() != null
                || this.m_20184_().m_165925_() > 0.018D
                || isThreatNearby();
    }

    private boolean isThreatNearby() {
        // Grows the bounding box by 12 horizontally and 4 vertically and looks for any
        // Velociraptor, Tyrannosaurus or Compsognathus for which m_6084_() holds; this query runs
        // on every call.
        return !this.m_9236_().m_6443_(LivingEntity.class, this.m_20191_().m_82377_(12.0D, 4.0D, 12.0D),
                entity -> entity.m_6084_() && (
                        entity instanceof VelociraptorEntity
                                || entity instanceof TyrannosaurusrexEntity
                                || entity instanceof CompsognathusEntity
                )).isEmpty();
    }

    private PlayState procedurePredicate(AnimationState<OrodromeusEntity> event) {
        if (this.m_21224_()) return PlayState.STOP;

        String currentAnimation = getSyncedAnimation();
        if ("empty".equals(currentAnimation)) {
            previousAnimation = "empty";
            return PlayState.STOP;
        }

        // A new name restarts the controller, so going from one procedure straight to another
        // plays the new clip from its first frame.
        if (!currentAnimation.equals(previousAnimation)) {
            event.getController().forceAnimationReset();
        }

        previousAnimation = currentAnimation;
        // If the clip has already finished while ANIMATION still names it, the reset starts it
        // over.
        if (event.getController().getAnimationState() == AnimationController.State.STOPPED) {
            event.getController().forceAnimationReset();
        }
        return event.setAndContinue(RawAnimation.begin().thenPlay(currentAnimation));
    }

    private PlayState attackingPredicate(AnimationState<OrodromeusEntity> event) {
        if (this.m_21224_()) return PlayState.STOP;
        if (!"empty".equals(getSyncedAnimation())) return PlayState.STOP;

        // A m_21324_ value above zero starts the clip only once, because swinging blocks another
        // start until the 1.1 seconds pass.
        if (this.m_21324_(event.getPartialTick()) > 0.0F && !this.swinging) {
            this.swinging = true;
            this.lastSwing = this.m_9236_().m_46467_();
            event.getController().forceAnimationReset();
        }
        // For example, with lastSwing 1000 and a ticks result of 22, swinging ends once level time
        // reaches 1022.
        if (this.swinging && this.lastSwing + EntityAnimationUtil.ticks(1.1D) <= this.m_9236_().m_46467_()) {
            this.swinging = false;
        }

        if (this.swinging) {
            return event.setAndContinue(RawAnimation.begin().thenPlay("animation.model.attack"));
        }
        return PlayState.STOP;
    }

    private PlayState deathPredicate(AnimationState<OrodromeusEntity> event) {
        // Plays only after death; unlike the other clips, this one is named plainly "death".
        if (!this.m_21224_()) return PlayState.STOP;
        return event.setAndContinue(RawAnimation.begin().thenPlay("death"));
    }

    // The corpse stays in the world until it despawns or is harvested.
    @Override
    protected void m_6153_() {
        // f_20919_ counts the corpse's age toward CORPSE_DESPAWN_TICKS, and the other two counters
        // are held at zero on every tick.
        this.f_20919_++;
        this.f_20916_ = 0;
        this.f_20917_ = 0;
        if (this.f_20919_ >= CORPSE_DESPAWN_TICKS) {
            removeCorpse();
        }
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // A dead entity refuses all non-player damage; a living one takes damage through super.
        if (this.m_21224_()) {
            // A player hitting the corpse harvests it.
            if (source.m_7639_() instanceof Player) {
                removeCorpse();
                return true;
            }
            return false;
        }
        return super.m_6469_(source, amount);
    }

    private void removeCorpse() {
        if (corpseRemoved) return;
        corpseRemoved = true;
        // Meat drops while the entity is still in the level, and only then is it removed with
        // reason KILLED.
        CorpseDropHelper.dropDinosaurMeat(this, 1, 2);
        this.m_142687_(Entity.RemovalReason.KILLED);
        this.m_21226_();
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar data) {
        // All four controllers use zero transition ticks and pass sound keyframes to
        // AnimationSoundHelper; death, movement and attacking stop when their state does not
        // apply, while procedure plays whatever ANIMATION names.
        data.add(new AnimationController(this, "death", 0, this::deathPredicate)
                .setSoundKeyframeHandler(event -> AnimationSoundHelper.playKeyframeSound(this, event.getKeyframeData().getSound())));
        data.add(new AnimationController(this, "movement", 0, this::movementPredicate)
                .setSoundKeyframeHandler(event -> AnimationSoundHelper.playKeyframeSound(this, event.getKeyframeData().getSound())));
        data.add(new AnimationController(this, "attacking", 0, this::attackingPredicate)
                .setSoundKeyframeHandler(event -> AnimationSoundHelper.playKeyframeSound(this, event.getKeyframeData().getSound())));
        data.add(new AnimationController(this, "procedure", 0, this::procedurePredicate)
                .setSoundKeyframeHandler(event -> AnimationSoundHelper.playKeyframeSound(this, event.getKeyframeData().getSound())));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        // Created once per entity when the field is initialised and returned on every call.
        return this.cache;
    }
}

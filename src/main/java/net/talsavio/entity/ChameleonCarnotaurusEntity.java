/*
 * Drives a pack-hunting carnivore that is randomly male or female at spawn. Its sex sets its max
 * health, hitbox scale and texture, and a camouflage flag is synced to clients and saved to NBT.
 * On the server, each tick first counts down several timers: observe cooldown, camouflage, sleep,
 * distraction and provocation. It then runs ambient camouflage, daytime sleep, pack recruitment
 * and distraction, in that order. When the target is a player within 12 blocks, this animal plays
 * curious and stare animations in view while a nearby packmate is sent to a point behind the
 * player, camouflaged if it is night. Taking damage from a living attacker cancels the
 * distraction, reveals the animal and blocks new distractions for a while.
 */
package net.talsavio.entity;

import javax.annotation.Nullable;

import net.talsavio.entity.util.DinosaurCombatHelper;
import net.talsavio.entity.util.EntityAnimationUtil;
import net.talsavio.init.JLEntities;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PlayMessages;
import net.minecraftforge.registries.ForgeRegistries;

public class ChameleonCarnotaurusEntity extends SimpleDinosaurEntity {
   /**
    * Both flags are synced entity data, so clients can read sex and camouflage for size and
    * rendering; they are registered against this class and given defaults in the data setup below.
    */
   public static final EntityDataAccessor<Boolean> MALE = SynchedEntityData.m_135353_(ChameleonCarnotaurusEntity.class, EntityDataSerializers.f_135035_);
   public static final EntityDataAccessor<Boolean> CAMOUFLAGED = SynchedEntityData.m_135353_(ChameleonCarnotaurusEntity.class, EntityDataSerializers.f_135035_);

   /**
    * Each counter below counts down once per server tick in the tick update, and reaching zero
    * only ends the state it guards; nextDistractionStare picks which animation the distraction
    * plays next.
    */
   private int observeCooldown;
   private int camoTicks;
   private int stareDelay;
   private int sleepTicks;
   private int ambushDistractionTicks;
   private int recentlyProvokedTicks;
   private boolean nextDistractionStare;

   public ChameleonCarnotaurusEntity(PlayMessages.SpawnEntity packet, Level level) {
      this(JLEntities.CHAMELEON_CARNOTAURUS.get(), level);
   }

   public ChameleonCarnotaurusEntity(EntityType<ChameleonCarnotaurusEntity> type, Level level) {
      super(type, level);
   }

   public static AttributeSupplier.Builder createAttributes() {
      return SimpleDinosaurEntity.attributes(0.34D, 66.0D, 4.0D, 12.0D, 1.4D, 56.0D, 0.35D);
   }

   @Override
   protected void m_8097_() {
      super.m_8097_();
      this.f_19804_.m_135372_(MALE, false);
      this.f_19804_.m_135372_(CAMOUFLAGED, false);
   }

   @Override
   protected void m_8099_() {
      super.m_8099_();
      // Players come first at priority 2; each prey type is only chosen when canHuntEntity accepts
      // it at the current food level.
      this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true, this::canAttackPlayer));
      this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, GallimimusEntity.class, true, this::canHuntEntity));
      this.f_21346_.m_25352_(4, new NearestAttackableTargetGoal<>(this, OrodromeusEntity.class, true, this::canHuntEntity));
      this.f_21346_.m_25352_(5, new NearestAttackableTargetGoal<>(this, ParasaurolophusEntity.class, true, this::canHuntEntity));
      this.f_21346_.m_25352_(6, new NearestAttackableTargetGoal<>(this, HadrosaurusEntity.class, true, this::canHuntEntity));
      this.f_21346_.m_25352_(7, new NearestAttackableTargetGoal<>(this, MaiasauraEntity.class, true, this::canHuntEntity));
      this.f_21346_.m_25352_(8, new NearestAttackableTargetGoal<>(this, MicroceratusEntity.class, true, this::canHuntEntity));
   }

   @Override
   public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason, @Nullable SpawnGroupData spawnData, @Nullable CompoundTag tag) {
      SpawnGroupData data = super.m_6518_(level, difficulty, reason, spawnData, tag);
      // The sex is rolled before the texture is picked, and setMale also changes max health, so
      // health is filled to the new maximum afterwards.
      this.setMale(this.f_19796_.m_188499_());
      this.setTexture(this.isMale() ? "chameleon_carnotaurus_male" : "chameleon_carnotaurus");
      this.m_21153_(this.m_21233_());
      return data;
   }

   @Override
   public void m_7380_(CompoundTag compound) {
      super.m_7380_(compound);
      compound.m_128379_("Male", this.isMale());
      compound.m_128379_("Camouflaged", this.isCamouflaged());
   }

   @Override
   public void m_7378_(CompoundTag compound) {
      super.m_7378_(compound);
      // setMale reapplies the sex-based max health, so a loaded female gets 72 rather than
      // whatever base the attribute builder gave.
      this.setMale(compound.m_128471_("Male"));
      this.setCamouflaged(compound.m_128471_("Camouflaged"));
   }

   @Override
   public EntityDimensions m_6972_(Pose pose) {
      // Females get the larger hitbox: a 1.0 by 2.0 box becomes 1.12 by 2.24, while males keep the
      // base size.
      return super.m_6972_(pose).m_20388_(this.isMale() ? 1.0F : 1.12F);
   }

   @Override
   public void m_8107_() {
      super.m_8107_();
      // All behaviour below changes shared state, so it runs only on the server and stops once the
      // animal is dying.
      if (this.m_9236_().m_5776_() || this.m_21224_()) {
         return;
      }
      if (this.observeCooldown > 0) this.observeCooldown--;
      if (this.recentlyProvokedTicks > 0) this.recentlyProvokedTicks--;
      if (this.ambushDistractionTicks > 0) this.ambushDistractionTicks--;
      // When the camouflage timer hits zero the animal only reveals itself if it has no target;
      // with a target, tickAmbientCamouflage decides.
      if (this.camoTicks > 0 && --this.camoTicks <= 0 && this.m_5448_() == null) {
         this.setCamouflaged(false);
      }
      // The sleep timer ends only the sleeping animation, so a different procedure started
      // meanwhile is not cut short.
      if (this.sleepTicks > 0 && --this.sleepTicks <= 0 && this.isCurrentAnimation("sleeping")) {
         this.clearProcedureAnimation();
      }
      this.tickAmbientCamouflage();
      this.tickDaySleepPreference();
      this.tickPackAmbush();
      this.tickAmbushDistraction();
      // The delayed stare only fires if a target still exists when the delay expires.
      if (this.stareDelay > 0 && --this.stareDelay <= 0 && this.m_5448_() != null) {
         this.startProcedureAnimation("stare", EntityAnimationUtil.ticks(2.0D));
      }
      // 144 is a squared distance, so this is a player within 12 blocks; the cooldown set by
      // startAmbushDistraction keeps this from firing again every tick.
      if (this.m_5448_() instanceof Player player
         && this.observeCooldown <= 0
         && this.recentlyProvokedTicks <= 0
         && !this.isBusyWithProcedure()
         && this.m_20280_(player) < 144.0D) {
         ChameleonCarnotaurusEntity ambusher = this.findAmbusher(player);
         if (ambusher != null) {
            this.startAmbushDistraction(player, ambusher);
         }
      }
      // Roughly a 0.12% chance per idle tick for males; the 700-tick cooldown then spaces
      // courtship displays apart.
      if (this.isMale() && this.m_5448_() == null && this.observeCooldown <= 0 && this.f_19796_.m_188501_() < 0.0012F) {
         this.startProcedureAnimation("courtship", EntityAnimationUtil.ticks(3.0D));
         this.observeCooldown = 700;
      }
   }

   public boolean isMale() {
      return (Boolean)this.f_19804_.m_135370_(MALE);
   }

   public void setMale(boolean male) {
      this.f_19804_.m_135381_(MALE, male);
      // Reapplying the stats here keeps max health in step with every sex change, whether from
      // spawning or loading.
      this.applySexStats();
   }

   public boolean isCamouflaged() {
      return (Boolean)this.f_19804_.m_135370_(CAMOUFLAGED);
   }

   public void setCamouflaged(boolean camouflaged) {
      this.f_19804_.m_135381_(CAMOUFLAGED, camouflaged);
   }

   @Override
   protected String[] textureVariants() {
      return new String[] { "chameleon_carnotaurus", "chameleon_carnotaurus_male" };
   }

   @Override
   protected boolean isCarnivore() {
      return true;
   }

   private boolean canHuntEntity(LivingEntity entity) {
      return DinosaurCombatHelper.canCarnivoreHunt(this, entity, this.getFoodLevel());
   }

   @Override
   protected boolean shouldLoopProcedure(String animation) {
      return "sleeping".equals(animation) || this.ambushDistractionTicks > 0 && ("curious".equals(animation) || "stare".equals(animation));
   }

   private boolean isCurrentAnimation(String animation) {
      return animation.equals(this.getSyncedAnimation());
   }

   private void tickAmbientCamouflage() {
      boolean night = this.m_9236_().m_46462_();
      // At night, having a target refreshes a six-second camouflage every tick, so cover holds for
      // the whole chase, except while distracting or after being hit.
      if (night && this.m_5448_() != null && this.ambushDistractionTicks <= 0 && this.recentlyProvokedTicks <= 0) {
         this.setCamouflaged(true);
         this.camoTicks = EntityAnimationUtil.ticks(6.0D);
      } else if (night && this.m_5448_() == null && this.camoTicks <= 0 && !this.isCamouflaged() && this.f_19796_.m_188501_() < 0.0015F) {
         this.setCamouflaged(true);
         this.camoTicks = EntityAnimationUtil.ticks(4.0D + this.f_19796_.m_188503_(6));
      } else if ((!night || this.camoTicks <= 0) && this.m_5448_() == null && this.isCamouflaged()) {
         this.setCamouflaged(false);
      }
   }

   private void tickDaySleepPreference() {
      // Sleep needs daytime, no target, no running procedure and solid ground.
      if (!this.m_9236_().m_46461_() || this.m_5448_() != null || this.isBusyWithProcedure() || !this.m_20096_()) {
         return;
      }
      if (this.f_19796_.m_188501_() < 0.0015F) {
         // The animation length and sleepTicks are drawn separately, each 400 to 780 ticks (20
         // plus 0 to 19, times 20).
         this.startProcedureAnimation("sleeping", 20 * (20 + this.f_19796_.m_188503_(20)));
         this.sleepTicks = 20 * (20 + this.f_19796_.m_188503_(20));
      }
   }

   private void tickPackAmbush() {
      LivingEntity target = this.m_5448_();
      // Recruiting scans for packmates once every 40 ticks instead of every tick.
      if (target == null || this.f_19797_ % 40 != 0) {
         return;
      }
      this.m_9236_().m_6443_(ChameleonCarnotaurusEntity.class, this.m_20191_().m_82400_(18.0D), other -> other != this && other.m_6084_()).forEach(other -> {
         // Only idle packmates join, so an animal already fighting something else keeps its own
         // target.
         if (other.m_5448_() == null) {
            other.m_6710_(target);
            if (this.m_9236_().m_46462_()) {
               other.setCamouflaged(true);
               other.camoTicks = 160;
            }
            other.m_21573_().m_5624_(target, 1.25D);
         }
      });
   }

   private ChameleonCarnotaurusEntity findAmbusher(Player player) {
      // Takes the first living, unprovoked and idle packmate within 20 blocks in the order the
      // level returns them, or null when none qualifies.
      return this.m_9236_()
         .m_6443_(ChameleonCarnotaurusEntity.class, this.m_20191_().m_82400_(20.0D), other -> other != this && other.m_6084_() && other.recentlyProvokedTicks <= 0 && !other.isBusyWithProcedure())
         .stream()
         .findFirst()
         .orElse(null);
   }

   private void startAmbushDistraction(Player player, ChameleonCarnotaurusEntity ambusher) {
      // The distraction lasts seven seconds, but the twelve-second observe cooldown stops a new
      // one from starting right after it ends.
      this.ambushDistractionTicks = EntityAnimationUtil.ticks(7.0D);
      this.nextDistractionStare = false;
      this.observeCooldown = EntityAnimationUtil.ticks(12.0D);
      this.setCamouflaged(false);
      this.startProcedureAnimation("curious", EntityAnimationUtil.ticks(2.0D));
      // The ambusher is given the player as its target before it moves, so its own target logic
      // sees the same prey.
      ambusher.m_6710_(player);
      if (this.m_9236_().m_46462_()) {
         ambusher.setCamouflaged(true);
         ambusher.camoTicks = EntityAnimationUtil.ticks(8.0D);
      }
      // The ambusher heads for a spot four blocks behind the player's view direction.
      Vec3 behind = player.m_20182_().m_82546_(player.m_20154_().m_82541_().m_82490_(4.0D));
      // The height is the player's own Y, not the offset point's, so a player looking up or down
      // does not lift or sink the spot; a player at (10, 64, 10) looking along +Z sends the
      // ambusher to (10, 64, 6).
      ambusher.m_21573_().m_26519_(behind.f_82479_, player.m_20186_(), behind.f_82481_, 1.35D);
   }

   private void tickAmbushDistraction() {
      if (this.ambushDistractionTicks <= 0) {
         return;
      }
      LivingEntity target = this.m_5448_();
      // Losing the player as target, or being hit, ends the distraction at once and stops its
      // animation.
      if (!(target instanceof Player) || this.recentlyProvokedTicks > 0) {
         this.ambushDistractionTicks = 0;
         this.clearProcedureAnimation();
         return;
      }
      this.m_21563_().m_24960_(target, 30.0F, 30.0F);
      // When the current animation ends the next one alternates, starting with curious because
      // startAmbushDistraction cleared the flag.
      if (!this.isBusyWithProcedure()) {
         String animation = this.nextDistractionStare ? "stare" : "curious";
         this.nextDistractionStare = !this.nextDistractionStare;
         this.startProcedureAnimation(animation, EntityAnimationUtil.ticks(2.0D));
      }
   }

   private void applySexStats() {
      // Males get 58 max health and females 72.
      this.updateAttributeBase(Attributes.f_22276_, this.isMale() ? 58.0D : 72.0D);
      // Lowering max health can leave current health above it, for example 72 of 58 when a female
      // becomes male, so it is clamped.
      if (this.m_21223_() > this.m_21233_()) {
         this.m_21153_(this.m_21233_());
      }
   }

   private void updateAttributeBase(Attribute attribute, double value) {
      AttributeInstance instance = this.m_21051_(attribute);
      if (instance != null) {
         instance.m_22100_(value);
      }
   }

   @Override
   public boolean m_6469_(DamageSource source, float amount) {
      boolean result = super.m_6469_(source, amount);
      // Reacting only when damage was applied and came from a living attacker means environmental
      // damage and blocked hits leave the ambush state alone.
      if (result && source.m_7639_() instanceof LivingEntity attacker && attacker.m_6084_()) {
         this.recentlyProvokedTicks = EntityAnimationUtil.ticks(10.0D);
         this.ambushDistractionTicks = 0;
         this.clearProcedureAnimation();
         this.m_6710_(attacker);
         this.setCamouflaged(false);
      }
      return result;
   }

   @Override
   public SoundEvent m_7975_(DamageSource damageSource) {
      SoundEvent sound = this.modSound("carnotaurus.carno_cry");
      // When the sound is not found in the registry, a vanilla sound is played instead; the same
      // fallback is used for death and ambient sounds.
      return sound != null ? sound : SoundEvents.f_12621_;
   }

   @Override
   public SoundEvent m_5592_() {
      SoundEvent sound = this.modSound("carnotaurus.carno_cry");
      return sound != null ? sound : SoundEvents.f_12618_;
   }

   @Override
   protected SoundEvent m_7515_() {
      SoundEvent sound = this.modSound("carnotaurus.carno_idle");
      return sound != null ? sound : SoundEvents.f_12617_;
   }

   private SoundEvent modSound(String key) {
      // Sounds are looked up in the talsavio namespace under the given path each time a sound is
      // requested.
      return (SoundEvent)ForgeRegistries.SOUND_EVENTS
         .getValue(ResourceLocation.fromNamespaceAndPath("talsavio", key));
   }
}

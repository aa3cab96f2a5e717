/*
 * Defines a small carnivore that hunts three small prey species when its food level allows. For
 * movement it has floating, melee attack, water seeking, long wandering and looking around, in
 * that priority order. On the server each tick it marks itself aggressive only while it is chasing
 * a living target and actually moving. Its sounds come from the mod's sound registry, with vanilla
 * fallbacks.
 */
package net.talsavio.entity;

import net.talsavio.entity.goal.LongWanderGoal;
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
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.PlayMessages;
import net.minecraftforge.registries.ForgeRegistries;

public class CoelurusEntity extends SimpleDinosaurEntity {
   /**
    * One shared array serves as the texture variant list for every instance.
    */
   private static final String[] TEXTURES = new String[]{"coelurus", "coelurus_male"};

   public CoelurusEntity(PlayMessages.SpawnEntity packet, Level level) {
      this(JLEntities.COELURUS.get(), level);
   }

   public CoelurusEntity(EntityType<CoelurusEntity> type, Level level) {
      super(type, level);
   }

   public static AttributeSupplier.Builder createAttributes() {
      return SimpleDinosaurEntity.attributes(0.39, 18.0, 0.0, 4.0, 0.35, 48.0, 0.05);
   }

   @Override
   protected void m_8099_() {
      super.m_8099_();
      this.f_21345_.m_25352_(0, new FloatGoal(this));
      // The false flag means the attack goal does not keep following a target it can no longer
      // see.
      this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.6, false));
      this.f_21345_.m_25352_(2, new SeekWaterAndDrinkGoal(this, 1.2, 56));
      this.f_21345_.m_25352_(3, new LongWanderGoal(this, 1.0, 10, 16, 16));
      this.f_21345_.m_25352_(4, new RandomLookAroundGoal(this));
      // Each prey type is targeted only when canHuntEntity accepts it, and lower numbers are tried
      // first.
      this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, CompsognathusEntity.class, true, this::canHuntEntity));
      this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, OrodromeusEntity.class, true, this::canHuntEntity));
      this.f_21346_.m_25352_(4, new NearestAttackableTargetGoal<>(this, MicroceratusEntity.class, true, this::canHuntEntity));
   }

   private boolean canHuntEntity(LivingEntity entity) {
      // Hunting is decided by the shared carnivore rule, using this animal's current food level.
      return DinosaurCombatHelper.canCarnivoreHunt(this, entity, this.getFoodLevel());
   }

   @Override
   public void m_8107_() {
      super.m_8107_();
      if (this.m_9236_().m_5776_()) {
         return;
      }

      // Horizontal speed squared above 0.001 is about 0.032 blocks per tick, so a standing hunter
      // with a target is not marked aggressive.
      if (this.m_5448_() != null && this.m_5448_().m_6084_() && this.m_20184_().m_165925_() > 1.0E-3D) {
         this.m_6858_(true);
      } else {
         this.m_6858_(false);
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
      SoundEvent sound = this.modSound("coelurus.coelurus_cry");
      return sound != null ? sound : SoundEvents.f_11753_;
   }

   @Override
   public SoundEvent m_5592_() {
      SoundEvent sound = this.modSound("coelurus.coelurus_cry");
      return sound != null ? sound : SoundEvents.f_11751_;
   }

   @Override
   protected SoundEvent m_7515_() {
      SoundEvent sound = this.modSound("coelurus.coelurus_idle");
      return sound != null ? sound : SoundEvents.f_11750_;
   }

   private SoundEvent modSound(String key) {
      // Returns whatever the Forge sound registry holds for talsavio:key; the callers handle a
      // null result.
      return (SoundEvent)ForgeRegistries.SOUND_EVENTS
         .getValue(ResourceLocation.fromNamespaceAndPath("talsavio", key));
   }
}

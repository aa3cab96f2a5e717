/*
 * Leans a living entity's GeckoLib model into turns by adding Y rotation to body, neck and tail
 * bones found by name. apply turns the yaw change into a signed intensity; each routine adds to
 * the current rotation, so callers must run it after the keyframes have posed the bones.
 */
package net.talsavio.entity.model;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animatable.model.CoreGeoBone;
import software.bernie.geckolib.model.GeoModel;

public final class DynamicTurnAnimationHelper {
   /**
    * Only the first name present in the model is rotated, so a model with both body_full and body
    * turns just body_full.
    */
   private static final String[] BODY_BONES = new String[]{"body_full", "full_body", "body", "body2", "body3", "body4"};
   /**
    * At most the first three names found here are rotated, each by the same amount.
    */
   private static final String[] NECK_BONES = new String[]{"full_neck", "neck", "neck2", "neck3", "neck4", "neck5", "neck6", "neck7", "neck8", "neck9", "neck10", "neck11", "neck12", "neck13"};
   /**
    * Every bone found is rotated, in list order, so the order decides which bones take the larger
    * swing at the end.
    */
   private static final String[] TAIL_BONES = new String[]{"tail_1", "tail", "tail2", "tail_2", "tail3", "tail_3", "tail4", "tail_4", "tail5", "tail_5", "tail6", "tail_6", "tail7", "tail_7", "tail8", "tail_8", "tail9", "tail_9"};

   private DynamicTurnAnimationHelper() {
   }

   public static <T extends LivingEntity & GeoAnimatable> void apply(GeoModel<T> model, T entity) {
      // Turn yaw since the previous tick, in degrees; 10 degrees or more a tick is full intensity.
      float intensity = Mth.m_14036_(Mth.m_14177_(entity.m_146908_() - entity.f_19859_) / 10.0F, -1.0F, 1.0F);
      // A frame with no turn returns early and skips the bone lookups.
      if (intensity == 0.0F) {
         return;
      }

      // The body leads into the turn, the neck follows it and the tail swings the other way.
      rotateFirstExisting(model, BODY_BONES, degrees(6.0F) * intensity);
      // At intensity 0.5 each of up to three neck bones gains 2 degrees, about 0.035 rad.
      rotateExisting(model, NECK_BONES, degrees(4.0F) * intensity, 3);
      rotateTails(model, -intensity);
   }

   private static <T extends GeoAnimatable> void rotateTails(GeoModel<T> model, float intensity) {
      // Sized for every candidate; only the first count slots get filled.
      CoreGeoBone[] tails = new CoreGeoBone[TAIL_BONES.length];
      int count = 0;

      for (String name : TAIL_BONES) {
         CoreGeoBone bone = model.getAnimationProcessor().getBone(name);
         if (bone != null) {
            tails[count++] = bone;
         }
      }

      for (int i = 0; i < count; i++) {
         float degrees = 10.0F;
         // Weights follow position among found bones: five tails get 10, 10, 10, 17.5 and 22.5
         // degrees; a single tail gets 22.5, since this check comes first.
         if (i == count - 1) {
            degrees = 22.5F;
         } else if (i == count - 2) {
            degrees = 17.5F;
         }

         tails[i].setRotY(tails[i].getRotY() + degrees(degrees) * intensity);
      }
   }

   /**
    * No match leaves every bone untouched.
    */
   private static <T extends GeoAnimatable> void rotateFirstExisting(GeoModel<T> model, String[] candidates, float amount) {
      for (String boneName : candidates) {
         CoreGeoBone bone = model.getAnimationProcessor().getBone(boneName);
         if (bone != null) {
            bone.setRotY(bone.getRotY() + amount);
            return;
         }
      }
   }

   private static <T extends GeoAnimatable> void rotateExisting(GeoModel<T> model, String[] candidates, float amount, int maxBones) {
      int rotated = 0;

      for (String boneName : candidates) {
         CoreGeoBone bone = model.getAnimationProcessor().getBone(boneName);
         if (bone != null) {
            bone.setRotY(bone.getRotY() + amount);
            if (++rotated >= maxBones) {
               return;
            }
         }
      }
   }

   /**
    * 6 degrees becomes about 0.105 rad.
    */
   private static float degrees(float degrees) {
      return degrees * (float) (Math.PI / 180.0);
   }
}

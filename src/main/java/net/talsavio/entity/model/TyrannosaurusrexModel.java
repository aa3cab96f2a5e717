/*
 * Supplies GeckoLib with Tyrannosaurus resources and adds a procedural turn sway after the regular
 * animation step. The buck flag picks a matching geometry and animation pair, and getTexture picks
 * the skin. Each call smooths the entity's yaw change into a per-entity TurnState, then adds small
 * Y rotations to named body, neck and tail bones, with each tail segment following the one before
 * it.
 */
package net.talsavio.entity.model;

import java.util.Map;
import java.util.WeakHashMap;

import net.talsavio.entity.TyrannosaurusrexEntity;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import software.bernie.geckolib.core.animatable.model.CoreGeoBone;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

@SuppressWarnings({"ConstantConditions", "removal"})
public class TyrannosaurusrexModel extends GeoModel<TyrannosaurusrexEntity> {

    private static final String[] BODY_BONES = {"body2", "body3"};
    private static final String[] NECK_BONES = {
            "full_neck",
            "neck", "neck2", "neck3", "neck4", "neck5", "neck6", "neck7"
    };
    private static final String[] TAIL_BONES = {
            "tail_1", "tail_2", "tail_3", "tail_4", "tail_5", "tail_6", "tail_7", "tail_8"
    };

    // Smoothed yaw for each entity is kept between calls; because WeakHashMap keys are weak, an
    // entry can be dropped once the entity is no longer referenced elsewhere.
    private final Map<TyrannosaurusrexEntity, TurnState> turnStates = new WeakHashMap<>();

    @Override
    public ResourceLocation getAnimationResource(TyrannosaurusrexEntity entity) {
        // This is the animations call to load the controller
        String animationPath = entity.usesBuckModel()
                ? "animations/rexy/buck.animation.json"
                : "animations/rexy/rexy_animations.animation.json";
        return ResourceLocation.fromNamespaceAndPath("talsavio", animationPath);
    }
    @Override
    public ResourceLocation getModelResource(TyrannosaurusrexEntity entity) {
        // This loads the model
        String modelPath = entity.usesBuckModel()
                ? "geo/rexy/buck.geo.json"
                : "geo/rexy/rexy_animations.geo.json";
        return ResourceLocation.fromNamespaceAndPath("talsavio", modelPath);
    }
    @Override
    public ResourceLocation getTextureResource(TyrannosaurusrexEntity entity) {
        // This loads the actual texture (Not texture.mcmeta)
        return ResourceLocation.fromNamespaceAndPath(
                "talsavio",
                "textures/entity/rex/" + entity.getTexture() + ".png"
        );
    }

    @Override
    public void setCustomAnimations(TyrannosaurusrexEntity animatable, long instanceId, AnimationState<TyrannosaurusrexEntity> state) {
        super.setCustomAnimations(animatable, instanceId, state);
        applyRexTurn(animatable);
    }

    private void applyRexTurn(TyrannosaurusrexEntity entity) {
        TurnState state = turnStates.computeIfAbsent(entity, ignored -> new TurnState());

        // Yaw change since the previous tick, in radians
        float targetBodyYaw = Mth.m_14177_(entity.m_146908_() - entity.f_19859_) * 0.017453292F;
        targetBodyYaw = Mth.m_14036_(targetBodyYaw, -0.18F, 0.18F);
        // Each call moves bodyYaw 18% toward the target. For example, starting from 0 with a
        // target of 0.1, it becomes 0.018, and neckYaw then moves 24% of the way to that value,
        // reaching 0.00432, so the neck trails the body.
        state.bodyYaw = lerp(state.bodyYaw, targetBodyYaw, 0.18F);
        state.neckYaw = lerp(state.neckYaw, state.bodyYaw, 0.24F);

        // The first tail segment chases the opposite of the body yaw. Each later segment chases
        // its predecessor at speed 0.10 minus 0.01 per index, with the index capped at 5: 0.09 at
        // index 1, falling to 0.05 from index 5 on.
        state.tailYaw[0] = lerp(state.tailYaw[0], -state.bodyYaw, 0.14F);
        for (int i = 1; i < state.tailYaw.length; i++) {
            float driver = state.tailYaw[i - 1];
            state.tailYaw[i] = lerp(state.tailYaw[i], driver, 0.10F - Math.min(i, 5) * 0.01F);
        }

        rotateBones(BODY_BONES, state.bodyYaw * 0.35F, 0.45F, BODY_BONES.length);
        rotateBones(NECK_BONES, (state.neckYaw - state.bodyYaw) * 0.45F, 0.22F, NECK_BONES.length);

        for (int i = 0; i < TAIL_BONES.length; i++) {
            CoreGeoBone bone = getAnimationProcessor().getBone(TAIL_BONES[i]);
            if (bone == null) {
                continue;
            }

            float driver = i == 0 ? -state.bodyYaw : state.tailYaw[i - 1];
            // Each tail bone turns by the gap between its smoothed yaw and its driver's, so it
            // bends relative to the previous segment; the last two bones get that amount scaled by
            // 1.35 and 1.18.
            float targetTailYaw = Mth.m_14036_(state.tailYaw[i] - driver, -0.12F, 0.12F);
            if (i == TAIL_BONES.length - 1) {
                targetTailYaw *= 1.35F;
            } else if (i == TAIL_BONES.length - 2) {
                targetTailYaw *= 1.18F;
            }

            bone.setRotY(bone.getRotY() + targetTailYaw);
        }
    }

    // Adds amount times falloff raised to the count of bones already turned, so a missing bone
    // does not use up a falloff step; with amount 0.1 and falloff 0.45, body2 gets 0.1 and body3
    // gets 0.045.
    private void rotateBones(String[] boneNames, float amount, float falloff, int maxBones) {
        int rotated = 0;
        for (String boneName : boneNames) {
            CoreGeoBone bone = getAnimationProcessor().getBone(boneName);
            if (bone == null) {
                continue;
            }

            bone.setRotY(bone.getRotY() + amount * (float) Math.pow(falloff, rotated));
            rotated++;

            if (rotated >= maxBones) {
                return;
            }
        }
    }

    private static float lerp(float current, float target, float speed) {
        return current + (target - current) * speed;
    }

    private static class TurnState {
        private float bodyYaw;
        private float neckYaw;
        private final float[] tailYaw = new float[TAIL_BONES.length];
    }
}

/*
 * Shakes the local player's camera when large creatures move nearby. It runs on each camera-angle
 * computation, except when there is no player or level or when m_91104_ is true. For each of seven
 * entity types it searches a box around the player, keeps entities that pass that type's
 * predicate, and picks the nearest. Each chosen entity adds a sine pitch offset and a cosine roll
 * offset that fall linearly with distance, so offsets from different types stack. Four types
 * inline this math and three call applyGroundShake with their own constants.
 */
package net.talsavio.client;

import net.talsavio.entity.ApatosaurusEntity;
import net.talsavio.entity.BaryonyxEntity;
import net.talsavio.entity.BrachiosaurusEntity;
import net.talsavio.entity.ParasaurolophusEntity;
import net.talsavio.entity.StyracosaurusEntity;
import net.talsavio.entity.TriceratopsEntity;
import net.talsavio.entity.TyrannosaurusrexEntity;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "talsavio", value = Dist.CLIENT)
public final class RexScreenShakeHandler {
    private RexScreenShakeHandler() {
    }

    @SubscribeEvent
    public static void onCameraAngles(ViewportEvent.ComputeCameraAngles event) {
        Minecraft minecraft = Minecraft.m_91087_();
        LocalPlayer player = minecraft.f_91074_;
        if (player != null && minecraft.f_91073_ != null && !minecraft.m_91104_()) {
            // The box is grown 28 horizontally and 12 vertically. Its corners reach about 39.6
            // horizontally, past the 28 falloff, so an entity found there gets distanceFactor 0
            // and adds nothing.
            AABB searchBox = player.m_20191_().m_82377_(28.0, 12.0, 28.0);
            double partialTick = event.getPartialTick();
            // Only entities passing shouldShakeCamera are candidates. Comparing squared distances
            // picks the closest, and an empty result leaves nearestRex null.
            TyrannosaurusrexEntity nearestRex = minecraft.f_91073_
                .m_6443_(TyrannosaurusrexEntity.class, searchBox, RexScreenShakeHandler::shouldShakeCamera)
                .stream()
                .min((first, second) -> Double.compare(player.m_20280_(first), player.m_20280_(second)))
                .orElse(null);
            if (nearestRex != null) {
                double distance = Math.sqrt(player.m_20280_(nearestRex));
                // The falloff is linear and reaches zero at 28: a rex 14 away gives 1 - 14/28 =
                // 0.5.
                float distanceFactor = (float)Math.max(0.0, 1.0 - distance / 28.0);
                float movementFactor = nearestRex.m_20142_() ? 1.0F : 0.65F;
                // At that distance, with m_20142_ true, the amplitude is 0.55 * 0.5 * 1.0 = 0.275;
                // with it false it is 0.55 * 0.5 * 0.65 ≈ 0.179.
                float amplitude = 0.55F * distanceFactor * movementFactor;
                // The phase comes from the rex's f_19797_ plus partialTick, so it changes within a
                // tick too. It advances faster when m_20142_ is true.
                double wave = (nearestRex.f_19797_ + partialTick) * (nearestRex.m_20142_() ? 0.95 : 0.72);
                // Pitch uses 1.35 times the roll's phase and roll is scaled by 0.65, so the two
                // axes do not move in lockstep.
                event.setPitch(event.getPitch() + (float)Math.sin(wave * 1.35) * amplitude);
                event.setRoll(event.getRoll() + (float)Math.cos(wave) * amplitude * 0.65F);
            }
            // Triceratops follows the same scheme with weaker constants: base 0.42, movement
            // factor 0.82 or 0.55, pitch scale 1.2 and roll scale 0.55.
            TriceratopsEntity nearestTrike = minecraft.f_91073_
                .m_6443_(TriceratopsEntity.class, searchBox, RexScreenShakeHandler::shouldShakeTrikeCamera)
                .stream()
                .min((first, second) -> Double.compare(player.m_20280_(first), player.m_20280_(second)))
                .orElse(null);
            if (nearestTrike != null) {
                double distance = Math.sqrt(player.m_20280_(nearestTrike));
                float distanceFactor = (float)Math.max(0.0, 1.0 - distance / 28.0);
                float movementFactor = nearestTrike.m_20142_() ? 0.82F : 0.55F;
                float amplitude = 0.42F * distanceFactor * movementFactor;
                double wave = (nearestTrike.f_19797_ + partialTick) * (nearestTrike.m_20142_() ? 0.92 : 0.68);
                event.setPitch(event.getPitch() + (float)Math.sin(wave * 1.2) * amplitude);
                event.setRoll(event.getRoll() + (float)Math.cos(wave) * amplitude * 0.55F);
            }
            // Brachiosaurus has the strongest inline base amplitude, 0.72. At distance 7 with
            // m_20142_ false that gives 0.72 * 0.75 * 0.72 ≈ 0.389.
            BrachiosaurusEntity nearestBrachio = minecraft.f_91073_
                .m_6443_(BrachiosaurusEntity.class, searchBox, RexScreenShakeHandler::shouldShakeBrachioCamera)
                .stream()
                .min((first, second) -> Double.compare(player.m_20280_(first), player.m_20280_(second)))
                .orElse(null);
            if (nearestBrachio != null) {
                double distance = Math.sqrt(player.m_20280_(nearestBrachio));
                float distanceFactor = (float)Math.max(0.0, 1.0 - distance / 28.0);
                float movementFactor = nearestBrachio.m_20142_() ? 1.0F : 0.72F;
                float amplitude = 0.72F * distanceFactor * movementFactor;
                double wave = (nearestBrachio.f_19797_ + partialTick) * (nearestBrachio.m_20142_() ? 0.88 : 0.62);
                event.setPitch(event.getPitch() + (float)Math.sin(wave * 1.08) * amplitude);
                event.setRoll(event.getRoll() + (float)Math.cos(wave) * amplitude * 0.72F);
            }
            // Apatosaurus searches a wider box (32 by 14 by 32) and passes range 32, so its
            // falloff reaches zero at 32 instead of 28. Its other constants match the
            // brachiosaurus block.
            ApatosaurusEntity nearestApato = minecraft.f_91073_
                .m_6443_(ApatosaurusEntity.class, player.m_20191_().m_82377_(32.0, 14.0, 32.0),
                    RexScreenShakeHandler::shouldShakeApatosaurusCamera)
                .stream()
                .min((first, second) -> Double.compare(player.m_20280_(first), player.m_20280_(second)))
                .orElse(null);
            if (nearestApato != null) {
                applyGroundShake(event, player, nearestApato, partialTick,
                    32.0, 0.72F, 1.0F, 0.72F, 0.88, 0.62, 1.08, 0.72F);
            }

            // Baryonyx uses the shared 28 search box but a 26 range, so one found between 26 and
            // 28 away adds no shake.
            BaryonyxEntity nearestBaryonyx = minecraft.f_91073_
                .m_6443_(BaryonyxEntity.class, searchBox, RexScreenShakeHandler::shouldShakeBaryonyxCamera)
                .stream()
                .min((first, second) -> Double.compare(player.m_20280_(first), player.m_20280_(second)))
                .orElse(null);
            if (nearestBaryonyx != null) {
                applyGroundShake(event, player, nearestBaryonyx, partialTick,
                    26.0, 0.35F, 0.82F, 0.52F, 0.94, 0.7, 1.18, 0.48F);
            }

            // Styracosaurus uses the triceratops movement and wave constants, but with base
            // amplitude 0.4 instead of 0.42.
            StyracosaurusEntity nearestStyracosaurus = minecraft.f_91073_
                .m_6443_(StyracosaurusEntity.class, searchBox, RexScreenShakeHandler::shouldShakeStyracosaurusCamera)
                .stream()
                .min((first, second) -> Double.compare(player.m_20280_(first), player.m_20280_(second)))
                .orElse(null);
            if (nearestStyracosaurus != null) {
                applyGroundShake(event, player, nearestStyracosaurus, partialTick,
                    28.0, 0.4F, 0.82F, 0.55F, 0.92, 0.68, 1.2, 0.55F);
            }

            // Parasaurolophus gives the weakest shake: at most 0.2 * 0.6 = 0.12, reached at zero
            // distance with m_20142_ true.
            ParasaurolophusEntity nearestParasaur = minecraft.f_91073_
                .m_6443_(ParasaurolophusEntity.class, searchBox, RexScreenShakeHandler::shouldShakeParasaurCamera)
                .stream()
                .min((first, second) -> Double.compare(player.m_20280_(first), player.m_20280_(second)))
                .orElse(null);
            if (nearestParasaur != null) {
                double distance = Math.sqrt(player.m_20280_(nearestParasaur));
                float distanceFactor = (float)Math.max(0.0, 1.0 - distance / 28.0);
                float movementFactor = nearestParasaur.m_20142_() ? 0.6F : 0.35F;
                float amplitude = 0.2F * distanceFactor * movementFactor;
                double wave = (nearestParasaur.f_19797_ + partialTick) * (nearestParasaur.m_20142_() ? 0.95 : 0.7);
                event.setPitch(event.getPitch() + (float)Math.sin(wave * 1.1) * amplitude);
                event.setRoll(event.getRoll() + (float)Math.cos(wave) * amplitude * 0.4F);
            }
        }
    }

    /**
     * The amplitude is baseAmplitude times a linear falloff over range, times sprintFactor or
     * walkFactor depending on m_20142_; the phase speed is chosen the same way. Range must be
     * positive. Passing range 28 with 0.55, 1.0, 0.65, 0.95, 0.72, 1.35, 0.65 reproduces the rex
     * block.
     */
    private static void applyGroundShake(
        ViewportEvent.ComputeCameraAngles event,
        Player player,
        LivingEntity entity,
        double partialTick,
        double range,
        float baseAmplitude,
        float sprintFactor,
        float walkFactor,
        double sprintWaveSpeed,
        double walkWaveSpeed,
        double pitchWaveScale,
        float rollScale
    ) {
        double distance = Math.sqrt(player.m_20280_(entity));
        float distanceFactor = (float)Math.max(0.0, 1.0 - distance / range);
        float movementFactor = entity.m_20142_() ? sprintFactor : walkFactor;
        float amplitude = baseAmplitude * distanceFactor * movementFactor;
        double wave = (entity.f_19797_ + partialTick) * (entity.m_20142_() ? sprintWaveSpeed : walkWaveSpeed);

        // Both offsets add to whatever earlier types and handlers already set, so several nearby
        // creatures stack.
        event.setPitch(event.getPitch() + (float)Math.sin(wave * pitchWaveScale) * amplitude);
        event.setRoll(event.getRoll() + (float)Math.cos(wave) * amplitude * rollScale);
    }

    /**
     * A rex qualifies only when m_6084_ and m_20096_ are true, m_20072_ is false, and the
     * m_165925_ of its m_20184_ vector exceeds 0.0025. Only this predicate tests m_20072_.
     */
    private static boolean shouldShakeCamera(TyrannosaurusrexEntity rex) {
        return rex.m_6084_() && rex.m_20096_() && !rex.m_20072_() && rex.m_20184_().m_165925_() > 0.0025;
    }

    /**
     * Trike, baryonyx and styracosaurus share the 0.0022 threshold. Brachiosaurus and apatosaurus
     * use 0.0018 and parasaurolophus 0.002, so smaller values still pass for those types.
     */
    private static boolean shouldShakeTrikeCamera(TriceratopsEntity trike) {
        return trike.m_6084_() && trike.m_20096_() && trike.m_20184_().m_165925_() > 0.0022;
    }

    private static boolean shouldShakeBrachioCamera(BrachiosaurusEntity brachio) {
        return brachio.m_6084_() && brachio.m_20096_() && brachio.m_20184_().m_165925_() > 0.0018;
    }

    private static boolean shouldShakeApatosaurusCamera(ApatosaurusEntity apatosaurus) {
        return apatosaurus.m_6084_() && apatosaurus.m_20096_() && apatosaurus.m_20184_().m_165925_() > 0.0018;
    }


    private static boolean shouldShakeBaryonyxCamera(BaryonyxEntity baryonyx) {
        return baryonyx.m_6084_() && baryonyx.m_20096_() && baryonyx.m_20184_().m_165925_() > 0.0022;
    }

    private static boolean shouldShakeStyracosaurusCamera(StyracosaurusEntity styracosaurus) {
        return styracosaurus.m_6084_() && styracosaurus.m_20096_() && styracosaurus.m_20184_().m_165925_() > 0.0022;
    }

    private static boolean shouldShakeParasaurCamera(ParasaurolophusEntity parasaur) {
        return parasaur.m_6084_() && parasaur.m_20096_() && parasaur.m_20184_().m_165925_() > 0.002;
    }
}

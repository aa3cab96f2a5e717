/*
 * Runs a held flamethrower from the server side. tryStartSpray checks the held stack and fuel,
 * opens a record in FlamethrowerSprayState and triggers shoot_start. While that record exists,
 * FlamethrowerServerEvents calls tickSpray once per player tick. Each call advances the shared
 * counter and uses its value to time fuel use, the looping sound and five stages of muzzle
 * particles, and every fourth tick it applies cone damage and places fire along the line of sight.
 * stopSpray closes the record and triggers shoot_end. tickSpray also ends the spray itself when
 * the stack in hand is not a flamethrower or fuel runs out.
 */
package net.talsavio.item.custom;

import java.util.List;
import java.util.function.Consumer;

import net.talsavio.client.renderer.FlamethrowerItemRenderer;
import net.talsavio.init.JLItems;
import net.talsavio.init.JLParticles;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.BaseFireBlock;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.registries.ForgeRegistries;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class FlamethrowerItem extends Item implements GeoItem {
    private static final int FUEL_TICK_INTERVAL = 20; // fuel consumed every second
    private static final int DAMAGE_INTERVAL_TICKS = 4;
    private static final float DAMAGE_PER_TICK = 3.0f;
    /**
     * RANGE caps the damage distance and the ignition ray, and sets the length of the search box.
     */
    private static final double RANGE = 30.0;
    /**
     * This is compared with the dot product of two unit vectors, which is the cosine of the angle
     * to a target, so a larger value narrows the cone.
     */
    private static final double CONE_DOT_THRESHOLD = 0.906; // ~25 degrees
    /**
     * The sound loop starts at elapsed tick 10 and repeats every 70 ticks, so it plays at ticks
     * 10, 80, 150 and so on.
     */
    private static final int LOOP_START_TICKS = 10;
    private static final int LOOP_LENGTH_TICKS = 70; // 70 / 20 = 3.5 seconds per loop
    /**
     * These are the stage distances in blocks, and stage i uses stageParticle(i); any index of 4
     * or more falls to FLAME_FIFTH.
     */
    private static final double[] FLARE_STAGE_DISTANCE = {1.0D, 2.5D, 4.5D, 7.0D, 10.0D};
    private static SimpleParticleType stageParticle(int index) {
        return switch (index) {
            case 0 -> JLParticles.FLAME.get();
            case 1 -> JLParticles.FLAME_SECOND.get();
            case 2 -> JLParticles.FLAME_THIRD.get();
            case 3 -> JLParticles.FLAME_FOURTH.get();
            default -> JLParticles.FLAME_FIFTH.get();
        };
    }
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    //muzzle flare stages
    private static final int FLARE_SPAWN_INTERVAL_TICKS = 1;
    private static final double PARTICLE_SPEED_PER_TICK = 3.0D;
    /**
     * Jitter grows with distance: spread is 0.05 at the 1-block stage and 0.5 at the 10-block
     * stage.
     */
    private static final double SPREAD_PER_BLOCK = 0.05D;
    private static final double MUZZLE_RIGHT_OFFSET = 0.35D;
    private static final double MUZZLE_DOWN_OFFSET = 0.30D;

    public FlamethrowerItem(Properties pProperties) {
        super(pProperties);
        // Registering with GeckoLib's synced animatables is what lets triggerAnim calls made on
        // the server reach clients.
        GeoItem.registerSyncedAnimatable(this);
    }
    //FUEL/ITEM USE LOGIC CONFIG
    public static boolean hasFuel(ServerPlayer player) {
        // Fuel counts as present without any canister when the player's m_150110_().f_35937_ flag
        // is set; otherwise the inventory check against a FUEL_CANISTER stack decides.
        return player.m_150110_().f_35937_ || player.m_150109_().m_36063_(new ItemStack(JLItems.FUEL_CANISTER.get()));
    }

    private static void consumeFuel(ServerPlayer player) {
        // This is the same flag hasFuel accepts, so a player who sprays without canisters never
        // loses any.
        if (player.m_150110_().f_35937_) return;
        player.m_150109_().m_36022_(stack ->
                stack.m_150930_(JLItems.FUEL_CANISTER.get()), 1, player.f_36095_.m_39730_());
    }

    public boolean tryStartSpray(ServerPlayer player, ItemStack stack) {
        // Returns false and opens no record when either check fails. Otherwise start resets the
        // counter to 0, even mid-spray, which restarts the fuel, sound and damage timing.
        if (!(stack.m_41720_() instanceof FlamethrowerItem) || !hasFuel(player)) return false;
        FlamethrowerSprayState.start(player.m_20148_());

        ServerLevel level = player.m_284548_();
        this.triggerAnim(player, GeoItem.getOrAssignId(stack, level), "controller", "shoot_start");
        return true;
    }

    public void stopSpray(ServerPlayer player, ItemStack stack) {
        // The guard keeps shoot_end from firing again for a player who has already stopped.
        if (!FlamethrowerSprayState.isSpraying(player.m_20148_())) return;

        FlamethrowerSprayState.stop(player.m_20148_());

        ServerLevel level = player.m_284548_();
        this.triggerAnim(player, GeoItem.getOrAssignId(stack, level), "controller", "shoot_end");
    }

    public void tickSpray(ServerPlayer player) {
        ItemStack stack = player.m_21205_();
        if (!(stack.m_41720_() instanceof FlamethrowerItem)) {
            // Unlike stopSpray, this drops the record without the shoot_end animation, because the
            // stack in hand is not a flamethrower.
            FlamethrowerSprayState.stop(player.m_20148_());
            return;
        }

        if (!hasFuel(player)) {
            stopSpray(player, stack);
            return;
        }

        // The counter is 1 on the first tick after start, so fuel is taken on ticks 20, 40 and 60,
        // and damage lands on ticks 4, 8 and 12.
        int elapsed = FlamethrowerSprayState.tick(player.m_20148_());

        if (elapsed % FUEL_TICK_INTERVAL == 0) {
            consumeFuel(player);
        }
        //accurate framed sounds
        int cyclePos = elapsed - LOOP_START_TICKS;
        // Before tick 10 cyclePos is negative; Java's % keeps that sign, so the guard is what
        // keeps the sound silent in those ticks.
        if (cyclePos >= 0) {
            int posInLoop = cyclePos % LOOP_LENGTH_TICKS;
            if (posInLoop == 0) playFlameSound(player);
        }
        // staged flares (server driven muzzle flame traveling outward)
        if (elapsed % FLARE_SPAWN_INTERVAL_TICKS == 0) {
            // With an interval of 1 this runs every tick and emits one particle per stage, at 1,
            // 2.5, 4.5, 7 and 10 blocks.
            for (int stage = 0; stage < FLARE_STAGE_DISTANCE.length; stage++) {
                spawnMuzzleFlare(player, FLARE_STAGE_DISTANCE[stage], stageParticle(stage));
            }
        }
        if (elapsed % DAMAGE_INTERVAL_TICKS != 0) return;
        applyConeDamageAndReach(player);
        igniteBlockInSights(player);
    }

    private void spawnMuzzleFlare(ServerPlayer player, double distance, SimpleParticleType particleType) {
        ServerLevel level = player.m_284548_();
        Vec3 eye = player.m_146892_();
        Vec3 forward = player.m_20154_().m_82541_();
        Vec3 right = forward.m_82537_(new Vec3(0, 1, 0)).m_82541_();
        Vec3 up = right.m_82537_(forward).m_82541_();
        Vec3 muzzleOrigin = eye.m_82549_(right.m_82490_(MUZZLE_RIGHT_OFFSET))
                .m_82549_(up.m_82490_(-MUZZLE_DOWN_OFFSET));
        // Centering the random value on zero and doubling it spreads the offset across spread on
        // either side; at the 4.5-block stage spread is 0.225.
        double spread = distance * SPREAD_PER_BLOCK;
        double jitterRight = (level.f_46441_.m_188500_() - 0.5D) * 2.0D * spread;
        double jitterUp = (level.f_46441_.m_188500_() - 0.5D) * 2.0D * spread;
        Vec3 point = muzzleOrigin.m_82549_(forward.m_82490_(distance))
                .m_82549_(right.m_82490_(jitterRight))
                .m_82549_(up.m_82490_(jitterUp));
        // The velocity reuses 0.4 of the position jitter, so a particle that starts off-axis keeps
        // drifting outward.
        Vec3 velocity = forward.m_82490_(PARTICLE_SPEED_PER_TICK)
                .m_82549_(right.m_82490_(jitterRight * 0.4D))
                .m_82549_(up.m_82490_(jitterUp * 0.4D));
        level.m_8767_(particleType,
                point.f_82479_, point.f_82480_, point.f_82481_,
                0,
                velocity.f_82479_, velocity.f_82480_, velocity.f_82481_,
                1.0D);
    }

    private void igniteBlockInSights(ServerPlayer player) {
        ServerLevel level = player.m_284548_();

        Vec3 eye = player.m_146892_();
        Vec3 forward = player.m_20154_().m_82541_();
        Vec3 end = eye.m_82549_(forward.m_82490_(RANGE));

        // Fluid.NONE lets the ray pass through fluids, so fire can be placed on a block that sits
        // under water.
        ClipContext clipContext = new ClipContext(
                eye,
                end,
                ClipContext.Block.OUTLINE,
                ClipContext.Fluid.NONE,
                player
        );

        BlockHitResult hit = level.m_45547_(clipContext);
        if (hit.m_6662_() != HitResult.Type.BLOCK) return;
        // firePos comes from the hit block and the face that was hit, and both checks on it must
        // pass before the state from m_49245_ is set.
        BlockPos firePos = hit.m_82425_().m_121945_(hit.m_82434_());
        if (!level.m_46859_(firePos)) return;
        if (!BaseFireBlock.m_49255_(level, firePos, hit.m_82434_())) return;

        level.m_46597_(firePos, BaseFireBlock.m_49245_(level, firePos));
    }

    //aoe damage cone
    private void applyConeDamageAndReach(ServerPlayer player) {
        ServerLevel level = player.m_284548_();

        Vec3 eye = player.m_146892_();
        Vec3 forward = player.m_20154_().m_82541_();

        // AOE searches for valid targets
        var box = new AABB(eye, eye.m_82549_(forward.m_82490_(RANGE)))
                .m_82400_(RANGE * 0.6);
        // The box only pre-filters candidates, and the exact range and cone tests run per target
        // below. The filter leaves out the caster and keeps holders whose m_6084_ is true.
        List<LivingEntity> targets = level.m_6443_(LivingEntity.class, box, holder -> {
            if (holder == player) return false;
            return holder.m_6084_();
        });

        for (LivingEntity target : targets) {
            // The vector runs from the eye to target.m_20182_() raised by half of m_20206_.
            Vec3 toTarget = target.m_20182_().m_82520_(0, target.m_20206_() * 0.5, 0).m_82546_(eye);
            double distance = toTarget.m_82553_();
            // A near-zero distance is skipped because normalizing such a vector gives no usable
            // direction.
            if (distance > RANGE || distance < 0.0001) continue;

            double dot = toTarget.m_82541_().m_82526_(forward);
            // For a level look, a target 10 ahead and 4 to the side gives 10/√116 ≈ 0.928 and is
            // hit; one 5 to the side gives 10/√125 ≈ 0.894 and is skipped.
            if (dot < CONE_DOT_THRESHOLD) continue;

            // The hurt cooldown is cleared first, so a hit lands even 4 ticks after the last one.
            target.f_19802_ = 0;
            // At one pass every 4 ticks, a target kept in the cone for 20 ticks is hit 5 times at
            // 3.0 each, 15 in total.
            target.m_6469_(level.m_269111_().m_269075_(player), DAMAGE_PER_TICK);
            target.m_20254_(7);
        }
    }

    private void playFlameSound(ServerPlayer player) {
        var soundId = ResourceLocation.fromNamespaceAndPath("talsavio", "flamethrower.flame");
        SoundEvent sound = ForgeRegistries.SOUND_EVENTS.getValue(soundId);
        // The id is looked up on every play; a null lookup only skips the sound and leaves the
        // spray running.
        if (sound == null) {
            return;
        }
        player.m_9236_().m_5594_(null, player.m_20183_(), sound, SoundSource.PLAYERS, 0.9F, 1.0F);
    }

    public void playReloadFlavor(ServerPlayer player, ItemStack stack) {
        ServerLevel level = player.m_284548_();
        this.triggerAnim(player, GeoItem.getOrAssignId(stack, level), "controller", "reload");
    }
    //geckolib animated controller using system for our custom item model
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The base handler returns STOP, so the controller stays idle until triggerAnim names one
        // of these. shoot_start plays once and then loops shoot_loop until another trigger
        // replaces it.
        controllers.add(
                new AnimationController<>(this, "controller", 0, state -> PlayState.STOP)
                        .triggerableAnim("shoot_start", RawAnimation.begin().thenPlay("shoot_start").thenLoop("shoot_loop"))
                        .triggerableAnim("shoot_end", RawAnimation.begin().thenPlay("shoot_end"))
                        .triggerableAnim("reload", RawAnimation.begin().thenPlay("reload"))
        );
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            private FlamethrowerItemRenderer renderer;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                // The renderer is built on the first request and reused afterwards.
                if (renderer == null) {
                    renderer = new FlamethrowerItemRenderer();
                }
                return renderer;
            }
        });
    }
}

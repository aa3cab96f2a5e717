/*
 * Shotgun item that keeps its loaded shell count in the stack's "Ammo" data entry, capped at
 * CAPACITY. Shots come through onLeftClickEntity or outside callers of fire. Reloads come from
 * using the item or from outside callers of reload. Both paths do their work only when m_5776_ is
 * false, and then cast the level to ServerLevel. Each shot spends one shell, starts a per-item
 * cooldown, triggers "shoot" on the shared "controller" and casts PELLET_COUNT separate pellets,
 * each damaging at most one living entity. The names passed to triggerAnim must match those
 * registered in registerControllers.
 */
package net.talsavio.item.custom;

import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

import net.talsavio.client.renderer.Spas12ItemRenderer;
import net.talsavio.init.JLItems;
import net.talsavio.init.JLParticles;
import net.talsavio.init.JLSounds;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.Animation;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class Spas12Item extends Item implements GeoItem {

    /**
     * A stack with no "Ammo" entry reports this value, so a new gun starts fully loaded.
     */
    public static final int CAPACITY = 8;
    private static final int PELLET_COUNT = 10;
    /**
     * Reach of each pellet ray in blocks, and the distance at which the damage falloff in fire
     * reaches its minimum.
     */
    private static final double MAX_RANGE = 25.0;
    /**
     * Each axis of a pellet's direction gets a random offset in [-0.06, 0.06) before
     * renormalising, which gives a cone of roughly ±3.4 degrees.
     */
    private static final double SPREAD = 0.12;
    /**
     * Started only after a shot that actually spends a shell, so clicking an empty gun never
     * starts the cooldown.
     */
    private static final int FIRE_COOLDOWN_TICKS = 14;

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public Spas12Item(Properties properties) {
        super(properties);
        // Registers the item so that triggerAnim calls made on the server play on clients.
        GeoItem.registerSyncedAnimatable(this);
    }

    /**
     * A missing entry counts as full, so only stacks that have fired or reloaded hold a stored
     * number.
     */
    public static int ammo(ItemStack stack) {
        return stack.m_41784_().m_128441_("Ammo")
                ? stack.m_41783_().m_128451_("Ammo") : CAPACITY;
    }

    private static void setAmmo(ItemStack stack, int ammo) {
        // Clamps before storing, so setAmmo(stack, 9) stores 8 and setAmmo(stack, -1) stores 0.
        stack.m_41784_().m_128405_("Ammo", Mth.m_14045_(ammo, 0, CAPACITY));
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player,
                                                  InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // Using the gun only reloads, and only when it is not full. A full gun passes the use on
        // unchanged.
        if (ammo(stack) < CAPACITY) {
            reload(player, stack);
            return InteractionResultHolder.m_19092_(stack, level.m_5776_());
        }
        return InteractionResultHolder.m_19098_(stack);
    }

    @Override
    public boolean onLeftClickEntity(ItemStack stack, Player player, Entity entity) {
        fire(player.m_9236_(), player, stack);
        // Returns true whether or not a shot went off, which tells Forge to skip the normal attack
        // on the clicked entity, so only pellets deal damage.
        return true;
    }

    public void fire(Level level, Player player, ItemStack stack) {
        // The ServerLevel cast below relies on this guard.
        if (level.m_5776_()) return;
        if (player.m_36335_().m_41519_(this)) return;
        // An empty gun plays a click sound and returns before the cooldown or animation, so it can
        // be clicked again at once.
        if (ammo(stack) <= 0) {
            level.m_5594_(null, player.m_20183_(),
                    SoundEvents.f_11797_, SoundSource.PLAYERS, 0.7f, 0.8f);
            return;
        }

        player.m_36335_().m_41524_(this, FIRE_COOLDOWN_TICKS);
        // The shell is spent before any pellet is resolved, so the count is already lower even if
        // every pellet misses.
        setAmmo(stack, ammo(stack) - 1);

        ServerLevel serverLevel = (ServerLevel) level;
        triggerAnim(player, GeoItem.getOrAssignId(stack, serverLevel), "controller", "shoot");

        level.m_5594_(null, player.m_20183_(),
                JLSounds.SPAS_12_SHOOT.get(), SoundSource.PLAYERS, 0.9f, 1.0f);

        // Muzzle flash from barrel end
        Vec3 eye = player.m_146892_();
        Vec3 look = player.m_20154_().m_82541_();
        // Muzzle point: 0.85 blocks along the look vector from the eye, then 0.12 down, to sit
        // near the barrel end.
        Vec3 muzzle = eye.m_82549_(look.m_82490_(0.85)).m_82520_(0, -0.12, 0);

        // GUNFIRE particle flash
        serverLevel.m_8767_(JLParticles.GUNFIRE.get(), muzzle.f_82479_, muzzle.f_82480_, muzzle.f_82481_,
                1, look.f_82479_ * 0.02, look.f_82480_ * 0.02, look.f_82481_ * 0.02, 0);

        for (int pellet = 0; pellet < PELLET_COUNT; pellet++) {
            // The base look is unit length, so after the offset and renormalising, each pellet
            // still travels exactly MAX_RANGE.
            Vec3 dir = look.m_82520_(
                    (level.f_46441_.m_188500_() - 0.5) * SPREAD,
                    (level.f_46441_.m_188500_() - 0.5) * SPREAD,
                    (level.f_46441_.m_188500_() - 0.5) * SPREAD
            ).m_82541_();

            Vec3 end = eye.m_82549_(dir.m_82490_(MAX_RANGE));
            // Coarse query box around the whole segment, padded 0.35. The exact hit test per
            // target follows.
            AABB path = new AABB(eye, end).m_82400_(0.35);

            // Excludes the shooter, so pellets starting at the eye never hit the player firing
            // them.
            List<LivingEntity> targets = level.m_6443_(
                    LivingEntity.class, path, e -> e != player && e.m_6084_());

            LivingEntity closest = null;
            // Starting at MAX_RANGE with a strict comparison means a hit exactly at the segment's
            // end is ignored.
            double closestDist = MAX_RANGE;

            for (LivingEntity target : targets) {
                // Each candidate's box is padded 0.25 and clipped against the eye-to-end segment.
                // Only the nearest entry point wins, so one pellet hits one target even when
                // several overlap the ray.
                Optional<Vec3> hit = target.m_20191_()
                        .m_82400_(0.25)
                        .m_82371_(eye, end);

                if (hit.isEmpty()) continue;

                double dist = hit.get().m_82554_(eye);
                if (dist < closestDist) {
                    closestDist = dist;
                    closest = target;
                }
            }

            if (closest != null) {
                // Damage falls linearly with distance: 20.2 at point blank, 19.76 at 5 blocks (18
                // + 2.2 × 0.8), near 18 at range. All ten pellets can land on the same target,
                // each dealing its own damage.
                closest.m_6469_(
                        level.m_269111_().m_269075_(player),
                        (float) (18.0 + 2.2 * (1.0 - closestDist / MAX_RANGE))
                );

                // Hit particle at impact
                Vec3 impact = eye.m_82549_(dir.m_82490_(closestDist));
                serverLevel.m_8767_(ParticleTypes.f_123797_,
                        impact.f_82479_, impact.f_82480_, impact.f_82481_, 3, 0.05, 0.05, 0.05, 0.02);
            } else {
                // Particle at max range on miss
                serverLevel.m_8767_(ParticleTypes.f_123759_,
                        end.f_82479_, end.f_82480_, end.f_82481_, 1, 0, 0, 0, 0);
            }
        }
    }

    /**
     * Loads shells one at a time from the inventory until the gun is full or no shell is left.
     */
    public void reload(Player player, ItemStack gun) {
        int missing = CAPACITY - ammo(gun);
        // Computed before the side check, so a full gun returns early on both sides.
        if (missing <= 0) return;
        if (player.m_9236_().m_5776_()) return;

        ServerLevel serverLevel = (ServerLevel) player.m_9236_();

        // When f_35937_ is set, the gun is filled at once and no shells are taken.
        if (player.m_150110_().f_35937_) {
            setAmmo(gun, CAPACITY);
            triggerAnim(player, GeoItem.getOrAssignId(gun, serverLevel), "controller", "reload");
            player.m_9236_().m_5594_(null, player.m_20183_(),
                    JLSounds.SPAS_12_RELOAD.get(), SoundSource.PLAYERS, 0.85f, 1.0f);
            return;
        }

        boolean reloaded = false;
        // Example: 3 loaded and 2 shells carried gives missing = 5. Two passes each remove one
        // shell and add one round, then the third pass breaks with 5 loaded.
        for (int i = 0; i < missing; i++) {
            if (!player.m_150109_().m_36063_(new ItemStack(JLItems.SHOTGUN_SHELL.get()))) break;
            player.m_150109_().m_36022_(
                    s -> s.m_150930_(JLItems.SHOTGUN_SHELL.get()), 1,
                    player.f_36095_.m_39730_());
            setAmmo(gun, ammo(gun) + 1);
            reloaded = true;
        }

        // The animation and sound play only if at least one shell went in, so a reload with no
        // shells makes no sound.
        if (reloaded) {
            triggerAnim(player, GeoItem.getOrAssignId(gun, serverLevel), "controller", "reload");
            player.m_9236_().m_5594_(null, player.m_20183_(),
                    JLSounds.SPAS_12_RELOAD.get(), SoundSource.PLAYERS, 0.85f, 1.0f);
        }
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // A single controller named "controller" loops "armed". The triggerable "shoot" and
        // "reload" each play once and then go back to looping "armed". fire and reload trigger
        // them by these exact names.
        controllers.add(
                new AnimationController<>(this, "controller", 0, e ->
                        e.setAndContinue(RawAnimation.begin().thenLoop("armed")))
                        .triggerableAnim("shoot",
                                RawAnimation.begin().thenPlay("shoot")
                                        .then("armed", Animation.LoopType.LOOP))
                        .triggerableAnim("reload",
                                RawAnimation.begin().thenPlay("reload")
                                        .then("armed", Animation.LoopType.LOOP))
        );
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            private Spas12ItemRenderer renderer;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                // The renderer is created lazily on first request, then reused for the life of
                // this extensions object.
                return renderer == null
                        ? (renderer = new Spas12ItemRenderer())
                        : renderer;
            }
        });
    }
}

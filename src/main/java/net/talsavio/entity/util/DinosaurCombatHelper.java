/*
 * Classifies the mod's creatures by diet and decides hunting, fleeing, fear of Troodon and
 * retaliation, all through instanceof checks on concrete entity classes. canCarnivoreHunt applies
 * its rules in a fixed order: the Meganeura rule, sauropod prey, Hadrosaurus herd protection, the
 * raptor exception, and then the food threshold, which the CARNIVORES_ALWAYS_HUNT config can lift.
 * The herd and pack rules query the world for matching entities in boxes around one entity. No
 * state is kept between calls.
 */
package net.talsavio.entity.util;

import net.talsavio.config.TalsaVioConfig;
import net.talsavio.entity.ApatosaurusEntity;
import net.talsavio.entity.BaryonyxEntity;
import net.talsavio.entity.BaurusuchusEntity;
import net.talsavio.entity.BrachiosaurusEntity;
import net.talsavio.entity.CearadactylusEntity;
import net.talsavio.entity.ChameleonCarnotaurusEntity;
import net.talsavio.entity.CoelurusEntity;
import net.talsavio.entity.CompsognathusEntity;
import net.talsavio.entity.DilophosaurusEntity;
import net.talsavio.entity.DimetrodonEntity;
import net.talsavio.entity.EuoplocephalusEntity;
import net.talsavio.entity.GallimimusEntity;
import net.talsavio.entity.HadrosaurusEntity;
import net.talsavio.entity.HerrerasaurusEntity;
import net.talsavio.entity.InostranceviaEntity;
import net.talsavio.entity.MaiasauraEntity;
import net.talsavio.entity.MeganeuraEntity;
import net.talsavio.entity.MesolimulusEntity;
import net.talsavio.entity.MetriacanthosaurusEntity;
import net.talsavio.entity.MicroceratusEntity;
import net.talsavio.entity.OrodromeusEntity;
import net.talsavio.entity.ParasaurolophusEntity;
import net.talsavio.entity.ProceratosaurusEntity;
import net.talsavio.entity.SegisaurusEntity;
import net.talsavio.entity.StegosaurusEntity;
import net.talsavio.entity.StyracosaurusEntity;
import net.talsavio.entity.TriceratopsEntity;
import net.talsavio.entity.TroodonEntity;
import net.talsavio.entity.TylosaurusEntity;
import net.talsavio.entity.TyrannosaurusrexEntity;
import net.talsavio.entity.VelociraptorEntity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.phys.AABB;

public final class DinosaurCombatHelper {
    public enum Diet {
        CARNIVORE,
        HERBIVORE,
        OMNIVORE,
        UNKNOWN
    }

    /**
     * A food level at or below this may hunt. With 70, a food level of 70 hunts and 71 does not,
     * unless the config or a species rule below overrides it.
     */
    public static final int HUNTING_FOOD_THRESHOLD = 70;

    private DinosaurCombatHelper() {}

    /**
     * Carnivore is tested first, so a class placed in more than one list resolves to CARNIVORE. A
     * class in no list, such as TroodonEntity, gives UNKNOWN.
     */
    public static Diet getDiet(LivingEntity entity) {
        if (isCarnivore(entity)) {
            return Diet.CARNIVORE;
        }
        if (isHerbivore(entity)) {
            return Diet.HERBIVORE;
        }
        if (isOmnivore(entity)) {
            return Diet.OMNIVORE;
        }
        return Diet.UNKNOWN;
    }

    /**
     * The sauropods are listed here too, but canCarnivoreHunt routes them to canHuntSauropod
     * before it ever checks this list.
     */
    public static boolean isHerbivore(LivingEntity entity) {
        return entity instanceof BrachiosaurusEntity
                || entity instanceof ParasaurolophusEntity
                || entity instanceof TriceratopsEntity
                || entity instanceof OrodromeusEntity
                || entity instanceof EuoplocephalusEntity
                || entity instanceof MaiasauraEntity
                || entity instanceof HadrosaurusEntity
                || entity instanceof StegosaurusEntity
                || entity instanceof StyracosaurusEntity
                || entity instanceof MicroceratusEntity
                || entity instanceof MesolimulusEntity
                || entity instanceof ApatosaurusEntity;
    }

    public static boolean isOmnivore(LivingEntity entity) {
        return entity instanceof GallimimusEntity;
    }

    /**
     * Returns false for null arguments, self-targeting, or prey whose m_6084_ is false. The
     * hunter's own diet is never checked, so the outcome depends only on the species rules and the
     * food level.
     */
    public static boolean canCarnivoreHunt(LivingEntity hunter, LivingEntity prey, int foodLevel) {
        if (hunter == null || prey == null || !prey.m_6084_() || hunter == prey) {
            return false;
        }

        // Meganeura only ever takes Compsognathus, and only at food 70 or below. This comes before
        // the config check, so CARNIVORES_ALWAYS_HUNT does not apply to it.
        if (hunter instanceof MeganeuraEntity) {
            return foodLevel <= HUNTING_FOOD_THRESHOLD && prey instanceof CompsognathusEntity;
        }

        // Sauropod prey is decided entirely here, so the herd, raptor and food rules below never
        // see Brachiosaurus or Apatosaurus.
        if (isSauropod(prey)) {
            return canHuntSauropod(hunter, prey, foodLevel);
        }

        // A herd-protected Hadrosaurus is refused even to raptors, because this check precedes the
        // raptor exception.
        if (prey instanceof HadrosaurusEntity && isHadrosaurusHerdProtected(prey)) {
            return false;
        }

        // Raptors take any other herbivore at any food level, whatever the config says.
        if (hunter instanceof VelociraptorEntity && isHerbivore(prey)) {
            return true;
        }

        // For example, food 80 with the config off returns false. With the config on, the food
        // level is ignored from here on.
        if (!canHuntWhenFed() && foodLevel > HUNTING_FOOD_THRESHOLD) {
            return false;
        }

        if (isHerbivore(prey)) {
            return true;
        }

        // Any Animal subclass qualifies as a fallback, so prey outside the mod's own lists can
        // still be hunted.
        return prey instanceof GallimimusEntity
                || prey instanceof CompsognathusEntity
                || prey instanceof Animal;
    }

    public static boolean isSauropod(LivingEntity entity) {
        return entity instanceof BrachiosaurusEntity || entity instanceof ApatosaurusEntity;
    }

    /**
     * Only Tyrannosaurus and raptor packs can take a sauropod; any other hunter gets false.
     * Tyrannosaurus uses the same food-or-config rule as the general case.
     */
    private static boolean canHuntSauropod(LivingEntity hunter, LivingEntity prey, int foodLevel) {
        if (hunter instanceof TyrannosaurusrexEntity) {
            return canHuntWhenFed() || foodLevel <= HUNTING_FOOD_THRESHOLD;
        }

        if (hunter instanceof VelociraptorEntity) {
            // A raptor pack needs more than ten living members close to the sauropod.
            AABB packBox = hunter.m_20191_().m_82377_(32.0D, 8.0D, 32.0D);
            // The search box is the hunter's bounds grown by 32 horizontally and 8 vertically. The
            // filter also compares m_20280_ against the prey with 32 squared, that is 1024.
            int nearbyRaptors = hunter.m_9236_().m_6443_(
                    VelociraptorEntity.class,
                    packBox,
                    raptor -> raptor.m_6084_() && raptor.m_20280_(prey) <= 32.0D * 32.0D).size();
            // Eleven qualifying raptors are needed; exactly ten is not enough.
            return nearbyRaptors > 10;
        }

        return false;
    }

    /**
     * The config value is read on every call, so a change takes effect without any cached copy.
     */
    private static boolean canHuntWhenFed() {
        return TalsaVioConfig.CARNIVORES_ALWAYS_HUNT.get();
    }

    /**
     * Non-Hadrosaurus input always gives false. The box grows the entity's bounds by 24
     * horizontally and 6 vertically, and more than ten entries that pass m_6084_ are needed, so
     * eleven protect the herd.
     */
    public static boolean isHadrosaurusHerdProtected(LivingEntity hadrosaurus) {
        if (!(hadrosaurus instanceof HadrosaurusEntity)) {
            return false;
        }

        AABB herdBox = hadrosaurus.m_20191_().m_82377_(24.0D, 6.0D, 24.0D);
        int nearbyHadrosaurs = hadrosaurus.m_9236_().m_6443_(
                HadrosaurusEntity.class,
                herdBox,
                hadrosaurs -> hadrosaurs.m_6084_()).size();
        return nearbyHadrosaurs > 10;
    }

    /**
     * Gallimimus and Orodromeus also flee Proceratosaurus, while the larger herbivores flee only
     * the three big predators. Any other prey, Mesolimulus included, never flees.
     */
    public static boolean shouldFleeFrom(LivingEntity prey, LivingEntity predator) {
        if (prey == null || predator == null) {
            return false;
        }

        if (prey instanceof GallimimusEntity || prey instanceof OrodromeusEntity) {
            return predator instanceof VelociraptorEntity
                    || predator instanceof TyrannosaurusrexEntity
                    || predator instanceof BaryonyxEntity
                    || predator instanceof ProceratosaurusEntity;
        }

        if (prey instanceof ParasaurolophusEntity
                || prey instanceof TriceratopsEntity
                || prey instanceof BrachiosaurusEntity
                || prey instanceof ApatosaurusEntity
                || prey instanceof MaiasauraEntity
                || prey instanceof HadrosaurusEntity
                || prey instanceof StyracosaurusEntity
                || prey instanceof StegosaurusEntity
                || prey instanceof MicroceratusEntity
                || prey instanceof EuoplocephalusEntity) {
            return predator instanceof VelociraptorEntity
                    || predator instanceof TyrannosaurusrexEntity
                    || predator instanceof BaryonyxEntity;
        }

        return false;
    }

    /**
     * Only the mod's own creatures can fear a Troodon, apart from Troodons themselves and the
     * three largest species.
     */
    public static boolean shouldFearTroodon(LivingEntity entity) {
        if (entity == null) {
            return false;
        }

        // This tests the runtime class name, so players and vanilla mobs return false, and so does
        // a subclass declared outside this package prefix even if it extends a mod entity.
        if (!entity.getClass().getName().startsWith("net.talsavio.entity.")) {
            return false;
        }

        if (entity instanceof TroodonEntity || entity instanceof TroodonEntity) {
            return false;
        }

        return !(entity instanceof TyrannosaurusrexEntity
                || entity instanceof BrachiosaurusEntity
                || entity instanceof ApatosaurusEntity);
    }

    /**
     * Any defender not listed below retaliates against every attacker whose m_6084_ is true;
     * carnivores fall into this group. Gallimimus answers Meganeura too, and Triceratops answers
     * any carnivore.
     */
    public static boolean canRetaliateAgainst(LivingEntity defender, LivingEntity attacker) {
        if (defender == null || attacker == null || !attacker.m_6084_()) {
            return false;
        }

        if (defender instanceof GallimimusEntity) {
            return attacker instanceof VelociraptorEntity
                    || attacker instanceof ProceratosaurusEntity
                    || attacker instanceof MeganeuraEntity;
        }

        if (defender instanceof OrodromeusEntity) {
            return attacker instanceof CompsognathusEntity
                    || attacker instanceof ProceratosaurusEntity;
        }

        if (defender instanceof TriceratopsEntity) {
            return isCarnivore(attacker);
        }

        if (defender instanceof ParasaurolophusEntity
                || defender instanceof BrachiosaurusEntity
                || defender instanceof ApatosaurusEntity
                || defender instanceof MaiasauraEntity
                || defender instanceof HadrosaurusEntity
                || defender instanceof StyracosaurusEntity
                || defender instanceof StegosaurusEntity
                || defender instanceof MicroceratusEntity
                || defender instanceof EuoplocephalusEntity) {
            return attacker instanceof VelociraptorEntity
                    || attacker instanceof TyrannosaurusrexEntity
                    || attacker instanceof BaryonyxEntity;
        }

        return true;
    }

    /**
     * getDiet checks this list first. Meganeura and Compsognathus appear here even though
     * canCarnivoreHunt also treats Compsognathus as prey.
     */
    public static boolean isCarnivore(LivingEntity entity) {
        return entity instanceof HerrerasaurusEntity
                || entity instanceof MetriacanthosaurusEntity
                || entity instanceof BaryonyxEntity
                || entity instanceof BaurusuchusEntity
                || entity instanceof ProceratosaurusEntity
                || entity instanceof DilophosaurusEntity
                || entity instanceof VelociraptorEntity
                || entity instanceof TyrannosaurusrexEntity
                || entity instanceof ChameleonCarnotaurusEntity
                || entity instanceof InostranceviaEntity
                || entity instanceof DimetrodonEntity
                || entity instanceof MeganeuraEntity
                || entity instanceof TylosaurusEntity
                || entity instanceof CearadactylusEntity
                || entity instanceof SegisaurusEntity
                || entity instanceof CompsognathusEntity
                || entity instanceof CoelurusEntity;
    }
}

/*
 * Maps creature entity classes to what the brochure needs: whether a type is supported, its food
 * and water levels, and a display label. BrochureClient uses isSupported to pick targets. Each
 * method is a chain of instanceof checks that returns on the first match, so the order of checks
 * decides the result for an entity matching more than one class. Entities outside a chain fall
 * back to 100 for the levels, or to their own m_7755_ text for the name.
 */
package net.talsavio.client;

import net.talsavio.entity.ApatosaurusEntity;
import net.talsavio.entity.BaryonyxEntity;
import net.talsavio.entity.BrachiosaurusEntity;
import net.talsavio.entity.CearadactylusEntity;
import net.talsavio.entity.ChameleonCarnotaurusEntity;
import net.talsavio.entity.CompsognathusEntity;
import net.talsavio.entity.DilophosaurusEntity;
import net.talsavio.entity.GallimimusEntity;
import net.talsavio.entity.GeosternbergiaEntity;
import net.talsavio.entity.HerrerasaurusEntity;
import net.talsavio.entity.MamenchisaurusEntity;
import net.talsavio.entity.MeganeuraEntity;
import net.talsavio.entity.MetriacanthosaurusEntity;
import net.talsavio.entity.NanosaurusEntity;
import net.talsavio.entity.OrodromeusEntity;
import net.talsavio.entity.ParasaurolophusEntity;
import net.talsavio.entity.ProceratosaurusEntity;
import net.talsavio.entity.PteranodonEntity;
import net.talsavio.entity.SimpleDinosaurEntity;
import net.talsavio.entity.StegosaurusEntity;
import net.talsavio.entity.TriceratopsEntity;
import net.talsavio.entity.TroodonEntity;
import net.talsavio.entity.TylosaurusEntity;
import net.talsavio.entity.TyrannosaurusrexEntity;
import net.talsavio.entity.VelociraptorEntity;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public final class BrochureTargetHelper {

    /**
     * Private and empty, so the class serves only through its static methods.
     */
    private BrochureTargetHelper() {
    }

    /**
     * Accepts an entity matching any listed class, SimpleDinosaurEntity included, so subclasses of
     * a listed class are accepted too. A type added here without matching branches in the getters
     * below reads 100 for both levels and shows its m_7755_ text as its name.
     */
    public static boolean isSupported(Entity entity) {
        return entity instanceof TyrannosaurusrexEntity
                || entity instanceof BrachiosaurusEntity
                || entity instanceof MamenchisaurusEntity
                || entity instanceof ApatosaurusEntity
                || entity instanceof ParasaurolophusEntity
                || entity instanceof DilophosaurusEntity
                || entity instanceof GallimimusEntity
                || entity instanceof TriceratopsEntity
                || entity instanceof VelociraptorEntity
                || entity instanceof HerrerasaurusEntity
                || entity instanceof CompsognathusEntity
                || entity instanceof OrodromeusEntity
                || entity instanceof TylosaurusEntity
                || entity instanceof MeganeuraEntity
                || entity instanceof ProceratosaurusEntity
                || entity instanceof MetriacanthosaurusEntity
                || entity instanceof BaryonyxEntity
                || entity instanceof StegosaurusEntity
                || entity instanceof CearadactylusEntity
                || entity instanceof ChameleonCarnotaurusEntity
                || entity instanceof NanosaurusEntity
                || entity instanceof PteranodonEntity
                || entity instanceof GeosternbergiaEntity
                || entity instanceof TroodonEntity
                || entity instanceof SimpleDinosaurEntity;
    }

    /**
     * SimpleDinosaurEntity is tested first, so an entity that is both a SimpleDinosaurEntity and a
     * listed species reads the SimpleDinosaurEntity getter. An entity matching no branch returns
     * 100, for example a TroodonEntity or TylosaurusEntity that is not also one of the listed
     * classes.
     */
    public static int getFoodLevel(LivingEntity entity) {
        if (entity instanceof SimpleDinosaurEntity dino) return dino.getFoodLevel();
        if (entity instanceof TyrannosaurusrexEntity rex) return rex.getFoodLevel();
        if (entity instanceof ApatosaurusEntity apato) return apato.getFoodLevel();
        if (entity instanceof BrachiosaurusEntity brachio) return brachio.getFoodLevel();
        if (entity instanceof MamenchisaurusEntity mamenchi) return mamenchi.getFoodLevel();
        if (entity instanceof VelociraptorEntity raptor) return raptor.getFoodLevel();
        if (entity instanceof TriceratopsEntity trike) return trike.getFoodLevel();
        if (entity instanceof ParasaurolophusEntity parasaur) return parasaur.getFoodLevel();
        if (entity instanceof GallimimusEntity galli) return galli.getFoodLevel();
        if (entity instanceof DilophosaurusEntity dilo) return dilo.getFoodLevel();
        if (entity instanceof CompsognathusEntity compi) return compi.getFoodLevel();
        if (entity instanceof HerrerasaurusEntity herrera) return herrera.getFoodLevel();
        if (entity instanceof CearadactylusEntity ceara) return ceara.getFoodLevel();
        if (entity instanceof BaryonyxEntity baryonyx) return baryonyx.getFoodLevel();
        if (entity instanceof MetriacanthosaurusEntity metria) return metria.getFoodLevel();
        if (entity instanceof ProceratosaurusEntity procera) return procera.getFoodLevel();
        if (entity instanceof PteranodonEntity ptera) return ptera.getFoodLevel();
        if (entity instanceof GeosternbergiaEntity geo) return geo.getFoodLevel();
        if (entity instanceof MeganeuraEntity meganeura) return meganeura.getFoodLevel();
        return 100;
    }

    /**
     * Covers the types that track water, fewer than getFoodLevel; every other creature reports 100.
     */
    public static int getWaterLevel(LivingEntity entity) {
        // Uses the same first-match order as getFoodLevel, with SimpleDinosaurEntity first.
        // StegosaurusEntity has a branch here but none in getFoodLevel, and VelociraptorEntity has
        // one in getFoodLevel but none here. Each such type therefore reads 100 in the method that
        // lacks its branch, unless it also matches another listed class.
        if (entity instanceof SimpleDinosaurEntity dino) return dino.getWaterLevel();
        if (entity instanceof TyrannosaurusrexEntity rex) return rex.getWaterLevel();
        if (entity instanceof ApatosaurusEntity apato) return apato.getWaterLevel();
        if (entity instanceof BrachiosaurusEntity brachio) return brachio.getWaterLevel();
        if (entity instanceof MamenchisaurusEntity mamenchi) return mamenchi.getWaterLevel();
        if (entity instanceof TriceratopsEntity trike) return trike.getWaterLevel();
        if (entity instanceof ParasaurolophusEntity parasaur) return parasaur.getWaterLevel();
        if (entity instanceof GallimimusEntity galli) return galli.getWaterLevel();
        if (entity instanceof DilophosaurusEntity dilo) return dilo.getWaterLevel();
        if (entity instanceof StegosaurusEntity stego) return stego.getWaterLevel();
        if (entity instanceof MeganeuraEntity meganeura) return meganeura.getWaterLevel();
        return 100;
    }

    /**
     * Returns a fixed English label for each listed species; TyrannosaurusrexEntity is shown as
     * "Rex" and ChameleonCarnotaurusEntity as "Carnotaurus". SimpleDinosaurEntity has no branch
     * here, unlike in the level getters where it is checked first.
     */
    public static String getDisplayName(LivingEntity entity) {
        if (entity instanceof TyrannosaurusrexEntity) return "Rex";
        if (entity instanceof BrachiosaurusEntity) return "Brachiosaurus";
        if (entity instanceof MamenchisaurusEntity) return "Mamenchisaurus";
        if (entity instanceof ApatosaurusEntity) return "Apatosaurus";
        if (entity instanceof ParasaurolophusEntity) return "Parasaurolophus";
        if (entity instanceof DilophosaurusEntity) return "Dilophosaurus";
        if (entity instanceof GallimimusEntity) return "Gallimimus";
        if (entity instanceof TriceratopsEntity) return "Triceratops";
        if (entity instanceof VelociraptorEntity) return "Velociraptor";
        if (entity instanceof HerrerasaurusEntity) return "Herrerasaurus";
        if (entity instanceof CompsognathusEntity) return "Compsognathus";
        if (entity instanceof OrodromeusEntity) return "Orodromeus";
        if (entity instanceof TylosaurusEntity) return "Tylosaurus";
        if (entity instanceof MeganeuraEntity) return "Meganeura";
        if (entity instanceof ProceratosaurusEntity) return "Proceratosaurus";
        if (entity instanceof MetriacanthosaurusEntity) return "Metriacanthosaurus";
        if (entity instanceof BaryonyxEntity) return "Baryonyx";
        if (entity instanceof StegosaurusEntity) return "Stegosaurus";
        if (entity instanceof CearadactylusEntity) return "Cearadactylus";
        if (entity instanceof ChameleonCarnotaurusEntity) return "Carnotaurus";
        if (entity instanceof NanosaurusEntity) return "Nanosaurus";
        if (entity instanceof PteranodonEntity) return "Pteranodon";
        if (entity instanceof GeosternbergiaEntity) return "Geosternbergia";
        if (entity instanceof TroodonEntity) return "Troodon";
        // Any entity matching no branch, including a plain SimpleDinosaurEntity, is labelled with
        // the text of its own m_7755_ component.
        return entity.m_7755_().getString();
    }
}

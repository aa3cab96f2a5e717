// Stand-in for Minecraft SoundEvents: the vanilla sound events the mod names, registered under minecraft ids.
package net.minecraft.sounds;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
public class SoundEvents {
    public static final SoundEvent f_11684_ = register("armor_stand_place");
    public static final SoundEvent f_11691_ = register("bee_loop");
    public static final SoundEvent f_11740_ = register("bee_death");
    public static final SoundEvent f_11741_ = register("bee_hurt");
    public static final SoundEvent f_11750_ = register("chicken_ambient");
    public static final SoundEvent f_11751_ = register("chicken_death");
    public static final SoundEvent f_11753_ = register("chicken_hurt");
    public static final SoundEvent f_11797_ = register("dispenser_fail");
    public static final SoundEvent f_11815_ = register("drowned_ambient");
    public static final SoundEvent f_11817_ = register("drowned_death");
    public static final SoundEvent f_11819_ = register("drowned_hurt");
    public static final SoundEvent f_11830_ = register("cow_ambient");
    public static final SoundEvent f_11831_ = register("cow_death");
    public static final SoundEvent f_11832_ = register("cow_hurt");
    public static final SoundEvent f_11874_ = register("firecharge_use");
    public static final SoundEvent f_11878_ = register("elder_guardian_ambient");
    public static final SoundEvent f_11881_ = register("elder_guardian_death");
    public static final SoundEvent f_11884_ = register("elder_guardian_hurt");
    public static final SoundEvent f_11910_ = register("generic_death");
    public static final SoundEvent f_11915_ = register("generic_hurt");
    public static final SoundEvent f_11944_ = register("fox_ambient");
    public static final SoundEvent f_11946_ = register("fox_death");
    public static final SoundEvent f_11948_ = register("fox_hurt");
    public static final SoundEvent f_11960_ = register("hoglin_death");
    public static final SoundEvent f_11961_ = register("hoglin_hurt");
    public static final SoundEvent f_11971_ = register("horse_ambient");
    public static final SoundEvent f_11975_ = register("horse_death");
    public static final SoundEvent f_11978_ = register("horse_hurt");
    public static final SoundEvent f_11999_ = register("guardian_ambient");
    public static final SoundEvent f_12002_ = register("guardian_death");
    public static final SoundEvent f_12005_ = register("guardian_hurt");
    public static final SoundEvent f_12227_ = register("phantom_ambient");
    public static final SoundEvent f_12229_ = register("phantom_death");
    public static final SoundEvent f_12231_ = register("phantom_hurt");
    public static final SoundEvent f_12530_ = register("turtle_ambient_land");
    public static final SoundEvent f_12531_ = register("turtle_death");
    public static final SoundEvent f_12536_ = register("turtle_hurt");
    public static final SoundEvent f_12617_ = register("wolf_ambient");
    public static final SoundEvent f_12618_ = register("wolf_death");
    public static final SoundEvent f_12621_ = register("wolf_hurt");
    public static final SoundEvent f_144074_ = register("bone_meal_use");
    public static final SoundEvent f_243764_ = register("camel_ambient");
    public static final SoundEvent f_243775_ = register("camel_hurt");
    public static final SoundEvent f_243972_ = register("camel_death");
    /**
     * Uses flat names such as chicken_ambient, whereas Minecraft's ids are dotted, like
     * entity.chicken.ambient, so these ids differ from the game's.
     */
    private static SoundEvent register(String name) {
        ResourceLocation id = new ResourceLocation("minecraft", name);
        return Registry.register(BuiltInRegistries.SOUND_EVENT, id, SoundEvent.m_262824_(id));
    }
}

/*
 * Declares the mod's entity types under the "talsavio" namespace, then gives them per-class setup
 * and default attributes. Each static field passes a configured EntityType.Builder to register,
 * which queues a supplier on the shared DeferredRegister. The builder becomes a real type only
 * when Forge fires the entity-type registry event, so field values are RegistryObject handles
 * rather than types. After registration, the two mod-bus handlers read the types through get():
 * common setup runs each listed class's static init on the main thread, and attribute creation
 * pairs types with the suppliers their classes build.
 */
package net.talsavio.init;

import net.talsavio.entity.AnomalocarisEntity;
import net.talsavio.entity.ApatosaurusEntity;
import net.talsavio.entity.BaryonyxEntity;
import net.talsavio.entity.BaurusuchusEntity;
import net.talsavio.entity.BrachiosaurusEntity;
import net.talsavio.entity.CearadactylusEntity;
import net.talsavio.entity.ChameleonCarnotaurusEntity;
import net.talsavio.entity.CoelurusEntity;
import net.talsavio.entity.CompsognathusEntity;
import net.talsavio.entity.DilophosaurusEntity;
import net.talsavio.entity.DilophosaurusSpitEntity;
import net.talsavio.entity.DimetrodonEntity;
import net.talsavio.entity.ElasmosaurusEntity;
import net.talsavio.entity.EuoplocephalusEntity;
import net.talsavio.entity.FlareEntity;
import net.talsavio.entity.GallimimusEntity;
import net.talsavio.entity.GeosternbergiaEntity;
import net.talsavio.entity.HadrosaurusEntity;
import net.talsavio.entity.HelicopterEntity;
import net.talsavio.entity.HerrerasaurusEntity;
import net.talsavio.entity.InostranceviaEntity;
import net.talsavio.entity.JeepEntity;
import net.talsavio.entity.LeaellynasauraEntity;
import net.talsavio.entity.MaiasauraEntity;
import net.talsavio.entity.MamenchisaurusEntity;
import net.talsavio.entity.MeganeuraEntity;
import net.talsavio.entity.MesolimulusEntity;
import net.talsavio.entity.MetriacanthosaurusEntity;
import net.talsavio.entity.MicroceratusEntity;
import net.talsavio.entity.NanosaurusEntity;
import net.talsavio.entity.OrodromeusEntity;
import net.talsavio.entity.ParasaurolophusEntity;
import net.talsavio.entity.ProceratosaurusEntity;
import net.talsavio.entity.PteranodonEntity;
import net.talsavio.entity.SegisaurusEntity;
import net.talsavio.entity.SpinosaurusEntity;
import net.talsavio.entity.StegosaurusEntity;
import net.talsavio.entity.StygimolochEntity;
import net.talsavio.entity.StyracosaurusEntity;
import net.talsavio.entity.SuchomimusEntity;
import net.talsavio.entity.TriceratopsEntity;
import net.talsavio.entity.TroodonEntity;
import net.talsavio.entity.TylosaurusEntity;
import net.talsavio.entity.TyrannosaurusrexEntity;
import net.talsavio.entity.VelociraptorEntity;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Forge finds the static SubscribeEvent methods below and attaches them to the mod event bus
 * instead of the game bus. Both events handled here are mod lifecycle events, so dropping the bus
 * argument would leave the handlers subscribed where those events never fire.
 */
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class JLEntities {
	/**
	 * Static fields initialise top to bottom, and every field below calls register, which reads
	 * REGISTRY. If this declaration moved beneath them, the first register call would see null and
	 * class loading would fail. The "talsavio" string is the namespace each registry name is
	 * placed under, so "jeep" becomes talsavio:jeep.
	 */
	public static final DeferredRegister<EntityType<?>> REGISTRY = DeferredRegister
			.create(ForgeRegistries.ENTITY_TYPES, "talsavio");
	/**
	 * Sets the pattern the creature entries follow: a CREATURE category, velocity updates sent to
	 * clients, a tracking range of 64 and an update interval of 3, so position is resent every
	 * third tick. The same constructor reference is given to m_20704_ and to
	 * setCustomClientFactory. Java resolves it separately against each method's functional
	 * interface, so the entity class needs a constructor matching each shape. The two floats go to
	 * m_20699_ unchanged.
	 */
	public static final RegistryObject<EntityType<TyrannosaurusrexEntity>> TYRANNOSAURUSREX = register(
			"tyrannosaurusrex",
			EntityType.Builder.<TyrannosaurusrexEntity>m_20704_(TyrannosaurusrexEntity::new, MobCategory.CREATURE)
					.setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(TyrannosaurusrexEntity::new).m_20699_(2.5f, 4.5f));
	/**
	 * The second float here (6.0) is larger than that of the tyrannosaurus entry above (4.5),
	 * although the first float is smaller (2.3 against 2.5). Each entry's values stand on their
	 * own rather than being derived from another entry.
	 */
	public static final RegistryObject<EntityType<TriceratopsEntity>> TRICERATOPS = register("triceratops",
			EntityType.Builder.<TriceratopsEntity>m_20704_(TriceratopsEntity::new, MobCategory.CREATURE)
					.setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(TriceratopsEntity::new).m_20699_(2.3f, 6.0f));
	/**
	 * Holds the largest pair of floats in the class, 3.6 and 8.8. Tracking and update settings
	 * match the tyrannosaurus entry.
	 */
	public static final RegistryObject<EntityType<BrachiosaurusEntity>> BRACHIOSAURUS = register("brachiosaurus",
			EntityType.Builder.<BrachiosaurusEntity>m_20704_(BrachiosaurusEntity::new, MobCategory.CREATURE)
					.setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(BrachiosaurusEntity::new).m_20699_(3.6f, 8.8f));
	public static final RegistryObject<EntityType<MamenchisaurusEntity>> MAMENCHISAURUS = register("mamenchisaurus",
			EntityType.Builder.<MamenchisaurusEntity>m_20704_(MamenchisaurusEntity::new, MobCategory.CREATURE)
					.setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(MamenchisaurusEntity::new).m_20699_(3.4f, 8.2f));
	public static final RegistryObject<EntityType<ParasaurolophusEntity>> PARASAUROLOPHUS = register("parasaurolophus",
			EntityType.Builder.<ParasaurolophusEntity>m_20704_(ParasaurolophusEntity::new, MobCategory.CREATURE)
					.setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(ParasaurolophusEntity::new).m_20699_(1.8f, 2.6f));
	public static final RegistryObject<EntityType<GallimimusEntity>> GALLIMIMUS = register("gallimimus",
			EntityType.Builder.<GallimimusEntity>m_20704_(GallimimusEntity::new, MobCategory.CREATURE)
					.setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(GallimimusEntity::new).m_20699_(1.2f, 3.0f));
	public static final RegistryObject<EntityType<DilophosaurusEntity>> DILOPHOSAURUS = register("dilophosaurus",
			EntityType.Builder.<DilophosaurusEntity>m_20704_(DilophosaurusEntity::new, MobCategory.CREATURE)
					.setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(DilophosaurusEntity::new).m_20699_(1.0f, 2.0f));
	/**
	 * A projectile type, so it uses MISC rather than CREATURE and does not count as a creature for
	 * mob categories. The update interval of 1 resends its position every tick rather than every
	 * third, keeping a fast, short-lived object in step on clients. No attributes are registered
	 * for it further down.
	 */
	public static final RegistryObject<EntityType<DilophosaurusSpitEntity>> DILOPHOSAURUS_SPIT = register(
			"dilophosaurus_spit",
			EntityType.Builder.<DilophosaurusSpitEntity>m_20704_(DilophosaurusSpitEntity::new, MobCategory.MISC)
					.setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(1)
					.setCustomClientFactory(DilophosaurusSpitEntity::new).m_20699_(0.25f, 0.25f));
	/**
	 * Also MISC with a per-tick update, but with a tracking range of 96 rather than 64. Like the
	 * spit, it is left out of registerAttributes.
	 */
	public static final RegistryObject<EntityType<FlareEntity>> FLARE = register("flare",
			EntityType.Builder.<FlareEntity>m_20704_(FlareEntity::new, MobCategory.MISC).setShouldReceiveVelocityUpdates(true)
					.setTrackingRange(96).setUpdateInterval(1).setCustomClientFactory(FlareEntity::new)
					.m_20699_(0.5f, 0.5f));
	/**
	 * Uses tracking range 96 with interval 3. PTERANODON and GEOSTERNBERGIA reuse the same float
	 * pair (1.9, 1.3) but a range of 64.
	 */
	public static final RegistryObject<EntityType<CearadactylusEntity>> CEARADACTYLUS = register("cearadactylus",
			EntityType.Builder.<CearadactylusEntity>m_20704_(CearadactylusEntity::new, MobCategory.CREATURE)
					.setShouldReceiveVelocityUpdates(true).setTrackingRange(96).setUpdateInterval(3)
					.setCustomClientFactory(CearadactylusEntity::new).m_20699_(1.9f, 1.3f));
	/**
	 * A vehicle registered as MISC with a per-tick update interval, so client motion follows the
	 * server every tick. Despite the MISC category, it is given attributes in registerAttributes,
	 * so JeepEntity must supply createAttributes.
	 */
	public static final RegistryObject<EntityType<JeepEntity>> JEEP = register("jeep",
			EntityType.Builder.<JeepEntity>m_20704_(JeepEntity::new, MobCategory.MISC).setShouldReceiveVelocityUpdates(true)
					.setTrackingRange(64).setUpdateInterval(1).setCustomClientFactory(JeepEntity::new)
					.m_20699_(2.2f, 1.8f));
	/**
	 * Same sync settings as the jeep. It is paired with attributes below, but no
	 * HelicopterEntity.init call appears in the setup handler.
	 */
	public static final RegistryObject<EntityType<HelicopterEntity>> HELICOPTER = register("helicopter",
			EntityType.Builder.<HelicopterEntity>m_20704_(HelicopterEntity::new, MobCategory.MISC)
					.setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(1)
					.setCustomClientFactory(HelicopterEntity::new).m_20699_(3.0f, 3.5f));
	/**
	 * Starts a group using range 80 with interval 2, resending position every other tick. That is
	 * a middle ground between the creatures at 3 and the projectiles and vehicles at 1.
	 */
	public static final RegistryObject<EntityType<VelociraptorEntity>> VELOCIRAPTOR = register("velociraptor",
			EntityType.Builder.<VelociraptorEntity>m_20704_(VelociraptorEntity::new, MobCategory.CREATURE)
					.setShouldReceiveVelocityUpdates(true).setTrackingRange(80).setUpdateInterval(2)
					.setCustomClientFactory(VelociraptorEntity::new).m_20699_(0.6f, 1.62f));
	public static final RegistryObject<EntityType<HerrerasaurusEntity>> HERRERASAURUS = register("herrerasaurus",
			EntityType.Builder.<HerrerasaurusEntity>m_20704_(HerrerasaurusEntity::new, MobCategory.CREATURE)
					.setShouldReceiveVelocityUpdates(true).setTrackingRange(80).setUpdateInterval(2)
					.setCustomClientFactory(HerrerasaurusEntity::new).m_20699_(3.4f, 6.0f));
	public static final RegistryObject<EntityType<StegosaurusEntity>> STEGOSAURUS = register("stegosaurus",
			EntityType.Builder.<StegosaurusEntity>m_20704_(StegosaurusEntity::new, MobCategory.CREATURE)
					.setShouldReceiveVelocityUpdates(true).setTrackingRange(80).setUpdateInterval(3)
					.setCustomClientFactory(StegosaurusEntity::new).m_20699_(3.0f, 5.0f));
	/**
	 * Here the first float (0.85) exceeds the second (0.45), the reverse of most land creatures
	 * above. Entries must not be assumed to share an ordering of the two values.
	 */
	public static final RegistryObject<EntityType<MeganeuraEntity>> MEGANEURA = register("meganeura",
			EntityType.Builder.<MeganeuraEntity>m_20704_(MeganeuraEntity::new, MobCategory.CREATURE)
					.setShouldReceiveVelocityUpdates(true).setTrackingRange(80).setUpdateInterval(2)
					.setCustomClientFactory(MeganeuraEntity::new).m_20699_(0.85f, 0.45f));
	public static final RegistryObject<EntityType<OrodromeusEntity>> ORODROMEUS = register("orodromeus",
			EntityType.Builder.<OrodromeusEntity>m_20704_(OrodromeusEntity::new, MobCategory.CREATURE)
					.setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(2)
					.setCustomClientFactory(OrodromeusEntity::new).m_20699_(0.9f, 1.1f));
	public static final RegistryObject<EntityType<NanosaurusEntity>> NANOSAURUS = register("nanosaurus",
			EntityType.Builder.<NanosaurusEntity>m_20704_(NanosaurusEntity::new, MobCategory.CREATURE)
					.setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(2)
					.setCustomClientFactory(NanosaurusEntity::new).m_20699_(0.8f, 1.1f));
	public static final RegistryObject<EntityType<CompsognathusEntity>> COMPSOGNATHUS = register("compsognathus",
			EntityType.Builder.<CompsognathusEntity>m_20704_(CompsognathusEntity::new, MobCategory.CREATURE)
					.setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(2)
					.setCustomClientFactory(CompsognathusEntity::new).m_20699_(0.45f, 0.7f));
	public static final RegistryObject<EntityType<ApatosaurusEntity>> APATOSAURUS = register("apatosaurus",
			EntityType.Builder.<ApatosaurusEntity>m_20704_(ApatosaurusEntity::new, MobCategory.CREATURE)
					.setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(ApatosaurusEntity::new).m_20699_(3.1f, 6.4f));
	/**
	 * The registry name and the field name match here, as in every entry. The string passed to
	 * register is the persistent key, so renaming it changes the ID of the type.
	 */
	public static final RegistryObject<EntityType<MetriacanthosaurusEntity>> METRIACANTHOSAURUS = register(
			"metriacanthosaurus",
			EntityType.Builder.<MetriacanthosaurusEntity>m_20704_(MetriacanthosaurusEntity::new, MobCategory.CREATURE)
					.setShouldReceiveVelocityUpdates(true).setTrackingRange(80).setUpdateInterval(2)
					.setCustomClientFactory(MetriacanthosaurusEntity::new).m_20699_(1.3f, 2.4f));
	public static final RegistryObject<EntityType<BaryonyxEntity>> BARYONYX = register("baryonyx",
			EntityType.Builder.<BaryonyxEntity>m_20704_(BaryonyxEntity::new, MobCategory.CREATURE)
					.setShouldReceiveVelocityUpdates(true).setTrackingRange(80).setUpdateInterval(2)
					.setCustomClientFactory(BaryonyxEntity::new).m_20699_(1.6f, 2.8f));
	public static final RegistryObject<EntityType<ProceratosaurusEntity>> PROCERATOSAURUS = register("proceratosaurus",
			EntityType.Builder.<ProceratosaurusEntity>m_20704_(ProceratosaurusEntity::new, MobCategory.CREATURE)
					.setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(2)
					.setCustomClientFactory(ProceratosaurusEntity::new).m_20699_(0.8f, 1.5f));
	public static final RegistryObject<EntityType<EuoplocephalusEntity>> EUOPLOCEPHALUS = register("euoplocephalus",
			EntityType.Builder.<EuoplocephalusEntity>m_20704_(EuoplocephalusEntity::new, MobCategory.CREATURE)
					.setShouldReceiveVelocityUpdates(true).setTrackingRange(80).setUpdateInterval(3)
					.setCustomClientFactory(EuoplocephalusEntity::new).m_20699_(2.5f, 3.0f));
	public static final RegistryObject<EntityType<MaiasauraEntity>> MAIASAURA = register("maiasaura",
			EntityType.Builder.<MaiasauraEntity>m_20704_(MaiasauraEntity::new, MobCategory.CREATURE)
					.setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(MaiasauraEntity::new).m_20699_(1.7f, 2.6f));
	public static final RegistryObject<EntityType<SegisaurusEntity>> SEGISAURUS = register("segisaurus",
			EntityType.Builder.<SegisaurusEntity>m_20704_(SegisaurusEntity::new, MobCategory.CREATURE)
					.setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(2)
					.setCustomClientFactory(SegisaurusEntity::new).m_20699_(0.65f, 1.05f));
	public static final RegistryObject<EntityType<MicroceratusEntity>> MICROCERATUS = register("microceratus",
			EntityType.Builder.<MicroceratusEntity>m_20704_(MicroceratusEntity::new, MobCategory.CREATURE)
					.setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(2)
					.setCustomClientFactory(MicroceratusEntity::new).m_20699_(0.65f, 0.9f));
	/**
	 * Has the smallest tracking range in the class, 48, paired with interval 3.
	 */
	public static final RegistryObject<EntityType<MesolimulusEntity>> MESOLIMULUS = register("mesolimulus",
			EntityType.Builder.<MesolimulusEntity>m_20704_(MesolimulusEntity::new, MobCategory.CREATURE)
					.setShouldReceiveVelocityUpdates(true).setTrackingRange(48).setUpdateInterval(3)
					.setCustomClientFactory(MesolimulusEntity::new).m_20699_(0.8f, 0.35f));
	public static final RegistryObject<EntityType<HadrosaurusEntity>> HADROSAURUS = register("hadrosaurus",
			EntityType.Builder.<HadrosaurusEntity>m_20704_(HadrosaurusEntity::new, MobCategory.CREATURE)
					.setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(HadrosaurusEntity::new).m_20699_(1.7f, 2.6f));
	public static final RegistryObject<EntityType<BaurusuchusEntity>> BAURUSUCHUS = register("baurusuchus",
			EntityType.Builder.<BaurusuchusEntity>m_20704_(BaurusuchusEntity::new, MobCategory.CREATURE)
					.setShouldReceiveVelocityUpdates(true).setTrackingRange(80).setUpdateInterval(2)
					.setCustomClientFactory(BaurusuchusEntity::new).m_20699_(1.2f, 1.1f));
	public static final RegistryObject<EntityType<StyracosaurusEntity>> STYRACOSAURUS = register("styracosaurus",
			EntityType.Builder.<StyracosaurusEntity>m_20704_(StyracosaurusEntity::new, MobCategory.CREATURE)
					.setShouldReceiveVelocityUpdates(true).setTrackingRange(80).setUpdateInterval(3)
					.setCustomClientFactory(StyracosaurusEntity::new).m_20699_(1.8f, 2.3f));
	/**
	 * The registry name uses an underscore ("chameleon_carnotaurus") and the constant matches it.
	 * Settings follow the range 80, interval 2 group.
	 */
	public static final RegistryObject<EntityType<ChameleonCarnotaurusEntity>> CHAMELEON_CARNOTAURUS = register(
			"chameleon_carnotaurus",
			EntityType.Builder
					.<ChameleonCarnotaurusEntity>m_20704_(ChameleonCarnotaurusEntity::new, MobCategory.CREATURE)
					.setShouldReceiveVelocityUpdates(true).setTrackingRange(80).setUpdateInterval(2)
					.setCustomClientFactory(ChameleonCarnotaurusEntity::new).m_20699_(1.3f, 2.0f));
	/**
	 * Registered as WATER_CREATURE, so it falls under the water-creature mob category rather than
	 * CREATURE. It shares range 96 and interval 2 with ELASMOSAURUS.
	 */
	public static final RegistryObject<EntityType<TylosaurusEntity>> TYLOSAURUS = register("tylosaurus",
			EntityType.Builder.<TylosaurusEntity>m_20704_(TylosaurusEntity::new, MobCategory.WATER_CREATURE)
					.setShouldReceiveVelocityUpdates(true).setTrackingRange(96).setUpdateInterval(2)
					.setCustomClientFactory(TylosaurusEntity::new).m_20699_(2.8f, 2.2f));
	public static final RegistryObject<EntityType<InostranceviaEntity>> INOSTRANCEVIA = register("inostrancevia",
			EntityType.Builder.<InostranceviaEntity>m_20704_(InostranceviaEntity::new, MobCategory.CREATURE)
					.setShouldReceiveVelocityUpdates(true).setTrackingRange(80).setUpdateInterval(2)
					.setCustomClientFactory(InostranceviaEntity::new).m_20699_(1.15f, 1.25f));
	public static final RegistryObject<EntityType<DimetrodonEntity>> DIMETRODON = register("dimetrodon",
			EntityType.Builder.<DimetrodonEntity>m_20704_(DimetrodonEntity::new, MobCategory.CREATURE)
					.setShouldReceiveVelocityUpdates(true).setTrackingRange(80).setUpdateInterval(2)
					.setCustomClientFactory(DimetrodonEntity::new).m_20699_(1.45f, 1.15f));
	public static final RegistryObject<EntityType<CoelurusEntity>> COELURUS = register("coelurus",
			EntityType.Builder.<CoelurusEntity>m_20704_(CoelurusEntity::new, MobCategory.CREATURE)
					.setShouldReceiveVelocityUpdates(true).setTrackingRange(80).setUpdateInterval(2)
					.setCustomClientFactory(CoelurusEntity::new).m_20699_(0.55f, 1.05f));
	/**
	 * Second WATER_CREATURE entry, with the same sync settings as TYLOSAURUS and a slightly
	 * different float pair (2.4, 2.3).
	 */
	public static final RegistryObject<EntityType<ElasmosaurusEntity>> ELASMOSAURUS = register("elasmosaurus",
			EntityType.Builder.<ElasmosaurusEntity>m_20704_(ElasmosaurusEntity::new, MobCategory.WATER_CREATURE)
					.setShouldReceiveVelocityUpdates(true).setTrackingRange(96).setUpdateInterval(2)
					.setCustomClientFactory(ElasmosaurusEntity::new).m_20699_(2.4f, 2.3f));
	public static final RegistryObject<EntityType<SuchomimusEntity>> SUCHOMIMUS = register("suchomimus",
			EntityType.Builder.<SuchomimusEntity>m_20704_(SuchomimusEntity::new, MobCategory.CREATURE)
					.setShouldReceiveVelocityUpdates(true).setTrackingRange(80).setUpdateInterval(2)
					.setCustomClientFactory(SuchomimusEntity::new).m_20699_(1.55f, 3.0f));
	public static final RegistryObject<EntityType<LeaellynasauraEntity>> LEAELLYNASAURA = register("leaellynasaura",
			EntityType.Builder.<LeaellynasauraEntity>m_20704_(LeaellynasauraEntity::new, MobCategory.CREATURE)
					.setShouldReceiveVelocityUpdates(true).setTrackingRange(80).setUpdateInterval(2)
					.setCustomClientFactory(LeaellynasauraEntity::new).m_20699_(0.62f, 0.95f));
	public static final RegistryObject<EntityType<PteranodonEntity>> PTERANODON = register("pteranodon",
			EntityType.Builder.<PteranodonEntity>m_20704_(PteranodonEntity::new, MobCategory.CREATURE)
					.setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(PteranodonEntity::new).m_20699_(1.9f, 1.3f));
	/**
	 * Unlike the entries above, it sets no velocity, tracking or interval values, so those stay at
	 * the builder's defaults. Only the category, client factory and m_20699_ floats are given.
	 * TROODON and STYGIMOLOCH follow the same shortened form.
	 */
	public static final RegistryObject<EntityType<AnomalocarisEntity>> ANOMALOCARIS = register("anomalocaris",
			EntityType.Builder.<AnomalocarisEntity>m_20704_(AnomalocarisEntity::new, MobCategory.WATER_CREATURE)
					.setCustomClientFactory(AnomalocarisEntity::new).m_20699_(0.9f, 0.55f));
	public static final RegistryObject<EntityType<TroodonEntity>> TROODON = register("troodon",
			EntityType.Builder.<TroodonEntity>m_20704_(TroodonEntity::new, MobCategory.CREATURE)
					.setCustomClientFactory(TroodonEntity::new).m_20699_(0.72f, 0.92f));
	public static final RegistryObject<EntityType<StygimolochEntity>> STYGIMOLOCH = register("stygimoloch",
			EntityType.Builder.<StygimolochEntity>m_20704_(StygimolochEntity::new, MobCategory.CREATURE)
					.setCustomClientFactory(StygimolochEntity::new).m_20699_(1.15f, 1.45f));
	/**
	 * Declared after STYGIMOLOCH with full sync settings. It is paired with attributes below, but
	 * GeosternbergiaEntity.init is not in the setup handler's list.
	 */
	public static final RegistryObject<EntityType<GeosternbergiaEntity>> GEOSTERNBERGIA = register("geosternbergia",
			EntityType.Builder.<GeosternbergiaEntity>m_20704_(GeosternbergiaEntity::new, MobCategory.CREATURE)
					.setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(GeosternbergiaEntity::new).m_20699_(1.9f, 1.3f));
	/**
	 * Declared last, yet its init call sits in the middle of the setup list. Declaration order and
	 * setup order are independent, and nothing here ties them together.
	 */
	public static final RegistryObject<EntityType<SpinosaurusEntity>> SPINOSAURUS = register("spinosaurus",
			EntityType.Builder.<SpinosaurusEntity>m_20704_(SpinosaurusEntity::new, MobCategory.CREATURE)
					.setShouldReceiveVelocityUpdates(true).setTrackingRange(96).setUpdateInterval(2)
					.setCustomClientFactory(SpinosaurusEntity::new).m_20699_(3.4f, 7.0f));

  /**
   * Shared by every field. It passes the builder straight to the DeferredRegister, so the builder
   * is configured eagerly at class load while the type is built later. The returned RegistryObject
   * is what the event handlers read.
   */
  private static <T extends Entity> RegistryObject<EntityType<T>> register(String registryname, EntityType.Builder<T> entityTypeBuilder) {
    // The lambda captures both arguments, and registryname is used twice: as the key within
    // REGISTRY and as the argument to m_20712_. Calling get() on the returned object before Forge
    // runs this supplier fails, because no type exists yet.
    return REGISTRY.register(registryname, () -> entityTypeBuilder.m_20712_(registryname));
  }
  /**
   * Runs during common setup, after entity types are registered. Each init is a static method on
   * the entity class and is called once per launch.
   */
  @SubscribeEvent
  public static void init(FMLCommonSetupEvent event) {
    // Common setup handlers can run in parallel across mods. enqueueWork defers the calls to the
    // main thread, so any registration the init methods do that is not thread-safe happens
    // serially. The calls run in the order written.
    event.enqueueWork(() -> {
      // The list omits the spit, flare, helicopter and geosternbergia classes, so any static setup
      // they might have is not triggered from here.
      TyrannosaurusrexEntity.init();
      TriceratopsEntity.init();
      BrachiosaurusEntity.init();
      MamenchisaurusEntity.init();
      ParasaurolophusEntity.init();
      GallimimusEntity.init();
      DilophosaurusEntity.init();
      CearadactylusEntity.init();
      JeepEntity.init();
      VelociraptorEntity.init();
      HerrerasaurusEntity.init();
      StegosaurusEntity.init();
      MeganeuraEntity.init();
      OrodromeusEntity.init();
      NanosaurusEntity.init();
      CompsognathusEntity.init();
      ApatosaurusEntity.init();
      MetriacanthosaurusEntity.init();
      BaryonyxEntity.init();
      ProceratosaurusEntity.init();
      EuoplocephalusEntity.init();
      MaiasauraEntity.init();
      SegisaurusEntity.init();
      MicroceratusEntity.init();
      MesolimulusEntity.init();
      HadrosaurusEntity.init();
      BaurusuchusEntity.init();
      StyracosaurusEntity.init();
      ChameleonCarnotaurusEntity.init();
      TylosaurusEntity.init();
      InostranceviaEntity.init();
      DimetrodonEntity.init();
      // Placed between DimetrodonEntity and CoelurusEntity rather than last as in the field
      // declarations. Reordering these calls changes only when each init runs relative to the
      // others.
      SpinosaurusEntity.init();
      CoelurusEntity.init();
      ElasmosaurusEntity.init();
      SuchomimusEntity.init();
      LeaellynasauraEntity.init();
      AnomalocarisEntity.init();
      TroodonEntity.init();
      StygimolochEntity.init();
      // The final call in the queued block; the whole block runs as one unit of enqueued work.
      PteranodonEntity.init();
    });
  }
  /**
   * Forge fires this after registration, which is why each get() below already resolves. Each put
   * pairs a registered type with the built attribute supplier from its class. Types without an
   * entry, here the spit and the flare, get no default attributes from this handler.
   */
  @SubscribeEvent
  public static void registerAttributes(EntityAttributeCreationEvent event) {
    // The pattern for each entry: createAttributes() on the entity class returns a builder-like
    // object, and m_22265_ on it produces the value handed to event.put. The type and the class
    // must belong together, or the event receives attributes for the wrong entity.
    event.put(TYRANNOSAURUSREX.get(), TyrannosaurusrexEntity.createAttributes().m_22265_());
    event.put(TRICERATOPS.get(), TriceratopsEntity.createAttributes().m_22265_());
    event.put(BRACHIOSAURUS.get(), BrachiosaurusEntity.createAttributes().m_22265_());
    event.put(MAMENCHISAURUS.get(), MamenchisaurusEntity.createAttributes().m_22265_());
    event.put(PARASAUROLOPHUS.get(), ParasaurolophusEntity.createAttributes().m_22265_());
    event.put(GALLIMIMUS.get(), GallimimusEntity.createAttributes().m_22265_());
    event.put(DILOPHOSAURUS.get(), DilophosaurusEntity.createAttributes().m_22265_());
    event.put(CEARADACTYLUS.get(), CearadactylusEntity.createAttributes().m_22265_());
    // Both vehicles appear here alongside the creatures, so their classes must provide
    // createAttributes as well.
    event.put(JEEP.get(), JeepEntity.createAttributes().m_22265_());
    event.put(HELICOPTER.get(), HelicopterEntity.createAttributes().m_22265_());
    event.put(VELOCIRAPTOR.get(), VelociraptorEntity.createAttributes().m_22265_());
    event.put(HERRERASAURUS.get(), HerrerasaurusEntity.createAttributes().m_22265_());
    event.put(STEGOSAURUS.get(), StegosaurusEntity.createAttributes().m_22265_());
    event.put(MEGANEURA.get(), MeganeuraEntity.createAttributes().m_22265_());
    event.put(ORODROMEUS.get(), OrodromeusEntity.createAttributes().m_22265_());
    event.put(NANOSAURUS.get(), NanosaurusEntity.createAttributes().m_22265_());
    event.put(COMPSOGNATHUS.get(), CompsognathusEntity.createAttributes().m_22265_());
    event.put(APATOSAURUS.get(), ApatosaurusEntity.createAttributes().m_22265_());
    event.put(METRIACANTHOSAURUS.get(), MetriacanthosaurusEntity.createAttributes().m_22265_());
    event.put(BARYONYX.get(), BaryonyxEntity.createAttributes().m_22265_());
    event.put(PROCERATOSAURUS.get(), ProceratosaurusEntity.createAttributes().m_22265_());
    event.put(EUOPLOCEPHALUS.get(), EuoplocephalusEntity.createAttributes().m_22265_());
    event.put(MAIASAURA.get(), MaiasauraEntity.createAttributes().m_22265_());
    event.put(SEGISAURUS.get(), SegisaurusEntity.createAttributes().m_22265_());
    event.put(MICROCERATUS.get(), MicroceratusEntity.createAttributes().m_22265_());
    event.put(MESOLIMULUS.get(), MesolimulusEntity.createAttributes().m_22265_());
    event.put(HADROSAURUS.get(), HadrosaurusEntity.createAttributes().m_22265_());
    event.put(BAURUSUCHUS.get(), BaurusuchusEntity.createAttributes().m_22265_());
    event.put(STYRACOSAURUS.get(), StyracosaurusEntity.createAttributes().m_22265_());
    event.put(CHAMELEON_CARNOTAURUS.get(), ChameleonCarnotaurusEntity.createAttributes().m_22265_());
    event.put(TYLOSAURUS.get(), TylosaurusEntity.createAttributes().m_22265_());
    event.put(INOSTRANCEVIA.get(), InostranceviaEntity.createAttributes().m_22265_());
    event.put(DIMETRODON.get(), DimetrodonEntity.createAttributes().m_22265_());
    event.put(COELURUS.get(), CoelurusEntity.createAttributes().m_22265_());
    event.put(ELASMOSAURUS.get(), ElasmosaurusEntity.createAttributes().m_22265_());
    event.put(SUCHOMIMUS.get(), SuchomimusEntity.createAttributes().m_22265_());
    event.put(LEAELLYNASAURA.get(), LeaellynasauraEntity.createAttributes().m_22265_());
    event.put(ANOMALOCARIS.get(), AnomalocarisEntity.createAttributes().m_22265_());
    event.put(TROODON.get(), TroodonEntity.createAttributes().m_22265_());
    event.put(STYGIMOLOCH.get(), StygimolochEntity.createAttributes().m_22265_());
    event.put(PTERANODON.get(), PteranodonEntity.createAttributes().m_22265_());
    // Its order here differs from the setup list, where it does not appear at all. Attribute
    // registration does not depend on init having run.
    event.put(GEOSTERNBERGIA.get(), GeosternbergiaEntity.createAttributes().m_22265_());
    // Last entry, matching the last declared field; a newly declared type needs its own put here
    // to receive attributes.
    event.put(SPINOSAURUS.get(), SpinosaurusEntity.createAttributes().m_22265_());
  }
}

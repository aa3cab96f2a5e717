/*
 * Registers the mod's blocks under the "talsavio" namespace through a Forge DeferredRegister,
 * pairs most of them with a block item in JLItems.ITEMS, and holds the growth routines that the
 * sapling blocks run. Each block is a RegistryObject field whose supplier runs only when the
 * registry fills, so fields can point at ones declared later as long as they do so inside a
 * supplier. Small plants grow by stacking log cells under a top block through growTrunkTop. Trees
 * load a structure template, place it rotated around an anchor, then fix up leaves and clear two
 * corner cells. Nothing takes effect until register is called with the mod event bus.
 */
package net.talsavio.init;

import java.util.function.Supplier;

import net.talsavio.block.AcidBathBlock;
import net.talsavio.block.AmberExtractorBlock;
import net.talsavio.block.AmberMosquitoBlock;
import net.talsavio.block.BarbasolCanBlock;
import net.talsavio.block.BrachiosaurussignBlock;
import net.talsavio.block.ChairBlock;
import net.talsavio.block.ComputerBlock;
import net.talsavio.block.DilophosaurussignBlock;
import net.talsavio.block.DimetrodonsignBlock;
import net.talsavio.block.DisplayModelBlock;
import net.talsavio.block.EastDockSignBlock;
import net.talsavio.block.EmbryoStorageBlock;
import net.talsavio.block.FenceBaseBlock;
import net.talsavio.block.FenceInersectionPoleLightBlock;
import net.talsavio.block.FenceWireBlock;
import net.talsavio.block.FetusTankBlock;
import net.talsavio.block.FloraGeoBlock;
import net.talsavio.block.FloraLogBlock;
import net.talsavio.block.FossilBlock;
import net.talsavio.block.FossilsmasherBlock;
import net.talsavio.block.GeneratorBlock;
import net.talsavio.block.GiftShopShelfBlock;
import net.talsavio.block.GiganotosaurussignBlock;
import net.talsavio.block.GrowingFloraSaplingBlock;
import net.talsavio.block.HerrerasaurussignBlock;
import net.talsavio.block.HighSecurityFenceLightBlock;
import net.talsavio.block.HighSecurityFencePoleBlock;
import net.talsavio.block.IncubatorBlock;
import net.talsavio.block.IronFlagBlock;
import net.talsavio.block.LowSecurityFenceLightBlock;
import net.talsavio.block.LowSecurityFencePoleBlock;
import net.talsavio.block.MicroscopeBlock;
import net.talsavio.block.MrDnaBlock;
import net.talsavio.block.NymphaeaFoxfireBlock;
import net.talsavio.block.PaddockSignBlock;
import net.talsavio.block.ParasaursignBlock;
import net.talsavio.block.PcrMachineBlock;
import net.talsavio.block.PistiaStratiotesBlock;
import net.talsavio.block.RhizophoraLogBlock;
import net.talsavio.block.RhizophoraMangleBlock;
import net.talsavio.block.RoboticArmBlock;
import net.talsavio.block.SegisaurussignBlock;
import net.talsavio.block.SodaCanBlock;
import net.talsavio.block.SodamachineBlock;
import net.talsavio.block.SpreadableBushBlock;
import net.talsavio.block.SynthetizerBlock;
import net.talsavio.block.UltraCentrifugeBlock;
import net.talsavio.block.VelociraptorsignBlock;
import net.talsavio.block.WaterloggableFlowerBlock;
import net.talsavio.block.WilliamsoniaTopBlock;
import net.talsavio.item.custom.FenceWireItem;
import net.talsavio.item.custom.FloatOnWaterBlockItem;
import net.talsavio.item.custom.NymphaeaFoxfireBlockItem;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.FenceBlock;
import net.minecraft.world.level.block.FenceGateBlock;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;
import net.minecraft.world.level.block.state.properties.WoodType;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Only static members live here; every field is built during class initialization in declaration
 * order, but the Block objects themselves are created later, when the suppliers run.
 */
public class JLBlocks {
	/**
	 * Each block goes in here either through registerBlock, through one of the register* helpers
	 * that attach a special item, or through a direct BLOCKS.register call, which adds no item at
	 * all. The "talsavio" string must match the namespace used in the template lookups further
	 * down.
	 */
	public static final DeferredRegister<Block> BLOCKS =
			DeferredRegister.create(ForgeRegistries.BLOCKS, "talsavio");

	//Blocks -----------------------------------
	public static final RegistryObject<Block> AMBER_ORE = registerBlock("amber_ore",
			() -> new Block(BlockBehaviour.Properties.m_284310_().m_280658_(NoteBlockInstrument.BASEDRUM).m_60918_(SoundType.f_56742_).m_60913_(24f, 10f).m_60999_().m_60955_().m_60924_((bs,br,bp) -> false)));
	/**
	 * Uses the same chain as AMBER_ORE up to m_60999_, but passes 3f instead of 24f as the first
	 * m_60913_ argument and leaves off the m_60955_ and m_60924_ calls that the amber and rock
	 * blocks add.
	 */
	public static final RegistryObject<Block> RUBY_ORE = registerBlock("ruby_ore",
			() -> new Block(BlockBehaviour.Properties.m_284310_().m_280658_(NoteBlockInstrument.BASEDRUM).m_60918_(SoundType.f_56742_).m_60913_(3f, 10f).m_60999_()));
	/**
	 * m_60953_ gets a lambda that returns 10 for every state, ignoring its argument. No other
	 * block in this file makes that call.
	 */
	public static final RegistryObject<Block> AMBER_BLOCK = registerBlock("amber_block", 
			() -> new Block(BlockBehaviour.Properties.m_284310_().m_280658_(NoteBlockInstrument.BASEDRUM).m_60918_(SoundType.f_56742_).m_60913_(2f,10f).m_60999_().m_60953_(state -> 10).m_60955_().m_60924_((bs,br,bp) -> false)));
	/**
	 * Differs from MARINE_ROCK and PREHISTORIC_STONE only in the first m_60913_ argument, which is
	 * 1f here and 1.5f there.
	 */
	public static final RegistryObject<Block> MARINE_AMBER_BLOCK = registerBlock("marine_amber_block", 
			() -> new Block(BlockBehaviour.Properties.m_284310_().m_280658_(NoteBlockInstrument.BASEDRUM).m_60918_(SoundType.f_56742_).m_60913_(1f,10f).m_60999_().m_60955_().m_60924_((bs,br,bp) -> false)));
	public static final RegistryObject<Block> MARINE_ROCK = registerBlock("marine_rock", 
			() -> new Block(BlockBehaviour.Properties.m_284310_().m_280658_(NoteBlockInstrument.BASEDRUM).m_60918_(SoundType.f_56742_).m_60913_(1.5f, 10f).m_60999_().m_60955_().m_60924_((bs,br,bp) -> false)));
	/**
	 * This block and the other no-argument constructors below keep their properties inside their
	 * own classes, so changing them means editing those classes, not this file.
	 */
	public static final RegistryObject<Block> AMBER_MOSQUITO = registerBlock("amber_mosquito", 
			() -> new AmberMosquitoBlock());
	/**
	 * Uses the single-float m_60978_ plus m_60910_ instead of the m_60913_/m_60999_ pair used by
	 * the stone-like blocks.
	 */
	public static final RegistryObject<Block> AMBER_CANE = registerBlock("amber_cane",
			() -> new Block(BlockBehaviour.Properties.m_284310_().m_280658_(NoteBlockInstrument.FLUTE).m_60918_(SoundType.f_56740_).m_60978_(0.4f).m_60910_().m_60955_().m_60924_((bs,br,bp) -> false)));
	/**
	 * Shares the 3f, 12f pair and SoundType.f_56743_ with SECURITY_DOOR, but also calls m_60999_,
	 * which the door chain lacks.
	 */
	public static final RegistryObject<Block> AMBER_EXTRACTOR = registerBlock("amber_extractor",
			() -> new AmberExtractorBlock(BlockBehaviour.Properties.m_284310_().m_280658_(NoteBlockInstrument.BASEDRUM).m_60918_(SoundType.f_56743_).m_60913_(3f,12f).m_60999_().m_60955_().m_60924_((bs,br,bp) -> false)));
	public static final RegistryObject<Block> BRACHIOSAURUS_SIGN = registerBlock("brachiosaurussign",
			() -> new BrachiosaurussignBlock());
	public static final RegistryObject<Block> CHAIR = registerBlock("chair",
			() -> new ChairBlock());
	public static final RegistryObject<Block> COMPUTER = registerBlock("computer",
			() -> new ComputerBlock());
	/**
	 * TERMINAL and LAB_COMPUTER construct the same ComputerBlock class as COMPUTER with no
	 * arguments, so within this file they differ only by registry name.
	 */
	public static final RegistryObject<Block> TERMINAL = registerBlock("terminal",
			() -> new ComputerBlock());
	public static final RegistryObject<Block> LAB_COMPUTER = registerBlock("lab_computer",
			() -> new ComputerBlock());
	public static final RegistryObject<Block> MICROSCOPE = registerBlock("microscope",
			() -> new MicroscopeBlock());
	public static final RegistryObject<Block> DIMETRODON_SIGN = registerBlock("dimetrodonsign",
			() -> new DimetrodonsignBlock());
	public static final RegistryObject<Block> DILOPHOSAURUS_SIGN = registerBlock("dilophosaurussign",
			() -> new DilophosaurussignBlock());
	public static final RegistryObject<Block> FOSSIL_SMASHER = registerBlock("fossilsmasher",
			() -> new FossilsmasherBlock());
	public static final RegistryObject<Block> GIGANOTOSAURUS_SIGN = registerBlock("giganotosaurussign",
			() -> new GiganotosaurussignBlock());
	/**
	 * BROCHURE_BLOCK is the only block here using NoteBlockInstrument.HAT and SoundType.f_56745_.
	 */
	public static final RegistryObject<Block> BROCHURE_BLOCK = registerBlock("brochure_block",
			() -> new Block(BlockBehaviour.Properties.m_284310_().m_280658_(NoteBlockInstrument.HAT).m_60918_(SoundType.f_56745_).m_60978_(0.3f).m_60955_().m_60924_((bs,br,bp) -> false)));
	public static final RegistryObject<Block> HERRERASAURUS_SIGN = registerBlock("herrerasaurussign",
			() -> new HerrerasaurussignBlock());
	public static final RegistryObject<Block> PARASAUR_SIGN = registerBlock("parasaursign",
			() -> new ParasaursignBlock());
	/**
	 * PaddockSignBlock takes a key string written with an underscore ("stegosaurus_sign"), while
	 * the registry name has none ("stegosaurussign"). The four paddock signs keep the two strings
	 * in these different forms.
	 */
	public static final RegistryObject<Block> STEGOSAURUS_SIGN = registerBlock("stegosaurussign",
			() -> new PaddockSignBlock("stegosaurus_sign"));
	public static final RegistryObject<Block> MAIASAURA_SIGN = registerBlock("maiasaurasign",
			() -> new PaddockSignBlock("maiasaura_sign"));
	public static final RegistryObject<Block> ORODROMEUS_SIGN = registerBlock("orodromeussign",
			() -> new PaddockSignBlock("orodromeus_sign"));
	public static final RegistryObject<Block> HADROSAURUS_SIGN = registerBlock("hadrosaurussign",
			() -> new PaddockSignBlock("hadrosaurus_sign"));
	/**
	 * Matches PREHISTORIC_STONE except for the sound, SoundType.f_56739_ instead of f_56742_.
	 */
	public static final RegistryObject<Block> PREHISTORIC_ROCK = registerBlock("prehistoric_rock", 
			() -> new Block(BlockBehaviour.Properties.m_284310_().m_280658_(NoteBlockInstrument.BASEDRUM).m_60918_(SoundType.f_56739_).m_60913_(1.5f, 10f).m_60999_().m_60955_().m_60924_((bs,br,bp) -> false)));
	/**
	 * FossilBlock takes the same property chain as PREHISTORIC_STONE, passed in from here instead
	 * of being built inside the class.
	 */
	public static final RegistryObject<Block> FOSSIL_BLOCK = registerBlock("fossil_block",
			() -> new FossilBlock(BlockBehaviour.Properties.m_284310_().m_280658_(NoteBlockInstrument.BASEDRUM).m_60918_(SoundType.f_56742_).m_60913_(1.5f, 10f).m_60999_().m_60955_().m_60924_((bs,br,bp) -> false)));
	public static final RegistryObject<Block> PREHISTORIC_STONE = registerBlock("prehistoric_stone", 
			() -> new Block(BlockBehaviour.Properties.m_284310_().m_280658_(NoteBlockInstrument.BASEDRUM).m_60918_(SoundType.f_56742_).m_60913_(1.5f, 10f).m_60999_().m_60955_().m_60924_((bs,br,bp) -> false)));
	/**
	 * Registered straight on BLOCKS, so no BlockItem is created for it in this file; any item for
	 * soda_can_block has to come from elsewhere.
	 */
	public static final RegistryObject<Block> SODA_CAN_BLOCK = BLOCKS.register("soda_can_block",
			() -> new SodaCanBlock());
	public static final RegistryObject<Block> SEGISAURUS_SIGN = registerBlock("segisaurussign",
			() -> new SegisaurussignBlock());
	public static final RegistryObject<Block> SODA_MACHINE = registerBlock("sodamachine",
			() -> new SodamachineBlock());
	public static final RegistryObject<Block> VELOCIRAPTOR_SIGN = registerBlock("velociraptorsign",
			() -> new VelociraptorsignBlock());
	public static final RegistryObject<Block> EAST_DOCK_SIGN = registerBlock("east_dock_sign",
			() -> new EastDockSignBlock());
	/**
	 * The three gift shop shelves construct one class with no arguments and differ only by
	 * registry name.
	 */
	public static final RegistryObject<Block> GIFTSHOP_SHELF = registerBlock("giftshop_shelf",
			() -> new GiftShopShelfBlock());
	public static final RegistryObject<Block> GIFTSHOP_SHELF_A = registerBlock("giftshop_shelf_a",
			() -> new GiftShopShelfBlock());
	public static final RegistryObject<Block> GIFTSHOP_SHELF_B = registerBlock("giftshop_shelf_b",
			() -> new GiftShopShelfBlock());
	/**
	 * DESK_LAMP is the only DisplayModelBlock given a second argument (14); the others use the
	 * shape-only constructor.
	 */
	public static final RegistryObject<Block> DESK_LAMP = registerBlock("desk_lamp",
			() -> new DisplayModelBlock(Block.m_49796_(0, 0, 0, 16, 16, 16), 14));
	public static final RegistryObject<Block> SECURITY_BOX = registerBlock("security_box",
			() -> new DisplayModelBlock(Block.m_49796_(0, 0, 0, 16, 16, 16)));
	public static final RegistryObject<Block> GOGGLES = registerBlock("goggles",
			() -> new DisplayModelBlock(Block.m_49796_(4, 0, 4, 12, 5, 14)));
	public static final RegistryObject<Block> TRASH_CAN = registerBlock("trash_can",
			() -> new DisplayModelBlock(Block.m_49796_(3, 0, 3, 13, 16, 13)));
	/**
	 * Its shape arguments run from -8 to 24 on the first coordinate and up to 22 on the second,
	 * outside the 0 to 16 range that the smaller display models stay within.
	 */
	public static final RegistryObject<Block> LARGE_INCUBATOR = registerBlock("large_incubator",
			() -> new DisplayModelBlock(Block.m_49796_(-8, 0, 0, 24, 22, 16)));
	/**
	 * Shapes.m_83124_ receives one base shape plus an array of two more. Along the second
	 * coordinate the three boxes span 0 to 1, 1 to 7 and 7 to 22, with the last one widened to -4
	 * to 20 on the first coordinate.
	 */
	public static final RegistryObject<Block> MONITOR = registerBlock("monitor",
			() -> new DisplayModelBlock(
					Shapes.m_83124_(Block.m_49796_(0, 0, 6, 16, 1, 10), new VoxelShape[] {
							Block.m_49796_(6, 1, 7, 10, 7, 9),
							Block.m_49796_(-4, 7, 6, 20, 22, 13)})));
	public static final RegistryObject<Block> BARBASOL_CAN = registerBlock("barbasol_can",
			() -> new BarbasolCanBlock());
	public static final RegistryObject<Block> PCR_MACHINE = registerBlock("pcr_machine",
			() -> new PcrMachineBlock());
	public static final RegistryObject<Block> FENCE_BASE = registerBlock("fence_base",
			() -> new FenceBaseBlock());
	/**
	 * Goes through registerFenceWireBlock so the item is a FenceWireItem rather than a plain
	 * BlockItem; the block name "fence_wire" is fixed inside that helper.
	 */
	public static final RegistryObject<Block> FENCE_WIRE = registerFenceWireBlock();
	public static final RegistryObject<Block> GENERATOR = registerBlock("generator",
			() -> new GeneratorBlock());
	public static final RegistryObject<Block> HIGH_SECURITY_FENCE_POLE = registerBlock("high_security_fence_pole",
			() -> new HighSecurityFencePoleBlock());
	/**
	 * The two fence lights and the intersection pole light are registered without any item, unlike
	 * the poles they sit beside.
	 */
	public static final RegistryObject<Block> HIGH_SECURITY_FENCE_LIGHT = BLOCKS.register("high_security_fence_light",
			() -> new HighSecurityFenceLightBlock());
	public static final RegistryObject<Block> LOW_SECURITY_FENCE_POLE = registerBlock("low_security_fence_pole",
			() -> new LowSecurityFencePoleBlock());
	public static final RegistryObject<Block> LOW_SECURITY_FENCE_LIGHT = BLOCKS.register("low_security_fence_light",
			() -> new LowSecurityFenceLightBlock());
	public static final RegistryObject<Block> FENCE_INERSECTION_POLE_LIGHT = BLOCKS.register("fence_inersection_pole_light",
			() -> new FenceInersectionPoleLightBlock());
	/**
	 * The last argument is a method reference to dicksoniaLogBlock, which reads DICKSONIA_LOG only
	 * when called. That is why this field can refer to a log declared two fields later.
	 */
	public static final RegistryObject<Block> DICKSONIA = registerBlock("dicksonia",
			() -> new FloraGeoBlock("geo/blocks/dicksonia.geo.json", "textures/block/flora/dicksonia.png", Block.m_49796_(1, 0, 1, 15, 28, 15), JLBlocks::dicksoniaLogBlock));
	/**
	 * The log gets a supplier back to DICKSONIA, so the log and its top resolve each other lazily
	 * and neither has to be constructed first.
	 */
	public static final RegistryObject<Block> DICKSONIA_LOG = registerBlock("dicksonia_log",
			() -> new FloraLogBlock(() -> DICKSONIA.get(), Block.m_49796_(6, 0, 6, 10, 16, 10)));
	public static final RegistryObject<Block> DICKSONIA_SAPLING = registerBlock("dicksonia_sapling",
			() -> new GrowingFloraSaplingBlock((level, pos, random) -> {
				// roll picks one of three height bands, and the chosen height is the number of log
				// cells growTrunkTop places before the top.
				int roll = random.m_188503_(100);
				// Below 68, height is 1 plus random.m_188503_(5). For example, a draw of 2 gives
				// height 3, so logs go at offsets 0, 1 and 2 from pos and the top at offset 3.
				if (roll < 68) {
					growTrunkTop(level, pos, DICKSONIA_LOG.get(), DICKSONIA.get(), 1 + random.m_188503_(5));
				} else if (roll < 92) {
					growTrunkTop(level, pos, DICKSONIA_LOG.get(), DICKSONIA.get(), 6);
				} else {
					growTrunkTop(level, pos, DICKSONIA_LOG.get(), DICKSONIA.get(), 7 + random.m_188503_(3));
				}
			}));
	/**
	 * HELICONIA, PTERIS_UMBROSA, RED_ARECA_PALM, MONSTERA_SMALL, CALADIUM_BICOLOR and CLADOPHLEBIS
	 * all build this same SpreadableBushBlock chain separately. A change to one has to be copied
	 * to the other five to keep them alike.
	 */
	public static final RegistryObject<Block> HELICONIA = registerBlock("heliconia",
			() -> new SpreadableBushBlock(BlockBehaviour.Properties.m_284310_().m_60918_(SoundType.f_56740_).m_60978_(0.0f).m_60910_().m_60955_().m_60924_((state, level, pos) -> false)));
	public static final RegistryObject<Block> PTERIS_UMBROSA = registerBlock("pteris_umbrosa",
			() -> new SpreadableBushBlock(BlockBehaviour.Properties.m_284310_().m_60918_(SoundType.f_56740_).m_60978_(0.0f).m_60910_().m_60955_().m_60924_((state, level, pos) -> false)));
	public static final RegistryObject<Block> RED_ARECA_PALM = registerBlock("red_areca_palm",
			() -> new SpreadableBushBlock(BlockBehaviour.Properties.m_284310_().m_60918_(SoundType.f_56740_).m_60978_(0.0f).m_60910_().m_60955_().m_60924_((state, level, pos) -> false)));
	public static final RegistryObject<Block> MONSTERA_SMALL = registerBlock("monstera_small",
			() -> new SpreadableBushBlock(BlockBehaviour.Properties.m_284310_().m_60918_(SoundType.f_56740_).m_60978_(0.0f).m_60910_().m_60955_().m_60924_((state, level, pos) -> false)));
	/**
	 * The helper pairs this block with a NymphaeaFoxfireBlockItem, and the next line pairs
	 * PISTIA_STRATIOTES with a FloatOnWaterBlockItem, instead of the plain BlockItem that
	 * registerBlock gives.
	 */
	public static final RegistryObject<Block> NYMPHAEA_FOXFIRE = registerNymphaeaFoxfireBlock();
	public static final RegistryObject<Block> PISTIA_STRATIOTES = registerPistiaStratiotesBlock();
	/**
	 * The waterloggable flowers use SoundType.f_56752_ and skip the m_60924_ call that the bushes
	 * make.
	 */
	public static final RegistryObject<Block> CERATOPTERIS = registerBlock("ceratopteris",
			() -> new WaterloggableFlowerBlock(BlockBehaviour.Properties.m_284310_().m_60918_(SoundType.f_56752_).m_60978_(0.0f).m_60910_().m_60955_()));
	public static final RegistryObject<Block> ECHINODORUS_AMAZONICUS = registerBlock("echinodorus_amazonicus",
			() -> new WaterloggableFlowerBlock(BlockBehaviour.Properties.m_284310_().m_60918_(SoundType.f_56752_).m_60978_(0.0f).m_60910_().m_60955_()));
	/**
	 * As with DICKSONIA, the cycadLogBlock reference reads CYCAD_LOG only when called, so the
	 * later declaration is not an issue.
	 */
	public static final RegistryObject<Block> CYCAD_TOP = registerBlock("cycad_top",
			() -> new FloraGeoBlock("geo/blocks/cycad_top.geo.json", "textures/block/flora/cycad_top.png", Block.m_49796_(1, 0, 1, 15, 22, 15), JLBlocks::cycadLogBlock));
	public static final RegistryObject<Block> CYCAD_LOG = registerBlock("cycad_log",
			() -> new FloraLogBlock(() -> CYCAD_TOP.get(), Block.m_49796_(3, 0, 3, 13, 16, 13)));
	/**
	 * The height is 1 plus random.m_188503_(3), passed straight to growTrunkTop with no band
	 * selection.
	 */
	public static final RegistryObject<Block> CYCAD_SAPLING = registerBlock("cycad_sapling",
			() -> new GrowingFloraSaplingBlock((level, pos, random) -> growTrunkTop(level, pos, CYCAD_LOG.get(), CYCAD_TOP.get(), 1 + random.m_188503_(3))));
	/**
	 * Passing false instead of a log supplier marks a standalone flora block with no trunk. Its
	 * texture path, mano_de_tigre.png, is not named after the block, so renaming the block does
	 * not rename the asset.
	 */
	public static final RegistryObject<Block> MONSTERA_DELICIOSA = registerBlock("monstera_deliciosa",
			() -> new FloraGeoBlock("geo/blocks/monstera_deliciosa.geo.json", "textures/block/flora/mano_de_tigre.png", Block.m_49796_(1, 0, 1, 15, 18, 15), false));
	public static final RegistryObject<Block> CALADIUM_BICOLOR = registerBlock("caladium_bicolor",
			() -> new SpreadableBushBlock(BlockBehaviour.Properties.m_284310_().m_60918_(SoundType.f_56740_).m_60978_(0.0f).m_60910_().m_60955_().m_60924_((state, level, pos) -> false)));
	/**
	 * SERENNA_VERIFORMANS and JOEY_PALM have shapes reaching from -48 to 64 and from -40 to 56 on
	 * the horizontal coordinates, the widest in the file.
	 */
	public static final RegistryObject<Block> SERENNA_VERIFORMANS = registerBlock("serenna_veriformans",
			() -> new FloraGeoBlock("geo/blocks/serenna_veriformans.geo.json", "textures/block/flora/serenna_veriformans.png", Block.m_49796_(-48, 0, -48, 64, 32, 64), false));
	public static final RegistryObject<Block> JOEY_PALM = registerBlock("joey_palm",
			() -> new FloraGeoBlock("geo/blocks/joey_palm.geo.json", "textures/block/flora/joey_palm.png", Block.m_49796_(-40, 0, -40, 56, 48, 56), false));
	public static final RegistryObject<Block> EQUISETUM = registerBlock("equisetum",
			() -> new FloraGeoBlock("geo/blocks/equisetum.geo.json", "textures/block/flora/equisetum.png", Block.m_49796_(2, 0, 2, 14, 20, 14), false));
	public static final RegistryObject<Block> URARIA_CRINITA = registerBlock("uraria_crinita",
			() -> new FloraGeoBlock("geo/blocks/uraria_crinita.geo.json", "textures/block/flora/uraria_crinita.png", Block.m_49796_(2, 0, 2, 14, 24, 14), false));
	public static final RegistryObject<Block> ALOE_EXCELSA = registerBlock("aloe_excelsa",
			() -> new FloraGeoBlock("geo/blocks/aloe_excelsa.geo.json", "textures/block/flora/aloe_excelsa.png", Block.m_49796_(2, 0, 2, 14, 24, 14), false));
	public static final RegistryObject<Block> CLADOPHLEBIS = registerBlock("cladophlebis",
			() -> new SpreadableBushBlock(BlockBehaviour.Properties.m_284310_().m_60918_(SoundType.f_56740_).m_60978_(0.0f).m_60910_().m_60955_().m_60924_((state, level, pos) -> false)));
	public static final RegistryObject<Block> CLATHROPTERIS = registerBlock("clathropteris",
			() -> new FloraGeoBlock("geo/blocks/clathropteris.geo.json", "textures/block/flora/clathropteris.png", Block.m_49796_(1, 0, 1, 15, 24, 15), false));
	/**
	 * growWilliamsonia sets FloraGeoBlock.FACING on this block's state, so WilliamsoniaTopBlock's
	 * state has to carry that property.
	 */
	public static final RegistryObject<Block> WILLIAMSONIA_TOP = registerBlock("williamsonia_top",
			() -> new WilliamsoniaTopBlock());
	/**
	 * The branches block, not the top, gets the log supplier, and the log on the next field points
	 * back to the branches rather than to WILLIAMSONIA_TOP.
	 */
	public static final RegistryObject<Block> WILLIAMSONIA_BRANCHES = registerBlock("williamsonia_branches",
			() -> new FloraGeoBlock("geo/blocks/williamsonia_branches.geo.json", "textures/block/flora/williamsonia.png", Block.m_49796_(4, 0, 4, 12, 16, 12), JLBlocks::williamsoniaLogBlock));
	public static final RegistryObject<Block> WILLIAMSONIA_LOG = registerBlock("williamsonia_log",
			() -> new FloraLogBlock(() -> WILLIAMSONIA_BRANCHES.get(), Block.m_49796_(4, 0, 4, 12, 16, 12)));
	/**
	 * Growth goes through growWilliamsonia instead of growTrunkTop, because this tree uses three
	 * part types (log, branches and top).
	 */
	public static final RegistryObject<Block> WILLIAMSONIA_SAPLING = registerBlock("williamsonia_sapling",
			() -> new GrowingFloraSaplingBlock(JLBlocks::growWilliamsonia));
	public static final RegistryObject<Block> CYATHEALES = registerBlock("cyatheales",
			() -> new FloraGeoBlock("geo/blocks/cyatheales.geo.json", "textures/block/flora/cyatheales.png", Block.m_49796_(1, 0, 1, 15, 28, 15), JLBlocks::cyathealesLogBlock));
	public static final RegistryObject<Block> CYATHEALES_LOG = registerBlock("cyatheales_log",
			() -> new FloraLogBlock(() -> CYATHEALES.get(), Block.m_49796_(7, 0, 7, 9, 16, 9)));
	/**
	 * Uses the three-band height pattern like DICKSONIA_SAPLING, with different cut-offs.
	 */
	public static final RegistryObject<Block> CYATHEALES_SAPLING = registerBlock("cyatheales_sapling",
			() -> new GrowingFloraSaplingBlock((level, pos, random) -> {
				int roll = random.m_188503_(100);
				// Under 65 the height is 2 to 6, from 65 through 89 it is 7 to 9, and otherwise it
				// is 10 or 11. For example, roll 92 with a draw of 1 gives height 11.
				int height = roll < 65 ? 2 + random.m_188503_(5) : (roll < 90 ? 7 + random.m_188503_(3) : 10 + random.m_188503_(2));
				growTrunkTop(level, pos, CYATHEALES_LOG.get(), CYATHEALES.get(), height);
			}));
	/**
	 * This and the other log, wood, plank, stair, slab, fence and gate blocks all call
	 * redwoodProperties, whatever tree they are named for.
	 */
	public static final RegistryObject<Block> REDWOOD_LOG = registerBlock("redwood_log",
			() -> new RotatedPillarBlock(redwoodProperties()));
	public static final RegistryObject<Block> ARAUCARIA_LOG = registerBlock("araucaria_log",
			() -> new RotatedPillarBlock(redwoodProperties()));
	public static final RegistryObject<Block> GINKGO_LOG = registerBlock("ginkgo_log",
			() -> new RotatedPillarBlock(redwoodProperties()));
	public static final RegistryObject<Block> COCONUT_PALM_LOG = registerBlock("coconut_palm_log",
			() -> new RotatedPillarBlock(redwoodProperties()));
	public static final RegistryObject<Block> COCONUT_PALM_WOOD = registerBlock("coconut_palm_wood",
			() -> new RotatedPillarBlock(redwoodProperties()));
	public static final RegistryObject<Block> REDWOOD_WOOD = registerBlock("redwood_wood",
			() -> new RotatedPillarBlock(redwoodProperties()));
	/**
	 * The planks are plain Blocks, while the logs and wood blocks are RotatedPillarBlocks built
	 * from the same properties.
	 */
	public static final RegistryObject<Block> REDWOOD_PLANKS = registerBlock("redwood_planks",
			() -> new Block(redwoodProperties()));
	public static final RegistryObject<Block> ARAUCARIA_PLANKS = registerBlock("araucaria_planks",
			() -> new Block(redwoodProperties()));
	public static final RegistryObject<Block> GINKGO_PLANKS = registerBlock("ginkgo_planks",
			() -> new Block(redwoodProperties()));
	/**
	 * The four leaf blocks each build this identical chain. The four predicate lambdas return
	 * false whatever their arguments.
	 */
	public static final RegistryObject<Block> REDWOOD_LEAVES = registerBlock("redwood_leaves",
			() -> new LeavesBlock(BlockBehaviour.Properties.m_284310_()
					.m_60918_(SoundType.f_56740_)
					.m_60978_(0.2f)
					.m_60977_()
					.m_60955_()
					.m_60922_((state, level, pos, type) -> false)
					.m_60960_((state, level, pos) -> false)
					.m_60971_((state, level, pos) -> false)
					.m_60924_((state, level, pos) -> false)));
	public static final RegistryObject<Block> ARAUCARIA_LEAVES = registerBlock("araucaria_leaves",
			() -> new LeavesBlock(BlockBehaviour.Properties.m_284310_()
					.m_60918_(SoundType.f_56740_)
					.m_60978_(0.2f)
					.m_60977_()
					.m_60955_()
					.m_60922_((state, level, pos, type) -> false)
					.m_60960_((state, level, pos) -> false)
					.m_60971_((state, level, pos) -> false)
					.m_60924_((state, level, pos) -> false)));
	public static final RegistryObject<Block> GINKGO_LEAVES = registerBlock("ginkgo_leaves",
			() -> new LeavesBlock(BlockBehaviour.Properties.m_284310_()
					.m_60918_(SoundType.f_56740_)
					.m_60978_(0.2f)
					.m_60977_()
					.m_60955_()
					.m_60922_((state, level, pos, type) -> false)
					.m_60960_((state, level, pos) -> false)
					.m_60971_((state, level, pos) -> false)
					.m_60924_((state, level, pos) -> false)));
	public static final RegistryObject<Block> PALM_LEAVES = registerBlock("palm_leaves",
			() -> new LeavesBlock(BlockBehaviour.Properties.m_284310_()
					.m_60918_(SoundType.f_56740_)
					.m_60978_(0.2f)
					.m_60977_()
					.m_60955_()
					.m_60922_((state, level, pos, type) -> false)
					.m_60960_((state, level, pos) -> false)
					.m_60971_((state, level, pos) -> false)
					.m_60924_((state, level, pos) -> false)));
	/**
	 * The four tree saplings hand their grow methods to GrowingFloraSaplingBlock as (level, pos,
	 * random) callbacks. Those methods clear the sapling cells themselves before placing a
	 * template.
	 */
	public static final RegistryObject<Block> REDWOOD_SAPLING = registerBlock("redwood_sapling",
			() -> new GrowingFloraSaplingBlock(JLBlocks::growRedwood));
	public static final RegistryObject<Block> ARAUCARIA_SAPLING = registerBlock("araucaria_sapling",
			() -> new GrowingFloraSaplingBlock(JLBlocks::growAraucaria));
	public static final RegistryObject<Block> GINKGO_SAPLING = registerBlock("ginkgo_sapling",
			() -> new GrowingFloraSaplingBlock(JLBlocks::growGinkgo));
	public static final RegistryObject<Block> COCONUT_PALM_SAPLING = registerBlock("coconut_palm_sapling",
			() -> new GrowingFloraSaplingBlock(JLBlocks::growCoconutPalm));
	/**
	 * RHIZOPHORA_ROOTS is the block growRhizophora writes at the sapling's own position.
	 */
	public static final RegistryObject<Block> RHIZOPHORA_ROOTS = registerBlock("rhizophora_roots",
			() -> new WaterloggableFlowerBlock(BlockBehaviour.Properties.m_284310_()
					.m_60918_(SoundType.f_56752_)
					.m_60978_(0.0f)
					.m_60910_()
					.m_60955_()));
	/**
	 * Shares SoundType.f_56736_ with redwoodProperties, but uses m_60978_(2.0f) and m_60910_
	 * instead of that method's m_280658_ and m_60913_ calls.
	 */
	public static final RegistryObject<Block> RHIZOPHORA_LOG = registerBlock("rhizophora_log",
			() -> new RhizophoraLogBlock(BlockBehaviour.Properties.m_284310_()
					.m_60918_(SoundType.f_56736_)
					.m_60978_(2.0f)
					.m_60910_()
					.m_60955_()));
	public static final RegistryObject<Block> RHIZOPHORA_MANGLE = registerBlock("rhizophora_mangle",
			() -> new RhizophoraMangleBlock(BlockBehaviour.Properties.m_284310_()
					.m_60918_(SoundType.f_56752_)
					.m_60978_(0.2f)
					.m_60910_()
					.m_60955_()));
	/**
	 * growRhizophora fills three fixed cells at once and has no random height.
	 */
	public static final RegistryObject<Block> RHIZOPHORA_MANGLE_SAPLING = registerBlock("rhizophora_mangle_sapling",
			() -> new GrowingFloraSaplingBlock(JLBlocks::growRhizophora));
	/**
	 * The stairs take a supplier of REDWOOD_PLANKS' m_49966_ state, which is read lazily, because
	 * the planks block does not exist yet while these fields are being built.
	 */
	public static final RegistryObject<Block> REDWOOD_STAIRS = registerBlock("redwood_stairs",
			() -> new StairBlock(() -> REDWOOD_PLANKS.get().m_49966_(), redwoodProperties()));
	public static final RegistryObject<Block> REDWOOD_SLAB = registerBlock("redwood_slab",
			() -> new SlabBlock(redwoodProperties()));
	public static final RegistryObject<Block> REDWOOD_FENCE = registerBlock("redwood_fence",
			() -> new FenceBlock(redwoodProperties()));
	/**
	 * The fence gate is tied to WoodType.f_61830_ while the other redwood pieces take no wood
	 * type.
	 */
	public static final RegistryObject<Block> REDWOOD_FENCE_GATE = registerBlock("redwood_fence_gate",
			() -> new FenceGateBlock(redwoodProperties(), WoodType.f_61830_));
	public static final RegistryObject<Block> ARAUCARIA_WOOD = registerBlock("araucaria_wood",
			() -> new RotatedPillarBlock(redwoodProperties()));
	public static final RegistryObject<Block> GINKGO_WOOD = registerBlock("ginkgo_wood",
			() -> new RotatedPillarBlock(redwoodProperties()));
	/**
	 * The door combines its own property chain with BlockSetType.f_271132_. It has the same 3f,
	 * 12f pair as AMBER_EXTRACTOR, but without m_60999_.
	 */
	public static final RegistryObject<Block> SECURITY_DOOR = registerBlock("security_door",
			() -> new DoorBlock(BlockBehaviour.Properties.m_284310_()
					.m_60918_(SoundType.f_56743_)
					.m_60913_(3f, 12f)
					.m_60955_()
					.m_60924_((state, level, pos) -> false),
					BlockSetType.f_271132_));
	public static final RegistryObject<Block> EMBRYO_STORAGE = registerBlock("embryo_storage",
			() -> new EmbryoStorageBlock());
	public static final RegistryObject<Block> MR_DNA = registerBlock("mr_dna",
			() -> new MrDnaBlock());
	public static final RegistryObject<Block> ACID_BATH = registerBlock("acid_bath",
			() -> new AcidBathBlock());
	public static final RegistryObject<Block> FETUS_TANK = registerBlock("fetus_tank",
			() -> new FetusTankBlock());
	public static final RegistryObject<Block> INCUBATOR = registerBlock("incubator",
			() -> new IncubatorBlock());
	public static final RegistryObject<Block> ROBOTIC_ARM = registerBlock("robotic_arm",
			() -> new RoboticArmBlock());
	public static final RegistryObject<Block> ULTRA_CENTRIFUGE = registerBlock("ultra_centrifuge",
			() -> new UltraCentrifugeBlock());
	public static final RegistryObject<Block> SYNTHETIZER = registerBlock("synthetizer",
			() -> new SynthetizerBlock());
	/**
	 * The three iron flags use the one-argument constructor that takes only a texture. FLAG to
	 * FLAG_E use the three-argument form with one shared geo file and shape, and differ only in
	 * texture.
	 */
	public static final RegistryObject<Block> IRON_FLAG = registerBlock("iron_flag",
			() -> new IronFlagBlock("textures/block/iron_flag.png"));
	public static final RegistryObject<Block> IRON_FLAG_AMBER = registerBlock("iron_flag_amber",
			() -> new IronFlagBlock("textures/block/iron_flag_amber.png"));
	public static final RegistryObject<Block> IRON_FLAG_RED = registerBlock("iron_flag_red",
			() -> new IronFlagBlock("textures/block/iron_flag_red.png"));
	public static final RegistryObject<Block> FLAG = registerBlock("flag",
			() -> new IronFlagBlock("textures/block/flag.png", "geo/blocks/flag.geo.json",
					Block.m_49796_(4, 0, 4, 12, 48, 12)));
	public static final RegistryObject<Block> FLAG_B = registerBlock("flag_b",
			() -> new IronFlagBlock("textures/block/flag_b.png", "geo/blocks/flag.geo.json",
					Block.m_49796_(4, 0, 4, 12, 48, 12)));
	public static final RegistryObject<Block> FLAG_C = registerBlock("flag_c",
			() -> new IronFlagBlock("textures/block/flag_c.png", "geo/blocks/flag.geo.json",
					Block.m_49796_(4, 0, 4, 12, 48, 12)));
	public static final RegistryObject<Block> FLAG_D = registerBlock("flag_d",
			() -> new IronFlagBlock("textures/block/flag_d.png", "geo/blocks/flag.geo.json",
					Block.m_49796_(4, 0, 4, 12, 48, 12)));
	public static final RegistryObject<Block> FLAG_E = registerBlock("flag_e",
			() -> new IronFlagBlock("textures/block/flag_e.png", "geo/blocks/flag.geo.json",
					Block.m_49796_(4, 0, 4, 12, 48, 12)));

	/**
	 * Parallel to COCONUT_PALM_ANCHORS: growCoconutPalm picks one index for both arrays, so they
	 * must stay the same length and in the same order.
	 */
	private static final String[] COCONUT_PALM_VARIANTS = {"coconut_palm", "coconut_palm2", "coconut_palm3", "coconut_palm4"};
	// Per variant: anchorX, anchorZ, sizeX, sizeY, sizeZ
	private static final int[][] COCONUT_PALM_ANCHORS = {
			{13, 7, 25, 28, 15},
			{19, 7, 21, 22, 14},
			{9, 9, 18, 22, 18},
			{5, 5, 11, 30, 11}
	};

	/**
	 * Grows a mangrove by writing roots at pos, the log at logPos and the crown at manglePos,
	 * setting each piece's WATERLOGGED value from the fluid found in its own cell.
	 */
	private static void growRhizophora(ServerLevel level, BlockPos pos, RandomSource random) {
		// pos itself is never tested, because the roots replace the sapling standing there.
		BlockPos logPos = pos.m_7494_();
		BlockPos manglePos = pos.m_6630_(2);
		BlockState logCurrent = level.m_8055_(logPos);
		BlockState mangleCurrent = level.m_8055_(manglePos);

		// A cell counts as free if it is air, replaceable, or water itself; a solid block that only
		// holds water is not free. This lets the tree grow up through water.
		boolean logSpaceFree = logCurrent.m_60795_() || logCurrent.m_247087_()
				|| logCurrent.m_60734_() instanceof LiquidBlock && logCurrent.m_60819_().m_205070_(FluidTags.f_13131_);
		boolean mangleSpaceFree = mangleCurrent.m_60795_() || mangleCurrent.m_247087_()
				|| mangleCurrent.m_60734_() instanceof LiquidBlock && mangleCurrent.m_60819_().m_205070_(FluidTags.f_13131_);
		// If either cell is taken, nothing is written and the sapling stays as it is.
		if (!logSpaceFree || !mangleSpaceFree) {
			return;
		}

		BlockState rootsState = RHIZOPHORA_ROOTS.get().m_49966_();
		// The same guarded step repeats for all three pieces: WATERLOGGED is set only if the state
		// passes the m_61138_ check. Its value is whether the fluid at that exact cell, read
		// before anything is written there, equals Fluids.f_76193_.
		if (rootsState.m_61138_(WaterloggableFlowerBlock.WATERLOGGED)) {
			rootsState = rootsState.m_61124_(WaterloggableFlowerBlock.WATERLOGGED,
					level.m_6425_(pos).m_76152_() == Fluids.f_76193_);
		}
		// The roots are written first, then the log, then the mangle. Each fluid read happens just
		// before the write to that same cell.
		level.m_7731_(pos, rootsState, 3);

		BlockState logState = RHIZOPHORA_LOG.get().m_49966_();
		if (logState.m_61138_(WaterloggableFlowerBlock.WATERLOGGED)) {
			logState = logState.m_61124_(WaterloggableFlowerBlock.WATERLOGGED,
					level.m_6425_(logPos).m_76152_() == Fluids.f_76193_);
		}
		level.m_7731_(logPos, logState, 3);

		BlockState mangleState = RHIZOPHORA_MANGLE.get().m_49966_();
		if (mangleState.m_61138_(WaterloggableFlowerBlock.WATERLOGGED)) {
			mangleState = mangleState.m_61124_(WaterloggableFlowerBlock.WATERLOGGED,
					level.m_6425_(manglePos).m_76152_() == Fluids.f_76193_);
		}
		level.m_7731_(manglePos, mangleState, 3);
	}

	//Register methods -----------------------------------

	private static <T extends Block> RegistryObject<T> registerBlock(String name, Supplier<T> block) {
		// BLOCKS.register only stores the supplier; the block is built later, when the block
		// registry is filled.
		RegistryObject<T> toReturn = BLOCKS.register(name, block);
		// The item shares the block's name, and its supplier calls block.get() lazily. It
		// therefore relies on Forge filling the block registry before the item registry.
		registerBlockItem(name, toReturn);
		return toReturn;
	}

	/**
	 * Every item made here uses a default new Item.Properties(); custom item settings need one of
	 * the dedicated helpers below instead.
	 */
	private static <T extends Block> RegistryObject<Item> registerBlockItem(String name, RegistryObject<T> block) {
		return JLItems.ITEMS.register(name, () -> new BlockItem(block.get(),
				new Item.Properties()));
	}

	/**
	 * Same pairing as registerBlock, but with FenceWireItem. The item handle from
	 * JLItems.ITEMS.register is dropped, and only the block handle is returned.
	 */
	private static RegistryObject<Block> registerFenceWireBlock() {
		RegistryObject<Block> block = BLOCKS.register("fence_wire", () -> new FenceWireBlock());
		JLItems.ITEMS.register("fence_wire", () -> new FenceWireItem(block.get(),
				new Item.Properties()));
		return block;
	}

	/**
	 * Builds the lily's properties inline, without the m_60910_ call that PISTIA_STRATIOTES' chain
	 * includes, and pairs the block with NymphaeaFoxfireBlockItem.
	 */
	private static RegistryObject<Block> registerNymphaeaFoxfireBlock() {
		RegistryObject<Block> block = BLOCKS.register("nymphaea_foxfire", () -> new NymphaeaFoxfireBlock(BlockBehaviour.Properties.m_284310_()
				.m_60918_(SoundType.f_56740_)
				.m_60978_(0.0f)
				.m_60955_()));
		JLItems.ITEMS.register("nymphaea_foxfire", () -> new NymphaeaFoxfireBlockItem(block.get(),
				new Item.Properties()));
		return block;
	}

	/**
	 * Same structure as the two helpers above, pairing the block with FloatOnWaterBlockItem.
	 */
	private static RegistryObject<Block> registerPistiaStratiotesBlock() {
		RegistryObject<Block> block = BLOCKS.register("pistia_stratiotes", () -> new PistiaStratiotesBlock(BlockBehaviour.Properties.m_284310_()
				.m_60918_(SoundType.f_56752_)
				.m_60978_(0.0f)
				.m_60910_()
				.m_60955_()));
		JLItems.ITEMS.register("pistia_stratiotes", () -> new FloatOnWaterBlockItem(block.get(),
				new Item.Properties()));
		return block;
	}

	//Growth helpers -----------------------------------

	private static void growSingleTop(LevelAccessor level, BlockPos pos, BlockState topState) {
		if (!level.m_8055_(pos).m_247087_()) {
			level.m_7731_(pos, topState, 3);
			return;
		}
		level.m_7731_(pos, topState, 3);
	}

	/**
	 * Grows a trunk of height log cells starting at pos, with the top block one cell past the last
	 * log. It is all-or-nothing: the cells are checked first and only written if every one passes.
	 */
	private static void growTrunkTop(LevelAccessor level, BlockPos pos, Block log, Block top, int height) {
		// Checks offsets 1 through height. Offset 0 is pos, which the first log overwrites without
		// a check.
		for (int y = 1; y <= height; y++) {
			if (!level.m_8055_(pos.m_6630_(y)).m_247087_()) {
				// Returning here leaves the world untouched, so a blocked cell high up stops
				// growth entirely; the trunk is not shortened.
				return;
			}
		}
		// For height 0 this loop writes nothing, and the top replaces pos directly.
		for (int y = 0; y < height; y++) {
			level.m_7731_(pos.m_6630_(y), log.m_49966_(), 3);
		}
		// With height 3, logs land at offsets 0, 1 and 2 and the top at offset 3, the highest cell
		// the check loop covered.
		level.m_7731_(pos.m_6630_(height), top.m_49966_(), 3);
	}

	private static void growWilliamsonia(ServerLevel level, BlockPos pos, net.minecraft.util.RandomSource random) {
		int roll = random.m_188503_(100);
		// A roll under 45 gives 1 part, 45 through 77 gives 2, and 78 or more gives 3.
		int height = roll < 45 ? 1 : (roll < 78 ? 2 : 3);
		// Only offsets 1 to height minus 1 are checked. A height of 1 checks nothing and always
		// replaces pos with the top.
		for (int y = 1; y < height; y++) {
			if (!level.m_8055_(pos.m_6630_(y)).m_247087_()) {
				return;
			}
		}

		// This direction is drawn once and used for the top in the 1- and 2-part cases and for the
		// branches in the 3-part case.
		Direction direction = Direction.Plane.HORIZONTAL.m_235690_(random);
		if (height == 1) {
			level.m_7731_(pos, WILLIAMSONIA_TOP.get().m_49966_().m_61124_(FloraGeoBlock.FACING, direction), 3);
			return;
		}
		level.m_7731_(pos, WILLIAMSONIA_LOG.get().m_49966_(), 3);
		if (height == 2) {
			// In the 2-part case the log at pos carries the top directly, with no branches.
			level.m_7731_(pos.m_7494_(), WILLIAMSONIA_TOP.get().m_49966_().m_61124_(FloraGeoBlock.FACING, direction), 3);
		} else {
			level.m_7731_(pos.m_7494_(), WILLIAMSONIA_BRANCHES.get().m_49966_().m_61124_(FloraGeoBlock.FACING, direction), 3);
			// In the 3-part case the top gets its own direction draw, so it can face differently
			// from the branches under it.
			level.m_7731_(pos.m_6630_(2), WILLIAMSONIA_TOP.get().m_49966_().m_61124_(FloraGeoBlock.FACING, Direction.Plane.HORIZONTAL.m_235690_(random)), 3);
		}
	}

	/**
	 * Grows a redwood: a full 2x2 sapling square yields the large template, and a lone sapling
	 * yields one of two smaller ones.
	 */
	private static void growRedwood(ServerLevel level, BlockPos pos, RandomSource random) {
		// A non-null corner means four redwood saplings form a square that includes pos.
		BlockPos largeCorner = findRedwoodSaplingSquare(level, pos);
		if (largeCorner != null) {
			// All four saplings are cleared with flag 4 before placement. If the template is then
			// missing, those cells are left empty with no tree.
			for (int dx = 0; dx < 2; dx++) {
				for (int dz = 0; dz < 2; dz++) {
					level.m_7731_(largeCorner.m_7918_(dx, 0, dz), Blocks.f_50016_.m_49966_(), 4);
				}
			}
			// The anchor is corner plus (1, 0, 1), the square's diagonal opposite cell, and the
			// template column (12, 11) lines up with it. Only this call passes true for corner
			// markers, matching the 23, 85, 23 hard-coded in placeRedwoodStructure.
			placeRedwoodStructure(level, largeCorner.m_7918_(1, 0, 1), random,
					"redwood", 12, 11, 24, 86, 24, true, true);
			return;
		}

		// The single-sapling path clears only pos itself.
		level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 4);
		// A boolean draw picks between redwood_2 (12 by 44 by 14, anchor 5, 7) and redwood_3 (11
		// by 26 by 10, anchor 5, 4). Both keep corner markers and clear boundary leaves.
		if (random.m_188499_()) {
			placeRedwoodStructure(level, pos, random, "redwood_2", 5, 7, 12, 44, 14, false, true);
		} else {
			placeRedwoodStructure(level, pos, random, "redwood_3", 5, 4, 11, 26, 10, false, true);
		}
	}

	// Returns the north-west corner of a 2x2 square of redwood saplings containing pos, or null
	private static BlockPos findRedwoodSaplingSquare(ServerLevel level, BlockPos pos) {
		// Tries corner offsets (-1,-1), (-1,0), (0,-1) and (0,0) in that order, and the first full
		// square wins. When pos sits inside a larger patch of saplings, the square reaching toward
		// negative x and z is chosen first.
		for (int dx = -1; dx <= 0; dx++) {
			for (int dz = -1; dz <= 0; dz++) {
				BlockPos corner = pos.m_7918_(dx, 0, dz);
				// All four cells must be redwood saplings: the corner, its two m_122029_ and
				// m_122019_ neighbours, and the diagonal cell at (1, 0, 1).
				if (isRedwoodSapling(level, corner)
						&& isRedwoodSapling(level, corner.m_122029_())
						&& isRedwoodSapling(level, corner.m_122019_())
						&& isRedwoodSapling(level, corner.m_7918_(1, 0, 1))) {
					return corner;
				}
			}
		}
		return null;
	}

	private static boolean isRedwoodSapling(ServerLevel level, BlockPos pos) {
		return level.m_8055_(pos).m_60713_(REDWOOD_SAPLING.get());
	}

	/**
	 * Same 2x2-or-single scheme as growRedwood, but the placement skips any leaf fix-up pass.
	 */
	private static void growAraucaria(ServerLevel level, BlockPos pos, RandomSource random) {
		BlockPos corner = findAraucariaSaplingSquare(level, pos);
		if (corner != null) {
			for (int dx = 0; dx < 2; dx++) {
				for (int dz = 0; dz < 2; dz++) {
					level.m_7731_(corner.m_7918_(dx, 0, dz), Blocks.f_50016_.m_49966_(), 4);
				}
			}
			// araucaria_tall is 35 by 52 by 35, anchored at template column (17, 17) on the
			// square's diagonal cell.
			placeAraucariaStructure(level, corner.m_7918_(1, 0, 1), random, "araucaria_tall", 17, 17, 35, 52, 35);
			return;
		}

		level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 4);
		// A draw under 58 selects araucaria_small (19 by 24 by 21, anchor 9, 10); otherwise the 30
		// by 38 by 28 araucaria (anchor 15, 14) is used.
		if (random.m_188503_(100) < 58) {
			placeAraucariaStructure(level, pos, random, "araucaria_small", 9, 10, 19, 24, 21);
		} else {
			placeAraucariaStructure(level, pos, random, "araucaria", 15, 14, 30, 38, 28);
		}
	}

	/**
	 * This repeats findRedwoodSaplingSquare's search order and four-cell test, but checks for
	 * ARAUCARIA_SAPLING.
	 */
	private static BlockPos findAraucariaSaplingSquare(ServerLevel level, BlockPos pos) {
		for (int dx = -1; dx <= 0; dx++) {
			for (int dz = -1; dz <= 0; dz++) {
				BlockPos corner = pos.m_7918_(dx, 0, dz);
				if (level.m_8055_(corner).m_60713_(ARAUCARIA_SAPLING.get())
						&& level.m_8055_(corner.m_122029_()).m_60713_(ARAUCARIA_SAPLING.get())
						&& level.m_8055_(corner.m_122019_()).m_60713_(ARAUCARIA_SAPLING.get())
						&& level.m_8055_(corner.m_7918_(1, 0, 1)).m_60713_(ARAUCARIA_SAPLING.get())) {
					return corner;
				}
			}
		}
		return null;
	}

	/**
	 * Places a template rotated around its anchor column and then clears the two corner cells.
	 * Unlike the other two placers, it leaves leaves alone.
	 */
	private static void placeAraucariaStructure(ServerLevel level, BlockPos anchorWorldPos, RandomSource random,
			String name, int anchorX, int anchorZ, int sizeX, int sizeY, int sizeZ) {
		// ifPresent skips everything when the template cannot be found, after the caller has
		// already removed the saplings.
		level.m_215082_().m_230407_(ResourceLocation.fromNamespaceAndPath("talsavio", name))
				.ifPresent(template -> {
					Rotation rotation = Rotation.m_221990_(random);
					// The pivot keeps y at 0, so the rotation turns the template around the anchor
					// column's base.
					BlockPos pivot = new BlockPos(anchorX, 0, anchorZ);
					net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings settings =
							new net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings()
									.m_74379_(rotation)
									.m_74385_(pivot)
									.m_230324_(random);
					// Passing the pivot through the same transform as itself gives
					// transformedAnchor. origin is then derived from it and anchorWorldPos, so
					// that the anchor column lands on anchorWorldPos whatever the rotation.
					BlockPos transformedAnchor = StructureTemplate.m_74593_(pivot, Mirror.NONE, rotation, pivot);
					BlockPos origin = anchorWorldPos.m_121996_(transformedAnchor);
					template.m_230328_(level, origin, origin, settings, random, 3);
					// These two calls clear template cells (0,0,0) and (sizeX-1, sizeY-1,
					// sizeZ-1), the opposite corners of the given bounds. This relies on the sizes
					// matching the template.
					clearTransformedStructureBlock(level, origin, rotation, anchorX, anchorZ, 0, 0, 0);
					clearTransformedStructureBlock(level, origin, rotation, anchorX, anchorZ, sizeX - 1, sizeY - 1, sizeZ - 1);
				});
	}

	/**
	 * Same 2x2-or-single pattern; both outcomes go through placeCenteredTreeStructure, which marks
	 * every leaf in the bounds.
	 */
	private static void growGinkgo(ServerLevel level, BlockPos pos, RandomSource random) {
		BlockPos corner = findGinkgoSaplingSquare(level, pos);
		if (corner != null) {
			for (int dx = 0; dx < 2; dx++) {
				for (int dz = 0; dz < 2; dz++) {
					level.m_7731_(corner.m_7918_(dx, 0, dz), Blocks.f_50016_.m_49966_(), 4);
				}
			}
			// ginkgo_tall is 29 by 55 by 33, anchored at (15, 19) on the square's diagonal cell.
			// The single ginkgo on the next path is 16 by 24 by 19, anchored at (7, 9).
			placeCenteredTreeStructure(level, corner.m_7918_(1, 0, 1), random, "ginkgo_tall", 15, 19, 29, 55, 33);
			return;
		}

		level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 4);
		placeCenteredTreeStructure(level, pos, random, "ginkgo", 7, 9, 16, 24, 19);
	}

	/**
	 * Coconut palms grow only from a single sapling and never look for a 2x2 square.
	 */
	private static void growCoconutPalm(ServerLevel level, BlockPos pos, RandomSource random) {
		level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 4);
		// One draw indexes both arrays. For example, choice 2 gives "coconut_palm3" with anchor
		// (9, 9) and size 18 by 22 by 18.
		int choice = random.m_188503_(COCONUT_PALM_VARIANTS.length);
		int[] anchors = COCONUT_PALM_ANCHORS[choice];
		placeCenteredTreeStructure(level, pos, random, COCONUT_PALM_VARIANTS[choice],
				anchors[0], anchors[1], anchors[2], anchors[3], anchors[4]);
	}

	/**
	 * Same four-corner search as the redwood and araucaria versions, checking for GINKGO_SAPLING.
	 */
	private static BlockPos findGinkgoSaplingSquare(ServerLevel level, BlockPos pos) {
		for (int dx = -1; dx <= 0; dx++) {
			for (int dz = -1; dz <= 0; dz++) {
				BlockPos corner = pos.m_7918_(dx, 0, dz);
				if (level.m_8055_(corner).m_60713_(GINKGO_SAPLING.get())
						&& level.m_8055_(corner.m_122029_()).m_60713_(GINKGO_SAPLING.get())
						&& level.m_8055_(corner.m_122019_()).m_60713_(GINKGO_SAPLING.get())
						&& level.m_8055_(corner.m_7918_(1, 0, 1)).m_60713_(GINKGO_SAPLING.get())) {
					return corner;
				}
			}
		}
		return null;
	}

	/**
	 * Places the template, marks every leaf inside the transformed bounds, then clears the two
	 * corner cells. The scan costs sizeX times sizeY times sizeZ lookups, e.g. 29 times 55 times
	 * 33, or 52,635, for ginkgo_tall.
	 */
	private static void placeCenteredTreeStructure(ServerLevel level, BlockPos anchorWorldPos, RandomSource random,
			String structureName, int anchorX, int anchorZ, int sizeX, int sizeY, int sizeZ) {
		level.m_215082_().m_230407_(ResourceLocation.fromNamespaceAndPath("talsavio", structureName))
				.ifPresent(template -> {
					BlockPos pivot = new BlockPos(anchorX, 0, anchorZ);
					Rotation rotation = Rotation.m_221990_(random);
					net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings settings =
							new net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings()
									.m_74379_(rotation)
									.m_74385_(pivot)
									.m_230324_(random);
					BlockPos transformedAnchor = StructureTemplate.m_74593_(pivot, Mirror.NONE, rotation, pivot);
					BlockPos origin = anchorWorldPos.m_121996_(transformedAnchor);
					template.m_230328_(level, origin, origin, settings, random, 3);
					template.m_230328_(level, origin, origin, settings, random, 3);
					// Leaves are marked before the corners are cleared; the corner writes then
					// replace whatever is in those two cells.
					markLeavesPersistent(level, origin, rotation, sizeX, sizeY, sizeZ, anchorX, anchorZ);
					clearTransformedStructureBlock(level, origin, rotation, anchorX, anchorZ, 0, 0, 0);
					clearTransformedStructureBlock(level, origin, rotation, anchorX, anchorZ, sizeX - 1, sizeY - 1, sizeZ - 1);
				});
	}

	/**
	 * Redwood placement checks the Optional with isEmpty instead of ifPresent, and adds
	 * m_74392_(false) to the settings, which the other placers do not call.
	 */
	private static void placeRedwoodStructure(ServerLevel level, BlockPos anchorWorldPos, RandomSource random,
			String structureName, int anchorX, int anchorZ, int sizeX, int sizeY, int sizeZ,
			boolean clearCornerMarkers, boolean clearBoundaryLeaves) {
		var template = level.m_215082_().m_230407_(ResourceLocation.fromNamespaceAndPath("talsavio", structureName));
		// Returning here leaves the saplings that growRedwood already cleared as empty cells.
		if (template.isEmpty()) {
			return;
		}

		Rotation rotation = Rotation.m_221990_(random);
		BlockPos pivot = new BlockPos(anchorX, 0, anchorZ);
		var settings = new net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings()
				.m_74379_(rotation)
				.m_74385_(pivot)
				.m_230324_(random)
				.m_74392_(false);
		BlockPos transformedAnchor = StructureTemplate.m_74593_(pivot, Mirror.NONE, rotation, pivot);
		// offset plays the role that origin plays in the other placers, and the leaf scan and
		// corner clearing both measure from it.
		BlockPos offset = anchorWorldPos.m_121996_(transformedAnchor);
		template.get().m_230328_(level, offset, offset, settings, random, 3);
		// Runs on every placement; clearBoundaryLeaves decides whether leaves on the outer columns
		// are removed or kept.
		fixGeneratedRedwoodLeaves(level, offset, rotation, sizeX, sizeY, sizeZ, anchorX, anchorZ, clearBoundaryLeaves);
		if (clearCornerMarkers) {
			clearTransformedStructureBlock(level, offset, rotation, anchorX, anchorZ, 0, 0, 0);
			// The hard-coded 23, 85, 23 equal sizeX-1, sizeY-1, sizeZ-1 only for the 24 by 86 by
			// 24 "redwood" template, the one caller that passes clearCornerMarkers as true.
			clearTransformedStructureBlock(level, offset, rotation, anchorX, anchorZ, 23, 85, 23);
		}
	}

	/**
	 * Walks every template-local cell, maps it to the world with the same pivot and rotation used
	 * at placement, and changes only cells that hold REDWOOD_LEAVES.
	 */
	private static void fixGeneratedRedwoodLeaves(ServerLevel level, BlockPos origin, Rotation rotation,
			int sizeX, int sizeY, int sizeZ, int anchorX, int anchorZ, boolean clearBoundaryLeaves) {
		BlockPos pivot = new BlockPos(anchorX, 0, anchorZ);
		// For the large redwood this is 24 times 86 times 24, or 49,536 cells.
		for (int x = 0; x < sizeX; x++) {
			for (int y = 0; y < sizeY; y++) {
				for (int z = 0; z < sizeZ; z++) {
					BlockPos transformed = StructureTemplate.m_74593_(new BlockPos(x, y, z), Mirror.NONE, rotation, pivot);
					BlockPos worldPos = origin.m_121955_(transformed);
					BlockState state = level.m_8055_(worldPos);
					// Leaves of any other type, including araucaria, ginkgo and palm leaves, are
					// skipped here.
					if (!state.m_60713_(REDWOOD_LEAVES.get())) {
						continue;
					}

					// The boundary test uses only x and z, so leaves on the template's outer
					// columns are removed at every height, while the top and bottom layers inside
					// those columns keep their leaves.
					if (clearBoundaryLeaves && (x == 0 || z == 0 || x == sizeX - 1 || z == sizeZ - 1)) {
						level.m_7731_(worldPos, Blocks.f_50016_.m_49966_(), 3);
					} else if (state.m_61138_(LeavesBlock.f_54419_)) {
						level.m_7731_(worldPos, state.m_61124_(LeavesBlock.f_54419_, true), 3);
					}
				}
			}
		}
	}

	/**
	 * Clears one template-local cell by sending it through the same transform and pivot (anchorX,
	 * 0, anchorZ) that the placement settings used. A different pivot here would clear the wrong
	 * world cell.
	 */
	private static void clearTransformedStructureBlock(ServerLevel level, BlockPos origin, Rotation rotation,
			int anchorX, int anchorZ, int x, int y, int z) {
		BlockPos transformed = StructureTemplate.m_74593_(new BlockPos(x, y, z), Mirror.NONE, rotation, new BlockPos(anchorX, 0, anchorZ));
		// Uses flag 3 like the placement, unlike the flag 4 used when clearing saplings.
		level.m_7731_(origin.m_121955_(transformed), Blocks.f_50016_.m_49966_(), 3);
	}

	/**
	 * Unlike fixGeneratedRedwoodLeaves, this pass accepts any block whose state carries
	 * LeavesBlock.f_54419_, and it writes only when that value is currently false, so already-set
	 * cells are skipped.
	 */
	private static void markLeavesPersistent(ServerLevel level, BlockPos origin, Rotation rotation,
			int sizeX, int sizeY, int sizeZ, int anchorX, int anchorZ) {
		BlockPos pivot = new BlockPos(anchorX, 0, anchorZ);
		for (int x = 0; x < sizeX; x++) {
			for (int y = 0; y < sizeY; y++) {
				for (int z = 0; z < sizeZ; z++) {
					BlockPos transformed = StructureTemplate.m_74593_(new BlockPos(x, y, z), Mirror.NONE, rotation, pivot);
					BlockPos worldPos = origin.m_121955_(transformed);
					BlockState state = level.m_8055_(worldPos);
					if (state.m_61138_(LeavesBlock.f_54419_) && !state.<Boolean>m_61143_(LeavesBlock.f_54419_)) {
						level.m_7731_(worldPos, state.m_61124_(LeavesBlock.f_54419_, true), 3);
					}
				}
			}
		}
	}

	/**
	 * Shared by fifteen blocks (every log, wood, plank, stair, slab, fence and gate in this file),
	 * so a change here affects all four tree families at once.
	 */
	private static BlockBehaviour.Properties redwoodProperties() {
		return BlockBehaviour.Properties.m_284310_()
				.m_280658_(NoteBlockInstrument.BASS)
				.m_60918_(SoundType.f_56736_)
				.m_60913_(2.0f, 3.0f);
	}

	//Supplier helpers -----------------------------------

	private static Block cycadLogBlock() {
		// These helpers exist so FloraGeoBlock can take a method reference. Each get() works only
		// once the block registry has been filled.
		return CYCAD_LOG.get();
	}

	private static Block dicksoniaLogBlock() {
		return DICKSONIA_LOG.get();
	}

	private static Block cyathealesLogBlock() {
		return CYATHEALES_LOG.get();
	}

	private static Block williamsoniaLogBlock() {
		return WILLIAMSONIA_LOG.get();
	}

	private static Block williamsoniaBranchesBlock() {
		return WILLIAMSONIA_BRANCHES.get();
	}

	/**
	 * Attaches BLOCKS to the given bus. JLItems.ITEMS has to be registered separately for the
	 * items queued here to exist.
	 */
	public static void register(IEventBus eventBus) {
		BLOCKS.register(eventBus);
	}
}

/*
 * Declares the mod's block entity types in one DeferredRegister under the "talsavio" namespace.
 * Each entry pairs a block entity constructor with the blocks allowed to host it. Several entries
 * cover many blocks: the computer type serves three, the paddock sign and flora types twelve each,
 * and the iron flag type eleven. The suppliers run only when the register fires on the bus passed
 * to register. The JLBlocks get() calls inside them therefore resolve at that point, not while
 * this class loads.
 */
package net.talsavio.init;

import net.talsavio.block.entity.AcidBathBlockEntity;
import net.talsavio.block.entity.AmberExtractorBlockEntity;
import net.talsavio.block.entity.BarbasolCanBlockEntity;
import net.talsavio.block.entity.ComputerBlockEntity;
import net.talsavio.block.entity.EastDockSignBlockEntity;
import net.talsavio.block.entity.EmbryoStorageBlockEntity;
import net.talsavio.block.entity.FetusTankBlockEntity;
import net.talsavio.block.entity.FloraBlockEntity;
import net.talsavio.block.entity.FossilSmasherBlockEntity;
import net.talsavio.block.entity.IncubatorBlockEntity;
import net.talsavio.block.entity.IronFlagBlockEntity;
import net.talsavio.block.entity.MicroscopeBlockEntity;
import net.talsavio.block.entity.MrDnaBlockEntity;
import net.talsavio.block.entity.PaddockSignBlockEntity;
import net.talsavio.block.entity.PcrMachineBlockEntity;
import net.talsavio.block.entity.RoboticArmBlockEntity;
import net.talsavio.block.entity.SynthetizerBlockEntity;
import net.talsavio.block.entity.UltraCentrifugeBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class JLBlockEntities {
    /**
     * Each RegistryObject below only holds a usable value after registration has run. The string
     * given to each register call becomes the type's id in this namespace.
     */
    public static final DeferredRegister<BlockEntityType<?>> REGISTRY = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "talsavio");

    /**
     * Builder.m_155273_ takes the constructor reference and then the valid blocks. m_58966_ is
     * given null here and in every entry below.
     */
    public static final RegistryObject<BlockEntityType<AmberExtractorBlockEntity>> AMBER_EXTRACTOR = REGISTRY.register("amber_extractor", () -> BlockEntityType.Builder.m_155273_(AmberExtractorBlockEntity::new, JLBlocks.AMBER_EXTRACTOR.get()).m_58966_(null));
    public static final RegistryObject<BlockEntityType<BarbasolCanBlockEntity>> BARBASOL_CAN = REGISTRY.register("barbasol_can", () -> BlockEntityType.Builder.m_155273_(BarbasolCanBlockEntity::new, JLBlocks.BARBASOL_CAN.get()).m_58966_(null));
    /**
     * One COMPUTER type is shared by the computer, terminal and lab computer blocks. Any code that
     * checks for this type matches all three.
     */
    public static final RegistryObject<BlockEntityType<ComputerBlockEntity>> COMPUTER = REGISTRY.register("computer", () -> BlockEntityType.Builder.m_155273_(ComputerBlockEntity::new, JLBlocks.COMPUTER.get(), JLBlocks.TERMINAL.get(), JLBlocks.LAB_COMPUTER.get()).m_58966_(null));
    /**
     * Its id is "fossilsmasher", with no underscore, unlike the field name. Block entity data
     * saved in worlds is keyed by this id, so changing the string would leave saved fossil
     * smashers unmatched.
     */
    public static final RegistryObject<BlockEntityType<FossilSmasherBlockEntity>> FOSSIL_SMASHER = REGISTRY.register("fossilsmasher", () -> BlockEntityType.Builder.m_155273_(FossilSmasherBlockEntity::new, JLBlocks.FOSSIL_SMASHER.get()).m_58966_(null));
    /**
     * All twelve paddock sign blocks share one type. A new sign block must be added to this list
     * to host a PaddockSignBlockEntity.
     */
    public static final RegistryObject<BlockEntityType<PaddockSignBlockEntity>> PADDOCK_SIGN = REGISTRY.register("paddock_sign", () -> BlockEntityType.Builder.m_155273_(PaddockSignBlockEntity::new, JLBlocks.BRACHIOSAURUS_SIGN.get(), JLBlocks.DIMETRODON_SIGN.get(), JLBlocks.DILOPHOSAURUS_SIGN.get(), JLBlocks.GIGANOTOSAURUS_SIGN.get(), JLBlocks.HERRERASAURUS_SIGN.get(), JLBlocks.PARASAUR_SIGN.get(), JLBlocks.STEGOSAURUS_SIGN.get(), JLBlocks.MAIASAURA_SIGN.get(), JLBlocks.ORODROMEUS_SIGN.get(), JLBlocks.HADROSAURUS_SIGN.get(), JLBlocks.SEGISAURUS_SIGN.get(), JLBlocks.VELOCIRAPTOR_SIGN.get()).m_58966_(null));
    public static final RegistryObject<BlockEntityType<EmbryoStorageBlockEntity>> EMBRYO_STORAGE = REGISTRY.register("embryo_storage", () -> BlockEntityType.Builder.m_155273_(EmbryoStorageBlockEntity::new, JLBlocks.EMBRYO_STORAGE.get()).m_58966_(null));
    public static final RegistryObject<BlockEntityType<MrDnaBlockEntity>> MR_DNA = REGISTRY.register("mr_dna", () -> BlockEntityType.Builder.m_155273_(MrDnaBlockEntity::new, JLBlocks.MR_DNA.get()).m_58966_(null));
    public static final RegistryObject<BlockEntityType<MicroscopeBlockEntity>> MICROSCOPE = REGISTRY.register("microscope", () -> BlockEntityType.Builder.m_155273_(MicroscopeBlockEntity::new, JLBlocks.MICROSCOPE.get()).m_58966_(null));
    public static final RegistryObject<BlockEntityType<AcidBathBlockEntity>> ACID_BATH = REGISTRY.register("acid_bath", () -> BlockEntityType.Builder.m_155273_(AcidBathBlockEntity::new, JLBlocks.ACID_BATH.get()).m_58966_(null));
    /**
     * Single-block entries like this one tie the type to exactly one block from JLBlocks.
     */
    public static final RegistryObject<BlockEntityType<IncubatorBlockEntity>> INCUBATOR = REGISTRY.register("incubator", () -> BlockEntityType.Builder.m_155273_(IncubatorBlockEntity::new, JLBlocks.INCUBATOR.get()).m_58966_(null));
    public static final RegistryObject<BlockEntityType<RoboticArmBlockEntity>> ROBOTIC_ARM = REGISTRY.register("robotic_arm", () -> BlockEntityType.Builder.m_155273_(RoboticArmBlockEntity::new, JLBlocks.ROBOTIC_ARM.get()).m_58966_(null));
    public static final RegistryObject<BlockEntityType<UltraCentrifugeBlockEntity>> ULTRA_CENTRIFUGE = REGISTRY.register("ultra_centrifuge", () -> BlockEntityType.Builder.m_155273_(UltraCentrifugeBlockEntity::new, JLBlocks.ULTRA_CENTRIFUGE.get()).m_58966_(null));
    public static final RegistryObject<BlockEntityType<SynthetizerBlockEntity>> SYNTHETIZER = REGISTRY.register("synthetizer", () -> BlockEntityType.Builder.m_155273_(SynthetizerBlockEntity::new, JLBlocks.SYNTHETIZER.get()).m_58966_(null));
    public static final RegistryObject<BlockEntityType<EastDockSignBlockEntity>> EAST_DOCK_SIGN = REGISTRY.register("east_dock_sign", () -> BlockEntityType.Builder.m_155273_(EastDockSignBlockEntity::new, JLBlocks.EAST_DOCK_SIGN.get()).m_58966_(null));
    public static final RegistryObject<BlockEntityType<FetusTankBlockEntity>> FETUS_TANK = REGISTRY.register("fetus_tank", () -> BlockEntityType.Builder.m_155273_(FetusTankBlockEntity::new, JLBlocks.FETUS_TANK.get()).m_58966_(null));
    /**
     * The iron flag type covers eleven blocks: the three iron flags, the five lettered flags, and
     * three fence light blocks that reuse IronFlagBlockEntity.
     */
    public static final RegistryObject<BlockEntityType<IronFlagBlockEntity>> IRON_FLAG = REGISTRY.register("iron_flag", () -> BlockEntityType.Builder.m_155273_(IronFlagBlockEntity::new, JLBlocks.IRON_FLAG.get(), JLBlocks.IRON_FLAG_AMBER.get(), JLBlocks.IRON_FLAG_RED.get(),
            JLBlocks.FLAG.get(), JLBlocks.FLAG_B.get(), JLBlocks.FLAG_C.get(), JLBlocks.FLAG_D.get(), JLBlocks.FLAG_E.get(), JLBlocks.LOW_SECURITY_FENCE_LIGHT.get(), JLBlocks.HIGH_SECURITY_FENCE_LIGHT.get(), JLBlocks.FENCE_INERSECTION_POLE_LIGHT.get()).m_58966_(null));

    /**
     * The flora type covers twelve plant blocks, including both the WILLIAMSONIA_TOP and
     * WILLIAMSONIA_BRANCHES parts.
     */
    public static final RegistryObject<BlockEntityType<FloraBlockEntity>> FLORA = REGISTRY.register("flora", () -> BlockEntityType.Builder.m_155273_(FloraBlockEntity::new, JLBlocks.DICKSONIA.get(), JLBlocks.CYCAD_TOP.get(), JLBlocks.MONSTERA_DELICIOSA.get(), JLBlocks.SERENNA_VERIFORMANS.get(), JLBlocks.JOEY_PALM.get(), JLBlocks.EQUISETUM.get(), JLBlocks.URARIA_CRINITA.get(), JLBlocks.ALOE_EXCELSA.get(), JLBlocks.CLATHROPTERIS.get(), JLBlocks.WILLIAMSONIA_TOP.get(), JLBlocks.WILLIAMSONIA_BRANCHES.get(), JLBlocks.CYATHEALES.get()).m_58966_(null));
    /**
     * The last entry follows the same pattern: one constructor and one block.
     */
    public static final RegistryObject<BlockEntityType<PcrMachineBlockEntity>> PCR_MACHINE = REGISTRY.register("pcr_machine", () -> BlockEntityType.Builder.m_155273_(PcrMachineBlockEntity::new, JLBlocks.PCR_MACHINE.get()).m_58966_(null));

    /**
     * Must be called with the bus that fires registration. Without that call none of the suppliers
     * above run, and the RegistryObjects never receive a value.
     */
    public static void register(IEventBus eventBus) {
        REGISTRY.register(eventBus);
    }
}

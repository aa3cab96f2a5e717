// Stand-in for Minecraft Blocks: the vanilla blocks the mod names, registered under minecraft:<name>, with the vanilla tags they belong to.
package net.minecraft.world.level.block;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
public class Blocks {
    public static final Block f_50016_ = reg("air", new Block(p().air()) {
        public VoxelShape m_5940_(BlockState s, BlockGetter l, BlockPos pos, CollisionContext c) { return Shapes.m_83040_(); }
        public RenderShape m_7514_(BlockState s) { return RenderShape.INVISIBLE; }
    });
    public static final Block f_50493_ = reg("dirt", new Block(p().m_60978_(0.5f).m_60918_(SoundType.f_56739_)));
    public static final Block f_50440_ = reg("grass_block", new Block(p().m_60978_(0.6f).m_60977_().m_60918_(SoundType.f_56740_)));
    public static final Block f_50599_ = reg("podzol", new Block(p().m_60978_(0.5f).m_60918_(SoundType.f_56739_)));
    public static final Block f_50546_ = reg("coarse_dirt", new Block(p().m_60978_(0.5f).m_60918_(SoundType.f_56739_)));
    public static final Block f_152549_ = reg("rooted_dirt", new Block(p().m_60978_(0.5f).m_60918_(SoundType.f_56739_)));
    public static final Block f_152544_ = reg("moss_block", new Block(p().m_60978_(0.1f).m_60918_(SoundType.f_56740_)));
    public static final Block f_50093_ = reg("farmland", new Block(p().m_60978_(0.6f).m_60977_().m_60918_(SoundType.f_56739_)) {
        public VoxelShape m_5940_(BlockState s, BlockGetter l, BlockPos pos, CollisionContext c) { return m_49796_(0, 0, 0, 16, 15, 16); }
    });
    /**
     * These four are single-block bushes here, while Minecraft makes tall grass and large fern
     * two-block plants with upper and lower halves.
     */
    public static final Block f_50034_ = reg("grass", new BushBlock(p().replaceable().m_60910_().m_60978_(0).m_60918_(SoundType.f_56740_)));
    public static final Block f_50035_ = reg("fern", new BushBlock(p().replaceable().m_60910_().m_60978_(0).m_60918_(SoundType.f_56740_)));
    public static final Block f_50359_ = reg("tall_grass", new BushBlock(p().replaceable().m_60910_().m_60978_(0).m_60918_(SoundType.f_56740_)));
    public static final Block f_50360_ = reg("large_fern", new BushBlock(p().replaceable().m_60910_().m_60978_(0).m_60918_(SoundType.f_56740_)));
    public static final Block f_50130_ = reg("sugar_cane", new SugarCaneBlock(p().m_60910_().m_60977_().m_60978_(0).m_60918_(SoundType.f_56740_)));
    public static final Block f_50196_ = reg("lily_pad", new WaterlilyBlock(p().m_60978_(0).m_60955_().m_60918_(SoundType.f_56740_)));
    public static final Block f_50571_ = reg("bamboo", new Block(p().m_60977_().m_60978_(1).m_60955_().m_60918_(SoundType.f_56736_)));
    public static final Block f_50058_ = reg("glass", new Block(p().m_60978_(0.3f).m_60955_().m_60918_(SoundType.f_56744_)));
    public static final Block f_152498_ = reg("tinted_glass", new Block(p().m_60978_(0.3f).m_60955_().m_60918_(SoundType.f_56744_)));
    /**
     * A plain block here, while Minecraft's pane connects to its neighbours with thin shapes.
     */
    public static final Block f_50185_ = reg("glass_pane", new Block(p().m_60978_(0.3f).m_60955_().m_60918_(SoundType.f_56744_)));
    public static final Block f_50075_ = reg("iron_block", new Block(p().m_60913_(5, 6).m_60918_(SoundType.f_56743_)));
    /**
     * Plain blocks that only give light; Minecraft's torches need a supporting block and give off
     * particles.
     */
    public static final Block f_50081_ = reg("torch", torch(14));
    public static final Block f_50082_ = reg("wall_torch", torch(14));
    public static final Block f_50139_ = reg("soul_torch", torch(10));
    public static final Block f_50140_ = reg("soul_wall_torch", torch(10));
    public static final Block f_152480_ = reg("light", new LightBlock(p().replaceable().m_60910_().m_60913_(-1, 3600000)));
    public static final Block f_50083_ = reg("fire", new FireBlock(p().replaceable().m_60910_().m_60978_(0).m_60953_(s -> 15).m_60918_(SoundType.f_56745_)));
    static {
        // Minecraft's tag also holds mycelium, mud and muddy mangrove roots, which are not
        // registered here.
        BlockTags.f_144274_.add(f_50493_, f_50440_, f_50599_, f_50546_, f_152549_, f_152544_);
    }
    private static Properties p() { return Properties.m_284310_(); }
    private static Block torch(int light) { return new Block(p().m_60910_().m_60978_(0).m_60953_(s -> light).m_60918_(SoundType.f_56736_)); }
    private static Block reg(String name, Block block) { return Registry.register(BuiltInRegistries.BLOCK, new ResourceLocation("minecraft", name), block); }
}

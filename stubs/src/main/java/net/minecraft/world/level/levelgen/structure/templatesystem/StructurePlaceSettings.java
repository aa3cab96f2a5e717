// Stand-in for Minecraft StructurePlaceSettings: rotation, mirror, pivot and randomness for placing a template.
package net.minecraft.world.level.levelgen.structure.templatesystem;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
public class StructurePlaceSettings {
    Rotation rotation = Rotation.NONE;
    Mirror mirror = Mirror.NONE;
    BlockPos pivot = new BlockPos(0, 0, 0);
    RandomSource random;
    boolean ignoreEntities;
    public StructurePlaceSettings m_74379_(Rotation r) { rotation = r; return this; }
    public StructurePlaceSettings m_74385_(BlockPos p) { pivot = p; return this; }
    public StructurePlaceSettings m_230324_(RandomSource r) { random = r; return this; }
    public StructurePlaceSettings m_74392_(boolean b) { ignoreEntities = b; return this; }
}

// Stand-in for Minecraft LevelAccessor: a world's reads, writes, entities, randomness, sounds and events.
package net.minecraft.world.level;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.phys.Vec3;
public interface LevelAccessor extends LevelReader, LevelWriter, EntityGetter {
    RandomSource m_213780_();
    void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz);
    void m_220400_(Entity entity, GameEvent event, Vec3 pos);
    void m_46796_(int type, BlockPos pos, int data);
    void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch);
    void m_186469_(BlockPos pos, Fluid fluid, int delay);
}

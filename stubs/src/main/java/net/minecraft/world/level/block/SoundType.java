// Stand-in for Minecraft SoundType: a block's volume, pitch and place sound.
package net.minecraft.world.level.block;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
public class SoundType {
    public static final SoundType f_56736_ = new SoundType("wood"), f_56739_ = new SoundType("gravel"), f_56740_ = new SoundType("grass"),
            f_56742_ = new SoundType("stone"), f_56743_ = new SoundType("metal"), f_56744_ = new SoundType("glass"), f_56745_ = new SoundType("wool"),
            f_56752_ = new SoundType("wet_grass");
    private final float volume = 1, pitch = 1;
    /**
     * Only a place sound is kept, while Minecraft's SoundType also carries break, step, hit and
     * fall sounds.
     */
    private final SoundEvent placeSound;
    private SoundType(String name) { placeSound = SoundEvent.m_262856_(new ResourceLocation("minecraft", "block." + name + ".place"), 16f); }
    public float m_56773_() { return volume; }
    public float m_56774_() { return pitch; }
    public SoundEvent m_56777_() { return placeSound; }
}

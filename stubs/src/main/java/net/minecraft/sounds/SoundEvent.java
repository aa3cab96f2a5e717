// Stand-in for Minecraft SoundEvent: a sound id with its hearing range (variable: 16 blocks).
package net.minecraft.sounds;
import net.minecraft.resources.ResourceLocation;
public class SoundEvent {
    private final ResourceLocation location;
    private final float range;
    private SoundEvent(ResourceLocation location, float range) { this.location = location; this.range = range; }
    /**
     * The range is fixed at 16 here; Minecraft widens a variable range to 16 times volume above 1.
     */
    public static SoundEvent m_262824_(ResourceLocation id) { return new SoundEvent(id, 16.0F); }
    public static SoundEvent m_262856_(ResourceLocation id, float range) { return new SoundEvent(id, range); }
    @Override public String toString() { return "SoundEvent[" + location + ", range " + range + "]"; }
}

// Stand-in for GeckoLib SoundKeyframeData: the sound named by a sound keyframe.
package software.bernie.geckolib.core.keyframe.event.data;

public class SoundKeyframeData {
    private final String sound;
    public SoundKeyframeData(String sound) { this.sound = sound; }
    public String getSound() { return sound; }
}

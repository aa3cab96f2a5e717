// Stand-in for GeckoLib SoundKeyframeEvent: a sound keyframe reached by a controller, handed to its sound handler.
package software.bernie.geckolib.core.keyframe.event;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.keyframe.event.data.SoundKeyframeData;

public class SoundKeyframeEvent<T extends GeoAnimatable> {
    private final SoundKeyframeData keyframeData;
    /**
     * The animatable and controller are dropped; GeckoLib's event keeps both.
     */
    public SoundKeyframeEvent(T animatable, AnimationController<T> controller, SoundKeyframeData keyframeData) {
        this.keyframeData = keyframeData;
    }
    public SoundKeyframeData getKeyframeData() { return keyframeData; }
}

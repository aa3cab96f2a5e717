// Stand-in for GeckoLib GeoBlockEntity: an animated block entity; triggering goes to its single manager.
package software.bernie.geckolib.animatable;

import software.bernie.geckolib.core.animatable.GeoAnimatable;

public interface GeoBlockEntity extends GeoAnimatable {
    /**
     * Triggers locally on either side; GeckoLib sends server calls to tracking clients instead.
     */
    default void triggerAnim(String controllerName, String animName) {
        getAnimatableInstanceCache().getManagerForId(0).tryTriggerAnimation(controllerName, animName);
    }
}

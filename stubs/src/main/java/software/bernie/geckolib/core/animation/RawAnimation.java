// Stand-in for GeckoLib RawAnimation: the ordered stages (animation name and loop type) of an animation to play.
package software.bernie.geckolib.core.animation;

import java.util.ArrayList;
import java.util.List;

public final class RawAnimation {
    private final List<Stage> animationList = new ArrayList<>();
    private RawAnimation() {}
    public static RawAnimation begin() { return new RawAnimation(); }
    public RawAnimation thenPlay(String animationName) { return then(animationName, Animation.LoopType.PLAY_ONCE); }
    public RawAnimation thenLoop(String animationName) { return then(animationName, Animation.LoopType.LOOP); }
    public RawAnimation thenPlayAndHold(String animationName) { return then(animationName, Animation.LoopType.HOLD_ON_LAST_FRAME); }
    public RawAnimation then(String animationName, Animation.LoopType loopType) {
        animationList.add(new Stage(animationName, loopType));
        return this;
    }
    public List<Stage> getAnimationStages() { return animationList; }
    @Override
    public boolean equals(Object o) { return o instanceof RawAnimation other && animationList.equals(other.animationList); }
    @Override
    public int hashCode() { return animationList.hashCode(); }
    @Override
    public String toString() { return animationList.toString(); }
    public record Stage(String animationName, Animation.LoopType loopType) {}
}

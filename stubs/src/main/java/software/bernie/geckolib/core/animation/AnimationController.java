// Stand-in for GeckoLib AnimationController: keeps its predicate, triggerable animations and sound handler; records the animation set or triggered. Nothing plays.
package software.bernie.geckolib.core.animation;

import java.util.HashMap;
import java.util.Map;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.keyframe.event.SoundKeyframeEvent;
import software.bernie.geckolib.core.object.PlayState;

public class AnimationController<T extends GeoAnimatable> {
    protected final String name;
    protected final AnimationStateHandler<T> stateHandler;
    protected final Map<String, RawAnimation> triggerableAnimations = new HashMap<>();
    protected SoundKeyframeHandler<T> soundKeyframeHandler;
    protected RawAnimation currentRawAnimation;
    protected RawAnimation triggeredAnimation;
    protected State animationState = State.STOPPED;
    protected boolean needsAnimationReload;
    /**
     * The animatable and transition time are ignored, so nothing blends, unlike GeckoLib, which
     * eases into a new animation over that many ticks.
     */
    public AnimationController(T animatable, String name, int transitionTickTime, AnimationStateHandler<T> animationHandler) {
        this.name = name;
        this.stateHandler = animationHandler;
    }
    public String getName() { return name; }
    public AnimationController<T> triggerableAnim(String name, RawAnimation animation) {
        triggerableAnimations.put(name, animation);
        return this;
    }
    public AnimationController<T> setSoundKeyframeHandler(SoundKeyframeHandler<T> handler) {
        this.soundKeyframeHandler = handler;
        return this;
    }
    public boolean tryTriggerAnimation(String animName) {
        RawAnimation animation = triggerableAnimations.get(animName);
        if (animation == null) return false;
        triggeredAnimation = animation;
        setAnimation(animation);
        return true;
    }
    public RawAnimation getTriggeredAnimation() { return triggeredAnimation; }
    public State getAnimationState() { return animationState; }
    public void setAnimation(RawAnimation animation) {
        if (animation == null || animation.getAnimationStages().isEmpty()) {
            stop();
            return;
        }
        // GeckoLib queues the animation from its model and moves to TRANSITIONING; this stub goes
        // straight to RUNNING with no model.
        if (needsAnimationReload || !animation.equals(currentRawAnimation)) animationState = State.RUNNING;
        currentRawAnimation = animation;
        needsAnimationReload = false;
    }
    public void forceAnimationReset() { needsAnimationReload = true; }
    public void stop() { animationState = State.STOPPED; }
    public enum State { RUNNING, TRANSITIONING, PAUSED, STOPPED }
    @FunctionalInterface
    public interface AnimationStateHandler<A extends GeoAnimatable> {
        PlayState handle(AnimationState<A> state);
    }
    @FunctionalInterface
    public interface SoundKeyframeHandler<A extends GeoAnimatable> {
        void handle(SoundKeyframeEvent<A> event);
    }
}

// Stand-in for GeckoLib AnimationProcessor: the bones of the active model, looked up by name.
package software.bernie.geckolib.core.animation;

import java.util.HashMap;
import java.util.Map;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animatable.model.CoreGeoBone;

public class AnimationProcessor<T extends GeoAnimatable> {
    private final Map<String, CoreGeoBone> bones = new HashMap<>();
    public void setActiveModel(BakedGeoModel model) {
        bones.clear();
        model.topLevelBones().forEach(this::registerGeoBone);
    }
    private void registerGeoBone(GeoBone bone) {
        // Unlike GeckoLib, no initial snapshot is saved for later bone resets.
        bones.put(bone.getName(), bone);
        bone.getChildBones().forEach(this::registerGeoBone);
    }
    public CoreGeoBone getBone(String boneName) { return bones.get(boneName); }
}

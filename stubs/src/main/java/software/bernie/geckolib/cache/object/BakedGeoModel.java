// Stand-in for GeckoLib BakedGeoModel: a loaded model's top-level bones.
package software.bernie.geckolib.cache.object;

import java.util.List;

public record BakedGeoModel(List<GeoBone> topLevelBones) {}

// Stand-in for GeckoLib GeoBone: a named model bone with child bones and a rotation that models set.
package software.bernie.geckolib.cache.object;

import java.util.ArrayList;
import java.util.List;
import software.bernie.geckolib.core.animatable.model.CoreGeoBone;

public class GeoBone implements CoreGeoBone {
    private final String name;
    private final List<GeoBone> children = new ArrayList<>();
    private float rotX;
    private float rotY;
    private float rotZ;
    public GeoBone(GeoBone parent, String name) {
        this.name = name;
        // Joins the parent's children here; GeckoLib's constructor only stores the parent.
        if (parent != null) parent.children.add(this);
    }
    public List<GeoBone> getChildBones() { return children; }
    @Override public String getName() { return name; }
    @Override public float getRotX() { return rotX; }
    @Override public float getRotY() { return rotY; }
    @Override public float getRotZ() { return rotZ; }
    @Override public void setRotX(float value) { rotX = value; }
    @Override public void setRotY(float value) { rotY = value; }
    @Override public void setRotZ(float value) { rotZ = value; }
}

// Stand-in for GeckoLib CoreGeoBone: a model bone's name and rotation (radians).
package software.bernie.geckolib.core.animatable.model;

public interface CoreGeoBone {
    String getName();
    float getRotX();
    float getRotY();
    float getRotZ();
    void setRotX(float value);
    void setRotY(float value);
    void setRotZ(float value);
}

// Stand-in for Minecraft RangedAttribute: an attribute with a default value (range not enforced here).
package net.minecraft.world.entity.ai.attributes;

public class RangedAttribute extends Attribute {
    public RangedAttribute(String descriptionId, double defaultValue, double min, double max) { super(descriptionId, defaultValue); }
}

// Stand-in for Minecraft WoodType: a named wood kind (only its name is kept).
package net.minecraft.world.level.block.state.properties;
public record WoodType(String name) {
    public static final WoodType f_61830_ = new WoodType("oak");
}

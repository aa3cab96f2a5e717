// Stand-in for Minecraft BlockSetType: a named set of door/trapdoor behaviour (only its name is kept).
package net.minecraft.world.level.block.state.properties;
public record BlockSetType(String name) {
    public static final BlockSetType f_271132_ = new BlockSetType("iron");
}

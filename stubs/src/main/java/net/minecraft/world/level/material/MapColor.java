// Stand-in for Minecraft MapColor: a block's colour on maps.
package net.minecraft.world.level.material;
public class MapColor {
    public static final MapColor f_283779_ = new MapColor(22, 0x999999);
    public final int id, col;
    private MapColor(int id, int col) { this.id = id; this.col = col; }
}

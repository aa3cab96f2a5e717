// Stand-in for Forge ExistingFileHelper: checks that referenced resources exist; plain here (never consulted: the mod ships no textures).
package net.minecraftforge.common.data;

public class ExistingFileHelper {
}

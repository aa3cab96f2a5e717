// Stand-in for Forge ExistingFileHelper: checks that referenced resources exist (datagen here only records, so never consulted).
package net.minecraftforge.common.data;

public class ExistingFileHelper {
}

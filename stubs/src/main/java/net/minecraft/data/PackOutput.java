// Stand-in for Minecraft PackOutput: where generated pack files would go (datagen here only records).
package net.minecraft.data;

public class PackOutput {
}

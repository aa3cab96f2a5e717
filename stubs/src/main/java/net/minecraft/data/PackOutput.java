// Stand-in for Minecraft PackOutput: the folder a data run writes its packs under (assets/ for resources, data/ for data).
package net.minecraft.data;

import java.nio.file.Path;
import net.minecraft.resources.ResourceLocation;

public class PackOutput {
    private final Path outputFolder;
    public PackOutput(Path outputFolder) { this.outputFolder = outputFolder; }
    public PathProvider createPathProvider(Target target, String kind) { return new PathProvider(outputFolder.resolve(target.directory), kind); }

    public enum Target {
        DATA_PACK("data"), RESOURCE_PACK("assets");
        private final String directory;
        Target(String directory) { this.directory = directory; }
    }

    /** Where a file of one kind goes: <pack>/<namespace>/<kind>/<path>.json. */
    public record PathProvider(Path root, String kind) {
        public Path json(ResourceLocation id) { return root.resolve(id.m_135827_()).resolve(kind).resolve(id.m_135815_() + ".json"); }
    }
}

// Stand-in for Minecraft DataGenerator: takes the providers a data run adds (Forge's addProvider) and runs them in order.
package net.minecraft.data;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class DataGenerator {
    private final PackOutput packOutput;
    private final List<DataProvider> providers = new ArrayList<>();
    public DataGenerator(Path output) { this.packOutput = new PackOutput(output); }
    public PackOutput getPackOutput() { return packOutput; }
    public <T extends DataProvider> T addProvider(boolean run, T provider) {
        if (run) providers.add(provider);
        return provider;
    }
    public void run() throws IOException {
        for (DataProvider provider : providers) provider.run();
    }
}

// Stand-in for Forge ModelProvider: records the models a provider generates under <modid>:<folder>/<name>; a data run writes them.
package net.minecraftforge.client.model.generators;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.data.ExistingFileHelper;

public abstract class ModelProvider<T extends ModelBuilder<T>> implements DataProvider {
    private final PackOutput output;
    protected final String modid, folder;
    protected final Function<ResourceLocation, T> factory;
    protected final Map<ResourceLocation, T> generatedModels = new LinkedHashMap<>();
    protected ModelProvider(PackOutput output, String modid, String folder, Function<ResourceLocation, T> factory, ExistingFileHelper existingFileHelper) {
        this.output = output;
        this.modid = modid;
        this.folder = folder;
        this.factory = factory;
    }
    protected abstract void registerModels();
    public T getBuilder(String path) {
        ResourceLocation id = path.contains(":") ? new ResourceLocation(path) : new ResourceLocation(modid, path);
        ResourceLocation location = id.m_135815_().contains("/") ? id : new ResourceLocation(id.m_135827_(), folder + "/" + id.m_135815_());
        return generatedModels.computeIfAbsent(location, factory);
    }
    /**
     * The parent is not checked here, unlike Forge, which throws for a parent model the helper
     * cannot find.
     */
    public T withExistingParent(String name, ResourceLocation parent) { return getBuilder(name).parent(parent); }
    public ResourceLocation mcLoc(String name) { return new ResourceLocation("minecraft", name); }

    @Override public void run() throws IOException {
        generatedModels.clear();
        registerModels();
        PackOutput.PathProvider models = output.createPathProvider(PackOutput.Target.RESOURCE_PACK, "models");
        for (T model : generatedModels.values()) DataProvider.saveStable(model.toJson(), models.json(model.location));
    }
}

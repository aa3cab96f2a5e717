// Stand-in for Forge ModelBuilder: records a generated model's parent and textures, written as its JSON.
package net.minecraftforge.client.model.generators;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

public class ModelBuilder<T extends ModelBuilder<T>> extends ModelFile {
    protected ResourceLocation parent;
    protected final Map<String, ResourceLocation> textures = new LinkedHashMap<>();
    protected ModelBuilder(ResourceLocation location) { super(location); }
    @SuppressWarnings("unchecked")
    public T parent(ResourceLocation parent) {
        this.parent = parent;
        return (T) this;
    }
    /**
     * No existence check here; Forge rejects a texture that no known pack holds.
     */
    @SuppressWarnings("unchecked")
    public T texture(String key, ResourceLocation texture) {
        textures.put(key, texture);
        return (T) this;
    }
    Map<String, Object> toJson() {
        Map<String, Object> json = new LinkedHashMap<>();
        if (parent != null) json.put("parent", parent);
        if (!textures.isEmpty()) json.put("textures", textures);
        return json;
    }
}

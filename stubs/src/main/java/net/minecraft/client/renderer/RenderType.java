// Stand-in for Minecraft RenderType: a named render type, one instance per name and texture, drawing nothing.
package net.minecraft.client.renderer;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

public class RenderType {
    private static final Map<String, RenderType> TYPES = new HashMap<>();
    private final String name;
    private final ResourceLocation texture;
    private RenderType(String name, ResourceLocation texture) {
        this.name = name;
        this.texture = texture;
    }
    /**
     * Keeps only a name and texture, with no render state as Minecraft's has; equal arguments give
     * the same instance.
     */
    private static RenderType of(String name, ResourceLocation texture) {
        return TYPES.computeIfAbsent(name + "[" + texture + "]", k -> new RenderType(name, texture));
    }
    public static RenderType m_110463_() { return of("cutout", null); }
    public static RenderType m_110466_() { return of("translucent", null); }
    public static RenderType m_110458_(ResourceLocation texture) { return of("entity_cutout_no_cull", texture); }
    public static RenderType m_110473_(ResourceLocation texture) { return of("entity_translucent", texture); }
    public static RenderType m_110488_(ResourceLocation texture) { return of("eyes", texture); }
    public static RenderType m_234338_(ResourceLocation texture) { return of("entity_translucent_emissive", texture); }
    @Override
    public String toString() { return texture == null ? name : name + "[" + texture + "]"; }
}

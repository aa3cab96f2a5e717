// Stand-in for Minecraft StructureTemplateManager: templates by id (none ship here; a test may put some in).
package net.minecraft.world.level.levelgen.structure.templatesystem;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import net.minecraft.resources.ResourceLocation;
public class StructureTemplateManager {
    public final Map<ResourceLocation, StructureTemplate> templates = new HashMap<>();
    public Optional<StructureTemplate> m_230407_(ResourceLocation id) { return Optional.ofNullable(templates.get(id)); }
}

// Stand-in for Forge ModelFile: a model named by its location.
package net.minecraftforge.client.model.generators;

import net.minecraft.resources.ResourceLocation;

public abstract class ModelFile {
    protected final ResourceLocation location;
    protected ModelFile(ResourceLocation location) { this.location = location; }
}

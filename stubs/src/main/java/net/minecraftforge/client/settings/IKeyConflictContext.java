// Stand-in for Forge IKeyConflictContext: says when a key mapping is active.
package net.minecraftforge.client.settings;

public interface IKeyConflictContext {
    boolean isActive();
}

// Stand-in for Forge KeyConflictContext: keys active always, or only in game (no screen open).
package net.minecraftforge.client.settings;

import net.minecraft.client.Minecraft;

public enum KeyConflictContext implements IKeyConflictContext {
    UNIVERSAL {
        @Override
        public boolean isActive() { return true; }
    },
    IN_GAME {
        @Override
        public boolean isActive() { return Minecraft.m_91087_().f_91080_ == null; }
    }
}

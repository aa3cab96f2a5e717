// Stand-in for Minecraft InputConstants: the input kinds a key mapping is bound with.
package com.mojang.blaze3d.platform;

public class InputConstants {
    public enum Type { KEYSYM, SCANCODE, MOUSE }
}

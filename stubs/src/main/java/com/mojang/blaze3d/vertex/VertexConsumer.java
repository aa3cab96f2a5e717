// Stand-in for Minecraft VertexConsumer: the vertex sink renderers write to; nothing is drawn here.
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {
}

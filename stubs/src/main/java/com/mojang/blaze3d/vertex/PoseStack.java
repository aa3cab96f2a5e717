// Stand-in for Minecraft PoseStack: a stack of JOML pose matrices with push, pop and translate.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
    private final Deque<Pose> poses = new ArrayDeque<>();
    public PoseStack() { poses.add(new Pose(new Matrix4f())); }
    public void m_85836_() { poses.addLast(new Pose(new Matrix4f(poses.getLast().pose))); }
    /**
     * Popping the last pose is ignored here; Minecraft's PoseStack removes it regardless.
     */
    public void m_85849_() { if (poses.size() > 1) poses.removeLast(); }
    public void m_85837_(double x, double y, double z) { m_252880_((float) x, (float) y, (float) z); }
    public void m_252880_(float x, float y, float z) { poses.getLast().pose.translate(x, y, z); }
    public void scale(float x, float y, float z) { poses.getLast().pose.scale(x, y, z); }
    public void mulPose(Quaternionf rotation) { poses.getLast().pose.rotate(rotation); }
    public Pose m_85850_() { return poses.getLast(); }
    public static final class Pose {
        final Matrix4f pose;
        Pose(Matrix4f pose) { this.pose = pose; }
        public Matrix4f m_252922_() { return pose; }
    }
}

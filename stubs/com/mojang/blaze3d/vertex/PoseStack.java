// Stand-in for Minecraft 1.21.1: a translation and a uniform scale, no matrices.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * translate drops dz and scale uses sx alone, unlike Minecraft's full matrix pose.
 */
public final class PoseStack {
    public float x;
    public float y;
    public float scale = 1.0F;
    private final Deque<float[]> saved = new ArrayDeque<>();

    public void pushPose() {
        saved.push(new float[] {x, y, scale});
    }

    public void popPose() {
        float[] pose = saved.pop();
        x = pose[0];
        y = pose[1];
        scale = pose[2];
    }

    public void translate(float dx, float dy, float dz) {
        x += scale * dx;
        y += scale * dy;
    }

    public void scale(float sx, float sy, float sz) {
        scale *= sx;
    }
}

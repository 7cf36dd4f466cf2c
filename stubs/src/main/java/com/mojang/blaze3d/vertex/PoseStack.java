// Stand-in for Minecraft's PoseStack (the host): only the members this mod calls.
package com.mojang.blaze3d.vertex;

import org.joml.Quaternionf;

public class PoseStack {
    protected PoseStack() {
    }
    public void m_252781_(Quaternionf p0) {
    }
    public void m_252880_(float p0, float p1, float p2) {
    }
    public void m_85836_() {
    }
    public void m_85837_(double p0, double p1, double p2) {
    }
    public void m_85841_(float p0, float p1, float p2) {
    }
    public void m_85849_() {
    }
}

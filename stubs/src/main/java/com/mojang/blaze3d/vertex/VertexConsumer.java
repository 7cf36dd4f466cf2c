// Stand-in for Minecraft's VertexConsumer (the host): only the members this mod calls.
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {
    default VertexConsumer m_5483_(double p0, double p1, double p2) {
        return null;
    }
    default void m_5752_() {
    }
    default VertexConsumer m_7421_(float p0, float p1) {
        return null;
    }
    default VertexConsumer m_85950_(float p0, float p1, float p2, float p3) {
        return null;
    }
    default VertexConsumer m_85969_(int p0) {
        return null;
    }
}

// Stand-in for Minecraft's TextureSheetParticle (the host): only the members this mod calls.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;

public class TextureSheetParticle extends SingleQuadParticle {
    protected TextureSheetParticle() {
    }
    protected TextureSheetParticle(ClientLevel p0, double p1, double p2, double p3, double p4, double p5, double p6) {
    }
}

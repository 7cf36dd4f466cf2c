// Stand-in for Minecraft's CubeDeformation (the host): how far a model cube grows on every side.
package net.minecraft.client.model.geom.builders;

public class CubeDeformation {
    final float grow;

    public CubeDeformation(float grow) {
        this.grow = grow;
    }

    /** extend: this deformation grown by more. */
    public CubeDeformation m_171469_(float more) {
        return new CubeDeformation(grow + more);
    }
}

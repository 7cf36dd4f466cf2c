// Stand-in for Minecraft's ParticleRenderType (the host): only the members this mod calls.
package net.minecraft.client.particle;

public interface ParticleRenderType {
    ParticleRenderType f_107433_ = null;
}

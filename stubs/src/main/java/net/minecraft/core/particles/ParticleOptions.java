// Stand-in for Minecraft's ParticleOptions (the host): only the members this mod calls.
package net.minecraft.core.particles;

public interface ParticleOptions {
}

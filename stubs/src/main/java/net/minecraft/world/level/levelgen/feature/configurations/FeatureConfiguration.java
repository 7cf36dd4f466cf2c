// Stand-in for Minecraft's FeatureConfiguration (the host): only the members this mod calls.
package net.minecraft.world.level.levelgen.feature.configurations;

public interface FeatureConfiguration {
}

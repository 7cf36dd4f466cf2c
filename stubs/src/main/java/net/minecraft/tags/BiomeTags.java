// Stand-in for Minecraft's BiomeTags (the host): only the members this mod calls.
package net.minecraft.tags;

import net.minecraft.world.level.biome.Biome;

public interface BiomeTags {
    TagKey<Biome> f_207610_ = null;
}

// Stand-in for Forge's Tags (the host): only the members this mod calls.
package net.minecraftforge.common;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.biome.Biome;

public class Tags {
    protected Tags() {
    }

    public static class Biomes {
        public static final TagKey<Biome> IS_SWAMP = null;
        protected Biomes() {
        }
    }

}

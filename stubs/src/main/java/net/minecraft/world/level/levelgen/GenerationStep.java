// Stand-in for Minecraft's GenerationStep (the host): the steps in which a chunk's features are placed, in order.
package net.minecraft.world.level.levelgen;

import com.mojang.serialization.Codec;

import java.util.Locale;

public class GenerationStep {
    private GenerationStep() {
    }

    public enum Decoration {
        RAW_GENERATION, LAKES, LOCAL_MODIFICATIONS, UNDERGROUND_STRUCTURES, SURFACE_STRUCTURES, STRONGHOLDS,
        UNDERGROUND_ORES, UNDERGROUND_DECORATION, FLUID_SPRINGS, VEGETAL_DECORATION, TOP_LAYER_MODIFICATION;

        /** CODEC: the step by its lower-case name. */
        public static final Codec<Decoration> f_224188_ = json -> valueOf(json.getAsString().toUpperCase(Locale.ROOT));
    }
}

// Stand-in for Minecraft's SimpleBlockConfiguration (the host): the block a simple_block feature places.
package net.minecraft.world.level.levelgen.feature.configurations;

import com.mojang.serialization.Codec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public record SimpleBlockConfiguration(BlockState toPlace) implements FeatureConfiguration {
    /** CODEC: {"to_place": {"type": "minecraft:simple_state_provider", "state": {"Name": block id}}}. */
    public static final Codec<SimpleBlockConfiguration> CODEC = json -> {
        ResourceLocation id = new ResourceLocation(json.getAsJsonObject().getAsJsonObject("to_place").getAsJsonObject("state").get("Name").getAsString());
        Block block = ForgeRegistries.BLOCKS.getValue(id);
        if (block == null) {
            throw new IllegalArgumentException("Unknown block " + id);
        }
        return new SimpleBlockConfiguration(block.m_49966_());
    };
}

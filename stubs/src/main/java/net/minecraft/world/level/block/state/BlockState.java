// Stand-in for Minecraft's BlockState (the host): one state of a block; one instance per combination of values.
package net.minecraft.world.level.block.state;

import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * toString here writes the block's registry id before the brackets, as in
 * "minecraft:chest[facing=east]"; Minecraft's BlockState writes its block's own toString there
 * instead, which wraps the id as Block{minecraft:chest}.
 */
public class BlockState extends BlockBehaviour.BlockStateBase {
    public BlockState(Block block, Map<Property<?>, Comparable<?>> values) {
        super(block, values);
    }

    /** The state as commands write it: block id, then [name=value,...] when it has properties. */
    @Override
    public String toString() {
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(m_60734_());
        String name = id != null ? id.toString() : String.valueOf(m_60734_());
        if (m_61148_().isEmpty()) {
            return name;
        }
        return name + m_61148_().entrySet().stream()
                .map(e -> e.getKey().m_61708_() + "=" + valueName(e.getKey(), e.getValue()))
                .collect(Collectors.joining(",", "[", "]"));
    }

    /**
     * Host-internal: the state written as toString writes it ("minecraft:chest[facing=east]"); unnamed
     * properties keep their default values. Throws IllegalArgumentException for an unknown block,
     * property or value.
     */
    public static BlockState parse(String text) {
        String trimmed = text.trim();
        int open = trimmed.indexOf('[');
        String name = open < 0 ? trimmed : trimmed.substring(0, open);
        ResourceLocation id = new ResourceLocation(name);
        if (!ForgeRegistries.BLOCKS.containsKey(id)) {
            throw new IllegalArgumentException("Unknown block " + name);
        }
        Block block = ForgeRegistries.BLOCKS.getValue(id);
        BlockState state = block.m_49966_();
        if (open < 0) {
            return state;
        }
        if (!trimmed.endsWith("]")) {
            throw new IllegalArgumentException("Unclosed properties in " + text);
        }
        String body = trimmed.substring(open + 1, trimmed.length() - 1).trim();
        if (body.isEmpty()) {
            return state;
        }
        for (String pair : body.split(",")) {
            String[] parts = pair.split("=", 2);
            if (parts.length != 2) {
                throw new IllegalArgumentException("Expected name=value, got " + pair + " in " + text);
            }
            Property<?> property = block.m_49965_().m_61081_(parts[0].trim());
            if (property == null) {
                throw new IllegalArgumentException("Block " + name + " has no property " + parts[0].trim());
            }
            state = withParsed(state, property, parts[1].trim());
        }
        return state;
    }

    private static <T extends Comparable<T>> BlockState withParsed(BlockState state, Property<T> property, String value) {
        T parsed = property.m_6215_(value).orElseThrow(() -> new IllegalArgumentException(
                "Value " + value + " is not allowed for property " + property.m_61708_() + " of " + state.m_60734_()));
        return state.m_61124_(property, parsed);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Comparable<T>> String valueName(Property<T> property, Comparable<?> value) {
        return property.m_6940_((T) value);
    }
}

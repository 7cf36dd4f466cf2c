// Stand-in for Minecraft's IntegerProperty (the host): an int property with values min..max.
package net.minecraft.world.level.block.state.properties;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

/**
 * Two IntegerProperty objects are equal only if they are the same object here; Minecraft treats
 * two with the same name and values as equal.
 */
public class IntegerProperty extends Property<Integer> {
    private final List<Integer> values;

    protected IntegerProperty(String name, int min, int max) {
        super(name, Integer.class);
        if (min < 0 || max <= min) {
            throw new IllegalArgumentException("Bad range " + min + ".." + max + " for property " + name);
        }
        List<Integer> list = new ArrayList<>();
        for (int i = min; i <= max; i++) {
            list.add(i);
        }
        this.values = Collections.unmodifiableList(list);
    }

    /** create */
    public static IntegerProperty m_61631_(String name, int min, int max) {
        return new IntegerProperty(name, min, max);
    }

    @Override
    public Collection<Integer> m_6908_() {
        return values;
    }

    @Override
    public String m_6940_(Integer value) {
        return value.toString();
    }

    @Override
    public Optional<Integer> m_6215_(String name) {
        try {
            Integer value = Integer.valueOf(name);
            return values.contains(value) ? Optional.of(value) : Optional.empty();
        } catch (NumberFormatException e) {
            return Optional.empty();
        }
    }
}

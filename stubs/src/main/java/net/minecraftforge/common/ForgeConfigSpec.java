// Stand-in for Forge's ForgeConfigSpec (the host): typed config values with defaults, ranges and
// comments, read from and written to a night-config TOML file.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.function.Supplier;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private CommentedConfig config;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    /**
     * Puts every missing, wrongly typed or out-of-range value back to its default, writes each
     * key's comment, and reads and writes the values through this config from now on.
     *
     * @return how many values were put back to their default
     */
    public int correct(CommentedConfig target) {
        int corrected = 0;
        for (ConfigValue<?> value : values) {
            List<String> section = value.path.subList(0, value.path.size() - 1);
            if (!section.isEmpty() && !(target.get(section) instanceof CommentedConfig)) {
                // A new section keeps its keys in the order the spec defines them.
                target.set(section, CommentedConfig.of(LinkedHashMap::new, TomlFormat.instance()));
            }
            if (value.valid(target.get(value.path)) == null) {
                target.set(value.path, value.defaultValue);
                corrected++;
            }
            target.setComment(value.path, value.comment);
        }
        this.config = target;
        return corrected;
    }

    public static class Builder {
        private final List<String> section = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment;

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public Builder push(String name) {
            section.add(name);
            return this;
        }

        public Builder pop() {
            section.remove(section.size() - 1);
            return this;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(path(name), defaultValue), comment);
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(new IntValue(path(name), defaultValue, min, max), comment + "\nRange: " + min + " ~ " + max);
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return add(new DoubleValue(path(name), defaultValue, min, max), comment + "\nRange: " + min + " ~ " + max);
        }

        public ForgeConfigSpec build() {
            ForgeConfigSpec spec = new ForgeConfigSpec(List.copyOf(values));
            values.forEach(value -> value.spec = spec);
            return spec;
        }

        private List<String> path(String name) {
            List<String> path = new ArrayList<>(section);
            path.add(name);
            return path;
        }

        private <V extends ConfigValue<?>> V add(V value, String valueComment) {
            value.comment = valueComment;
            values.add(value);
            comment = null;
            return value;
        }
    }

    /** One key; before its file is loaded it answers its default. */
    public abstract static class ConfigValue<T> implements Supplier<T> {
        final List<String> path;
        final T defaultValue;
        String comment;
        ForgeConfigSpec spec;

        ConfigValue(List<String> path, T defaultValue) {
            this.path = path;
            this.defaultValue = defaultValue;
        }

        @Override
        public T get() {
            T value = spec == null || spec.config == null ? null : valid(spec.config.get(path));
            return value == null ? defaultValue : value;
        }

        /** Changes the value in memory, as Forge's does; the file keeps it once saved. */
        public void set(T value) {
            spec.config.set(path, value);
        }

        /** The value as this key's type, or null when it is missing, of another type or out of range. */
        abstract T valid(Object raw);
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean defaultValue) {
            super(path, defaultValue);
        }

        @Override
        Boolean valid(Object raw) {
            return raw instanceof Boolean value ? value : null;
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        private final int min;
        private final int max;

        IntValue(List<String> path, int defaultValue, int min, int max) {
            super(path, defaultValue);
            this.min = min;
            this.max = max;
        }

        @Override
        Integer valid(Object raw) {
            return (raw instanceof Integer || raw instanceof Long) && ((Number) raw).longValue() >= min
                && ((Number) raw).longValue() <= max ? ((Number) raw).intValue() : null;
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        private final double min;
        private final double max;

        DoubleValue(List<String> path, double defaultValue, double min, double max) {
            super(path, defaultValue);
            this.min = min;
            this.max = max;
        }

        @Override
        Double valid(Object raw) {
            return raw instanceof Number number && number.doubleValue() >= min && number.doubleValue() <= max
                ? number.doubleValue() : null;
        }
    }
}

// Stand-in for Forge's ForgeConfigSpec (the host): only the members this mod calls, on night-config.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.UnmodifiableConfig;
import com.electronwill.nightconfig.core.file.FileConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Supplier;

/**
 * A typed description of a config file: a list of values (each with a section path, a default,
 * an optional range and a comment). Once bound to a night-config {@link CommentedConfig} (see
 * {@link #setConfig}), every {@link ConfigValue} reads and writes through to it; before that,
 * {@link ConfigValue#get()} returns the default.
 */
public class ForgeConfigSpec {
    private final List<ValueSpec> values;
    /** Comments of pushed sections, keyed by the section path. */
    private final Map<List<String>, String> sectionComments;
    private volatile CommentedConfig config;

    private ForgeConfigSpec(List<ValueSpec> values, Map<List<String>, String> sectionComments) {
        this.values = List.copyOf(values);
        this.sectionComments = Collections.unmodifiableMap(new LinkedHashMap<>(sectionComments));
    }

    /** Binds this spec's values to {@code config} (normally after {@link #correct}). Null unbinds. */
    public void setConfig(CommentedConfig config) {
        this.config = config;
        for (ValueSpec spec : values) {
            spec.value.unloadedOverride = null;
        }
    }

    /** The bound config, or null when none has been loaded. */
    public CommentedConfig getConfig() {
        return config;
    }

    public boolean isLoaded() {
        return config != null;
    }

    /** Writes the bound config to its file, if it is a file config. Does nothing otherwise. */
    public void save() {
        CommentedConfig current = config;
        if (current instanceof FileConfig fileConfig) {
            fileConfig.save();
        }
    }

    /** All values in definition order. */
    public List<ConfigValue<?>> getValues() {
        List<ConfigValue<?>> out = new ArrayList<>(values.size());
        for (ValueSpec spec : values) {
            out.add(spec.value);
        }
        return Collections.unmodifiableList(out);
    }

    /** True if every value is present, of the right type and in range. */
    public boolean isCorrect(UnmodifiableConfig candidate) {
        for (ValueSpec spec : values) {
            if (spec.value.normalise(read(candidate, spec.value.path)) == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * Corrects {@code target} in place: every missing, wrong-typed or out-of-range value is reset
     * to its default, values are normalised to their declared type (e.g. Long to Integer), keys
     * the spec does not know are dropped, entries are put in definition order and every key gets
     * its comment (plus a {@code Range: min ~ max} line for ranged values). Saving is the
     * caller's business.
     *
     * @return how many values were missing or invalid and were reset to their default
     */
    public int correct(CommentedConfig target) {
        int corrected = 0;
        List<Object> newValues = new ArrayList<>(values.size());
        for (ValueSpec spec : values) {
            Object normalised = spec.value.normalise(read(target, spec.value.path));
            if (normalised == null) {
                normalised = spec.value.defaultValue;
                corrected++;
            }
            newValues.add(normalised);
        }
        target.clear();
        target.clearComments();
        // Values in definition order (this also recreates their section tables), then section comments.
        for (int i = 0; i < values.size(); i++) {
            ValueSpec spec = values.get(i);
            target.set(spec.value.path, newValues.get(i));
            target.setComment(spec.value.path, spec.fullComment());
        }
        for (Map.Entry<List<String>, String> entry : sectionComments.entrySet()) {
            if (read(target, entry.getKey()) instanceof UnmodifiableConfig) {
                target.setComment(entry.getKey(), entry.getValue());
            }
        }
        return corrected;
    }

    /** Reads a raw value by path, returning null if any step is missing or not a table. */
    static Object read(UnmodifiableConfig from, List<String> path) {
        Object current = from;
        for (String part : path) {
            if (!(current instanceof UnmodifiableConfig table)) {
                return null;
            }
            current = table.valueMap().get(part);
        }
        return current;
    }

    private static List<String> split(String path) {
        List<String> out = new ArrayList<>();
        for (String part : path.split("\\.")) {
            if (part.isEmpty()) {
                throw new IllegalArgumentException("Empty element in config path: '" + path + "'");
            }
            out.add(part);
        }
        return out;
    }

    /** Everything the spec knows about one value. */
    private record ValueSpec(ConfigValue<?> value, String comment, String rangeText) {
        String fullComment() {
            if (comment == null) {
                return rangeText == null ? null : "Range: " + rangeText;
            }
            return rangeText == null ? comment : comment + "\nRange: " + rangeText;
        }
    }

    /** Builds a spec: push/pop sections, set a comment, then define a value. */
    public static class Builder {
        private final List<String> currentPath = new ArrayList<>();
        private final List<ValueSpec> values = new ArrayList<>();
        private final Map<List<String>, String> sectionComments = new LinkedHashMap<>();
        private final List<ConfigValue<?>> seenPaths = new ArrayList<>();
        private String pendingComment;
        private boolean built;

        /** Sets the comment of the next defined value (or pushed section). Lines are joined by newlines. */
        public Builder comment(String comment) {
            this.pendingComment = comment;
            return this;
        }

        public Builder comment(String... lines) {
            this.pendingComment = lines == null || lines.length == 0 ? null : String.join("\n", lines);
            return this;
        }

        /** Enters a section; a dotted name enters several. */
        public Builder push(String path) {
            return push(split(path));
        }

        public Builder push(List<String> path) {
            checkNotBuilt();
            currentPath.addAll(path);
            if (pendingComment != null) {
                sectionComments.put(List.copyOf(currentPath), pendingComment);
                pendingComment = null;
            }
            return this;
        }

        public Builder pop() {
            return pop(1);
        }

        public Builder pop(int count) {
            if (count > currentPath.size()) {
                throw new IllegalStateException("Attempted to pop " + count + " section(s) when only "
                        + currentPath.size() + " are pushed");
            }
            for (int i = 0; i < count; i++) {
                currentPath.remove(currentPath.size() - 1);
            }
            return this;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(fullPath(path), defaultValue), null);
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            checkRange(path, defaultValue, min, max);
            return add(new IntValue(fullPath(path), defaultValue, min, max), min + " ~ " + max);
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            checkRange(path, defaultValue, min, max);
            return add(new DoubleValue(fullPath(path), defaultValue, min, max), min + " ~ " + max);
        }

        public ForgeConfigSpec build() {
            checkNotBuilt();
            if (!currentPath.isEmpty()) {
                throw new IllegalStateException("Config spec built with unpopped section(s): " + currentPath);
            }
            built = true;
            ForgeConfigSpec spec = new ForgeConfigSpec(values, sectionComments);
            for (ValueSpec valueSpec : values) {
                valueSpec.value.spec = spec;
            }
            return spec;
        }

        private <V extends ConfigValue<?>> V add(V value, String rangeText) {
            checkNotBuilt();
            for (ConfigValue<?> other : seenPaths) {
                List<String> a = other.path;
                List<String> b = value.path;
                int n = Math.min(a.size(), b.size());
                if (a.subList(0, n).equals(b.subList(0, n))) {
                    throw new IllegalArgumentException("Config path " + String.join(".", b)
                            + " clashes with " + String.join(".", a));
                }
            }
            seenPaths.add(value);
            values.add(new ValueSpec(value, pendingComment, rangeText));
            pendingComment = null;
            return value;
        }

        private List<String> fullPath(String path) {
            List<String> out = new ArrayList<>(currentPath);
            out.addAll(split(path));
            return List.copyOf(out);
        }

        private void checkNotBuilt() {
            if (built) {
                throw new IllegalStateException("This ForgeConfigSpec.Builder has already been built");
            }
        }

        private static void checkRange(String path, double defaultValue, double min, double max) {
            if (!(min <= max) || !(defaultValue >= min && defaultValue <= max)) {
                throw new IllegalArgumentException("Bad range for " + path + ": default " + defaultValue
                        + " not in " + min + " ~ " + max);
            }
        }
    }

    /** A typed handle to one config entry. */
    public static class ConfigValue<T> implements Supplier<T> {
        final List<String> path;
        final T defaultValue;
        volatile ForgeConfigSpec spec;
        /** A value set before any config was loaded; dropped when one is bound. */
        volatile T unloadedOverride;

        ConfigValue(List<String> path, T defaultValue) {
            this.path = path;
            this.defaultValue = Objects.requireNonNull(defaultValue, "defaultValue");
        }

        /** The current value: from the loaded config if any (and valid), otherwise the default. */
        @Override
        public T get() {
            ForgeConfigSpec owner = spec;
            CommentedConfig config = owner == null ? null : owner.config;
            if (config == null) {
                T override = unloadedOverride;
                return override != null ? override : defaultValue;
            }
            T value = normalise(read(config, path));
            return value != null ? value : defaultValue;
        }

        /** Changes the in-memory value (the loaded config's, if any). Does not save. */
        public void set(T value) {
            Objects.requireNonNull(value, "value");
            ForgeConfigSpec owner = spec;
            CommentedConfig config = owner == null ? null : owner.config;
            if (config == null) {
                unloadedOverride = value;
            } else {
                config.set(path, value);
            }
        }

        /** Saves the owning spec's file, if one is loaded. */
        public void save() {
            ForgeConfigSpec owner = spec;
            if (owner != null) {
                owner.save();
            }
        }

        public List<String> getPath() {
            return path;
        }

        public T getDefault() {
            return defaultValue;
        }

        /** The raw value converted to this value's type, or null if it is missing or invalid. */
        T normalise(Object raw) {
            return null;
        }

        @Override
        public String toString() {
            return String.join(".", path) + "=" + get();
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean defaultValue) {
            super(path, defaultValue);
        }

        @Override
        Boolean normalise(Object raw) {
            return raw instanceof Boolean b ? b : null;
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
        Integer normalise(Object raw) {
            // TOML integers come back as Integer or Long; fractional numbers are rejected.
            if (raw instanceof Integer || raw instanceof Long || raw instanceof Short || raw instanceof Byte) {
                long v = ((Number) raw).longValue();
                return v >= min && v <= max ? (int) v : null;
            }
            return null;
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
        Double normalise(Object raw) {
            if (raw instanceof Number n) {
                double v = n.doubleValue();
                return v >= min && v <= max ? v : null; // NaN fails both tests
            }
            return null;
        }
    }
}

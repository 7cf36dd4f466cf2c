// Stand-in for Minecraft's GameRules (the host): named rule values of a level, read and set by key.
package net.minecraft.world.level;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

public class GameRules {
    /**
     * Only these six rules exist here, so key gives null for any other name. Minecraft registers
     * its full set of rules.
     */
    private static final Map<String, GameRules.Key<?>> KEYS = new LinkedHashMap<>();
    public static final GameRules.Key<GameRules.BooleanValue> f_46132_ = register("mobGriefing", true);
    public static final GameRules.Key<GameRules.BooleanValue> f_46133_ = register("keepInventory", false);
    public static final GameRules.Key<GameRules.BooleanValue> f_46134_ = register("doMobSpawning", true);
    public static final GameRules.Key<GameRules.BooleanValue> f_46135_ = register("doMobLoot", true);
    public static final GameRules.Key<GameRules.BooleanValue> f_46136_ = register("doTileDrops", true);
    public static final GameRules.Key<GameRules.BooleanValue> f_46140_ = register("doDaylightCycle", true);

    private final Map<GameRules.Key<?>, GameRules.Value<?>> rules = new LinkedHashMap<>();

    public GameRules() {
        for (GameRules.Key<?> key : KEYS.values()) {
            rules.put(key, key.factory.get());
        }
    }

    private static GameRules.Key<GameRules.BooleanValue> register(String name, boolean initial) {
        GameRules.Key<GameRules.BooleanValue> key = new GameRules.Key<>(name, () -> new BooleanValue(initial));
        KEYS.put(name, key);
        return key;
    }

    /** The key of the rule with this name, or null. */
    public static GameRules.Key<?> key(String name) {
        return KEYS.get(name);
    }

    @SuppressWarnings("unchecked")
    public <T extends GameRules.Value<T>> T m_46170_(GameRules.Key<T> key) {
        return (T) rules.get(key);
    }

    /** getBoolean. */
    public boolean m_46207_(GameRules.Key<GameRules.BooleanValue> key) {
        return m_46170_(key).m_46223_();
    }

    /** Every rule as name → text value. */
    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        rules.forEach((key, value) -> tag.m_128359_(key.name, value.toString()));
        return tag;
    }

    public void load(CompoundTag tag) {
        rules.forEach((key, value) -> {
            if (tag.m_128441_(key.name)) {
                value.setFromString(tag.m_128461_(key.name));
            }
        });
    }

    public static class BooleanValue extends GameRules.Value<GameRules.BooleanValue> {
        private boolean value;

        BooleanValue(boolean value) {
            this.value = value;
        }

        /** get. */
        public boolean m_46223_() {
            return value;
        }

        /** set; the server is told of the change (nothing listens in the stand-in). */
        public void m_46246_(boolean value, MinecraftServer server) {
            this.value = value;
        }

        @Override
        public void setFromString(String text) {
            this.value = Boolean.parseBoolean(text);
        }

        @Override
        public String toString() {
            return Boolean.toString(value);
        }
    }

    public static final class Key<T extends GameRules.Value<T>> {
        private final String name;
        private final Supplier<T> factory;

        Key(String name, Supplier<T> factory) {
            this.name = name;
            this.factory = factory;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    public abstract static class Value<T extends GameRules.Value<T>> {
        /** Sets the value from its text form (as typed in /gamerule). */
        public abstract void setFromString(String text);
    }
}

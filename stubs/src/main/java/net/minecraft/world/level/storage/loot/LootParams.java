// Stand-in for Minecraft's LootParams (the host): the level and parameters of one loot roll.
package net.minecraft.world.level.storage.loot;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSet;

import java.util.HashMap;
import java.util.Map;

public class LootParams {
    private final ServerLevel level;

    private LootParams(ServerLevel level) {
        this.level = level;
    }

    /** getLevel. */
    public ServerLevel m_287182_() {
        return level;
    }

    public static class Builder {
        private final ServerLevel level;
        private final Map<LootContextParam<?>, Object> params = new HashMap<>();

        public Builder(ServerLevel level) {
            this.level = level;
        }

        /** withParameter. */
        public <T> LootParams.Builder m_287286_(LootContextParam<T> param, T value) {
            params.put(param, value);
            return this;
        }

        /** create: fails when a parameter the set requires is missing. */
        public LootParams m_287235_(LootContextParamSet set) {
            for (LootContextParam<?> required : set.m_81394_()) {
                if (!params.containsKey(required)) {
                    throw new IllegalArgumentException("Missing required loot parameter: " + required);
                }
            }
            // Minecraft also rejects parameters the set does not allow and keeps all of them for
            // the roll, while this stub does neither.
            return new LootParams(level);
        }
    }
}

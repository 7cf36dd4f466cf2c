// Stand-in for Minecraft's LootParams (the host): only the members this mod calls.
package net.minecraft.world.level.storage.loot;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSet;

public class LootParams {
    protected LootParams() {
    }

    public static class Builder {
        protected Builder() {
        }
        public Builder(ServerLevel p0) {
        }
        public LootParams m_287235_(LootContextParamSet p0) {
            return null;
        }
        public <T> LootParams.Builder m_287286_(LootContextParam<T> p0, T p1) {
            return null;
        }
    }

}

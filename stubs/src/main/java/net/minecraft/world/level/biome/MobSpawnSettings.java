// Stand-in for Minecraft's MobSpawnSettings (the host): which mobs spawn in a biome.
package net.minecraft.world.level.biome;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.registries.ForgeRegistries;

public class MobSpawnSettings {
    private MobSpawnSettings() {
    }

    /** One spawn entry: the type, its weight among the category's entries, and the group size. */
    public static class SpawnerData {
        /** CODEC: {"type", "weight", "minCount", "maxCount"}. */
        public static final Codec<SpawnerData> f_48403_ = json -> {
            JsonObject object = json.getAsJsonObject();
            ResourceLocation id = new ResourceLocation(object.get("type").getAsString());
            EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(id);
            if (type == null) {
                throw new IllegalArgumentException("Unknown entity type " + id);
            }
            return new SpawnerData(type, object.get("weight").getAsInt(), object.get("minCount").getAsInt(), object.get("maxCount").getAsInt());
        };
        /** type. */
        public final EntityType<?> f_48404_;
        /** The weight (host-internal name). */
        public final int weight;
        /** minCount. */
        public final int f_48405_;
        /** maxCount. */
        public final int f_48406_;

        public SpawnerData(EntityType<?> type, int weight, int minCount, int maxCount) {
            this.f_48404_ = type;
            this.weight = weight;
            this.f_48405_ = minCount;
            this.f_48406_ = maxCount;
        }
    }
}

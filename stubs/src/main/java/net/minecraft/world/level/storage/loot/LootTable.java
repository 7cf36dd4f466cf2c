// Stand-in for Minecraft's LootTable (the host): pools of weighted item entries read from a loot table JSON.
package net.minecraft.world.level.storage.loot;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

import java.util.ArrayList;
import java.util.List;

public class LootTable {
    /** The table of an unknown id: rolls nothing. */
    public static final LootTable f_79105_ = new LootTable(List.of());
    private final List<Pool> pools;

    private LootTable(List<Pool> pools) {
        this.pools = pools;
    }

    /** Reads the vanilla JSON shape: pools of rolls (number or {min,max}) over item and empty entries with weights and set_count. */
    public static LootTable fromJson(ResourceLocation id, JsonObject json) {
        List<Pool> pools = new ArrayList<>();
        if (json.has("pools")) {
            for (JsonElement poolElement : json.getAsJsonArray("pools")) {
                JsonObject pool = poolElement.getAsJsonObject();
                List<Entry> entries = new ArrayList<>();
                for (JsonElement entryElement : pool.getAsJsonArray("entries")) {
                    JsonObject entry = entryElement.getAsJsonObject();
                    String type = entry.has("type") ? entry.get("type").getAsString() : "minecraft:item";
                    int weight = entry.has("weight") ? entry.get("weight").getAsInt() : 1;
                    Item item = null;
                    if (type.equals("minecraft:item") || type.equals("item")) {
                        ResourceLocation itemId = new ResourceLocation(entry.get("name").getAsString());
                        item = ForgeRegistries.ITEMS.getValue(itemId);
                        if (item == null) {
                            throw new IllegalArgumentException("Loot table " + id + " names unknown item " + itemId);
                        }
                    } else if (!type.equals("minecraft:empty") && !type.equals("empty")) {
                        throw new IllegalArgumentException("Loot table " + id + " has unsupported entry type " + type);
                    }
                    Number count = null;
                    if (entry.has("functions")) {
                        for (JsonElement functionElement : entry.getAsJsonArray("functions")) {
                            JsonObject function = functionElement.getAsJsonObject();
                            String name = function.get("function").getAsString();
                            // Other functions are skipped, and set_count's add flag is ignored,
                            // whereas Minecraft applies them all.
                            if (name.equals("minecraft:set_count") || name.equals("set_count")) {
                                count = new Number(function.get("count"));
                            }
                        }
                    }
                    // Any conditions on the entry or pool are ignored, so every entry can be
                    // drawn, whereas Minecraft leaves out entries whose conditions fail.
                    entries.add(new Entry(item, weight, count));
                }
                pools.add(new Pool(new Number(pool.get("rolls")), entries));
            }
        }
        return new LootTable(pools);
    }

    /** getRandomItems: rolls every pool with the level's random. */
    public ObjectArrayList<ItemStack> m_287195_(LootParams params) {
        RandomSource random = params.m_287182_().m_213780_();
        ObjectArrayList<ItemStack> items = new ObjectArrayList<>();
        for (Pool pool : pools) {
            // Rolls get no bonus_rolls here, whereas Minecraft's pools add them, scaled by luck.
            int rolls = pool.rolls.sampleInt(random);
            int totalWeight = 0;
            for (Entry entry : pool.entries) {
                // Weights here leave out each entry's quality and luck, which Minecraft adds to
                // the weight.
                totalWeight += Math.max(0, entry.weight);
            }
            for (int i = 0; i < rolls && totalWeight > 0; i++) {
                int pick = random.m_188503_(totalWeight);
                for (Entry entry : pool.entries) {
                    pick -= Math.max(0, entry.weight);
                    if (pick < 0) {
                        if (entry.item != null) {
                            int count = entry.count == null ? 1 : entry.count.sampleInt(random);
                            if (count > 0) {
                                // Stacks are not split at the item's maximum stack size, whereas
                                // Minecraft's table splits larger counts into several stacks.
                                items.add(new ItemStack(entry.item, count));
                            }
                        }
                        break;
                    }
                }
            }
        }
        return items;
    }

    private record Pool(Number rolls, List<Entry> entries) {
    }

    private record Entry(Item item, int weight, Number count) {
    }

    /** A number provider: a constant, {"type":"uniform","min","max"}, {"type":"binomial","n","p"} or {"type":"constant","value"}. */
    private static final class Number {
        private final String type;
        private final float a;
        private final float b;

        Number(JsonElement json) {
            if (json.isJsonPrimitive()) {
                type = "constant";
                a = json.getAsFloat();
                b = 0.0F;
                return;
            }
            JsonObject object = json.getAsJsonObject();
            String declared = object.has("type") ? object.get("type").getAsString().replace("minecraft:", "") : "uniform";
            type = declared;
            switch (declared) {
                case "constant" -> {
                    a = object.get("value").getAsFloat();
                    b = 0.0F;
                }
                case "uniform" -> {
                    a = object.get("min").getAsFloat();
                    b = object.get("max").getAsFloat();
                }
                case "binomial" -> {
                    a = object.get("n").getAsFloat();
                    b = object.get("p").getAsFloat();
                }
                default -> throw new IllegalArgumentException("Unsupported number provider " + declared);
            }
        }

        int sampleInt(RandomSource random) {
            return switch (type) {
                case "uniform" -> {
                    int min = (int) Math.floor(a);
                    int max = (int) Math.floor(b);
                    yield max <= min ? min : min + random.m_188503_(max - min + 1);
                }
                case "binomial" -> {
                    int successes = 0;
                    for (int i = 0; i < (int) a; i++) {
                        if (random.m_188501_() < b) {
                            successes++;
                        }
                    }
                    yield successes;
                }
                default -> Math.round(a);
            };
        }
    }

}

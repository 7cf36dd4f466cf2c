// Stand-in for Forge's ForgeRegistries (the host): the registries the mod names, in registration order.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.mojang.serialization.Codec;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraftforge.common.world.BiomeModifier;

public class ForgeRegistries {
    private static final Map<ResourceKey<?>, ForgeRegistry<?>> REGISTRIES = new LinkedHashMap<>();

    public static final IForgeRegistry<Block> BLOCKS = make("block");
    public static final IForgeRegistry<Item> ITEMS = make("item");
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = make("sound_event");
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = make("entity_type");
    public static final IForgeRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPES = make("block_entity_type");
    public static final IForgeRegistry<MenuType<?>> MENU_TYPES = make("menu");
    public static final IForgeRegistry<RecipeType<?>> RECIPE_TYPES = make("recipe_type");
    public static final IForgeRegistry<RecipeSerializer<?>> RECIPE_SERIALIZERS = make("recipe_serializer");
    public static final IForgeRegistry<Feature<?>> FEATURES = make("worldgen/feature");

    public static final class Keys {
        public static final ResourceKey<Registry<Codec<? extends BiomeModifier>>> BIOME_MODIFIER_SERIALIZERS =
                ResourceKey.m_135788_(new ResourceLocation("forge", "biome_modifier_serializers"));
    }

    private static <V> ForgeRegistry<V> make(String name) {
        return get(ResourceKey.m_135788_(new ResourceLocation(name)));
    }

    /** The registry under a key, made empty the first time it is named. */
    @SuppressWarnings("unchecked")
    public static <V> ForgeRegistry<V> get(ResourceKey<? extends Registry<V>> key) {
        return (ForgeRegistry<V>) REGISTRIES.computeIfAbsent(key, k -> new ForgeRegistry<>((ResourceKey<Registry<V>>) k));
    }

    /** Forge's order for RegisterEvent: blocks, then items, then every other registry by name. */
    public static List<ForgeRegistry<?>> registrationOrder() {
        List<ForgeRegistry<?>> order = new ArrayList<>(REGISTRIES.values());
        // The sort key puts minecraft:block ("0") and minecraft:item ("1") first. Every other
        // registry gets "2" plus its full id, so the rest sort by id text: "2minecraft:menu" comes
        // before "2minecraft:worldgen/feature".
        order.sort(Comparator.comparing((ForgeRegistry<?> registry) -> switch (registry.getRegistryKey().m_135782_().toString()) {
            case "minecraft:block" -> "0";
            case "minecraft:item" -> "1";
            default -> "2" + registry.getRegistryKey().m_135782_();
        }));
        return order;
    }
}

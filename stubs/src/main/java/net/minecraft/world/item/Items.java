// Stand-in for Minecraft's Items (the host): the vanilla items the mod names, registered as minecraft:<id>.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

public class Items {
    /**
     * Air is a plain BlockItem here, while Minecraft registers it as an AirItem.
     */
    public static final Item f_41852_ = register("air", new BlockItem(Blocks.f_50016_, new Item.Properties()));
    public static final Item f_42329_ = register("dirt", new BlockItem(Blocks.f_50493_, new Item.Properties()));
    public static final Item f_42416_ = register("iron_ingot", new Item(new Item.Properties()));
    public static final Item f_42736_ = register("splash_potion", new ThrowablePotionItem(new Item.Properties().m_41487_(1)));
    public static final Item f_42739_ = register("lingering_potion", new ThrowablePotionItem(new Item.Properties().m_41487_(1)));

    private Items() {
    }

    private static Item register(String id, Item item) {
        return ((ForgeRegistry<Item>) ForgeRegistries.ITEMS).register(new ResourceLocation("minecraft", id), item);
    }
}

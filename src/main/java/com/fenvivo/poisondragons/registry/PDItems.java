/*
 * Declares every item of the mod in one Forge deferred item register and keeps static handles to
 * them, next to the tool tiers and armour materials those items are built from. Each field gives
 * ITEMS a supplier, and the items are only constructed when the register fires, so other code must
 * read them through the RegistryObject handles. Tiers and armour materials are ordinary objects
 * built when the class loads. Their repair ingredients come from repair(), which looks an item up
 * by name in the global item registry only when asked.
 */
package com.fenvivo.poisondragons.registry;

import com.fenvivo.poisondragons.item.PoisonDragonArmorItem;
import com.fenvivo.poisondragons.item.PoisonDragonEggItem;
import com.fenvivo.poisondragons.item.PoisonDragonHornItem;
import com.fenvivo.poisondragons.item.PoisonDragonMealItem;
import com.fenvivo.poisondragons.item.PoisonDragonSkullItem;
import com.fenvivo.poisondragons.item.PoisonDragonStaffItem;
import com.fenvivo.poisondragons.item.PoisonDragonboneSwordItem;
import com.fenvivo.poisondragons.item.PoisonDragonsteelArmorItem;
import com.fenvivo.poisondragons.item.PoisonDragonsteelAxeItem;
import com.fenvivo.poisondragons.item.PoisonDragonsteelHoeItem;
import com.fenvivo.poisondragons.item.PoisonDragonsteelPickaxeItem;
import com.fenvivo.poisondragons.item.PoisonDragonsteelShovelItem;
import com.fenvivo.poisondragons.item.PoisonDragonsteelSwordItem;
import com.fenvivo.poisondragons.item.PoisonScaleArmorItem;
import com.fenvivo.poisondragons.item.SimpleArmorMaterial;
import com.fenvivo.poisondragons.item.SimpleToolMaterial;

import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class PDItems {
    /**
     * Declared first because static fields initialise in textual order. Every field below calls
     * ITEMS.register during class initialisation, and if ITEMS were declared later they would find
     * it still null. The namespace must stay equal to the one repair() uses for its lookups.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "poison_dragons");

    /**
     * The two hex values are the egg's background and highlight colours. The entity is passed as
     * its registry handle rather than as a resolved type, so the egg can look the type up after
     * registration.
     */
    public static final RegistryObject<Item> SPAWN_EGG_POISON_DRAGON = ITEMS.register(
        "spawn_egg_poison_dragon",
        () -> new ForgeSpawnEggItem(PDEntities.POISON_DRAGON, 0x2A4022, 0x79B84C, new Item.Properties())
    );

    /**
     * The variant number follows the colour order used throughout this class: brown 0, green 1,
     * purple 2, yellow 3. Changing a number changes which variant that egg item is built with.
     */
    public static final RegistryObject<Item> POISON_DRAGON_EGG_BROWN = registerEgg("poison_dragon_egg_brown", 0);
    public static final RegistryObject<Item> POISON_DRAGON_EGG_GREEN = registerEgg("poison_dragon_egg_green", 1);
    public static final RegistryObject<Item> POISON_DRAGON_EGG_PURPLE = registerEgg("poison_dragon_egg_purple", 2);
    public static final RegistryObject<Item> POISON_DRAGON_EGG_YELLOW = registerEgg("poison_dragon_egg_yellow", 3);

    /**
     * Items with no behaviour of their own are plain Item instances built by register(). Each
     * colour of scales is also the repair ingredient of the matching scale armour material below.
     */
    public static final RegistryObject<Item> POISON_DRAGON_SCALES_BROWN = register("poison_dragon_scales_brown");
    public static final RegistryObject<Item> POISON_DRAGON_SCALES_GREEN = register("poison_dragon_scales_green");
    public static final RegistryObject<Item> POISON_DRAGON_SCALES_PURPLE = register("poison_dragon_scales_purple");
    public static final RegistryObject<Item> POISON_DRAGON_SCALES_YELLOW = register("poison_dragon_scales_yellow");
    public static final RegistryObject<Item> POISON_DRAGON_BLOOD = register("poison_dragon_blood");
    public static final RegistryObject<Item> POISON_DRAGON_HEART = register("poison_dragon_heart");
    public static final RegistryObject<Item> POISON_DRAGON_MEAT = register("poison_dragon_meat");
    public static final RegistryObject<Item> POISON_DRAGON_BONE = register("poison_dragon_bone");
    /**
     * Horn, skull and staff have no-argument constructors, so a constructor reference serves as
     * the supplier.
     */
    public static final RegistryObject<Item> POISON_DRAGON_HORN = ITEMS.register("poison_dragon_horn", PoisonDragonHornItem::new);
    public static final RegistryObject<Item> POISON_DRAGON_SKULL = ITEMS.register("poison_dragon_skull", PoisonDragonSkullItem::new);
    public static final RegistryObject<Item> POISON_DRAGON_STAFF = ITEMS.register("poison_dragon_staff", PoisonDragonStaffItem::new);
    /**
     * The three meals differ only in the integer passed in, 0 to 2, and in the boolean, which is
     * true only for the creative meal.
     */
    public static final RegistryObject<Item> DRAGON_MEAL = ITEMS.register("dragon_meal", () -> new PoisonDragonMealItem(0, false));
    public static final RegistryObject<Item> SICKLY_DRAGON_MEAL = ITEMS.register("sickly_dragon_meal", () -> new PoisonDragonMealItem(1, false));
    public static final RegistryObject<Item> CREATIVE_DRAGON_MEAL = ITEMS.register("creative_dragon_meal", () -> new PoisonDragonMealItem(2, true));
    /**
     * This path is also the repair key of both the dragonsteel tool tier and the dragonsteel
     * armour material, so renaming it means changing those repair() calls too.
     */
    public static final RegistryObject<Item> DRAGONSTEEL_POISON_INGOT = register("dragonsteel_poison_ingot");

    /**
     * Tiers are not registry entries: they are built eagerly at class load and shared by the tool
     * lambdas below. Both tiers pass 10.0F as the second argument and differ in the rest, and each
     * repairs with the item named in its repair() call.
     */
    public static final Tier POISON_DRAGONSTEEL_TIER = new SimpleToolMaterial(8000, 10.0F, 21.0F, 4, 10, repair("dragonsteel_poison_ingot"));
    public static final Tier POISON_DRAGONBONE_TIER = new SimpleToolMaterial(2000, 10.0F, 5.5F, 3, 22, repair("poison_dragon_bone"));

    /**
     * The four scale materials are identical except for their name and their repair scales. They
     * share the per-slot map (chestplate 9, leggings 7, boots and helmet 5) and every other
     * number, so a balance change has to be made in all four.
     */
    public static final ArmorMaterial POISON_SCALE_ARMOR_BROWN = new SimpleArmorMaterial(
        "poison_dragons:armor_brown",
        36,
        Map.of(ArmorItem.Type.BOOTS, 5, ArmorItem.Type.LEGGINGS, 7, ArmorItem.Type.CHESTPLATE, 9, ArmorItem.Type.HELMET, 5),
        15,
        SoundEvents.f_11672_,
        repair("poison_dragon_scales_brown"),
        2.0F,
        0.0F
    );

    public static final ArmorMaterial POISON_SCALE_ARMOR_GREEN = new SimpleArmorMaterial(
        "poison_dragons:armor_green",
        36,
        Map.of(ArmorItem.Type.BOOTS, 5, ArmorItem.Type.LEGGINGS, 7, ArmorItem.Type.CHESTPLATE, 9, ArmorItem.Type.HELMET, 5),
        15,
        SoundEvents.f_11672_,
        repair("poison_dragon_scales_green"),
        2.0F,
        0.0F
    );

    public static final ArmorMaterial POISON_SCALE_ARMOR_PURPLE = new SimpleArmorMaterial(
        "poison_dragons:armor_purple",
        36,
        Map.of(ArmorItem.Type.BOOTS, 5, ArmorItem.Type.LEGGINGS, 7, ArmorItem.Type.CHESTPLATE, 9, ArmorItem.Type.HELMET, 5),
        15,
        SoundEvents.f_11672_,
        repair("poison_dragon_scales_purple"),
        2.0F,
        0.0F
    );

    public static final ArmorMaterial POISON_SCALE_ARMOR_YELLOW = new SimpleArmorMaterial(
        "poison_dragons:armor_yellow",
        36,
        Map.of(ArmorItem.Type.BOOTS, 5, ArmorItem.Type.LEGGINGS, 7, ArmorItem.Type.CHESTPLATE, 9, ArmorItem.Type.HELMET, 5),
        15,
        SoundEvents.f_11672_,
        repair("poison_dragon_scales_yellow"),
        2.0F,
        0.0F
    );

    /**
     * Compared with the scale materials, this raises every number except the last, for example 160
     * against 36 and chestplate 12 against 9. It also uses a different SoundEvents constant and
     * repairs with the same ingot as the dragonsteel tools.
     */
    public static final ArmorMaterial POISON_DRAGONSTEEL_ARMOR = new SimpleArmorMaterial(
        "poison_dragons:armor_dragonsteel_poison",
        160,
        Map.of(ArmorItem.Type.BOOTS, 6, ArmorItem.Type.LEGGINGS, 9, ArmorItem.Type.CHESTPLATE, 12, ArmorItem.Type.HELMET, 7),
        30,
        SoundEvents.f_11673_,
        repair("dragonsteel_poison_ingot"),
        6.0F,
        0.0F
    );

    /**
     * The lambdas read the tier fields only when the register runs, and class initialisation has
     * set the fields by then. Only the bone sword uses the bone tier; the five steel tools share
     * the steel one.
     */
    public static final RegistryObject<Item> DRAGONBONE_SWORD_POISON = ITEMS.register("dragonbone_sword_poison", () -> new PoisonDragonboneSwordItem(POISON_DRAGONBONE_TIER));
    public static final RegistryObject<Item> DRAGONSTEEL_POISON_SWORD = ITEMS.register("dragonsteel_poison_sword", () -> new PoisonDragonsteelSwordItem(POISON_DRAGONSTEEL_TIER));
    public static final RegistryObject<Item> DRAGONSTEEL_POISON_PICKAXE = ITEMS.register("dragonsteel_poison_pickaxe", () -> new PoisonDragonsteelPickaxeItem(POISON_DRAGONSTEEL_TIER));
    public static final RegistryObject<Item> DRAGONSTEEL_POISON_AXE = ITEMS.register("dragonsteel_poison_axe", () -> new PoisonDragonsteelAxeItem(POISON_DRAGONSTEEL_TIER));
    public static final RegistryObject<Item> DRAGONSTEEL_POISON_SHOVEL = ITEMS.register("dragonsteel_poison_shovel", () -> new PoisonDragonsteelShovelItem(POISON_DRAGONSTEEL_TIER));
    public static final RegistryObject<Item> DRAGONSTEEL_POISON_HOE = ITEMS.register("dragonsteel_poison_hoe", () -> new PoisonDragonsteelHoeItem(POISON_DRAGONSTEEL_TIER));

    /**
     * All four dragonsteel pieces share one material and differ only in the ArmorItem.Type slot.
     */
    public static final RegistryObject<Item> DRAGONSTEEL_POISON_HELMET = ITEMS.register("dragonsteel_poison_helmet", () -> new PoisonDragonsteelArmorItem(POISON_DRAGONSTEEL_ARMOR, ArmorItem.Type.HELMET));
    public static final RegistryObject<Item> DRAGONSTEEL_POISON_CHESTPLATE = ITEMS.register("dragonsteel_poison_chestplate", () -> new PoisonDragonsteelArmorItem(POISON_DRAGONSTEEL_ARMOR, ArmorItem.Type.CHESTPLATE));
    public static final RegistryObject<Item> DRAGONSTEEL_POISON_LEGGINGS = ITEMS.register("dragonsteel_poison_leggings", () -> new PoisonDragonsteelArmorItem(POISON_DRAGONSTEEL_ARMOR, ArmorItem.Type.LEGGINGS));
    public static final RegistryObject<Item> DRAGONSTEEL_POISON_BOOTS = ITEMS.register("dragonsteel_poison_boots", () -> new PoisonDragonsteelArmorItem(POISON_DRAGONSTEEL_ARMOR, ArmorItem.Type.BOOTS));

    /**
     * Each scale piece takes a material, a slot and a colour string. The string matches the colour
     * of the material on the same line, so keep the two in step when adding or editing a line.
     */
    public static final RegistryObject<Item> ARMOR_BROWN_HELMET = ITEMS.register("armor_brown_helmet", () -> new PoisonScaleArmorItem(POISON_SCALE_ARMOR_BROWN, ArmorItem.Type.HELMET, "brown"));
    public static final RegistryObject<Item> ARMOR_BROWN_CHESTPLATE = ITEMS.register("armor_brown_chestplate", () -> new PoisonScaleArmorItem(POISON_SCALE_ARMOR_BROWN, ArmorItem.Type.CHESTPLATE, "brown"));
    public static final RegistryObject<Item> ARMOR_BROWN_LEGGINGS = ITEMS.register("armor_brown_leggings", () -> new PoisonScaleArmorItem(POISON_SCALE_ARMOR_BROWN, ArmorItem.Type.LEGGINGS, "brown"));
    public static final RegistryObject<Item> ARMOR_BROWN_BOOTS = ITEMS.register("armor_brown_boots", () -> new PoisonScaleArmorItem(POISON_SCALE_ARMOR_BROWN, ArmorItem.Type.BOOTS, "brown"));
    public static final RegistryObject<Item> ARMOR_GREEN_HELMET = ITEMS.register("armor_green_helmet", () -> new PoisonScaleArmorItem(POISON_SCALE_ARMOR_GREEN, ArmorItem.Type.HELMET, "green"));
    public static final RegistryObject<Item> ARMOR_GREEN_CHESTPLATE = ITEMS.register("armor_green_chestplate", () -> new PoisonScaleArmorItem(POISON_SCALE_ARMOR_GREEN, ArmorItem.Type.CHESTPLATE, "green"));
    public static final RegistryObject<Item> ARMOR_GREEN_LEGGINGS = ITEMS.register("armor_green_leggings", () -> new PoisonScaleArmorItem(POISON_SCALE_ARMOR_GREEN, ArmorItem.Type.LEGGINGS, "green"));
    public static final RegistryObject<Item> ARMOR_GREEN_BOOTS = ITEMS.register("armor_green_boots", () -> new PoisonScaleArmorItem(POISON_SCALE_ARMOR_GREEN, ArmorItem.Type.BOOTS, "green"));
    public static final RegistryObject<Item> ARMOR_PURPLE_HELMET = ITEMS.register("armor_purple_helmet", () -> new PoisonScaleArmorItem(POISON_SCALE_ARMOR_PURPLE, ArmorItem.Type.HELMET, "purple"));
    public static final RegistryObject<Item> ARMOR_PURPLE_CHESTPLATE = ITEMS.register("armor_purple_chestplate", () -> new PoisonScaleArmorItem(POISON_SCALE_ARMOR_PURPLE, ArmorItem.Type.CHESTPLATE, "purple"));
    public static final RegistryObject<Item> ARMOR_PURPLE_LEGGINGS = ITEMS.register("armor_purple_leggings", () -> new PoisonScaleArmorItem(POISON_SCALE_ARMOR_PURPLE, ArmorItem.Type.LEGGINGS, "purple"));
    public static final RegistryObject<Item> ARMOR_PURPLE_BOOTS = ITEMS.register("armor_purple_boots", () -> new PoisonScaleArmorItem(POISON_SCALE_ARMOR_PURPLE, ArmorItem.Type.BOOTS, "purple"));
    public static final RegistryObject<Item> ARMOR_YELLOW_HELMET = ITEMS.register("armor_yellow_helmet", () -> new PoisonScaleArmorItem(POISON_SCALE_ARMOR_YELLOW, ArmorItem.Type.HELMET, "yellow"));
    public static final RegistryObject<Item> ARMOR_YELLOW_CHESTPLATE = ITEMS.register("armor_yellow_chestplate", () -> new PoisonScaleArmorItem(POISON_SCALE_ARMOR_YELLOW, ArmorItem.Type.CHESTPLATE, "yellow"));
    public static final RegistryObject<Item> ARMOR_YELLOW_LEGGINGS = ITEMS.register("armor_yellow_leggings", () -> new PoisonScaleArmorItem(POISON_SCALE_ARMOR_YELLOW, ArmorItem.Type.LEGGINGS, "yellow"));
    public static final RegistryObject<Item> ARMOR_YELLOW_BOOTS = ITEMS.register("armor_yellow_boots", () -> new PoisonScaleArmorItem(POISON_SCALE_ARMOR_YELLOW, ArmorItem.Type.BOOTS, "yellow"));

    /**
     * Dragon armour pieces receive their position as a number: head 0, neck 1, body 2, tail 3.
     */
    public static final RegistryObject<Item> DRAGONARMOR_DRAGONSTEEL_POISON_HEAD = ITEMS.register("dragonarmor_dragonsteel_poison_head", () -> new PoisonDragonArmorItem(0));
    public static final RegistryObject<Item> DRAGONARMOR_DRAGONSTEEL_POISON_NECK = ITEMS.register("dragonarmor_dragonsteel_poison_neck", () -> new PoisonDragonArmorItem(1));
    public static final RegistryObject<Item> DRAGONARMOR_DRAGONSTEEL_POISON_BODY = ITEMS.register("dragonarmor_dragonsteel_poison_body", () -> new PoisonDragonArmorItem(2));
    public static final RegistryObject<Item> DRAGONARMOR_DRAGONSTEEL_POISON_TAIL = ITEMS.register("dragonarmor_dragonsteel_poison_tail", () -> new PoisonDragonArmorItem(3));

    /**
     * Private because the class only holds static registry fields and is never instantiated.
     */
    private PDItems() {
    }

    /**
     * Registers a plain Item with default properties under the given path. The supplier builds a
     * new Item each time it runs.
     */
    private static RegistryObject<Item> register(String name) {
        return ITEMS.register(name, () -> new Item(new Item.Properties()));
    }

    /**
     * Returns a supplier rather than an Ingredient. This means the lookup of poison_dragons:<path>
     * happens when the supplier is called, not during this class's static initialisation, when the
     * items have not been constructed. The path must equal a name registered in ITEMS, for example
     * "dragonsteel_poison_ingot".
     */
    private static Supplier<Ingredient> repair(String path) {
        return () -> Ingredient.m_43929_(ForgeRegistries.ITEMS.getValue(new ResourceLocation("poison_dragons", path)));
    }

    /**
     * Captures the variant number in the supplier so each colour gets its own PoisonDragonEggItem.
     */
    private static RegistryObject<Item> registerEgg(String name, int variant) {
        return ITEMS.register(name, () -> new PoisonDragonEggItem(variant));
    }
}

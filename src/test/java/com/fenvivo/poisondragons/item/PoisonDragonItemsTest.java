/*
 * Drives the mod's weapons, armor and their materials through a TestServer with typed commands
 * such as give, select, summon, attack, use and tooltip. It then reads entity and item state back.
 * Most tests loop over a table of cases, each item going into its own hotbar slot so earlier items
 * stay where they are. The armor test starts a separate server per set in its own subdirectory, so
 * one set's worn pieces never add to the next. Ids and tooltip text are parsed from the lines type
 * returns.
 */
package com.fenvivo.poisondragons.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenvivo.poisondragons.TestServer;
import com.fenvivo.poisondragons.registry.PDItems;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Dragonsteel tools, dragonbone sword, dragonsteel and scale armor, their materials and tooltips. */
class PoisonDragonItemsTest {
    @TempDir
    Path gameDir;

    private static Item item(String path) {
        // All ids are looked up in the poison_dragons namespace.
        return ForgeRegistries.ITEMS.getValue(new ResourceLocation("poison_dragons", path));
    }

    /** Types the line and returns the id the summon line reports. */
    private static int summon(TestServer server, String line) {
        // Takes the first reply line holding "with id" and parses the text after its last space,
        // so the id must be the line's final word. orElseThrow fails the test when no such line
        // comes back.
        String said = server.type(line).stream().filter(s -> s.contains("with id")).findFirst().orElseThrow();
        return Integer.parseInt(said.substring(said.lastIndexOf(' ') + 1));
    }

    @Test
    void hittingAPigPoisonsItAndWearsTheWeapon() {
        try (TestServer server = TestServer.start(gameDir)) {
            // item, pig health left (10 less the player's 1 and the main-hand modifier), poison
            // duration and amplifier, wear per hit (a tool used as a weapon wears by two)
            Object[][] cases = {{"dragonsteel_poison_sword", 0.0F, 300, 0, 1}, {"dragonsteel_poison_axe", 0.0F, 300, 0, 2}, {"dragonbone_sword_poison", 0.5F, 200, 1, 1}};
            // The case index is also the hotbar slot, which relies on each give filling the next
            // slot.
            for (int i = 0; i < cases.length; i++) {
                server.type("give poison_dragons:" + cases[i][0]);
                server.type("select " + i);
                server.tick(1);
                int id = summon(server, "summon minecraft:pig ~2 ~ ~");
                server.type("attack " + id);
                // The pig is fetched by the id the summon line reported, after the attack has
                // landed.
                LivingEntity pig = (LivingEntity) server.level().m_6815_(id);
                MobEffectInstance poison = pig.m_21124_(MobEffects.f_19614_);
                assertEquals(cases[i][1], pig.m_21223_(), cases[i][0] + " health");
                assertEquals(cases[i][2], poison.m_19557_(), cases[i][0] + " duration");
                assertEquals(cases[i][3], poison.m_19564_(), cases[i][0] + " amplifier");
                // The wear is read from the main-hand stack, which is still the weapon just used
                // because its own slot is selected.
                assertEquals(cases[i][4], server.player.m_21205_().m_41773_(), cases[i][0] + " wear");
            }
        }
    }

    @Test
    void tooltipsShowTheLinesTheBakedAttackAndTheDurability() {
        try (TestServer server = TestServer.start(gameDir)) {
            // tool, attack damage and speed in the main hand (the player's 1 and 4 plus the baked modifiers)
            String[][] tools = {{"Sword", "28", "1.6"}, {"Pickaxe", "26", "1.2"}, {"Axe", "30", "1"}, {"Shovel", "26.5", "1"}, {"Hoe", "21", "4"}};
            for (int i = 0; i < tools.length; i++) {
                // Each expected tooltip ends with the durability line, 8000 / 8000, and the
                // attribute lines begin with a space. For example, the sword's 28 is the player's
                // 1 plus a baked 27, and its 1.6 is the player's 4 less 2.4.
                assertEquals(List.of("Poison Dragonsteel " + tools[i][0], "Legendary Weapon", "Poisons and knocks back its target", "When in mainhand:",
                    " " + tools[i][1] + " generic.attack_damage", " " + tools[i][2] + " generic.attack_speed", "Durability: 8000 / 8000"),
                    tooltip(server, "dragonsteel_poison_" + tools[i][0].toLowerCase(), i));
                // Outside the main hand the tool gives the parent's modifiers, not the baked ones.
                assertTrue(server.player.m_21205_().m_41720_().m_7167_(EquipmentSlot.OFFHAND).isEmpty());
            }
            // Slot 5 comes after the five tools in slots 0 to 4. subList(1, 3) skips the name line
            // and keeps the material line and the description line.
            assertEquals(List.of("Yellow Poison Dragon Scales", "Made from the scales of a poison dragon"), tooltip(server, "armor_yellow_leggings", 5).subList(1, 3));
            // The dragonsteel boots name their own material but share the scale description
            // sentence.
            assertEquals(List.of("Poison Dragonsteel", "Made from the scales of a poison dragon"), tooltip(server, "dragonsteel_poison_boots", 6).subList(1, 3));
            for (Item item : ForgeRegistries.ITEMS.getValues()) {
                String key = item.m_5524_();
                // Every registered item whose description key contains poison_dragons must
                // translate to text other than the key itself. A missing language entry therefore
                // fails the test and names the key.
                assertTrue(!key.contains("poison_dragons") || !Component.m_237115_(key).getString().equals(key), key);
            }
        }
    }

    /** Gives the item, selects its hotbar slot and returns the tooltip lines the player reads. */
    private static List<String> tooltip(TestServer server, String path, int slot) {
        server.type("give poison_dragons:" + path);
        server.type("select " + slot);
        // Strips the prefix the server puts before each tooltip line.
        return server.type("tooltip").stream().map(line -> line.replace("[chat] [tooltip] ", "")).toList();
    }

    @Test
    void wornArmorGivesItsMaterialsPoints() {
        // Dragonsteel 7+12+9+6 armor and 4x6 toughness, held to the attributes' caps of 30 and 20;
        // green scales 5+9+7+5 and 4x2. Each set is put on by using its pieces.
        Object[][] sets = {{"dragonsteel_poison_", 30, 20.0D}, {"armor_green_", 26, 8.0D}};
        for (Object[] set : sets) {
            // A fresh game directory per set means each new player starts with no armor on.
            try (TestServer server = TestServer.start(gameDir.resolve((String) set[0]))) {
                for (String piece : new String[]{"helmet", "chestplate", "leggings", "boots"}) {
                    server.type("give poison_dragons:" + set[0] + piece);
                    server.type("use");
                }
                server.tick(1);
                assertEquals(set[1], server.player.m_21230_(), set[0] + " armor");
                // Toughness is a double, compared within 1.0E-6.
                assertEquals((double) set[2], server.player.m_21133_(Attributes.f_22285_), 1.0E-6D, set[0] + " toughness");
            }
        }
    }

    @Test
    void armorMaterialsGiveValuesPerType() {
        try (TestServer server = TestServer.start(gameDir)) {
            // type, vanilla base durability, dragonsteel defense, scale defense
            Object[][] cases = {{ArmorItem.Type.HELMET, 11, 7, 5}, {ArmorItem.Type.CHESTPLATE, 16, 12, 9}, {ArmorItem.Type.LEGGINGS, 15, 9, 7}, {ArmorItem.Type.BOOTS, 13, 6, 5}};
            for (Object[] c : cases) {
                ArmorItem.Type type = (ArmorItem.Type) c[0];
                // Dragonsteel durability is the base times 160, for example a chestplate is 16 ×
                // 160 = 2560. Purple scale pieces use the base times 36, checked on a new stack,
                // for example a helmet is 11 × 36 = 396.
                assertEquals((int) c[1] * 160, PDItems.POISON_DRAGONSTEEL_ARMOR.m_266425_(type));
                assertEquals((int) c[1] * 36, new ItemStack(item("armor_purple_" + type.m_266355_())).m_41776_());
                assertEquals(c[2], PDItems.POISON_DRAGONSTEEL_ARMOR.m_7366_(type));
                assertEquals(c[3], PDItems.POISON_SCALE_ARMOR_PURPLE.m_7366_(type));
            }
            // The green scale material's predicate accepts green scales and rejects brown ones, so
            // each colour takes only its own scales. The dragonsteel tier's predicate accepts the
            // ingot.
            assertTrue(PDItems.POISON_SCALE_ARMOR_GREEN.m_6230_().test(new ItemStack(item("poison_dragon_scales_green"))));
            assertFalse(PDItems.POISON_SCALE_ARMOR_GREEN.m_6230_().test(new ItemStack(item("poison_dragon_scales_brown"))));
            assertTrue(PDItems.POISON_DRAGONSTEEL_TIER.m_6282_().test(new ItemStack(item("dragonsteel_poison_ingot"))));
        }
    }
}

/*
 * Runs with the Ice and Fire mod loaded to check how this mod's staff, meals and poison armor act
 * on Ice and Fire dragons, how Ice and Fire armor fits a poison dragon, and that dragons sharing
 * an owner leave each other alone while an unowned one does not. Ice and Fire dragons are made
 * with the summon command and fetched by the entity id that summon prints last, while poison
 * dragons come from the debug commands. Each test starts its own server on a fresh temporary
 * directory.
 */
package com.fenvivo.poisondragons.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import com.fenvivo.poisondragons.TestServer;
import com.fenvivo.poisondragons.entity.PoisonDragonEntity;
import com.fenvivo.poisondragons.registry.PDItems;
import com.github.alexthe666.iceandfire.IceAndFire;
import com.github.alexthe666.iceandfire.entity.EntityDragonBase;
import com.github.alexthe666.iceandfire.inventory.ContainerDragon;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Poison dragon items and armor on Ice and Fire dragons, and peace between dragons of one owner (Ice and Fire loaded). */
class IceAndFireCompatTest {
    static {
        // As -Dlauncher.mods=iceandfire does; surefire gives each test class its own JVM.
        System.setProperty("launcher.mods", "iceandfire");
    }

    @TempDir
    Path gameDir;

    /**
     * Summons the entity three blocks along x from the player and reads the last word of the last
     * printed line as its entity id, so it depends on summon's output ending with the number.
     */
    private static Entity summon(TestServer server, String id) {
        List<String> printed = server.type("summon " + id + " ~3 ~ ~");
        String last = printed.get(printed.size() - 1);
        return server.level().m_6815_(Integer.parseInt(last.substring(last.lastIndexOf(' ') + 1)));
    }

    /**
     * Puts a fresh one-item stack in the main hand and returns that same stack, so a test can see
     * whether it was used up or kept.
     */
    private static ItemStack hold(TestServer server, Item item) {
        ItemStack stack = new ItemStack(item);
        server.player.m_21008_(InteractionHand.MAIN_HAND, stack);
        return stack;
    }

    private static double armor(LivingEntity dragon) {
        return dragon.m_21133_(Attributes.f_22284_);
    }

    /**
     * Reads AgeTicks from a freshly saved tag, showing whether the dragon is still ageing.
     */
    private static int ageTicks(EntityDragonBase dragon) {
        return dragon.m_20240_(new CompoundTag()).m_128451_("AgeTicks");
    }

    @Test
    void theOwnersStaffAndTheDragonStickCycleTheCommand() {
        try (TestServer server = TestServer.start(gameDir)) {
            // Before taming, the staff leaves the command at 0; once tamed, it cycles to sit and
            // escort, and the Ice and Fire dragon stick continues the same cycle to stand, back at
            // 0.
            EntityDragonBase dragon = (EntityDragonBase) summon(server, "iceandfire:fire_dragon");
            hold(server, PDItems.POISON_DRAGON_STAFF.get());
            server.type("interact");
            assertEquals(0, dragon.getCommand());
            dragon.tame(server.player);
            // contains is checked on the list of printed lines here, so the action-bar line must
            // match in full.
            assertTrue(server.type("interact").contains("[action bar] Dragon command: sit"));
            assertTrue(server.type("interact").contains("[action bar] Dragon command: escort"));
            hold(server, IceAndFire.DRAGON_STICK.get());
            assertTrue(server.type("interact").contains("[action bar] Dragon command: stand"));
            assertEquals(0, dragon.getCommand());
        }
    }

    @Test
    void mealsGrowStopAgeingAndTame() {
        try (TestServer server = TestServer.start(gameDir)) {
            EntityDragonBase dragon = (EntityDragonBase) summon(server, "iceandfire:ice_dragon");
            // Age 80 becomes 81 and hunger reads 70, the single meal is used up, and the
            // interaction prints exactly one line.
            dragon.setAgeInDays(80);
            ItemStack meal = hold(server, PDItems.DRAGON_MEAL.get());
            assertEquals(List.of("[chat] Result: SUCCESS"), server.type("interact"));
            assertEquals(81, dragon.getAgeInDays());
            assertEquals(70, dragon.getHunger());
            assertTrue(meal.m_41619_());
            // AgeTicks grows by exactly 5 over 5 ticks; after a sickly meal, 5 more ticks leave it
            // at the same earlier value plus 5, so ageing has stopped.
            int age = ageTicks(dragon);
            server.tick(5);
            assertEquals(age + 5, ageTicks(dragon));
            hold(server, PDItems.SICKLY_DRAGON_MEAL.get());
            server.type("interact");
            server.tick(5);
            assertEquals(age + 5, ageTicks(dragon));
            // The creative meal makes the player the dragon's owner.
            hold(server, PDItems.CREATIVE_DRAGON_MEAL.get());
            server.type("interact");
            assertEquals(server.player.m_20148_(), dragon.getOwnerUUID());
            assertNull(server.player.m_20202_());
        }
    }

    @Test
    void poisonArmorByHandGivesTheBonusAtOnceAndLosesItWithin32TicksOfComingOff() {
        try (TestServer server = TestServer.start(gameDir)) {
            LivingEntity dragon = (LivingEntity) summon(server, "iceandfire:lightning_dragon");
            // A head piece by hand gives 10 armor at once; a second head piece is refused and
            // stays at count 1.
            hold(server, PDItems.DRAGONARMOR_DRAGONSTEEL_POISON_HEAD.get());
            assertEquals(List.of("[chat] Result: SUCCESS"), server.type("interact"));
            assertEquals(10.0, armor(dragon));
            ItemStack second = hold(server, PDItems.DRAGONARMOR_DRAGONSTEEL_POISON_HEAD.get());
            server.type("interact");
            assertEquals(1, second.m_41613_());
            // Pieces that change without the hook count at the next refresh, once each.
            dragon.m_8061_(EquipmentSlot.FEET, new ItemStack(PDItems.DRAGONARMOR_DRAGONSTEEL_POISON_TAIL.get()));
            dragon.m_8061_(EquipmentSlot.CHEST, new ItemStack(PDItems.DRAGONARMOR_DRAGONSTEEL_POISON_BODY.get()));
            // Within 32 ticks the refresh brings armor to 20, and a further 32 ticks must leave it
            // at 20.
            server.tick(32);
            assertEquals(20.0, armor(dragon));
            server.tick(32);
            assertEquals(20.0, armor(dragon));
            // Clearing head and feet with the empty stack must bring armor to 0 within 32 ticks.
            dragon.m_8061_(EquipmentSlot.HEAD, ItemStack.f_41583_);
            dragon.m_8061_(EquipmentSlot.FEET, ItemStack.f_41583_);
            server.tick(32);
            assertEquals(0.0, armor(dragon));
        }
    }

    @Test
    void theDragonMenusArmorSlotsTakeTheirOwnPoisonPieceThroughTheWrapper() {
        try (TestServer server = TestServer.start(gameDir)) {
            EntityDragonBase dragon = (EntityDragonBase) summon(server, "iceandfire:fire_dragon");
            dragon.tame(server.player);
            // The tail piece goes into player inventory slot 1, and sneaking while interacting
            // with the tamed dragon opens its menu, cast here to ContainerDragon.
            server.player.m_150109_().m_6836_(1, new ItemStack(PDItems.DRAGONARMOR_DRAGONSTEEL_POISON_TAIL.get()));
            server.type("sneak true");
            server.type("interact");
            ContainerDragon menu = (ContainerDragon) server.player.f_36096_;
            Slot head = menu.m_38853_(1);
            Item ironHead = ForgeRegistries.ITEMS.getValue(new ResourceLocation("iceandfire", "dragonarmor_iron_head"));
            Item ironTail = ForgeRegistries.ITEMS.getValue(new ResourceLocation("iceandfire", "dragonarmor_iron_tail"));
            // Menu slot 1 accepts the poison head and the iron head but refuses the iron tail and
            // a meal, and slot 4 refuses the poison head.
            assertTrue(head.m_5857_(new ItemStack(PDItems.DRAGONARMOR_DRAGONSTEEL_POISON_HEAD.get())));
            assertFalse(menu.m_38853_(4).m_5857_(new ItemStack(PDItems.DRAGONARMOR_DRAGONSTEEL_POISON_HEAD.get())));
            assertTrue(head.m_5857_(new ItemStack(ironHead)));
            assertFalse(head.m_5857_(new ItemStack(ironTail)));
            assertFalse(head.m_5857_(new ItemStack(PDItems.DRAGON_MEAL.get())));

            // Shift-clicking menu slot 33 moves the tail into the feet slot, giving 10 armor after
            // a refresh; shift-clicking slot 4 takes it out and armor returns to 0.
            server.type("shift_click 33");
            assertTrue(dragon.m_6844_(EquipmentSlot.FEET).m_150930_(PDItems.DRAGONARMOR_DRAGONSTEEL_POISON_TAIL.get()));
            server.tick(32);
            assertEquals(10.0, armor(dragon));
            server.type("shift_click 4");
            server.tick(32);
            assertEquals(0.0, armor(dragon));
        }
    }

    @Test
    void iceAndFireArmorGoesOnAPoisonDragonInItsSlot() {
        try (TestServer server = TestServer.start(gameDir, "enableDebugCommands = true")) {
            server.type("poisondragons debug spawn green 60 male");
            server.type("poisondragons debug tame");
            // The poison dragon is found within 32 blocks of the player; an iron neck piece in
            // hand is used up, fills its CHEST slot and raises its armor.
            PoisonDragonEntity poison = server.level().m_45976_(PoisonDragonEntity.class, server.player.m_20191_().m_82400_(32.0)).get(0);
            double before = armor(poison);
            ItemStack neck = hold(server, ForgeRegistries.ITEMS.getValue(new ResourceLocation("iceandfire", "dragonarmor_iron_neck")));
            server.type("interact");
            assertTrue(neck.m_41619_());
            assertEquals("iceandfire:dragonarmor_iron_neck", String.valueOf(ForgeRegistries.ITEMS.getKey(poison.m_6844_(EquipmentSlot.CHEST).m_41720_())));
            assertTrue(armor(poison) > before);
        }
    }

    @Test
    void dragonsOfOneOwnerNeitherTargetNorHurtEachOtherUntamedOnesDo() {
        try (TestServer server = TestServer.start(gameDir, "enableDebugCommands = true")) {
            EntityDragonBase fire = (EntityDragonBase) summon(server, "iceandfire:fire_dragon");
            EntityDragonBase ice = (EntityDragonBase) summon(server, "iceandfire:ice_dragon");
            server.type("poisondragons debug spawn green 60 male");
            server.type("poisondragons debug tame");
            PoisonDragonEntity poison = server.level().m_45976_(PoisonDragonEntity.class, fire.m_20191_().m_82400_(32.0)).get(0);
            fire.tame(server.player);
            ice.tame(server.player);
            // Each pair is attacker then target, covering both ways between the fire and poison
            // dragons and fire against ice, all owned by the player: targeting must leave no
            // target, and 4 damage from the attacker must leave health unchanged.
            for (Mob[] pair : new Mob[][] {{fire, poison}, {poison, fire}, {fire, ice}}) {
                pair[0].m_6710_(pair[1]);
                assertNull(pair[0].m_5448_());
                float health = pair[1].m_21223_();
                pair[1].m_6469_(pair[1].m_269291_().m_269333_(pair[0]), 4.0F);
                assertEquals(health, pair[1].m_21223_());
            }
            server.tick(10);
            // With null given as the fire dragon's owner id it no longer shares the player's
            // ownership, so it keeps the poison dragon as its target and its 4 damage lands.
            fire.m_21816_(null);
            fire.m_6710_(poison);
            assertSame(poison, fire.m_5448_());
            float health = poison.m_21223_();
            poison.m_6469_(poison.m_269291_().m_269333_(fire), 4.0F);
            assertTrue(poison.m_21223_() < health);
        }
    }

    @Test
    void otherEntitiesAreLeftAlone() {
        try (TestServer server = TestServer.start(gameDir)) {
            // A pig is left alone: the head piece and the meal both stay in hand at count 1 and
            // the pig's head slot stays empty.
            LivingEntity pig = (LivingEntity) summon(server, "minecraft:pig");
            ItemStack head = hold(server, PDItems.DRAGONARMOR_DRAGONSTEEL_POISON_HEAD.get());
            server.type("interact");
            assertEquals(1, head.m_41613_());
            assertTrue(pig.m_6844_(EquipmentSlot.HEAD).m_41619_());
            ItemStack meal = hold(server, PDItems.DRAGON_MEAL.get());
            server.type("interact");
            assertEquals(1, meal.m_41613_());
        }
    }
}

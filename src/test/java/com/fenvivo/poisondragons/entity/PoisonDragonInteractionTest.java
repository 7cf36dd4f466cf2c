/*
 * Exercises what a player does to a poison dragon through TestServer console commands and direct
 * entity calls: feeding meals, cycling commands with the staff, storing and releasing with the
 * horn, fitting armor by hand and through the menu, riding and flying, and the
 * ServerboundDragonControlPacket sent for the rider. Every test starts a server with debug
 * commands enabled so the poisondragons debug subcommands can spawn, tame and build test scenes.
 * Dragons are fetched by the dragon helper as the first one in a 200-block cube, and control bytes
 * go out through the send helper, after which the test ticks the server to see their effect.
 */
package com.fenvivo.poisondragons.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import com.fenvivo.poisondragons.TestServer;
import com.fenvivo.poisondragons.item.PoisonDragonHornItem;
import com.fenvivo.poisondragons.network.PDNetwork;
import com.fenvivo.poisondragons.network.ServerboundDragonControlPacket;
import com.fenvivo.poisondragons.registry.PDItems;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** What a player does to a dragon: meals, staff, horn, armor, riding and the rider's control packet. */
class PoisonDragonInteractionTest {
    /**
     * Config line that enables the debug commands used to spawn, tame and set up scenes.
     */
    private static final String DEBUG = "enableDebugCommands = true";

    @TempDir
    Path gameDir;

    /**
     * Returns the first dragon in a 200-block cube around the origin; throws if there is none.
     */
    private static PoisonDragonEntity dragon(TestServer server) {
        return server.level().m_45976_(PoisonDragonEntity.class, new AABB(-100, -100, -100, 100, 100, 100)).get(0);
    }

    /** Spawns a dragon of that age 6 blocks ahead and tames it to the player. */
    private static PoisonDragonEntity tamed(TestServer server, int age) {
        // The tame command acts on the nearest dragon, so the lookup after it assumes the new
        // dragon is the only one in range.
        server.type("poisondragons debug spawn green " + age + " male");
        server.type("poisondragons debug tame");
        return dragon(server);
    }

    /**
     * Sends the control byte as if from the client; whether it is applied is decided on the
     * server, and these tests use the values 0, 1, 2 and 4.
     */
    private static void send(PoisonDragonEntity dragon, int state) {
        PDNetwork.CHANNEL.sendToServer(new ServerboundDragonControlPacket(dragon.m_19879_(), (byte) state));
    }

    @Test
    void elevenMealsTakeTheGrowthTestDragonToStageThree() {
        try (TestServer server = TestServer.start(gameDir, DEBUG)) {
            // growth_test makes a dragon aged 49 at stage 2, as the commands test reports; each
            // meal adds one day, so eleven meals give 49 + 11 = 60 days and stage 3.
            server.type("poisondragons debug growth_test");
            PoisonDragonEntity dragon = dragon(server);
            float width = dragon.m_20205_();
            for (int i = 0; i < 11; i++) {
                server.type("interact");
            }
            assertEquals(60, dragon.getAgeInDays());
            assertEquals(3, dragon.getDragonStage());
            // Growing must widen the entity, stage 3 has ten multipart pieces, and five meals are
            // left in hand.
            assertTrue(dragon.m_20205_() > width);
            assertEquals(10, dragon.getPoisonParts().length);
            assertEquals(5, server.player.m_21205_().m_41613_());
            assertNull(server.player.m_20202_());
        }
    }

    @Test
    void mealsFeedAndAreKeptInCreativeSicklyStopsAgeingCreativeTames() {
        try (TestServer server = TestServer.start(gameDir, DEBUG)) {
            server.type("poisondragons debug spawn green 30 male");
            PoisonDragonEntity dragon = dragon(server);
            // Hunger 90 rises to 100 and age 30 to 31 after one meal, while in creative the stack
            // of 3 stays at 3.
            dragon.setHunger(90);
            server.player.m_143403_(GameType.CREATIVE);
            server.player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(PDItems.DRAGON_MEAL.get(), 3));
            server.type("interact");
            assertEquals(31, dragon.getAgeInDays());
            assertEquals(100, dragon.getHunger());
            assertEquals(3, server.player.m_21205_().m_41613_());

            // Back in survival a sickly meal is used, taking the stack from 2 to 1, and ageing
            // stops.
            server.player.m_143403_(GameType.SURVIVAL);
            server.player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(PDItems.SICKLY_DRAGON_MEAL.get(), 2));
            server.type("interact");
            assertTrue(dragon.isAgingDisabled());
            assertEquals(1, server.player.m_21205_().m_41613_());

            // The dragon is not the player's until the creative meal tames it, and that single
            // meal is used up.
            assertFalse(dragon.m_21830_(server.player));
            server.player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(PDItems.CREATIVE_DRAGON_MEAL.get()));
            server.type("interact");
            assertTrue(dragon.m_21830_(server.player));
            assertTrue(server.player.m_21205_().m_41619_());
        }
    }

    @Test
    void theOwnersStaffCyclesSitEscortStandAndAnyoneElsesDoesNothing() {
        try (TestServer server = TestServer.start(gameDir, DEBUG)) {
            // Each staff use by the owner steps the command through sit, escort and stand, which
            // returns it to 0 and ends sitting.
            PoisonDragonEntity dragon = tamed(server, 60);
            server.type("give poison_dragons:poison_dragon_staff");
            assertTrue(String.join("\n", server.type("interact")).contains("[action bar] Dragon command: sit"));
            assertTrue(dragon.m_21827_());
            assertTrue(String.join("\n", server.type("interact")).contains("[action bar] Dragon command: escort"));
            assertTrue(String.join("\n", server.type("interact")).contains("[action bar] Dragon command: stand"));
            assertEquals(0, dragon.getCommandState());
            assertFalse(dragon.m_21827_());

            // With ownership moved to a random UUID the player no longer owns the dragon, so
            // another staff use leaves the command at 0.
            dragon.m_21816_(UUID.randomUUID());
            server.type("interact");
            assertEquals(0, dragon.getCommandState());
        }
    }

    @Test
    void aHornStoresTheDragonAndReleasesItWithItsState() {
        try (TestServer server = TestServer.start(gameDir, DEBUG)) {
            PoisonDragonEntity stored = tamed(server, 60);
            // Command 1 is set before storing so the release can be checked for keeping it.
            stored.setCommandState(1);
            server.type("give poison_dragons:poison_dragon_horn");
            // Using the horn on the dragon takes it out of the world and records it on the held
            // horn stack.
            server.type("interact");
            assertTrue(stored.m_213877_());
            assertTrue(PoisonDragonHornItem.hasDragon(server.player.m_21205_()));

            // Block below the player; releasing onto it with a north face must fail, and the use
            // without a face argument then releases the dragon.
            BlockPos ground = server.player.m_20183_().m_7495_();
            String at = "use_on " + ground.m_123341_() + " " + ground.m_123342_() + " " + ground.m_123343_();
            assertTrue(String.join("\n", server.type(at + " north")).contains("Result: FAIL"));
            server.type(at);
            PoisonDragonEntity released = dragon(server);
            // The released dragon is a new entity with a different UUID, one block above the
            // clicked block, keeping age 60, variant 1 and command 1, still owned by the player,
            // and the horn no longer holds a dragon.
            assertNotEquals(stored.m_20148_(), released.m_20148_());
            assertEquals(ground.m_123342_() + 1.0D, released.m_20186_());
            assertEquals(List.of(60, 1, 1), List.of(released.getAgeInDays(), released.getVariant(), released.getCommandState()));
            assertTrue(released.m_21830_(server.player));
            assertFalse(PoisonDragonHornItem.hasDragon(server.player.m_21205_()));
        }
    }

    @Test
    void armorGoesIntoItsOwnMenuSlotOnlyAndRaisesTheArmor() {
        try (TestServer server = TestServer.start(gameDir, DEBUG)) {
            PoisonDragonEntity dragon = tamed(server, 100);
            double armor = dragon.m_21133_(Attributes.f_22284_);
            server.type("give poison_dragons:dragonarmor_dragonsteel_poison_tail");
            // The armor sits in hotbar slot 1, and sneaking while interacting opens the dragon
            // menu rather than mounting.
            server.type("select 1");
            server.type("sneak true");
            assertTrue(String.join("\n", server.type("interact")).contains("[menu] "));
            // Click 32 takes the armor onto the cursor; clicking menu slot 1 must leave it there,
            // and slot 4 takes it and fills the feet slot.
            server.type("click 32");
            assertTrue(String.join("\n", server.type("click 1")).contains("Slot 1: empty, cursor: 1 [poison_dragons:dragonarmor_dragonsteel_poison_tail]"));
            server.type("click 4");
            assertTrue(dragon.m_6844_(EquipmentSlot.FEET).m_150930_(PDItems.DRAGONARMOR_DRAGONSTEEL_POISON_TAIL.get()));
            // One tail piece adds exactly 10 armor, compared with a small tolerance as attributes
            // are doubles.
            assertEquals(armor + 10.0D, dragon.m_21133_(Attributes.f_22284_), 1.0E-6D);
        }
    }

    @Test
    void armorSlotsAndTheFourPieceBonus() {
        // Head, neck and body pieces map to HEAD, CHEST and LEGS, while an item that is not dragon
        // armor gives null.
        assertEquals(EquipmentSlot.HEAD, PoisonDragonEntity.getCompatibleDragonArmorSlot(new ItemStack(PDItems.DRAGONARMOR_DRAGONSTEEL_POISON_HEAD.get())));
        assertEquals(EquipmentSlot.CHEST, PoisonDragonEntity.getCompatibleDragonArmorSlot(new ItemStack(PDItems.DRAGONARMOR_DRAGONSTEEL_POISON_NECK.get())));
        assertEquals(EquipmentSlot.LEGS, PoisonDragonEntity.getCompatibleDragonArmorSlot(new ItemStack(PDItems.DRAGONARMOR_DRAGONSTEEL_POISON_BODY.get())));
        assertNull(PoisonDragonEntity.getCompatibleDragonArmorSlot(new ItemStack(Items.f_42416_)));
        try (TestServer server = TestServer.start(gameDir, DEBUG)) {
            PoisonDragonEntity dragon = tamed(server, 30);
            // A head piece used by hand is equipped without the menu and empties the hand; with
            // the other three set directly, total armor must be exactly 30.
            server.player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(PDItems.DRAGONARMOR_DRAGONSTEEL_POISON_HEAD.get()));
            server.type("interact");
            assertTrue(server.player.m_21205_().m_41619_());
            dragon.m_8061_(EquipmentSlot.CHEST, new ItemStack(PDItems.DRAGONARMOR_DRAGONSTEEL_POISON_NECK.get()));
            dragon.m_8061_(EquipmentSlot.LEGS, new ItemStack(PDItems.DRAGONARMOR_DRAGONSTEEL_POISON_BODY.get()));
            dragon.m_8061_(EquipmentSlot.FEET, new ItemStack(PDItems.DRAGONARMOR_DRAGONSTEEL_POISON_TAIL.get()));
            assertEquals(30.0D, dragon.m_21133_(Attributes.f_22284_));
        }
    }

    @Test
    void theRiderMountsSteersAndFliesAStageThreeDragonButNotAStageTwo() {
        try (TestServer server = TestServer.start(gameDir, DEBUG)) {
            PoisonDragonEntity dragon = tamed(server, 60);
            // Interacting without sneaking makes the player the dragon's rider.
            server.type("interact");
            assertSame(server.player, dragon.m_6688_());
            // The rider turns to yaw 90 and byte 2 is sent; after 25 ticks a 60-day dragon flies,
            // hovers, faces yaw 90 and has risen over half a block.
            server.player.m_146922_(90.0F);
            double ground = dragon.m_20186_();
            send(dragon, 2);
            server.tick(25);
            assertTrue(dragon.isFlying() && dragon.isHovering());
            assertEquals(90.0F, dragon.m_146908_());
            assertTrue(dragon.m_20186_() > ground + 0.5D);
            double air = dragon.m_20186_();
            // Byte 4 then brings it down within 20 ticks.
            send(dragon, 4);
            server.tick(20);
            assertTrue(dragon.m_20186_() < air);

            // Dismounting resets the control state to 0 but leaves the dragon flying.
            server.type("dismount");
            assertEquals(0, dragon.getControlState());
            assertTrue(dragon.isFlying());

            dragon.m_146870_();
            // The player goes back to the recorded ground height before a 30-day dragon is
            // spawned, which byte 2 must not lift off the ground, within 0.01.
            server.type("tp ~ " + ground + " ~");
            PoisonDragonEntity young = tamed(server, 30);
            server.type("interact");
            send(young, 2);
            server.tick(25);
            assertFalse(young.isFlying());
            assertEquals(ground, young.m_20186_(), 0.01D);
            // Ridden off a ledge, it falls back to the ground.
            young.m_6034_(young.m_20185_(), ground + 4.0D, young.m_20189_());
            server.tick(20);
            assertEquals(ground, young.m_20186_(), 0.01D);
        }
    }

    @Test
    void theControlPacketIsDroppedUnlessTheOwnerRidesTheDragon() {
        try (TestServer server = TestServer.start(gameDir, DEBUG)) {
            // Byte 2 from a player who is not riding is ignored; after mounting, moving ownership
            // to a random UUID makes the rider not the owner, so byte 2 is ignored again.
            PoisonDragonEntity dragon = tamed(server, 60);
            send(dragon, 2);
            server.tick(1);
            assertEquals(0, dragon.getControlState());

            server.type("interact");
            dragon.m_21816_(UUID.randomUUID());
            send(dragon, 2);
            server.tick(1);
            assertEquals(0, dragon.getControlState());
        }
    }

    @Test
    void theBreathKeyPoisonsTheBreathTestPigAndSparesTheRider() {
        try (TestServer server = TestServer.start(gameDir, DEBUG)) {
            // breath_test sets up a dragon and a pig with 10 health, as the commands test prints.
            server.type("poisondragons debug breath_test");
            PoisonDragonEntity dragon = dragon(server);
            Pig pig = server.level().m_45976_(Pig.class, new AABB(-100, -100, -100, 100, 100, 100)).get(0);
            server.tick(1);
            // Byte 1 starts the breath: one tick later the pig is below 10 health and has the
            // effect, while the player keeps full health and lacks it; byte 0 then stops the
            // breath.
            send(dragon, 1);
            server.tick(1);
            assertTrue(pig.m_21223_() < 10.0F);
            assertTrue(pig.m_21023_(MobEffects.f_19614_));
            assertEquals(server.player.m_21233_(), server.player.m_21223_());
            assertFalse(server.player.m_21023_(MobEffects.f_19614_));
            send(dragon, 0);
            server.tick(1);
            assertFalse(dragon.isBreathingFire());
        }
    }

    @Test
    void onlyControlledFlightLandsWithoutFallDamage() {
        try (TestServer server = TestServer.start(gameDir, DEBUG)) {
            // The same 24-block fall with multiplier 1 is applied twice: while flying it returns
            // false and health stays full, and once flying is cleared it returns true and health
            // drops.
            PoisonDragonEntity dragon = tamed(server, 100);
            dragon.setFlying(true);
            assertFalse(dragon.m_142535_(24.0F, 1.0F, server.level().m_269111_().m_268989_()));
            assertEquals(dragon.m_21233_(), dragon.m_21223_());
            dragon.setFlying(false);
            assertTrue(dragon.m_142535_(24.0F, 1.0F, server.level().m_269111_().m_268989_()));
            assertTrue(dragon.m_21223_() < dragon.m_21233_());
        }
    }
}

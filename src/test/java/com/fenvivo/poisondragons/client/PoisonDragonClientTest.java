/*
 * Runs a started server and its client together to check the client side of the poison dragons:
 * the render type and texture keys that appear in a frame, keys pressed while riding, the forge
 * and inventory screens, client debug commands and runs chosen by system properties. Each test
 * gets a fresh game directory whose config enables debug commands, so the server debug commands
 * typed through chat work. tick advances server and client in lockstep, type captures everything
 * printed while a chat line is sent, and drawn sums the last frame's entries whose key starts with
 * a prefix.
 */
package com.fenvivo.poisondragons.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;
import java.util.stream.StreamSupport;

import com.fenvivo.poisondragons.block.entity.PoisonDragonforgeBlockEntity;
import com.fenvivo.poisondragons.client.gui.PoisonDragonForgeScreen;
import com.fenvivo.poisondragons.client.gui.PoisonDragonInventoryScreen;
import com.fenvivo.poisondragons.client.render.PoisonDragonTextures;
import com.fenvivo.poisondragons.entity.PoisonDragonEntity;
import com.fenvivo.poisondragons.registry.PDEntities;
import com.fenvivo.poisondragons.registry.PDItems;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.server.ServerLauncher;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The client half with the launcher's client: renderers, keys, screens, client commands and scripted checks. */
class PoisonDragonClientTest {
    static {
        // As -Dlauncher.mods=iceandfire does, for the poison armor layer on its dragons; a JVM per test class.
        System.setProperty("launcher.mods", "iceandfire");
    }

    /**
     * Set anew by start before each test and used until stop shuts the server down.
     */
    private MinecraftServer server;
    private ServerPlayer player;
    private Minecraft mc;

    @BeforeEach
    void start(@TempDir Path gameDir) throws IOException {
        // The config directory must exist before the file is written, and the file must be in
        // place before the server starts, because every debug command the tests type needs
        // enableDebugCommands on.
        Files.createDirectories(gameDir.resolve("config"));
        Files.writeString(gameDir.resolve("config/poison_dragons-common.toml"), "[poison_dragons]\nenableDebugCommands = true\n");
        server = ServerLauncher.start(gameDir, true);
        // get(0) needs the launcher to have a player connected already; an empty list throws here
        // and fails the test before it runs.
        player = server.getPlayers().get(0);
        mc = Minecraft.m_91087_();
    }

    @AfterEach
    void stop() {
        server.stopServer();
    }

    private void tick(int ticks) {
        // Each iteration ticks the server and then the client; a count of 0 or less does nothing.
        for (int i = 0; i < ticks; i++) {
            server.tickServer();
            mc.runTick();
        }
    }

    /** Types a line into the client's chat and returns what was printed meanwhile. */
    private List<String> type(String line) {
        // Standard output is swapped for a buffer only around the chat call, and finally restores
        // it even if the command throws; setOut is global, so output from other threads in that
        // window is captured too.
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            mc.f_91074_.f_108617_.m_246623_(line);
        } finally {
            System.setOut(console);
        }
        // Decoded as UTF-8 to match the PrintStream and split into lines; if nothing was printed,
        // the list is empty.
        return printed.toString(StandardCharsets.UTF_8).lines().toList();
    }

    private int drawn(String renderTypeAndTexture) {
        // A prefix matches every entry that starts with it, so a partial path such as
        // poison_skeleton_ sums all the stages that share it; with no match, the result is 0.
        return mc.lastFrame.entrySet().stream().filter(e -> e.getKey().startsWith(renderTypeAndTexture)).mapToInt(e -> e.getValue()).sum();
    }

    @Test
    void everyEntityOfTheModRendersEachFrame() {
        // Four kinds are placed around the player: a green male dragon aged 60 from the debug
        // command (stage 3 in the key below), an egg, a skull and a charge.
        type("poisondragons debug spawn green 60 male");
        type("summon poison_dragons:poison_dragon_egg ~3 ~ ~3");
        type("summon poison_dragons:poison_dragon_skull ~-3 ~ ~3");
        // The dragon stands 6 blocks along the player's random facing and its parts reach about 6 blocks
        // further, so the charge goes 22 blocks away, where no part sets it off.
        type("summon poison_dragons:poison_dragon_charge ~-16 ~2 ~-16");
        // eyes is summed over all five frames and checked once after the loop, while each of the
        // other four textures must show in every frame.
        int eyes = 0;
        // A blink (4 ticks in 100) hides the eyes, so five frames show them at least once.
        for (int frame = 0; frame < 5; frame++) {
            tick(1);
            assertTrue(drawn("entity_cutout_no_cull poison_dragons:dragon_texture_variant_green_stage_3_dead_false_male_true") > 0);
            assertTrue(drawn("entity_cutout_no_cull poison_dragons:textures/models/poisondragon/egg_brown.png") > 0);
            assertTrue(drawn("entity_translucent poison_dragons:textures/models/poisondragon/poison_skeleton_") > 0);
            assertTrue(drawn("entity_cutout_no_cull poison_dragons:textures/particle/poison.png") > 0);
            eyes += drawn("eyes poison_dragons:textures/models/poisondragon/green_3_eyes.png");
        }
        assertTrue(eyes > 0);
    }

    @Test
    void poisonArmorIsDrawnOnIceAndFireDragons() {
        type("summon iceandfire:fire_dragon ~4 ~ ~");
        // The lookup excludes only the player, so the summoned dragon must be the only other
        // living entity in range, or another one could come first.
        LivingEntity dragon = server.m_129783_().m_6443_(LivingEntity.class, player.m_20191_().m_82400_(8.0D), entity -> entity != player).get(0);
        dragon.m_8061_(EquipmentSlot.HEAD, new ItemStack(PDItems.DRAGONARMOR_DRAGONSTEEL_POISON_HEAD.get()));
        dragon.m_8061_(EquipmentSlot.FEET, new ItemStack(PDItems.DRAGONARMOR_DRAGONSTEEL_POISON_TAIL.get()));
        tick(1);
        // Only the head and feet slots get a piece, and the key checked is the armor layer name
        // for that pair.
        assertTrue(drawn("entity_cutout_no_cull poison_dragons:dragon_armor/if_poison_1_0_0_1") > 0);
    }

    @Test
    void riderIsDrawnOnceOnTheDragonInThirdPersonAndHiddenInFirstPerson() {
        // breath_test leaves the player riding a dragon; the client starts in first person, where
        // the player texture counts 0, and one toggle gives third person, where it must count
        // exactly 24, so an extra draw of the rider would not match.
        type("poisondragons debug breath_test");
        tick(2);
        assertEquals(0, drawn("entity_cutout_no_cull minecraft:textures/entity/player.png"));
        mc.pressKey("key.togglePerspective", true);
        tick(2);
        assertEquals(24, drawn("entity_cutout_no_cull minecraft:textures/entity/player.png"));
    }

    @Test
    void keysWhileRidingSetTheServerDragonsControlBits() {
        type("poisondragons debug breath_test");
        tick(2);
        // The cast holds because breath_test leaves the player on a poison dragon; this is the
        // server's entity, so the asserts read server state that the client keys set.
        PoisonDragonEntity dragon = (PoisonDragonEntity) player.m_20202_();
        mc.pressKey("key.poison_dragons.breath", true);
        tick(2);
        assertEquals(PoisonDragonEntity.CONTROL_STRIKE, dragon.getControlState());
        assertTrue(dragon.isBreathingFire());
        assertTrue(mc.f_91061_.count() > 0);
        // Breath is released before descend is pressed, because the state is compared for equality
        // and must then be descend alone.
        mc.pressKey("key.poison_dragons.breath", false);
        mc.pressKey("key.poison_dragons.descend", true);
        tick(1);
        assertEquals(PoisonDragonEntity.CONTROL_DESCEND, dragon.getControlState());
        // Jump wins over a held descend key, and the dragon climbs.
        double y = dragon.m_20186_();
        mc.pressKey("key.jump", true);
        tick(20);
        assertEquals(PoisonDragonEntity.CONTROL_ASCEND, dragon.getControlState());
        assertTrue(dragon.m_20186_() > y + 2);
        // The forward key flies it ahead, the way the rider faces.
        mc.pressKey("key.jump", false);
        // Only horizontal distance is measured: more than 2 blocks in 20 ticks with forward held
        // and jump released.
        double x = dragon.m_20185_();
        double z = dragon.m_20189_();
        mc.pressKey("key.forward", true);
        tick(20);
        assertTrue(Math.hypot(dragon.m_20185_() - x, dragon.m_20189_() - z) > 2);
    }

    @Test
    void keysOfTheLocalPlayerLeaveAnotherRidersDragonAlone() {
        type("poisondragons debug spawn green 60 male");
        tick(1);
        // The dragon is looked up in the client level after one tick has passed; the first poison
        // dragon found is used, so only one may exist.
        PoisonDragonEntity dragon = (PoisonDragonEntity) StreamSupport.stream(mc.f_91073_.m_104735_().spliterator(), false)
                .filter(entity -> entity instanceof PoisonDragonEntity).findFirst().orElseThrow();
        // A second client player with a random id and its own profile is built directly, and the
        // next call puts it on the dragon.
        Player other = new AbstractClientPlayer(mc.f_91073_, new GameProfile(UUID.randomUUID(), "Other")) {};
        other.m_7998_(dragon, true);
        mc.pressKey("key.poison_dragons.breath", true);
        // The tick event is posted for the other player while the local breath key is held; the
        // state must stay 0, so the handler acts only on the local player's own mount.
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(other));
        assertEquals(0, dragon.getControlState());
    }

    @Test
    void forgeScreenDrawsItsProgressAndTheDragonInventoryScreenOpens() {
        // The core's position is the player's position with offset (2, 0, 2), written as a
        // space-separated triple for setblock and use_on.
        BlockPos core = player.m_20183_().m_7918_(2, 0, 2);
        String at = core.m_123341_() + " " + core.m_123342_() + " " + core.m_123343_();
        type("setblock " + at + " poison_dragons:dragonforge_poison_core_disabled");
        type("use_on " + at);
        tick(1);
        assertInstanceOf(PoisonDragonForgeScreen.class, mc.f_91080_);
        // Before any progress, no draw line uses source uv 176,0, the arrow sprite checked below.
        assertTrue(mc.lastScreenDrawing.stream().noneMatch(line -> line.contains("uv 176,0")));
        // Half of the cook time (an unassembled forge with a recipe's items keeps its progress) draws half the arrow.
        PoisonDragonforgeBlockEntity forge = (PoisonDragonforgeBlockEntity) server.m_129783_().m_7702_(core);
        // Slots 0 and 1 get the two inputs, and data index 0 is set to 50; since 50 is half the
        // cook time, the full time is 100, and the arrow blits 12x17 from uv 176,0 at 238,71.
        forge.m_6836_(0, new ItemStack(Items.f_42416_));
        forge.m_6836_(1, new ItemStack(PDItems.POISON_DRAGON_BLOOD.get()));
        forge.getContainerData().m_8050_(0, 50);
        tick(1);
        assertTrue(mc.lastScreenDrawing.contains("blit poison_dragons:textures/gui/dragonforge_poison.png 238,71 uv 176,0 12x17"), mc.lastScreenDrawing.toString());

        mc.m_91152_(null);
        type("poisondragons debug breath_test");
        // The dragon's id is read while the player rides it; the player then dismounts and sneaks,
        // and interacting with that id must open the inventory screen.
        int dragon = player.m_20202_().m_19879_();
        type("dismount");
        type("sneak true");
        type("interact " + dragon);
        tick(1);
        assertInstanceOf(PoisonDragonInventoryScreen.class, mc.f_91080_);
        assertTrue(mc.lastScreenDrawing.contains("entity entity.poison_dragons.poison_dragon 213,68 scale 3"), mc.lastScreenDrawing.toString());
    }

    @Test
    void clientDebugCommandsAnswer() {
        List<String> textures = type("poisondragonsclient debug textures");
        // Only lines with the chat prefix are counted, so other console output does not matter;
        // eight matrix lines are expected, one of them the brown male line.
        assertEquals(8, textures.stream().filter(line -> line.startsWith("[chat] PD_TEXTURE_MATRIX")).count());
        assertTrue(textures.contains("[chat] PD_TEXTURE_MATRIX variant=brown gender=male base=poison_dragons:textures/models/poisondragon/brown_5.png maleOverlay=poison_dragons:textures/models/poisondragon/brown_male.png"));
        // Before any spawn, the parts command reports that no dragon is near; after a spawn and
        // one tick, it prints 10 part lines and a summary with one rendered parent and 10
        // published parts.
        assertTrue(type("poisondragonsclient debug parts").contains("[chat] No nearby Poison Dragon found on client."));
        type("poisondragons debug spawn green 60 male");
        tick(1);
        List<String> parts = type("poisondragonsclient debug parts");
        assertEquals(10, parts.stream().filter(line -> line.startsWith("[chat] PD_CLIENT_PARTS PART ")).count());
        assertTrue(parts.contains("[chat] PD_CLIENT_PARTS renderedParents=1 worldPublishedParts=10"));
    }

    @Test
    void breathSetupPropertyMountsThePlayerOnceConnected() {
        // The property is set only for two ticks and cleared in finally, so it cannot reach later
        // tests in this JVM; within those ticks, the rightclick setup must mount the player.
        System.setProperty("poison_dragons.client_breath_setup", "rightclick");
        try {
            tick(2);
        } finally {
            System.clearProperty("poison_dragons.client_breath_setup");
        }
        assertInstanceOf(PoisonDragonEntity.class, player.m_20202_());
    }

    @Test
    void growthCheckFeedsTheDragonElevenMealsByClicksOnIt() {
        type("poisondragons debug growth_test");
        // The validation run is chosen by this value and gets 100 ticks, cleared the same way;
        // afterwards the dragon must be 60 days old and the held stack must count 5.
        System.setProperty("poison_dragons.client_validation", "phase823_growth");
        try {
            tick(100);
        } finally {
            System.clearProperty("poison_dragons.client_validation");
        }
        PoisonDragonEntity dragon = server.m_129783_().m_6443_(PoisonDragonEntity.class, player.m_20191_().m_82400_(8.0D), entity -> true).get(0);
        assertEquals(60, dragon.getAgeInDays());
        assertEquals(5, player.m_21205_().m_41613_());
    }

    @Test
    void textureFollowsVariantStageAndState() {
        // Built straight from its type, so only the setters below decide the texture; variant 1 at
        // age 60 gives green stage 3.
        PoisonDragonEntity dragon = PDEntities.POISON_DRAGON.get().m_20615_(server.m_129783_());
        dragon.setVariant(1);
        dragon.setAgeInDays(60);
        assertEquals("poison_dragons:textures/models/poisondragon/green_3.png", PoisonDragonTextures.getTexture(dragon).toString());
        dragon.setSleeping(true);
        assertEquals("poison_dragons:textures/models/poisondragon/green_3_sleeping.png", PoisonDragonTextures.getTexture(dragon).toString());
        // Dead, the body sleeps until the death stage reaches age / 10, then it is a skeleton of its stage.
        dragon.setSleeping(false);
        dragon.setModelDead(true);
        // At age 60 the limit is 60 / 10 = 6: stage 5 still gives the sleeping body and stage 6
        // gives the stage 3 skeleton.
        dragon.setDeathStage(5);
        assertEquals("poison_dragons:textures/models/poisondragon/green_3_sleeping.png", PoisonDragonTextures.getTexture(dragon).toString());
        dragon.setDeathStage(6);
        assertEquals("poison_dragons:textures/models/poisondragon/poison_skeleton_3.png", PoisonDragonTextures.getTexture(dragon).toString());
    }
}

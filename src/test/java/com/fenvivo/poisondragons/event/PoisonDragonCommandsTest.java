/*
 * Types the poisondragons commands into a TestServer and checks their printed output and the
 * dragons they leave behind: the commands are absent without the debug config line, bad arguments
 * are rejected, size reports follow age, the size series covers every stage, a tamed dragon
 * survives a restart, and the kill, scene setup and autospawn paths work. Dragons are collected
 * from a large box around the origin by the dragons helper, and printed lines are joined into one
 * string so substring checks can span lines.
 */
package com.fenvivo.poisondragons.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import com.fenvivo.poisondragons.TestServer;
import com.fenvivo.poisondragons.entity.PoisonDragonEntity;

import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The /poisondragons debug commands, typed by the operator in the stand-in server. */
class PoisonDragonCommandsTest {
    private static final String DEBUG = "enableDebugCommands = true";

    @TempDir
    Path gameDir;

    private static String joined(List<String> lines) {
        return String.join("\n", lines);
    }

    private static List<PoisonDragonEntity> dragons(TestServer server) {
        return server.level().m_45976_(PoisonDragonEntity.class, new AABB(-200, -100, -200, 200, 300, 200));
    }

    @Test
    void commandsAreAbsentUnlessDebugCommandsAreEnabled() {
        try (TestServer server = TestServer.start(gameDir)) {
            // Without the debug config line the command is not registered, so the server answers
            // as for any unknown command.
            assertTrue(joined(server.type("poisondragons dragon_size")).contains("Unknown or incomplete command"));
        }
    }

    @Test
    void spawnAndSizeReportsFollowTheAge() {
        try (TestServer server = TestServer.start(gameDir, DEBUG)) {
            // Bad variant and gender names print the usage text and spawn nothing, while "Purple"
            // is accepted, so the variant is matched regardless of case.
            assertTrue(joined(server.type("poisondragons dragon_size")).contains("No Poison Dragon within 32 blocks."));
            assertTrue(joined(server.type("poisondragons debug spawn red 10 male")).contains("Invalid Poison Dragon variant. Use: brown, green, purple, yellow."));
            assertTrue(joined(server.type("poisondragons debug spawn green 10 other")).contains("Invalid Poison Dragon gender. Use: male or female."));
            assertTrue(dragons(server).isEmpty());

            assertTrue(joined(server.type("poisondragons debug spawn Purple 60 female")).contains("variant=purple age=60 stage=3 gender=female"));
            String size = joined(server.type("poisondragons dragon_size"));
            // At age 60 the report shows stage 3, render 9.20 and dims 2.39x3.68, with ten names
            // after "Multipart: "; set_age 100 gives stage 5, 24 gives stage 1, and 126 is over
            // the bound of 125, so the age stays 24.
            assertTrue(size.contains("age=60 stage=3 render=9.20 dims=2.39x3.68"), size);
            String parts = size.substring(size.indexOf("Multipart: "));
            assertEquals(10, parts.split(", ").length, parts);
            assertTrue(joined(server.type("poisondragons set_age 100")).contains("stage=5 render=20.00 dims=5.20x8.00"));
            assertTrue(joined(server.type("poisondragons set_age 24")).contains("stage=1 render=2.92"));
            assertTrue(joined(server.type("poisondragons set_age 126")).contains("Integer must not be more than 125, found 126"));
            assertEquals(24, dragons(server).get(0).getAgeInDays());
        }
    }

    @Test
    void sizeSeriesSpawnsOneDragonPerStageBoundary() {
        try (TestServer server = TestServer.start(gameDir, DEBUG)) {
            server.type("poisondragons spawn_size_series");
            // The series spawns six dragons whose stages, sorted by age, are 1 to 5 with two at
            // stage 5.
            assertEquals(List.of(1, 2, 3, 4, 5, 5), dragons(server).stream()
                .sorted((a, b) -> Integer.compare(a.getAgeInDays(), b.getAgeInDays()))
                .map(PoisonDragonEntity::getDragonStage).toList());
        }
    }

    @Test
    void aTamedDragonIsTheSameAfterARestart() {
        String before;
        // The first server saves to gameDir on close and the second loads the same directory, so
        // the first info line must match once the regex removes the health field from both.
        try (TestServer server = TestServer.start(gameDir, DEBUG)) {
            server.type("poisondragons debug spawn yellow 80 male");
            assertTrue(joined(server.type("poisondragons debug tame")).contains("Tamed nearest Poison Dragon"));
            before = joined(server.type("poisondragons debug info")).lines().findFirst().orElseThrow();
            assertTrue(before.contains("owner=" + server.player.m_20148_() + " command=0 tame=true"), before);
        }
        try (TestServer server = TestServer.start(gameDir, DEBUG)) {
            String after = joined(server.type("poisondragons debug info")).lines().findFirst().orElseThrow();
            assertEquals(before.replaceAll("health=\\S+ ", ""), after.replaceAll("health=\\S+ ", ""));
        }
    }

    @Test
    void killLeavesACorpse() {
        try (TestServer server = TestServer.start(gameDir, DEBUG)) {
            server.type("poisondragons debug spawn brown 100 male");
            assertTrue(joined(server.type("poisondragons debug kill")).contains("Killed nearest Poison Dragon"));
            // Forty ticks let the death play out before info reports modelDead=true.
            server.tick(40);
            assertTrue(joined(server.type("poisondragons debug info")).contains("modelDead=true"));
        }
    }

    @Test
    void testSetupsAndSnapshotReportTheirDragons() {
        try (TestServer server = TestServer.start(gameDir, DEBUG)) {
            assertTrue(joined(server.type("poisondragons debug breath_test")).contains("pigHealth=10.0"));
            assertTrue(joined(server.type("poisondragons debug growth_test")).contains("age=49 stage=2 render=6.84"));
            server.type("poisondragons set_age 100");
            // The snapshot is taken after set_age 100, so the reported head size 3.333x2.333 is
            // for a dragon aged 100.
            assertTrue(joined(server.type("poisondragons debug phase837_snapshot")).contains("head=3.333x2.333"));
        }
    }

    @Test
    void autospawnPutsTheFourVariantsAtTheSpawn() {
        // The property is set before the server starts and cleared in finally so later tests in
        // the same JVM do not autospawn; variants 0 to 3 must appear once each.
        System.setProperty("poison_dragons.autotest.spawn_dragons", "true");
        try (TestServer server = TestServer.start(gameDir, DEBUG)) {
            assertEquals(List.of(0, 1, 2, 3), dragons(server).stream().map(PoisonDragonEntity::getVariant).sorted().toList());
        } finally {
            System.clearProperty("poison_dragons.autotest.spawn_dragons");
        }
    }

    @Test
    void aWildDragonWandersAndTurnsOnItsAttacker() {
        try (TestServer server = TestServer.start(gameDir, DEBUG)) {
            server.type("poisondragons debug spawn green 30 male");
            PoisonDragonEntity dragon = dragons(server).get(0);
            Vec3 start = dragon.m_20182_();
            // 1200 ticks must move the dragon without it targeting the player; once the player is
            // placed three blocks along x from it and attacks, the player becomes its target
            // within 5 ticks.
            server.tick(1200);
            assertNotEquals(start, dragon.m_20182_());
            assertFalse(dragon.m_5448_() == server.player);
            server.player.m_6027_(dragon.m_20185_() + 3, dragon.m_20186_(), dragon.m_20189_());
            server.type("attack " + dragon.m_19879_());
            server.tick(5);
            assertEquals(server.player, dragon.m_5448_());
        }
    }
}

/*
 * Client-side Forge handlers that hide dragon riders when rendering, turn key and mouse input into
 * dragon control bytes sent to the server as ServerboundDragonControlPacket, register a
 * poisondragonsclient debug command tree, and run scripted test sequences chosen by JVM system
 * properties. Static fields carry state across ticks: the marked-rider set, plus the counters and
 * one-shot flags of each scripted run. onClientTick resets the run state when the level or player
 * is null, or when the level object changes identity, so each run starts again from tick 1. The
 * scripts and the debug commands end in logClientParts and the lookup helpers, which scan the
 * client level's m_104735_ entities and write formatted lines to the log and, optionally, to chat.
 */
package com.fenvivo.poisondragons.client;

import com.fenvivo.poisondragons.entity.PoisonDragonEntity;
import com.fenvivo.poisondragons.entity.PoisonDragonPartEntity;
import com.fenvivo.poisondragons.network.PDNetwork;
import com.fenvivo.poisondragons.network.ServerboundDragonControlPacket;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RegisterClientCommandsEvent;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod.EventBusSubscriber(modid = "poison_dragons", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class PoisonDragonClientEvents {
    private static final Logger LOGGER = LoggerFactory.getLogger(PoisonDragonClientEvents.class);
    /**
     * Filled by markDragonRider and emptied by unmarkDragonRider, and read by onRenderLivingPre.
     * Because it is a HashSet, marking a UUID twice keeps one entry and unmarking an absent one
     * does nothing, so calls need not be balanced.
     */
    private static final Set<UUID> CURRENT_POISON_DRAGON_RIDERS = new HashSet<>();
    /**
     * Counts END-phase client ticks since the current level was entered while a validation mode is
     * set. Every script compares it against fixed tick numbers, so it must be reset whenever the
     * level changes or disappears.
     */
    private static int validationTicks;
    /**
     * Number of phase814 samples taken so far; the check against 2 matches the two sample ticks,
     * 140 and 260.
     */
    private static int phase814Samples;
    /**
     * System.identityHashCode of the last level seen, used to notice a new level; 0 after a reset,
     * so the next level counts as newly entered.
     */
    private static int validationLevelHash;
    /**
     * One-shot guard so the phase814 teleport command is sent at most once per level entry.
     */
    private static boolean phase814Teleported;
    /**
     * Set once the breath or growth setup command has gone out; it is cleared only while level,
     * player or f_108617_ is null, so the command is sent again after each rejoin.
     */
    private static boolean breathSetupSent;
    /**
     * Successful growth interactions in the phase823 run; it drives the meal labels and caps the
     * run at 11.
     */
    private static int phase823GrowthInteractions;
    /**
     * Makes the phase823 end-of-run report print once instead of on every tick from 90 on.
     */
    private static boolean phase823GrowthComplete;
    /**
     * One-shot guard for the tick-5 breath_test command of the phase824 run.
     */
    private static boolean phase824BreathSetupSent;
    /**
     * Makes the phase824 COMPLETE line print once instead of on every tick from 180 on.
     */
    private static boolean phase824BreathComplete;

    private PoisonDragonClientEvents() {
    }

    /**
     * Marks a player so that its model is skipped by onRenderLivingPre while it sits on a
     * PoisonDragonEntity.
     */
    public static void markDragonRider(UUID playerUuid) {
        CURRENT_POISON_DRAGON_RIDERS.add(playerUuid);
    }

    /**
     * Reverses markDragonRider; later renders of that player are no longer cancelled by the
     * marked-rider rule.
     */
    public static void unmarkDragonRider(UUID playerUuid) {
        CURRENT_POISON_DRAGON_RIDERS.remove(playerUuid);
    }

    /**
     * Runs before each living entity render. Two cases cancel it: the entity is minecraft.f_91074_
     * on a dragon and the m_92176_().m_90612_() check passes, or the entity is on a dragon and its
     * UUID is marked. Entities whose m_20202_ is not a dragon are never hidden.
     */
    @SubscribeEvent
    public static void onRenderLivingPre(RenderLivingEvent.Pre<?, ?> event) {
        Entity entity = event.getEntity();
        Minecraft minecraft = Minecraft.m_91087_();

        // Hide the visible player model while riding in first-person.
        if (entity == minecraft.f_91074_
                && entity.m_20202_() instanceof PoisonDragonEntity
                && minecraft.f_91066_.m_92176_().m_90612_()) {
            event.setCanceled(true);
            return;
        }

        // From here on only dragon-mounted entities remain, so a marked UUID whose entity is not
        // mounted still renders, and a stale mark has no effect until that entity mounts a dragon
        // again.
        if (!(entity.m_20202_() instanceof PoisonDragonEntity)) {
            return;
        }

        // Hide riders that were marked as current dragon riders.
        if (CURRENT_POISON_DRAGON_RIDERS.contains(entity.m_20148_())) {
            event.setCanceled(true);
        }
    }

    /**
     * Sends one setup command per world entry when poison_dragons.client_breath_setup is "growth"
     * (growth_test) or "rightclick" (breath_test); any other value, including unset, does nothing.
     */
    @SubscribeEvent
    public static void onBreathSetupClientTick(TickEvent.ClientTickEvent event) {
        // ClientTickEvent fires in both phases each tick; filtering on END keeps the per-tick
        // logic to a single run.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        String setupMode = System.getProperty("poison_dragons.client_breath_setup");
        if (!"rightclick".equals(setupMode) && !"growth".equals(setupMode)) {
            return;
        }
        Minecraft minecraft = Minecraft.m_91087_();
        // Nothing can be sent without level, player and f_108617_. Clearing the flag here is what
        // makes the command repeat after leaving and re-entering a world.
        if (minecraft.f_91073_ == null || minecraft.f_91074_ == null || minecraft.f_91074_.f_108617_ == null) {
            breathSetupSent = false;
            return;
        }
        if (!breathSetupSent) {
            String command = "growth".equals(setupMode) ? "poisondragons debug growth_test" : "poisondragons debug breath_test";
            minecraft.f_91074_.f_108617_.m_246623_(command);
            breathSetupSent = true;
            LOGGER.info("PD_CLIENT_BREATH_TRACE setupCommand={}", command);
        }
    }

    /**
     * Registers poisondragonsclient debug parts, phase837_snapshot and textures on the client
     * dispatcher. Each executes returns its helper's int as the command result: 1 after reporting,
     * 0 when no player, level or dragon was available.
     */
    @SubscribeEvent
    public static void onRegisterClientCommands(RegisterClientCommandsEvent event) {
        event.getDispatcher().register(Commands.m_82127_("poisondragonsclient")
                .then(Commands.m_82127_("debug")
                        .then(Commands.m_82127_("parts")
                                .executes(context -> reportClientParts()))
                        .then(Commands.m_82127_("phase837_snapshot")
                                .executes(context -> reportClientPhase837Snapshot()))
                        .then(Commands.m_82127_("textures")
                                .executes(context -> reportTextureMatrix()))));
    }

    /**
     * Drives the scripted runs. The mode comes from poison_dragons.client_validation; any value
     * other than phase814, phase823_growth or phase824_breath, including unset, returns at once,
     * as does the START phase.
     */
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        String validationMode = System.getProperty("poison_dragons.client_validation");
        if (event.phase != TickEvent.Phase.END || (!"phase814".equals(validationMode)
                && !"phase823_growth".equals(validationMode)
                && !"phase824_breath".equals(validationMode))) {
            return;
        }
        Minecraft minecraft = Minecraft.m_91087_();
        // Without a level or player, all run state goes back to its start values.
        // validationLevelHash becomes 0, so the next level entered is treated as new and logs
        // WORLD_ENTERED.
        if (minecraft.f_91073_ == null || minecraft.f_91074_ == null) {
            validationTicks = 0;
            phase814Samples = 0;
            validationLevelHash = 0;
            phase814Teleported = false;
            phase823GrowthInteractions = 0;
            phase823GrowthComplete = false;
            phase824BreathSetupSent = false;
            phase824BreathComplete = false;
            return;
        }

        // Identity hash rather than equals, so a new level object starts a new run even if it is
        // the same dimension as before.
        int levelHash = System.identityHashCode(minecraft.f_91073_);
        if (validationLevelHash != levelHash) {
            validationLevelHash = levelHash;
            validationTicks = 0;
            phase814Samples = 0;
            phase814Teleported = false;
            phase823GrowthInteractions = 0;
            phase823GrowthComplete = false;
            phase824BreathSetupSent = false;
            phase824BreathComplete = false;
            LOGGER.info("PD_CLIENT_VALIDATION WORLD_ENTERED mode={} level={} player={} pos={} {} {}",
                    validationMode,
                    minecraft.f_91073_.m_46472_().m_135782_(),
                    minecraft.f_91074_.m_19879_(),
                    fmt(minecraft.f_91074_.m_20185_()),
                    fmt(minecraft.f_91074_.m_20186_()),
                    fmt(minecraft.f_91074_.m_20189_()));
        }

        // Incremented before dispatch, so the first tick in a new level is tick 1, and every fixed
        // tick number in the scripts counts from there.
        validationTicks++;
        // The phase823 and phase824 modes hand off and return; everything below this point is the
        // phase814 run.
        if ("phase823_growth".equals(validationMode)) {
            runPhase823GrowthValidation(minecraft);
            return;
        }
        if ("phase824_breath".equals(validationMode)) {
            runPhase824BreathValidation(minecraft);
            return;
        }
        // Fires only on exactly tick 5. If f_108617_ is null on that tick, the teleport is never
        // sent for this level entry, because the tick count has moved past 5 by the next call.
        if (!phase814Teleported && validationTicks == 5 && minecraft.f_91074_.f_108617_ != null) {
            minecraft.f_91074_.f_108617_.m_246623_("tp @s 0 154 0");
            phase814Teleported = true;
            LOGGER.info("PD_CLIENT_VALIDATION TELEPORT_REQUEST command=tp @s 0 154 0");
        }

        // Samples on ticks 140 and 260. Each tick number occurs once per level entry, and the
        // counter check caps the run at two, so the logged indexes are 1 and 2.
        if ((validationTicks == 140 || validationTicks == 260) && phase814Samples < 2) {
            // Picks the highest-stage dragon within 96 of the player; when none is found, the
            // sample logs NONE with the level's entity count.
            PoisonDragonEntity dragon = findBestClientDragon(minecraft.f_91073_, minecraft.f_91074_);
            if (dragon == null) {
                LOGGER.info("PD_CLIENT_VALIDATION SAMPLE index={} dragon=NONE renderEntities={}",
                        phase814Samples + 1,
                        countRenderingEntities(minecraft.f_91073_));
            } else {
                logClientParts(minecraft, dragon, "PD_CLIENT_VALIDATION SAMPLE index=" + (phase814Samples + 1), false);
            }
            phase814Samples++;
        }
    }

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        // LivingTickEvent fires for every living entity. Only the local player, in a level with
        // f_46443_ set, continues: another rider's dragon is steered by that rider's own client.
        if (!(event.getEntity() instanceof Player player) || !player.m_9236_().f_46443_
                || player != Minecraft.m_91087_().f_91074_) {
            return;
        }
        // Only runs while the local player's m_20202_ is a dragon; otherwise there is nothing to
        // steer.
        if (!(player.m_20202_() instanceof PoisonDragonEntity dragon)) {
            return;
        }
        // In phase824_breath mode the script sets and sends strike states itself. Skipping input
        // here stops key-derived states from overwriting those scripted bytes on the same ticks.
        if ("phase824_breath".equals(System.getProperty("poison_dragons.client_validation"))) {
            return;
        }
        Minecraft minecraft = Minecraft.m_91087_();
        // forceStrike is false, so a packet goes out only when the computed byte differs from the
        // dragon's current one.
        sendControlFromInput(minecraft, dragon, false);
    }

    /**
     * When the use-item key mapping fires while minecraft.f_91074_ is on a dragon, sends a forced
     * strike, then cancels the event with no hand swing so the normal use action does not also
     * run.
     */
    @SubscribeEvent
    public static void onInteractionKey(InputEvent.InteractionKeyMappingTriggered event) {
        if (!event.isUseItem()) {
            return;
        }
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91074_ == null || !(minecraft.f_91074_.m_20202_() instanceof PoisonDragonEntity dragon)) {
            return;
        }
        sendControlFromInput(minecraft, dragon, true);
        event.setSwingHand(false);
        event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onMouseButton(InputEvent.MouseButton.Pre event) {
        // Only the right mouse button is handled.
        if (event.getButton() != 1) {
            return;
        }
        Minecraft minecraft = Minecraft.m_91087_();
        // Trace logging for growth setup mode only, on action 1. It runs before the mount check,
        // so it logs even when the player is not riding.
        if ("growth".equals(System.getProperty("poison_dragons.client_breath_setup"))
                && event.getAction() == 1) {
            Entity hitEntity = minecraft.f_91077_ instanceof EntityHitResult entityHit
                    ? entityHit.m_82443_()
                    : null;
            LOGGER.info("PD_GROWTH_TRACE clientMouse rightClick player={} hitResult={} hitEntity={} item={}",
                    minecraft.f_91074_ == null ? -1 : minecraft.f_91074_.m_19879_(),
                    minecraft.f_91077_,
                    hitEntity == null ? "none" : hitEntity.m_6095_() + ":" + hitEntity.m_19879_(),
                    minecraft.f_91074_ == null ? "none" : minecraft.f_91074_.m_21205_());
        }
        // Mouse input only steers when minecraft.f_91074_ exists and its m_20202_ is a dragon.
        if (minecraft.f_91074_ == null || !(minecraft.f_91074_.m_20202_() instanceof PoisonDragonEntity dragon)) {
            return;
        }
        // Action values 1 and 2 count as pressed and force a strike. Any other action value still
        // sends a non-forced update, which picks up the current key states and goes out only if
        // the byte changed.
        boolean pressed = event.getAction() == 1 || event.getAction() == 2;
        sendControlFromInput(minecraft, dragon, pressed);
        if (pressed) {
            // Keep vanilla from handling the press while mounted.
            event.setCanceled(true);
        }
    }

    /**
     * Strike is true when forced, when f_92095_ is down, or when BREATH_KEY is down; f_92089_ and
     * DESCEND_KEY supply the other two inputs to controlStateWithInput. The result is applied
     * locally and sent only if it differs from the dragon's byte or the call was forced. If
     * controlStateWithInput returns the byte the dragon already holds and forceStrike is false,
     * nothing is set or sent, so held keys do not produce a packet every tick.
     */
    private static void sendControlFromInput(Minecraft minecraft, PoisonDragonEntity dragon, boolean forceStrike) {
        // Read before the new byte is computed, so the comparison below is against the state held
        // before this input.
        byte previousState = dragon.getControlState();
        boolean strike = forceStrike
                || minecraft.f_91066_.f_92095_.m_90857_()
                || PoisonDragonsClient.BREATH_KEY.m_90857_();
        byte controlState = dragon.controlStateWithInput(
                strike,
                minecraft.f_91066_.f_92089_.m_90857_(),
                PoisonDragonsClient.DESCEND_KEY.m_90857_());
        // forceStrike bypasses the change check, so a click still reaches the server when the
        // dragon already holds that same byte.
        if (controlState != previousState || forceStrike) {
            dragon.setControlState(controlState);
            // Boolean.getBoolean is true only when the property is set to "true", ignoring case;
            // any other value or unset skips the trace.
            if (Boolean.getBoolean("poison_dragons.client_breath_trace")) {
                LOGGER.info("PD_CLIENT_BREATH_TRACE keyUse={} breathKey={} forceStrike={} dragon={} rider={} previous={} next={} packet=true",
                        minecraft.f_91066_.f_92095_.m_90857_(),
                        PoisonDragonsClient.BREATH_KEY.m_90857_(),
                        forceStrike,
                        dragon.m_19879_(),
                        minecraft.f_91074_ == null ? -1 : minecraft.f_91074_.m_19879_(),
                        previousState,
                        controlState);
            }
            // The packet carries the dragon's m_19879_ id and the new byte; the local
            // setControlState above is applied before the server has acknowledged anything.
            PDNetwork.CHANNEL.sendToServer(new ServerboundDragonControlPacket(dragon.m_19879_(), controlState));
        }
    }

    /**
     * Timeline: tick 5 sends breath_test and returns. While not mounted it waits, logging every 40
     * ticks. Ticks 80 to 139 send a strike state on every tick, tick 140 sends the release state,
     * and from tick 180 a COMPLETE line is logged once. The windows are fixed tick numbers, so
     * mounting late shortens them: a player first mounted on tick 150 gets no strike or release,
     * only COMPLETE at 180.
     */
    private static void runPhase824BreathValidation(Minecraft minecraft) {
        // Only exactly tick 5 can send the setup; a null f_108617_ then means the command is never
        // sent for this level entry.
        if (!phase824BreathSetupSent && validationTicks == 5 && minecraft.f_91074_.f_108617_ != null) {
            minecraft.f_91074_.f_108617_.m_246623_("poisondragons debug breath_test");
            phase824BreathSetupSent = true;
            LOGGER.info("PD_CLIENT_824_BREATH setupCommand=poisondragons debug breath_test");
            return;
        }

        if (!(minecraft.f_91074_.m_20202_() instanceof PoisonDragonEntity dragon)) {
            // Logs while waiting only on ticks that are multiples of 40, such as 40, 80 and 120,
            // to keep the log readable.
            if (validationTicks % 40 == 0) {
                LOGGER.info("PD_CLIENT_824_BREATH waitingForMountedDragon tick={} renderEntities={}",
                        validationTicks,
                        countRenderingEntities(minecraft.f_91073_));
            }
            return;
        }

        // Unlike sendControlFromInput, this sends a packet on every tick in the window whether or
        // not the byte changed, 60 packets in all when mounted throughout. Only ticks 80, 100 and
        // 120 are logged.
        if (validationTicks >= 80 && validationTicks < 140) {
            byte state = dragon.controlStateWithInput(true, false, false);
            dragon.setControlState(state);
            PDNetwork.CHANNEL.sendToServer(new ServerboundDragonControlPacket(dragon.m_19879_(), state));
            if (validationTicks == 80 || validationTicks == 100 || validationTicks == 120) {
                LOGGER.info("PD_CLIENT_824_BREATH strike tick={} dragon={} breathing={} hasTarget={} target=({},{},{}) control={}",
                        validationTicks,
                        dragon.m_19879_(),
                        dragon.isBreathingFire(),
                        dragon.hasPoisonTarget(),
                        fmt(dragon.getPoisonTargetX()),
                        fmt(dragon.getPoisonTargetY()),
                        fmt(dragon.getPoisonTargetZ()),
                        dragon.getControlState());
            }
            return;
        }

        // A single release tick; if the player is not mounted on exactly tick 140, no release is
        // sent.
        if (validationTicks == 140) {
            byte state = dragon.controlStateWithInput(false, false, false);
            dragon.setControlState(state);
            PDNetwork.CHANNEL.sendToServer(new ServerboundDragonControlPacket(dragon.m_19879_(), state));
            LOGGER.info("PD_CLIENT_824_BREATH release tick={} dragon={} breathing={} hasTarget={} control={}",
                    validationTicks,
                    dragon.m_19879_(),
                    dragon.isBreathingFire(),
                    dragon.hasPoisonTarget(),
                    dragon.getControlState());
            return;
        }

        // Needs a mount at the time: if the player is not riding from tick 180 on, the early
        // return above keeps COMPLETE from printing.
        if (!phase824BreathComplete && validationTicks >= 180) {
            LOGGER.info("PD_CLIENT_824_BREATH COMPLETE dragon={} breathing={} hasTarget={} control={} pos={} {} {}",
                    dragon.m_19879_(),
                    dragon.isBreathingFire(),
                    dragon.hasPoisonTarget(),
                    dragon.getControlState(),
                    fmt(dragon.m_20185_()),
                    fmt(dragon.m_20186_()),
                    fmt(dragon.m_20189_()));
            phase824BreathComplete = true;
        }
    }

    /**
     * Looks up the nearest dragon within 64 on every tick. Tick 20 logs "before", tick 25 feeds
     * meal_1, tick 45 logs "after_1", ticks 50 to 59 feed further meals while fewer than 11 have
     * succeeded, and from tick 90 a final report prints once. All steps need a dragon on that
     * exact tick. If none is found on tick 25, meal_1 is skipped, and ticks 50 to 59 then produce
     * meal_1 to meal_10, ten interactions, although the report is still labelled after_11.
     */
    private static void runPhase823GrowthValidation(Minecraft minecraft) {
        PoisonDragonEntity dragon = findNearestClientDragon(minecraft.f_91073_, minecraft.f_91074_);
        if (dragon == null) {
            if (validationTicks % 40 == 0) {
                LOGGER.info("PD_CLIENT_GROWTH_TRACE waitingForDragon tick={} renderEntities={}",
                        validationTicks,
                        countRenderingEntities(minecraft.f_91073_));
            }
            return;
        }

        if (validationTicks == 20) {
            logClientGrowthState(minecraft, dragon, "before");
        }
        if (validationTicks == 25) {
            interactGrowthMeal(minecraft, dragon, "meal_1");
        }
        if (validationTicks == 45) {
            logClientGrowthState(minecraft, dragon, "after_1");
        }
        // Ten ticks can add at most ten meals, so together with tick 25 the total reaches 11. The
        // label uses the count of successful calls, so a skipped call repeats the same meal number
        // next tick.
        if (validationTicks >= 50 && validationTicks < 60 && phase823GrowthInteractions < 11) {
            int next = phase823GrowthInteractions + 1;
            interactGrowthMeal(minecraft, dragon, "meal_" + next);
        }
        // The part count in this report comes from the world scan, while the PARTS lines below use
        // the dragon's registered parts, so a mismatch between the two is visible in one run.
        if (!phase823GrowthComplete && validationTicks >= 90) {
            logClientGrowthState(minecraft, dragon, "after_11");
            logClientParts(minecraft, dragon, "PD_CLIENT_GROWTH_TRACE PARTS after_11", false);
            LOGGER.info("PD_CLIENT_GROWTH_TRACE COMPLETE interactions={} playerItem={}",
                    phase823GrowthInteractions,
                    minecraft.f_91074_.m_21205_());
            phase823GrowthComplete = true;
        }
    }

    /**
     * Calls minecraft.f_91072_.m_105230_ with the player, the dragon, a fresh EntityHitResult on
     * the dragon and the main hand, whatever f_91077_ currently holds. f_91077_ is only read for
     * the log, never changed.
     */
    private static void interactGrowthMeal(Minecraft minecraft, PoisonDragonEntity dragon, String label) {
        if (minecraft.f_91072_ == null || minecraft.f_91074_ == null) {
            LOGGER.info("PD_CLIENT_GROWTH_TRACE {} skipped gameMode={} player={}",
                    label,
                    minecraft.f_91072_ != null,
                    minecraft.f_91074_ != null);
            return;
        }
        HitResult previous = minecraft.f_91077_;
        InteractionResult result = minecraft.f_91072_.m_105230_(
                minecraft.f_91074_,
                dragon,
                new EntityHitResult(dragon),
                InteractionHand.MAIN_HAND);
        // Counted after the call whatever InteractionResult comes back; the skipped path above
        // returns before this and does not count.
        phase823GrowthInteractions++;
        LOGGER.info("PD_CLIENT_GROWTH_TRACE {} interactAt={} hitResult={} dragon={} item={}",
                label,
                result,
                previous,
                dragon.m_19879_(),
                minecraft.f_91074_.m_21205_());
    }

    /**
     * One log line with the dragon's age, stage, size, health, box and position. The parts value
     * is the length of collectClientWorldParts, so it counts parts the client level links to this
     * dragon, not getRegisteredParts.
     */
    private static void logClientGrowthState(Minecraft minecraft, PoisonDragonEntity dragon, String label) {
        LOGGER.info("PD_CLIENT_GROWTH_TRACE {} dragon={} uuid={} age={} stage={} render={} scale={} health={}/{} bbWidth={} bbHeight={} dims={} parts={} pos={} {} {} item={}",
                label,
                dragon.m_19879_(),
                dragon.m_20148_(),
                dragon.getAgeInDays(),
                dragon.getDragonStage(),
                dragon.getRenderSize(),
                dragon.getDragonScale(),
                dragon.m_21223_(),
                dragon.m_21233_(),
                dragon.m_20205_(),
                dragon.m_20206_(),
                dragon.m_6972_(dragon.m_20089_()),
                collectClientWorldParts(minecraft.f_91073_, dragon).length,
                fmt(dragon.m_20185_()),
                fmt(dragon.m_20186_()),
                fmt(dragon.m_20189_()),
                minecraft.f_91074_ == null ? "none" : minecraft.f_91074_.m_21205_());
    }

    /**
     * Returns 0 without player or level, or with a chat notice when no dragon is within 64.
     * Otherwise logs and chats the full part report under PD_CLIENT_PARTS and returns 1.
     */
    private static int reportClientParts() {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91074_ == null || minecraft.f_91073_ == null) {
            return 0;
        }
        PoisonDragonEntity dragon = findNearestClientDragon(minecraft.f_91073_, minecraft.f_91074_);
        if (dragon == null) {
            minecraft.f_91074_.m_213846_(Component.m_237113_("No nearby Poison Dragon found on client."));
            return 0;
        }
        logClientParts(minecraft, dragon, "PD_CLIENT_PARTS", true);
        return 1;
    }

    /**
     * Same lookup and return values as reportClientParts; only the PD_PHASE837_SNAPSHOT prefix
     * differs.
     */
    private static int reportClientPhase837Snapshot() {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91074_ == null || minecraft.f_91073_ == null) {
            return 0;
        }
        PoisonDragonEntity dragon = findNearestClientDragon(minecraft.f_91073_, minecraft.f_91074_);
        if (dragon == null) {
            minecraft.f_91074_.m_213846_(Component.m_237113_("No nearby Poison Dragon found on client."));
            return 0;
        }
        logClientParts(minecraft, dragon, "PD_PHASE837_SNAPSHOT", true);
        return 1;
    }

    /**
     * For each of the four variants, builds two lines, eight in all: female pairs the variant's _5
     * base with the shared empty overlay, male pairs the same base with the variant's _male
     * texture. For green, base is poison_dragons:textures/models/poisondragon/green_5.png. Only
     * ResourceLocations are built and printed; the textures are not loaded. The lines always go to
     * the log and go to chat only when a player exists; the result is 1 either way.
     */
    private static int reportTextureMatrix() {
        Minecraft minecraft = Minecraft.m_91087_();
        String[] variants = new String[] {"brown", "green", "purple", "yellow"};
        ResourceLocation emptyOverlay = new ResourceLocation("poison_dragons", "textures/models/poisondragon/empty.png");
        for (String variant : variants) {
            ResourceLocation baseTexture = new ResourceLocation("poison_dragons",
                    "textures/models/poisondragon/" + variant + "_5.png");
            ResourceLocation maleTexture = new ResourceLocation("poison_dragons",
                    "textures/models/poisondragon/" + variant + "_male.png");
            String femaleLine = String.format(Locale.ROOT,
                    "PD_TEXTURE_MATRIX variant=%s gender=female base=%s maleOverlay=%s",
                    variant,
                    baseTexture,
                    emptyOverlay);
            String maleLine = String.format(Locale.ROOT,
                    "PD_TEXTURE_MATRIX variant=%s gender=male base=%s maleOverlay=%s",
                    variant,
                    baseTexture,
                    maleTexture);
            LOGGER.info(femaleLine);
            LOGGER.info(maleLine);
            if (minecraft.f_91074_ != null) {
                minecraft.f_91074_.m_213846_(Component.m_237113_(femaleLine));
                minecraft.f_91074_.m_213846_(Component.m_237113_(maleLine));
            }
        }
        return 1;
    }

    /**
     * Output order: the PHASE837 table line, the header, one line per registered part, then a scan
     * of the whole client level with a WORLD_PARENT line per dragon and a WORLD_PART line per part
     * of any dragon, and a summary count. With chat true, every line except the table line is also
     * sent to the player when one exists.
     */
    private static void logClientParts(Minecraft minecraft, PoisonDragonEntity dragon, String prefix, boolean chat) {
        PoisonDragonPartEntity[] parts = dragon.getRegisteredParts();
        // A dragon without a home prints home=null, not a position.
        BlockPos home = dragon.hasHome() ? dragon.m_21534_() : null;
        // parts.length fills both parts= and registeredParts=. The delta values are current
        // position minus f_19790_, f_19791_ and f_19792_, so a stationary dragon shows 0.000.
        String header = String.format(Locale.ROOT,
                "%s dragon=%d uuid=%s stage=%d scale=%.3f isMultipart=%s parts=%d registeredParts=%d pos=%.3f %.3f %.3f old=%.3f %.3f %.3f delta=%.3f %.3f %.3f yaw=%.3f aabb=%s home=%s",
                prefix,
                dragon.m_19879_(),
                dragon.m_20148_(),
                dragon.getDragonStage(),
                dragon.getDragonScale(),
                dragon.isMultipartEntity(),
                parts.length,
                parts.length,
                dragon.m_20185_(),
                dragon.m_20186_(),
                dragon.m_20189_(),
                dragon.f_19790_,
                dragon.f_19791_,
                dragon.f_19792_,
                dragon.m_20185_() - dragon.f_19790_,
                dragon.m_20186_() - dragon.f_19791_,
                dragon.m_20189_() - dragon.f_19792_,
                dragon.m_146908_(),
                formatAabb(dragon.m_20191_()),
                home == null ? "null" : home.m_123344_());
        // Reports the head, right_wing_upper and tail_1 parts by name; any name not found in the
        // registered parts prints "missing" instead of a size.
        String tableLine = String.format(Locale.ROOT,
                "PD_PHASE837_TABLE path=manual side=CLIENT stage=%d parent=%.3fx%.3f head=%s wing=%s tail=%s firstTick=%s tick1=%s tick5=%s tick20=%s",
                dragon.getDragonStage(),
                dragon.m_20191_().m_82362_(),
                dragon.m_20191_().m_82376_(),
                phase837PartSize(parts, "head"),
                phase837PartSize(parts, "right_wing_upper"),
                phase837PartSize(parts, "tail_1"),
                phase837FirstTickSize(parts, "head"),
                phase837Tick1Size(parts, "head"),
                phase837Tick5Size(parts, "head"),
                phase837Tick20Size(parts, "head"));
        LOGGER.info(tableLine);
        LOGGER.info(header);
        if (chat && minecraft.f_91074_ != null) {
            minecraft.f_91074_.m_213846_(Component.m_237113_(header));
        }
        // Each line combines the live box, the position relative to the dragon, and the size
        // snapshots the part recorded through its ForDebug getters.
        for (PoisonDragonPartEntity part : parts) {
            AABB box = part.m_20191_();
            String partName = part.getPartName();
            String partInfo = String.format(Locale.ROOT,
                    "%s PART name=%s id=%d uuid=%s parent=%d spawnParent=%d parentUuid=%s removed=%s pos=%.3f %.3f %.3f old=%.3f %.3f %.3f rel=%.3f %.3f %.3f size=%.3fx%.3f aabb=%s spawn=%.3fx%.3f firstTick=%d firstDims=%.3fx%.3f tick1=%.3fx%.3f tick5=%.3fx%.3f tick20=%.3fx%.3f synced=%.3fx%.3f",
                    prefix,
                    partName,
                    part.m_19879_(),
                    part.m_20148_(),
                    part.getParent() == null ? -1 : part.getParent().m_19879_(),
                    part.getParentEntityIdForDebug(),
                    part.getParentUuidForDebug(),
                    part.m_213877_(),
                    part.m_20185_(),
                    part.m_20186_(),
                    part.m_20189_(),
                    part.f_19790_,
                    part.f_19791_,
                    part.f_19792_,
                    part.m_20185_() - dragon.m_20185_(),
                    part.m_20186_() - dragon.m_20186_(),
                    part.m_20189_() - dragon.m_20189_(),
                    box.m_82362_(),
                    box.m_82376_(),
                    formatAabb(box),
                    part.getSpawnPacketWidthForDebug(),
                    part.getSpawnPacketHeightForDebug(),
                    part.getFirstClientTickSeenForDebug(),
                    part.getFirstClientWidthForDebug(),
                    part.getFirstClientHeightForDebug(),
                    part.getClientTick1WidthForDebug(),
                    part.getClientTick1HeightForDebug(),
                    part.getClientTick5WidthForDebug(),
                    part.getClientTick5HeightForDebug(),
                    part.getClientTick20WidthForDebug(),
                    part.getClientTick20HeightForDebug(),
                    part.getSyncedScaleWidthForDebug(),
                    part.getSyncedScaleHeightForDebug());
            LOGGER.info(partInfo);
            if (chat && minecraft.f_91074_ != null) {
                minecraft.f_91074_.m_213846_(Component.m_237113_(partInfo));
            }
        }

        // Counts cover every entity in m_104735_, not only the selected dragon, so several dragons
        // in view raise both totals.
        long renderedParents = 0;
        long worldPublishedParts = 0;
        for (Entity entity : minecraft.f_91073_.m_104735_()) {
            if (entity instanceof PoisonDragonEntity renderedDragon) {
                renderedParents++;
                BlockPos renderedHome = renderedDragon.hasHome() ? renderedDragon.m_21534_() : null;
                String parentLine = String.format(Locale.ROOT,
                        "%s WORLD_PARENT id=%d uuid=%s selected=%s stage=%d scale=%.3f pos=%.3f %.3f %.3f old=%.3f %.3f %.3f delta=%.3f %.3f %.3f aabb=%s home=%s",
                        prefix,
                        renderedDragon.m_19879_(),
                        renderedDragon.m_20148_(),
                        renderedDragon.m_19879_() == dragon.m_19879_(),
                        renderedDragon.getDragonStage(),
                        renderedDragon.getDragonScale(),
                        renderedDragon.m_20185_(),
                        renderedDragon.m_20186_(),
                        renderedDragon.m_20189_(),
                        renderedDragon.f_19790_,
                        renderedDragon.f_19791_,
                        renderedDragon.f_19792_,
                        renderedDragon.m_20185_() - renderedDragon.f_19790_,
                        renderedDragon.m_20186_() - renderedDragon.f_19791_,
                        renderedDragon.m_20189_() - renderedDragon.f_19792_,
                        formatAabb(renderedDragon.m_20191_()),
                        renderedHome == null ? "null" : renderedHome.m_123344_());
                LOGGER.info(parentLine);
                if (chat && minecraft.f_91074_ != null) {
                    minecraft.f_91074_.m_213846_(Component.m_237113_(parentLine));
                }
                // Skips to the next entity so a dragon is never also tested as a part.
                continue;
            }
            if (entity instanceof PoisonDragonPartEntity part) {
                worldPublishedParts++;
                String partLine = String.format(Locale.ROOT,
                        "%s WORLD_PART name=%s id=%d uuid=%s parent=%d removed=%s pos=%.3f %.3f %.3f old=%.3f %.3f %.3f delta=%.3f %.3f %.3f aabb=%s",
                        prefix,
                        part.getPartName(),
                        part.m_19879_(),
                        part.m_20148_(),
                        part.getParent() == null ? -1 : part.getParent().m_19879_(),
                        part.m_213877_(),
                        part.m_20185_(),
                        part.m_20186_(),
                        part.m_20189_(),
                        part.f_19790_,
                        part.f_19791_,
                        part.f_19792_,
                        part.m_20185_() - part.f_19790_,
                        part.m_20186_() - part.f_19791_,
                        part.m_20189_() - part.f_19792_,
                        formatAabb(part.m_20191_()));
                LOGGER.info(partLine);
                if (chat && minecraft.f_91074_ != null) {
                    minecraft.f_91074_.m_213846_(Component.m_237113_(partLine));
                }
            }
        }

        // Summary of the world scan; comparing worldPublishedParts with the registered part count
        // shows whether the client level holds the same parts the dragon does.
        String summary = prefix + " renderedParents=" + renderedParents + " worldPublishedParts=" + worldPublishedParts;
        LOGGER.info(summary);
        if (chat && minecraft.f_91074_ != null) {
            minecraft.f_91074_.m_213846_(Component.m_237113_(summary));
        }
    }

    /**
     * Scans every entity in the client level for parts whose parent reference is this dragon or
     * whose recorded parent UUID equals its UUID. A part matching both ways is still added once.
     * equals is called on the dragon's UUID, so a null recorded UUID simply fails that test. With
     * no match the result is an empty array.
     */
    private static PoisonDragonPartEntity[] collectClientWorldParts(ClientLevel level, PoisonDragonEntity dragon) {
        List<PoisonDragonPartEntity> parts = new ArrayList<>();
        for (Entity entity : level.m_104735_()) {
            if (!(entity instanceof PoisonDragonPartEntity part)) {
                continue;
            }
            Entity parent = part.getParent();
            if (parent == dragon || dragon.m_20148_().equals(part.getParentUuidForDebug())) {
                parts.add(part);
            }
        }
        return parts.toArray(new PoisonDragonPartEntity[0]);
    }

    /**
     * Reads the size from the part's current box through m_82362_ and m_82376_; "missing" when no
     * part has that name.
     */
    private static String phase837PartSize(PoisonDragonPartEntity[] parts, String partName) {
        PoisonDragonPartEntity part = phase837Part(parts, partName);
        return part == null ? "missing" : String.format(Locale.ROOT, "%.3fx%.3f",
                part.m_20191_().m_82362_(),
                part.m_20191_().m_82376_());
    }

    /**
     * Same lookup as phase837PartSize, but the size is read from m_20205_ and m_20206_ instead of
     * the box.
     */
    private static String phase837CurrentSize(PoisonDragonPartEntity[] parts, String partName) {
        PoisonDragonPartEntity part = phase837Part(parts, partName);
        return part == null ? "missing" : String.format(Locale.ROOT, "%.3fx%.3f",
                part.m_20205_(),
                part.m_20206_());
    }

    /**
     * Prints the width and height the part recorded for its first client tick snapshot; "missing"
     * when absent.
     */
    private static String phase837Tick1Size(PoisonDragonPartEntity[] parts, String partName) {
        PoisonDragonPartEntity part = phase837Part(parts, partName);
        return part == null ? "missing" : String.format(Locale.ROOT, "%.3fx%.3f",
                part.getClientTick1WidthForDebug(),
                part.getClientTick1HeightForDebug());
    }

    /**
     * Prints the width and height the part recorded in its tick-5 client snapshot; "missing" when
     * absent.
     */
    private static String phase837Tick5Size(PoisonDragonPartEntity[] parts, String partName) {
        PoisonDragonPartEntity part = phase837Part(parts, partName);
        return part == null ? "missing" : String.format(Locale.ROOT, "%.3fx%.3f",
                part.getClientTick5WidthForDebug(),
                part.getClientTick5HeightForDebug());
    }

    /**
     * Prints the width and height the part recorded in its tick-20 client snapshot; "missing" when
     * absent.
     */
    private static String phase837Tick20Size(PoisonDragonPartEntity[] parts, String partName) {
        PoisonDragonPartEntity part = phase837Part(parts, partName);
        return part == null ? "missing" : String.format(Locale.ROOT, "%.3fx%.3f",
                part.getClientTick20WidthForDebug(),
                part.getClientTick20HeightForDebug());
    }

    /**
     * Prints the width and height the part recorded when first seen on the client; "missing" when
     * absent.
     */
    private static String phase837FirstTickSize(PoisonDragonPartEntity[] parts, String partName) {
        PoisonDragonPartEntity part = phase837Part(parts, partName);
        return part == null ? "missing" : String.format(Locale.ROOT, "%.3fx%.3f",
                part.getFirstClientWidthForDebug(),
                part.getFirstClientHeightForDebug());
    }

    /**
     * Returns the first part with the exact name, skipping null entries. Null when none matches,
     * which the size helpers turn into "missing".
     */
    private static PoisonDragonPartEntity phase837Part(PoisonDragonPartEntity[] parts, String partName) {
        for (PoisonDragonPartEntity part : parts) {
            if (part != null && partName.equals(part.getPartName())) {
                return part;
            }
        }
        return null;
    }

    /**
     * Considers dragons whose box meets the player's box grown by 96 through m_82400_. A higher
     * getDragonStage always wins; only equal stages are compared by m_20280_, keeping the smaller.
     * A stage-2 dragon at the edge of the range therefore beats a stage-1 dragon beside the
     * player. Null when none is in range.
     */
    private static PoisonDragonEntity findBestClientDragon(ClientLevel level, Player player) {
        AABB bounds = player.m_20191_().m_82400_(96.0D);
        PoisonDragonEntity best = null;
        for (Entity entity : level.m_104735_()) {
            if (entity instanceof PoisonDragonEntity dragon && bounds.m_82381_(entity.m_20191_())) {
                if (best == null || dragon.getDragonStage() > best.getDragonStage()
                        || (dragon.getDragonStage() == best.getDragonStage() && player.m_20280_(dragon) < player.m_20280_(best))) {
                    best = dragon;
                }
            }
        }
        return best;
    }

    /**
     * Counts every entity m_104735_ yields; it only feeds "no dragon" log lines.
     */
    private static int countRenderingEntities(ClientLevel level) {
        int count = 0;
        for (Entity ignored : level.m_104735_()) {
            count++;
        }
        return count;
    }

    /**
     * Same 64-grown box test, but picks by m_20280_ alone. The strict less-than keeps the first
     * dragon seen when two are equally close.
     */
    private static PoisonDragonEntity findNearestClientDragon(ClientLevel level, Player player) {
        AABB bounds = player.m_20191_().m_82400_(64.0D);
        PoisonDragonEntity nearest = null;
        double nearestDistance = Double.MAX_VALUE;
        for (Entity entity : level.m_104735_()) {
            if (entity instanceof PoisonDragonEntity dragon && bounds.m_82381_(entity.m_20191_())) {
                double distance = player.m_20280_(dragon);
                if (distance < nearestDistance) {
                    nearestDistance = distance;
                    nearest = dragon;
                }
            }
        }
        return nearest;
    }

    /**
     * Prints the box's six f_ fields in order with three decimals; Locale.ROOT keeps a dot as the
     * decimal separator whatever the user's locale.
     */
    private static String formatAabb(AABB box) {
        return String.format(Locale.ROOT, "[%.3f %.3f %.3f -> %.3f %.3f %.3f]",
                box.f_82288_, box.f_82289_, box.f_82290_,
                box.f_82291_, box.f_82292_, box.f_82293_);
    }

    /**
     * Three decimals with Locale.ROOT, so values such as 1.5 print as 1.500 on every system.
     */
    private static String fmt(double value) {
        return String.format(Locale.ROOT, "%.3f", value);
    }
}

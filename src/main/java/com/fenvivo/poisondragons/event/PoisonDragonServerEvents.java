/*
 * Adds server-side behaviour on the Forge event bus for this mod's PoisonDragonEntity and for
 * entities in the "iceandfire" namespace whose class has a getDragonStage method. Player clicks on
 * a poison dragon or any of its parts go to the dragon's m_6071_, while external dragons are
 * driven by reflection (readInt, invoke, readOwnerUuid) for staff commands, armor fitting and
 * meals. This mod's armor raises an external dragon's armor attribute through one fixed-UUID
 * modifier, refreshed when a piece is fitted and every 32 ticks, and slots 1-4 of an external
 * dragon menu are wrapped so they also accept that armor. Dragons with the same owner have new
 * targets cleared and damage between them canceled. Debug commands and an autospawn are gated by
 * config and system properties, and tick counters feed a heartbeat log every 100 counted ticks.
 */
package com.fenvivo.poisondragons.event;

import com.fenvivo.poisondragons.config.PoisonDragonConfig;
import com.fenvivo.poisondragons.entity.PoisonDragonEntity;
import com.fenvivo.poisondragons.entity.PoisonDragonPartEntity;
import com.fenvivo.poisondragons.entity.base.PoisonDragonBaseEntity;
import com.fenvivo.poisondragons.registry.PDEntities;
import com.fenvivo.poisondragons.registry.PDItems;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.lang.reflect.Method;
import java.util.Comparator;
import java.util.Locale;
import java.util.UUID;

import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetCarriedItemPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerContainerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod.EventBusSubscriber(modid = "poison_dragons", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class PoisonDragonServerEvents {
    private static final Logger LOGGER = LoggerFactory.getLogger(PoisonDragonServerEvents.class);
    /**
     * Read with Boolean.getBoolean, so only the value "true" (case ignored) turns the autospawn
     * on; the debug-commands config must also be on for it to be read at all.
     */
    private static final String AUTOSPAWN_PROPERTY = "poison_dragons.autotest.spawn_dragons";
    /**
     * Same kind of flag; isTickDebugEnabled also counts as on whenever
     * poison_dragons.runtime_validation has any value.
     */
    private static final String TICK_DEBUG_PROPERTY = "poison_dragons.tick_debug";
    /**
     * Counts END-phase server ticks only while tick debug is on, and is never reset, so a
     * heartbeat is logged each time it reaches a multiple of 100.
     */
    private static long heartbeatTicks;
    /**
     * Incremented through recordPoisonDragonTick and zeroed after each heartbeat, so each log line
     * shows the total since the previous heartbeat.
     */
    private static long poisonDragonTicks;
    private static long poisonPartTicks;

    /**
     * One fixed id lets refreshPoisonArmorBonus clear the modifier it added before with m_22120_
     * and add a fresh one under the same id, so the bonus tracks the armor now worn.
     */
    private static final UUID POISON_IF_DRAGON_ARMOR_MODIFIER_UUID =
        UUID.fromString("c4e1a63b-94b7-4e25-8893-f2858af361f7");

    @SubscribeEvent
    public static void onServerStarted(ServerStartedEvent event) {
        // With this config off, runtime validation and the autospawn are both skipped, whatever
        // the system properties say.
        if (!PoisonDragonConfig.ENABLE_DEBUG_COMMANDS.get()) {
            return;
        }
        PoisonDragonRuntimeValidation.startIfRequested(event.getServer());
        if (!Boolean.getBoolean(AUTOSPAWN_PROPERTY)) {
            return;
        }

        ServerLevel level = event.getServer().m_129783_();
        Vec3 spawn = Vec3.m_82512_(level.m_220360_());
        // Spawns variants 0 to 3 in a row 6 blocks apart along x, 2 above and 8 along z from the
        // spawn point; variant 2, for example, lands at spawn x + 12.
        for (int variant = 0; variant < 4; variant++) {
            com.fenvivo.poisondragons.entity.PoisonDragonEntity dragon =
                PDEntities.POISON_DRAGON.get().m_20615_(level);
            // A null from the factory skips only that variant and the loop goes on with the rest.
            if (dragon == null) {
                LOGGER.error("Poison Dragon autospawn failed: entity factory returned null for variant {}", variant);
                continue;
            }

            dragon.m_7678_(spawn.f_82479_ + variant * 6.0, spawn.f_82480_ + 2.0, spawn.f_82481_ + 8.0,
                180.0f, 0.0f);
            dragon.setAgeInDays(100);
            dragon.setVariant(variant);
            // Even variants 0 and 2 get true and odd variants 1 and 3 get false.
            dragon.setGender((variant & 1) == 0);
            dragon.m_21557_(true);
            dragon.m_21530_();
            // Age, variant and gender are all set before the entity is added to the level, so it
            // enters the world already configured.
            level.m_7967_(dragon);
            LOGGER.info("Poison Dragon autospawned variant={} age={} stage={} uuid={} pos={}",
                variant, dragon.getAgeInDays(), dragon.getDragonStage(), dragon.m_20148_(), dragon.m_20182_());
        }
    }

    @SubscribeEvent
    public static void onEntityUseItem(PlayerInteractEvent.RightClickItem event) {
        // When a rider of a PoisonDragonEntity uses an item with pitch above 87 (90 passes, 85
        // does not), the dragon's m_6071_ gets the call with the same hand; the event is not
        // canceled, so the item's normal use still runs.
        if (event.getEntity() != null && event.getEntity().m_20202_() instanceof PoisonDragonEntity dragon) {
            // Only when the rider is looking almost straight down
            if (event.getEntity().m_146909_() > 87F) {
                dragon.m_6071_(event.getEntity(), event.getHand());
            }
        }
    }

    @SubscribeEvent
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        if (event.getLevel().m_5776_()) {
            return;
        }

        Entity target = event.getTarget();
        ItemStack stack = event.getItemStack();

        // A click on a part entity is sent to its parent dragon, so every part of the body answers
        // like the main entity.
        PoisonDragonEntity poisonDragon = resolvePoisonDragonInteractionTarget(target);
        if (poisonDragon != null) {
            InteractionResult result = poisonDragon.m_6071_(event.getEntity(), event.getHand());
            // The event is canceled with the dragon's result only when m_19077_ holds for it;
            // either way the handler returns, so a poison dragon never reaches the external-dragon
            // branches below.
            if (result.m_19077_()) {
                event.setCancellationResult(result);
                event.setCanceled(true);
            }
            return;
        }

        // Only types registered under the iceandfire namespace whose class has a public method
        // named getDragonStage go further; hasMethod matches on the name alone, so any parameter
        // list counts.
        ResourceLocation entityId = ForgeRegistries.ENTITY_TYPES.getKey(target.m_6095_());
        if (entityId == null || !"iceandfire".equals(entityId.m_135827_())) {
            return;
        }
        if (!hasMethod(target, "getDragonStage")) {
            return;
        }

        // Null for any item that is not one of this mod's four armor pieces, which makes the armor
        // branch below fail for them.
        EquipmentSlot poisonArmorSlot = getPoisonDragonArmorSlot(stack);
        // The staff works only on a dragon whose getOwnerUUID equals the player's UUID; a staff on
        // someone else's dragon falls to the later branches, none of which match it, so the event
        // is left alone.
        if (stack.m_150930_(PDItems.POISON_DRAGON_STAFF.get()) && isOwnedBy(target, event.getEntity())) {
            // Cycles 0, 1, 2 and back to 0: if getCommand returns 2 the next command is (2 + 1) %
            // 3 = 0, shown as "stand"; with no getCommand the fallback 0 makes the first click set
            // 1, "sit".
            int nextCommand = (readInt(target, "getCommand", 0) + 1) % 3;
            // If setCommand is missing, invoke swallows the failure, but the message is still
            // shown and the event still canceled.
            invoke(target, "setCommand", new Class[]{int.class}, nextCommand);
            String commandText = nextCommand == 1 ? "sit" : nextCommand == 2 ? "escort" : "stand";
            event.getEntity().m_5661_(Component.m_237115_("dragon.command." + commandText), true);
            event.setCancellationResult(InteractionResult.SUCCESS);
            event.setCanceled(true);
        } else if (poisonArmorSlot != null && target instanceof LivingEntity living) {
            // An occupied slot leaves the event uncanceled, so the held piece never replaces armor
            // already worn.
            if (!living.m_6844_(poisonArmorSlot).m_41619_()) {
                return;
            }
            // The slot gets a single item made from the held stack by m_255036_(1); the held stack
            // shrinks by one below unless m_7500_ is true for the player.
            living.m_8061_(poisonArmorSlot, stack.m_255036_(1));
            // Refreshed at once instead of waiting up to 32 ticks for onIceAndFireDragonTick.
            refreshPoisonArmorBonus(living);
            if (!event.getEntity().m_7500_()) {
                stack.m_41774_(1);
            }
            event.setCancellationResult(InteractionResult.SUCCESS);
            event.setCanceled(true);
        } else if (stack.m_150930_(PDItems.DRAGON_MEAL.get())) {
            // Each meal calls growDragon(1) and raises hunger by 20, capped at 100: hunger 90
            // becomes 100, and with no getHunger the fallback 50 gives 70.
            invoke(target, "growDragon", new Class[]{int.class}, 1);
            invoke(target, "setHunger", new Class[]{int.class}, Math.min(100, readInt(target, "getHunger", 50) + 20));
            if (!event.getEntity().m_7500_()) {
                stack.m_41774_(1);
            }
            event.setCancellationResult(InteractionResult.SUCCESS);
            event.setCanceled(true);
        } else if (stack.m_150930_(PDItems.SICKLY_DRAGON_MEAL.get())) {
            // Only ever sets aging off; nothing in this handler turns it back on.
            invoke(target, "setAgingDisabled", new Class[]{boolean.class}, true);
            if (!event.getEntity().m_7500_()) {
                stack.m_41774_(1);
            }
            event.setCancellationResult(InteractionResult.SUCCESS);
            event.setCanceled(true);
        } else if (stack.m_150930_(PDItems.CREATIVE_DRAGON_MEAL.get())) {
            // getMethod needs the exact parameter type, so only a public tame(Player) is found;
            // with any other signature the call silently does nothing while the meal is still used
            // up and the event canceled.
            invoke(target, "tame", new Class[]{Player.class}, event.getEntity());
            if (!event.getEntity().m_7500_()) {
                stack.m_41774_(1);
            }
            event.setCancellationResult(InteractionResult.SUCCESS);
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Only the END phase counts, so each server tick adds one; while debug is off the counter
        // stays frozen.
        if (event.phase != TickEvent.Phase.END || !isTickDebugEnabled()) {
            return;
        }
        heartbeatTicks++;
        if (heartbeatTicks % 100L != 0L) {
            return;
        }
        // Player count, and a scan of every loaded entity in every level, happen only on the
        // heartbeat tick, once in 100, because walking all entities each tick would cost far more.
        int players = event.getServer().m_7416_();
        int dragons = 0;
        int parts = 0;
        for (ServerLevel level : event.getServer().m_129785_()) {
            // The else-if counts an entity once, as a dragon if it matches both types, else as a
            // part.
            for (Entity entity : level.m_8583_()) {
                if (entity instanceof PoisonDragonEntity) {
                    dragons++;
                } else if (entity instanceof PoisonDragonPartEntity) {
                    parts++;
                }
            }
        }
        LOGGER.info("PD_SERVER_HEARTBEAT tick={} players={} poisonDragons={} parts={} dragonTicks={} partTicks={}",
            heartbeatTicks, players, dragons, parts, poisonDragonTicks, poisonPartTicks);
        // Zeroing both tick counters after the log makes each heartbeat report only the interval
        // just ended; heartbeatTicks keeps running.
        poisonDragonTicks = 0L;
        poisonPartTicks = 0L;
    }

    /**
     * Returns the dragon itself, or the parent of a part when that parent is a PoisonDragonEntity;
     * a part with a null or other parent, and any other entity, give null.
     */
    private static PoisonDragonEntity resolvePoisonDragonInteractionTarget(Entity target) {
        if (target instanceof PoisonDragonEntity dragon) {
            return dragon;
        }
        if (target instanceof PoisonDragonPartEntity part && part.getParent() instanceof PoisonDragonEntity parentDragon) {
            return parentDragon;
        }
        return null;
    }

    /**
     * Called from outside this class; while tick debug is off nothing is counted, so the counters
     * stay at zero.
     */
    public static void recordPoisonDragonTick() {
        if (isTickDebugEnabled()) {
            poisonDragonTicks++;
        }
    }

    public static void recordPoisonDragonPartTick() {
        if (isTickDebugEnabled()) {
            poisonPartTicks++;
        }
    }

    /**
     * Both properties are read again on each call, so setting either while the server runs takes
     * effect at once.
     */
    private static boolean isTickDebugEnabled() {
        return Boolean.getBoolean(TICK_DEBUG_PROPERTY)
            || System.getProperty("poison_dragons.runtime_validation") != null;
    }

    @SubscribeEvent
    public static void onLivingChangeTarget(LivingChangeTargetEvent event) {
        LivingEntity attacker = event.getEntity();
        LivingEntity target = event.getNewTarget();
        // Clearing a target needs no ownership check, so a null new target returns at once.
        if (target == null) {
            return;
        }
        // When attacker and new target are both dragon-like and share a non-null owner, the new
        // target becomes null, so tamed dragons of one owner never pick each other.
        if (areSameOwnerDragons(attacker, target)) {
            event.setNewTarget(null);
        }
    }

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        Entity source = event.getSource().m_7639_();
        Entity direct = event.getSource().m_7640_();
        LivingEntity victim = event.getEntity();
        // Either entity the damage source reports is enough: if it is dragon-like with the
        // victim's owner the hurt is canceled; untamed dragons have no owner and so are never
        // shielded.
        if ((source != null && areSameOwnerDragons(victim, source))
            || (direct != null && areSameOwnerDragons(victim, direct))) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onContainerOpen(PlayerContainerEvent.Open event) {
        AbstractContainerMenu menu = event.getContainer();
        // Other menus pass through untouched; for a match, menu slots 1 to 4 are wrapped in the
        // order HEAD, CHEST, LEGS, FEET, which is also the order of head, neck, body and tail
        // armor.
        if (!isExternalDragonMenu(menu)) {
            return;
        }
        replaceArmorSlot(menu, 1, EquipmentSlot.HEAD);
        replaceArmorSlot(menu, 2, EquipmentSlot.CHEST);
        replaceArmorSlot(menu, 3, EquipmentSlot.LEGS);
        replaceArmorSlot(menu, 4, EquipmentSlot.FEET);
    }

    private static boolean isExternalDragonMenu(AbstractContainerMenu menu) {
        // Matches on the fully qualified class name in lower case, so a class whose package holds
        // "iceandfire" and whose name holds "Dragon" counts.
        String name = menu.getClass().getName().toLowerCase(Locale.ROOT);
        return name.contains("iceandfire") && name.contains("dragon");
    }

    private static void replaceArmorSlot(AbstractContainerMenu menu, int menuSlot, EquipmentSlot equipmentSlot) {
        // A menu with fewer slots than the index is skipped, so short menus do not throw.
        if (menu.f_38839_.size() <= menuSlot) {
            return;
        }
        Slot original = menu.f_38839_.get(menuSlot);
        // Replaces the entry in the menu's own slot list, so the menu uses the wrapper from then
        // on while the wrapper keeps the original for delegation.
        menu.f_38839_.set(menuSlot, new PoisonDragonArmorCompatSlot(original, equipmentSlot));
    }

    /**
     * Wraps a menu slot so it also takes this mod's armor piece for its equipment slot, passing
     * its other three overridden checks to the wrapped slot.
     */
    private static final class PoisonDragonArmorCompatSlot extends Slot {
        private final Slot original;
        private final EquipmentSlot equipmentSlot;

        private PoisonDragonArmorCompatSlot(Slot original, EquipmentSlot equipmentSlot) {
            // Copies f_40218_, the slot index, f_40220_ and f_40221_ from the original; any Slot
            // method not overridden here runs the superclass code on these copies rather than on
            // the original.
            super(original.f_40218_, original.getSlotIndex(), original.f_40220_, original.f_40221_);
            this.original = original;
            this.equipmentSlot = equipmentSlot;
        }

        @Override
        public boolean m_5857_(ItemStack stack) {
            // This mod's armor is accepted only in its own equipment slot: a neck piece passes in
            // CHEST (menu slot 2), while a head piece there falls back to the original slot's
            // rule.
            return canPlacePoisonDragonArmorInExternalDragonSlot(stack, equipmentSlot) || original.m_5857_(stack);
        }

        @Override
        public boolean m_8010_(Player player) {
            return original.m_8010_(player);
        }

        @Override
        public int m_6641_() {
            return original.m_6641_();
        }

        @Override
        public void m_6654_() {
            original.m_6654_();
        }
    }

    @SubscribeEvent
    public static void onIceAndFireDragonTick(LivingEvent.LivingTickEvent event) {
        // Runs for every living entity each tick, so the cheap checks come before the registry
        // lookup; tick counts 0, 32 and 64 pass, 65 does not.
        LivingEntity entity = event.getEntity();
        // Server side only, once every 32 ticks
        if (entity.m_9236_().f_46443_ || (entity.f_19797_ & 31) != 0) {
            return;
        }
        // The periodic refresh picks up armor changed in ways the interact handler never sees,
        // such as through the wrapped menu slots.
        if (isIceAndFireDragonLike(entity)) {
            refreshPoisonArmorBonus(entity);
        }
    }

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        // Decided once at registration: with the config off the whole poisondragons tree is
        // missing until commands are registered again.
        if (!PoisonDragonConfig.ENABLE_DEBUG_COMMANDS.get()) {
            return;
        }
        // Tree: dragon_size, set_age, spawn_size_series and, under debug, spawn, tame, kill,
        // breath_test, growth_test, info and phase837_snapshot; each handler returns 0 on failure
        // and a positive count on success.
        event.getDispatcher().register(Commands.m_82127_("poisondragons")
            .requires(source -> source.m_6761_(2))
            .then(Commands.m_82127_("dragon_size")
                .executes(context -> reportNearestDragonSize(context.getSource().m_81375_())))
            .then(Commands.m_82127_("set_age")
                .then(Commands.m_82129_("age", IntegerArgumentType.integer(0, 125))
                    .executes(context -> {
                        // set_age acts on the nearest living dragon within 32 blocks, with the age
                        // already held to 0..125 by the argument, and then reports its new size.
                        ServerPlayer player = context.getSource().m_81375_();
                        PoisonDragonEntity dragon = findNearestDragon(player);
                        if (dragon == null) {
                            player.m_213846_(Component.m_237115_("message.poison_dragons.no_nearby_dragon"));
                            return 0;
                        }
                        dragon.setAgeInDays(IntegerArgumentType.getInteger(context, "age"));
                        return reportDragonSize(player, dragon);
                    })))
            .then(Commands.m_82127_("spawn_size_series")
                .executes(context -> spawnSizeSeries(context.getSource().m_81375_())))
            .then(Commands.m_82127_("debug")
                .then(Commands.m_82127_("spawn")
                    .then(Commands.m_82129_("variant", StringArgumentType.word())
                        .then(Commands.m_82129_("age", IntegerArgumentType.integer(0, 125))
                            .then(Commands.m_82129_("gender", StringArgumentType.word())
                                .executes(context -> spawnDebugDragon(context.getSource().m_81375_(),
                                    StringArgumentType.getString(context, "variant"),
                                    IntegerArgumentType.getInteger(context, "age"),
                                    StringArgumentType.getString(context, "gender")))))))
                .then(Commands.m_82127_("tame")
                    .executes(context -> tameNearestDragon(context.getSource().m_81375_())))
                .then(Commands.m_82127_("kill")
                    .executes(context -> killNearestDragon(context.getSource().m_81375_())))
                .then(Commands.m_82127_("breath_test")
                    .executes(context -> prepareBreathTest(context.getSource().m_81375_())))
                .then(Commands.m_82127_("growth_test")
                    .executes(context -> prepareGrowthTest(context.getSource().m_81375_())))
                .then(Commands.m_82127_("info")
                    .executes(context -> reportNearestDragonDebugInfo(context.getSource().m_81375_())))
                .then(Commands.m_82127_("phase837_snapshot")
                    .executes(context -> reportPhase837ServerSnapshot(context.getSource().m_81375_())))));
    }

    /**
     * Like every nearest-dragon command, sends the shared no-dragon message and returns 0 when
     * findNearestDragon gives null.
     */
    private static int reportNearestDragonSize(ServerPlayer player) {
        PoisonDragonEntity dragon = findNearestDragon(player);
        if (dragon == null) {
            player.m_213846_(Component.m_237115_("message.poison_dragons.no_nearby_dragon"));
            return 0;
        }
        return reportDragonSize(player, dragon);
    }

    private static int reportDragonSize(ServerPlayer player, PoisonDragonEntity dragon) {
        // Builds "name=WxH" entries joined by ", "; a dragon with no parts prints an empty
        // "Multipart: " line.
        StringBuilder parts = new StringBuilder();
        for (PoisonDragonPartEntity part : dragon.getPoisonParts()) {
            if (!parts.isEmpty()) {
                parts.append(", ");
            }
            parts.append(part.m_7755_().getString())
                .append("=")
                .append(String.format(Locale.ROOT, "%.2fx%.2f", part.m_20205_(), part.m_20206_()));
        }
        // Locale.ROOT keeps the decimal separator a dot whatever the server locale, so the output
        // is the same on every machine.
        player.m_213846_(Component.m_237113_(String.format(
            Locale.ROOT,
            "Poison Dragon age=%d stage=%d render=%.2f dims=%.2fx%.2f eye=%.2f " +
                "rider=(%.2f, %.2f, %.2f)",
            dragon.getAgeInDays(),
            dragon.getDragonStage(),
            dragon.getRenderSize(),
            dragon.m_20205_(),
            dragon.m_20206_(),
            dragon.m_20192_(),
            dragon.getRiderSeatPosition().f_82479_,
            dragon.getRiderSeatPosition().f_82480_,
            dragon.getRiderSeatPosition().f_82481_
        )));
        player.m_213846_(Component.m_237113_("Multipart: " + parts));
        return 1;
    }

    private static int spawnSizeSeries(ServerPlayer player) {
        // Six ages from 0 to 125 in steps of 25, the full range the set_age and spawn arguments
        // allow.
        int[] ages = {0, 25, 50, 75, 100, 125};
        Vec3 forward = Vec3.m_82498_(0.0f, player.m_146908_()).m_82541_();
        // Turns forward by 90 degrees in the horizontal plane, giving the sideways axis of the
        // row.
        Vec3 right = new Vec3(-forward.f_82481_, 0.0, forward.f_82479_);
        // Starts 8 blocks ahead and (6 - 1) * 3 = 15 blocks to one side; with 6 blocks between
        // dragons the offsets run -15, -9, -3, 3, 9, 15, centred on the point ahead.
        Vec3 start = player.m_20182_().m_82549_(forward.m_82490_(8.0))
            .m_82546_(right.m_82490_((ages.length - 1) * 3.0));
        for (int i = 0; i < ages.length; i++) {
            PoisonDragonEntity dragon = PDEntities.POISON_DRAGON.get().m_20615_(player.m_284548_());
            // A null dragon just leaves its place in the row empty.
            if (dragon == null) {
                continue;
            }
            Vec3 pos = start.m_82549_(right.m_82490_(i * 6.0));
            // Yaw plus 180 turns each dragon to face the player.
            dragon.m_7678_(pos.f_82479_, player.m_20186_(), pos.f_82481_, player.m_146908_() + 180.0f, 0.0f);
            dragon.setAgeInDays(ages[i]);
            // Variants cycle 0, 1, 2, 3, 0, 1, and the gender below is true for even i.
            dragon.setVariant(i % 4);
            dragon.setGender((i & 1) == 0);
            dragon.m_21557_(true);
            dragon.m_21530_();
            player.m_284548_().m_7967_(dragon);
        }
        player.m_213846_(Component.m_237115_("message.poison_dragons.size_series_spawned"));
        // Returns 6, the number of ages, even if some dragons failed to spawn.
        return ages.length;
    }

    private static int prepareBreathTest(ServerPlayer player) {
        ServerLevel level = player.m_284548_();
        // m_8127_ is called on the player before anything else, so it has already run if the null
        // check below stops the setup.
        player.m_8127_();
        Vec3 forward = Vec3.m_82498_(0.0f, player.m_146908_()).m_82541_();
        Vec3 dragonPos = player.m_20182_().m_82549_(forward.m_82490_(5.0));

        PoisonDragonEntity dragon = PDEntities.POISON_DRAGON.get().m_20615_(level);
        Entity pig = EntityType.f_20510_.m_20615_(level);
        // Both entities are checked before either is added, so a failure adds nothing to the
        // level.
        if (dragon == null || pig == null) {
            player.m_213846_(Component.m_237113_("Breath test setup failed: entity factory returned null."));
            return 0;
        }

        dragon.m_7678_(dragonPos.f_82479_, player.m_20186_(), dragonPos.f_82481_,
            player.m_146908_() + 180.0f, 0.0f);
        dragon.setAgeInDays(100);
        dragon.setVariant(3);
        dragon.setGender(true);
        // The dragon is owned by the player through both m_21828_ and the UUID from m_21816_, with
        // command state 0, before it is added and mounted.
        dragon.m_21828_(player);
        dragon.m_21816_(player.m_20148_());
        dragon.setCommandState(0);
        dragon.m_21557_(true);
        dragon.m_20242_(true);
        dragon.m_21153_(dragon.m_21233_());
        dragon.m_21530_();
        level.m_7967_(dragon);

        // Re-applies the current yaw and zeroes pitch before mounting, so the rider looks level
        // along the forward used to place the pig.
        player.m_146922_(player.m_146908_());
        player.m_146926_(0.0f);
        // Mounting comes before the seat position is read, so the pig is aimed from where the
        // rider now sits.
        player.m_7998_(dragon, true);

        // Aim point is the rider seat raised by the player's m_20192_ value, then 12 blocks
        // forward along the player's yaw.
        Vec3 mountedEye = dragon.getRiderSeatPosition().m_82520_(0.0,
            player.m_20192_(), 0.0);
        Vec3 target = mountedEye.m_82549_(forward.m_82490_(12.0));
        // Lowered by half the pig's height so the pig's middle sits on the aim point.
        pig.m_7678_(target.f_82479_, target.f_82480_ - pig.m_20206_() * 0.5, target.f_82481_,
            player.m_146908_() + 180.0f, 0.0f);
        pig.m_20242_(true);
        // Velocity set to zero together with m_20242_(true) above, so the pig stays at the aim
        // point.
        pig.m_20256_(Vec3.f_82478_);
        level.m_7967_(pig);

        player.m_150109_().m_6211_();
        // A non-living pig would report -1 for health; the same value goes to chat and to the log.
        player.m_213846_(Component.m_237113_(String.format(Locale.ROOT,
            "PD_BREATH_TEST_READY dragon=%s pig=%s pigHealth=%.1f press R or right-click while aiming forward",
            dragon.m_20148_(), pig.m_20148_(), pig instanceof LivingEntity living ? living.m_21223_() : -1.0f)));
        LOGGER.info("PD_BREATH_TEST_READY player={} dragon={} pig={} dragonPos={} pigPos={} pigHealth={}",
            player.m_20148_(), dragon.m_20148_(), pig.m_20148_(), dragon.m_20182_(), pig.m_20182_(),
            pig instanceof LivingEntity living ? living.m_21223_() : -1.0f);
        return 1;
    }

    private static int prepareGrowthTest(ServerPlayer player) {
        ServerLevel level = player.m_284548_();
        player.m_8127_();
        // After the inventory is cleared, slot 0 is made the selected slot so the meal stack
        // placed there below is the one in hand.
        player.m_150109_().m_6211_();
        player.m_150109_().f_35977_ = 0;
        player.m_146926_(25.0f);

        Vec3 forward = Vec3.m_82498_(0.0f, player.m_146908_()).m_82541_();
        // Only 2.25 blocks ahead, so the dragon is within reach for feeding.
        Vec3 pos = player.m_20182_().m_82549_(forward.m_82490_(2.25));
        PoisonDragonEntity dragon = PDEntities.POISON_DRAGON.get().m_20615_(level);
        if (dragon == null) {
            player.m_213846_(Component.m_237113_("Growth test setup failed: entity factory returned null."));
            return 0;
        }

        dragon.m_7678_(pos.f_82479_, player.m_20186_(), pos.f_82481_, player.m_146908_() + 180.0f, 0.0f);
        // Age 49 with variant 1 and false for gender, owned by the player like the breath-test
        // dragon.
        dragon.setAgeInDays(49);
        dragon.setVariant(1);
        dragon.setGender(false);
        dragon.m_21828_(player);
        dragon.m_21816_(player.m_20148_());
        dragon.m_21557_(true);
        dragon.m_20242_(true);
        dragon.m_21153_(dragon.m_21233_());
        dragon.m_21530_();
        level.m_7967_(dragon);

        // Turns the player toward the dragon's mid-height point, its position raised by half its
        // height.
        player.m_7618_(EntityAnchorArgument.Anchor.EYES,
            dragon.m_20182_().m_82520_(0.0, dragon.m_20206_() * 0.5, 0.0));
        // Sixteen meals in slot 0; the m_6596_ and m_38946_ calls on both menus follow the change
        // and run before the chat line.
        player.m_150109_().m_6836_(0, new ItemStack(PDItems.DRAGON_MEAL.get(), 16));
        player.m_150109_().m_6596_();
        player.f_36095_.m_38946_();
        player.f_36096_.m_38946_();
        // Sends slot 0 to the client so the client's selected slot matches the server's.
        player.f_8906_.m_9829_(new ClientboundSetCarriedItemPacket(0));

        player.m_213846_(Component.m_237113_(String.format(Locale.ROOT,
            "PD_GROWTH_TEST_READY dragon=%s age=%d stage=%d render=%.2f maxHealth=%.1f meals=16",
            dragon.m_20148_(), dragon.getAgeInDays(), dragon.getDragonStage(), dragon.getRenderSize(),
            dragon.m_21233_())));
        LOGGER.info("PD_GROWTH_TEST_READY player={} dragon={} age={} stage={} render={} maxHealth={} dims={}x{} held={} pos={}",
            player.m_20148_(), dragon.m_20148_(), dragon.getAgeInDays(), dragon.getDragonStage(),
            dragon.getRenderSize(), dragon.m_21233_(), dragon.m_20205_(), dragon.m_20206_(),
            player.m_21205_(), dragon.m_20182_());
        return 1;
    }

    private static int spawnDebugDragon(ServerPlayer player, String variantName, int age, String genderName) {
        // Variant and gender are parsed before the entity is made, so bad names cost nothing and
        // return 0 with a usage line.
        int variant = parseVariant(variantName);
        if (variant < 0) {
            player.m_213846_(Component.m_237113_("Invalid Poison Dragon variant. Use: brown, green, purple, yellow."));
            return 0;
        }
        // parseGender returns a boxed Boolean so null can mean unknown; checking it first keeps
        // the unboxing in setGender from failing.
        Boolean male = parseGender(genderName);
        if (male == null) {
            player.m_213846_(Component.m_237113_("Invalid Poison Dragon gender. Use: male or female."));
            return 0;
        }

        PoisonDragonEntity dragon = PDEntities.POISON_DRAGON.get().m_20615_(player.m_284548_());
        if (dragon == null) {
            player.m_213846_(Component.m_237113_("Poison Dragon spawn failed: entity factory returned null."));
            return 0;
        }
        Vec3 forward = Vec3.m_82498_(0.0f, player.m_146908_()).m_82541_();
        // Placed 6 blocks ahead at the player's height and facing the player; unlike the other
        // spawns, m_21557_ is not called and no owner is set.
        Vec3 pos = player.m_20182_().m_82549_(forward.m_82490_(6.0));
        dragon.m_7678_(pos.f_82479_, player.m_20186_(), pos.f_82481_, player.m_146908_() + 180.0f, 0.0f);
        dragon.setAgeInDays(age);
        dragon.setVariant(variant);
        dragon.setGender(male);
        // Health is set to the max after age is applied, so it follows the age-set max health.
        dragon.m_21153_(dragon.m_21233_());
        dragon.m_21530_();
        player.m_284548_().m_7967_(dragon);
        player.m_213846_(Component.m_237113_(String.format(
            Locale.ROOT,
            "Spawned Poison Dragon uuid=%s variant=%s age=%d stage=%d gender=%s",
            dragon.m_20148_(),
            variantName.toLowerCase(Locale.ROOT),
            dragon.getAgeInDays(),
            dragon.getDragonStage(),
            dragon.isMale() ? "male" : "female"
        )));
        return 1;
    }

    private static int tameNearestDragon(ServerPlayer player) {
        PoisonDragonEntity dragon = findNearestDragon(player);
        if (dragon == null) {
            player.m_213846_(Component.m_237115_("message.poison_dragons.no_nearby_dragon"));
            return 0;
        }
        // Same ownership steps as the breath test: m_21828_ with the player, m_21816_ with the
        // UUID, then command state 0.
        dragon.m_21828_(player);
        dragon.m_21816_(player.m_20148_());
        dragon.setCommandState(0);
        dragon.m_21530_();
        player.m_213846_(Component.m_237113_("Tamed nearest Poison Dragon: " + dragon.m_20148_()));
        return 1;
    }

    private static int killNearestDragon(ServerPlayer player) {
        PoisonDragonEntity dragon = findNearestDragon(player);
        if (dragon == null) {
            player.m_213846_(Component.m_237115_("message.poison_dragons.no_nearby_dragon"));
            return 0;
        }
        // Float.MAX_VALUE damage from a source built for the player, so the dragon goes through
        // its damage handling rather than being removed directly.
        dragon.m_6469_(player.m_269291_().m_269075_(player), Float.MAX_VALUE);
        player.m_213846_(Component.m_237113_("Killed nearest Poison Dragon: " + dragon.m_20148_()));
        return 1;
    }

    private static int reportNearestDragonDebugInfo(ServerPlayer player) {
        PoisonDragonEntity dragon = findNearestDragon(player);
        if (dragon == null) {
            player.m_213846_(Component.m_237115_("message.poison_dragons.no_nearby_dragon"));
            return 0;
        }
        // Armor names follow the slot order HEAD, CHEST, LEGS, FEET that getPoisonDragonArmorSlot
        // gives head, neck, body and tail.
        ItemStack head = dragon.m_6844_(EquipmentSlot.HEAD);
        ItemStack neck = dragon.m_6844_(EquipmentSlot.CHEST);
        ItemStack body = dragon.m_6844_(EquipmentSlot.LEGS);
        ItemStack tail = dragon.m_6844_(EquipmentSlot.FEET);
        // variantName prints "invalid" for a value outside 0..3, and the raw number beside it
        // shows what was stored.
        player.m_213846_(Component.m_237113_(String.format(
            Locale.ROOT,
            "Poison Dragon uuid=%s variant=%s(%d) gender=%s age=%d stage=%d health=%.1f/%.1f owner=%s command=%d tame=%s flying=%s hovering=%s deathStage=%d modelDead=%s",
            dragon.m_20148_(),
            variantName(dragon.getVariant()),
            dragon.getVariant(),
            dragon.isMale() ? "male" : "female",
            dragon.getAgeInDays(),
            dragon.getDragonStage(),
            dragon.m_21223_(),
            dragon.m_21233_(),
            dragon.m_21805_(),
            dragon.getCommandState(),
            dragon.m_21824_(),
            dragon.isFlying(),
            dragon.isHovering(),
            dragon.getDeathStage(),
            dragon.isModelDead()
        )));
        player.m_213846_(Component.m_237113_("Armor: head=" + describeStack(head)
            + ", neck=" + describeStack(neck)
            + ", body=" + describeStack(body)
            + ", tail=" + describeStack(tail)));
        player.m_213846_(Component.m_237113_(String.format(
            Locale.ROOT,
            "Attributes: configuredHealth=%.1f..%.1f configuredDamage=%.1f..%.1f finalMaxHealth=%.1f attack=%.1f armor=%.1f moveSpeed=%.3f scale=%.2f",
            dragon.minimumHealth,
            dragon.maximumHealth,
            dragon.minimumDamage,
            dragon.maximumDamage,
            dragon.m_21133_(Attributes.f_22276_),
            dragon.m_21133_(Attributes.f_22281_),
            dragon.m_21133_(Attributes.f_22284_),
            dragon.m_21133_(Attributes.f_22279_),
            dragon.m_6134_()
        )));
        // Ends with the same size report as dragon_size, and its 1 is the command's result.
        return reportDragonSize(player, dragon);
    }

    private static int parseVariant(String name) {
        // Case is ignored and any other name gives -1, which spawnDebugDragon treats as invalid;
        // the numbers match variantName.
        return switch (name.toLowerCase(Locale.ROOT)) {
            case "brown" -> 0;
            case "green" -> 1;
            case "purple" -> 2;
            case "yellow" -> 3;
            default -> -1;
        };
    }

    private static Boolean parseGender(String name) {
        // Case is ignored, and null stands for a name that is neither male nor female.
        return switch (name.toLowerCase(Locale.ROOT)) {
            case "male" -> Boolean.TRUE;
            case "female" -> Boolean.FALSE;
            default -> null;
        };
    }

    private static String variantName(int variant) {
        // The reverse of parseVariant, so names printed by info can be typed back into debug
        // spawn.
        return switch (variant) {
            case 0 -> "brown";
            case 1 -> "green";
            case 2 -> "purple";
            case 3 -> "yellow";
            default -> "invalid";
        };
    }

    private static String describeStack(ItemStack stack) {
        // An empty stack prints "empty"; otherwise the registry id is preferred and m_41778_ is
        // used only when the id is null.
        if (stack.m_41619_()) {
            return "empty";
        }
        ResourceLocation key = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        return key == null ? stack.m_41778_() : key.toString();
    }

    private static int reportPhase837ServerSnapshot(ServerPlayer player) {
        PoisonDragonEntity dragon = findNearestDragon(player);
        if (dragon == null) {
            player.m_213846_(Component.m_237115_("message.poison_dragons.no_nearby_dragon"));
            return 0;
        }

        // Entries may be null, so phase837PartSize and the loop below both skip nulls.
        com.fenvivo.poisondragons.entity.PoisonDragonPartEntity[] parts = dragon.getPoisonParts();
        // firstTick and tick5 are always printed as n/a; each line goes to both the log and the
        // player's chat.
        String table = String.format(Locale.ROOT,
            "PD_PHASE837_TABLE path=manual side=SERVER stage=%d parent=%.3fx%.3f " +
                "head=%s wing=%s tail=%s firstTick=n/a tick5=n/a",
            dragon.getDragonStage(),
            dragon.m_20191_().m_82362_(),
            dragon.m_20191_().m_82376_(),
            phase837PartSize(parts, "head"),
            phase837PartSize(parts, "right_wing_upper"),
            phase837PartSize(parts, "tail_1"));
        LOGGER.info(table);
        player.m_213846_(Component.m_237113_(table));

        String parent = String.format(Locale.ROOT,
            "PD_PHASE837_PARENT side=SERVER id=%d uuid=%s age=%d stage=%d renderSize=%.3f width=%.3f height=%.3f aabb=%s " +
                "pos=%.3f %.3f %.3f old=%.3f %.3f %.3f parts=%d",
            dragon.m_19879_(),
            dragon.m_20148_(),
            dragon.getAgeInDays(),
            dragon.getDragonStage(),
            dragon.getRenderSize(),
            dragon.m_20205_(),
            dragon.m_20206_(),
            dragon.m_20191_(),
            dragon.m_20185_(),
            dragon.m_20186_(),
            dragon.m_20189_(),
            dragon.f_19790_,
            dragon.f_19791_,
            dragon.f_19792_,
            parts.length);
        LOGGER.info(parent);
        player.m_213846_(Component.m_237113_(parent));

        // Prints one line per part; parentId is -1 when the part has no parent, beside the
        // spawn-time parent id and UUID the part keeps for debugging.
        for (com.fenvivo.poisondragons.entity.PoisonDragonPartEntity part : parts) {
            if (part == null) {
                continue;
            }
            String line = String.format(Locale.ROOT,
                "PD_PHASE837_PART side=SERVER name=%s id=%d uuid=%s parentId=%d spawnParent=%d parentUuid=%s " +
                    "width=%.3f height=%.3f aabb=%s pos=%.3f %.3f %.3f old=%.3f %.3f %.3f synced=%.3fx%.3f",
                part.getPartName(),
                part.m_19879_(),
                part.m_20148_(),
                part.getParent() == null ? -1 : part.getParent().m_19879_(),
                part.getParentEntityIdForDebug(),
                part.getParentUuidForDebug(),
                part.m_20205_(),
                part.m_20206_(),
                part.m_20191_(),
                part.m_20185_(),
                part.m_20186_(),
                part.m_20189_(),
                part.f_19790_,
                part.f_19791_,
                part.f_19792_,
                part.getSyncedScaleWidthForDebug(),
                part.getSyncedScaleHeightForDebug());
            LOGGER.info(line);
            player.m_213846_(Component.m_237113_(line));
        }
        return 1;
    }

    private static String phase837PartSize(com.fenvivo.poisondragons.entity.PoisonDragonPartEntity[] parts, String name) {
        for (com.fenvivo.poisondragons.entity.PoisonDragonPartEntity part : parts) {
            // The first non-null part with that exact name wins, and "missing" comes back when
            // none matches.
            if (part != null && name.equals(part.getPartName())) {
                return String.format(Locale.ROOT, "%.3fx%.3f", part.m_20205_(), part.m_20206_());
            }
        }
        return "missing";
    }

    private static PoisonDragonEntity findNearestDragon(ServerPlayer player) {
        // Searches the player's bounding box grown by 32 blocks each way, keeping only dragons for
        // which m_6084_ holds.
        AABB bounds = player.m_20191_().m_82400_(32.0);
        // Picks the smallest m_20280_ value from the player; an empty list gives null, which every
        // caller checks.
        return player.m_284548_().m_6443_(PoisonDragonEntity.class, bounds, PoisonDragonBaseEntity::m_6084_)
            .stream()
            .min(Comparator.comparingDouble(player::m_20280_))
            .orElse(null);
    }

    private static boolean isIceAndFireDragonLike(Entity entity) {
        ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_());
        // The same test isDragonLike uses for external entities, without its PoisonDragonEntity
        // shortcut.
        return id != null && "iceandfire".equals(id.m_135827_()) && hasMethod(entity, "getDragonStage");
    }

    private static void refreshPoisonArmorBonus(LivingEntity dragon) {
        if (!isIceAndFireDragonLike(dragon)) {
            return;
        }
        // An entity without this attribute has nothing to adjust and is left alone.
        AttributeInstance armor = dragon.m_21051_(Attributes.f_22284_);
        if (armor == null) {
            return;
        }
        // Clearing before adding means that when all pieces are taken off the bonus drops to zero
        // and no modifier is left.
        armor.m_22120_(POISON_IF_DRAGON_ARMOR_MODIFIER_UUID);
        double bonus = calculatePoisonArmorBonus(dragon);
        // A zero bonus adds no modifier at all.
        if (bonus > 0.0) {
            armor.m_22118_(new AttributeModifier(POISON_IF_DRAGON_ARMOR_MODIFIER_UUID,
                "Poison dragon armor compatibility bonus", bonus, AttributeModifier.Operation.ADDITION));
        }
    }

    private static double calculatePoisonArmorBonus(LivingEntity dragon) {
        // Each piece in its own slot adds 10: all four give 40, head and tail alone give 20, and a
        // piece in the wrong slot adds nothing.
        double bonus = 0.0;
        if (dragon.m_6844_(EquipmentSlot.HEAD).m_150930_(PDItems.DRAGONARMOR_DRAGONSTEEL_POISON_HEAD.get())) {
            bonus += 10.0;
        }
        if (dragon.m_6844_(EquipmentSlot.CHEST).m_150930_(PDItems.DRAGONARMOR_DRAGONSTEEL_POISON_NECK.get())) {
            bonus += 10.0;
        }
        if (dragon.m_6844_(EquipmentSlot.LEGS).m_150930_(PDItems.DRAGONARMOR_DRAGONSTEEL_POISON_BODY.get())) {
            bonus += 10.0;
        }
        if (dragon.m_6844_(EquipmentSlot.FEET).m_150930_(PDItems.DRAGONARMOR_DRAGONSTEEL_POISON_TAIL.get())) {
            bonus += 10.0;
        }
        return bonus;
    }

    /**
     * A non-armor item maps to null, which never equals a real slot, so it is always refused here.
     */
    public static boolean canPlacePoisonDragonArmorInExternalDragonSlot(ItemStack stack, EquipmentSlot equipmentSlot) {
        return getPoisonDragonArmorSlot(stack) == equipmentSlot;
    }

    /**
     * Same slot mapping as calculatePoisonArmorBonus: head to HEAD, neck to CHEST, body to LEGS,
     * tail to FEET.
     */
    private static EquipmentSlot getPoisonDragonArmorSlot(ItemStack stack) {
        if (stack.m_150930_(PDItems.DRAGONARMOR_DRAGONSTEEL_POISON_HEAD.get())) {
            return EquipmentSlot.HEAD;
        }
        if (stack.m_150930_(PDItems.DRAGONARMOR_DRAGONSTEEL_POISON_NECK.get())) {
            return EquipmentSlot.CHEST;
        }
        if (stack.m_150930_(PDItems.DRAGONARMOR_DRAGONSTEEL_POISON_BODY.get())) {
            return EquipmentSlot.LEGS;
        }
        if (stack.m_150930_(PDItems.DRAGONARMOR_DRAGONSTEEL_POISON_TAIL.get())) {
            return EquipmentSlot.FEET;
        }
        return null;
    }

    private static boolean areSameOwnerDragons(Entity first, Entity second) {
        // Both entities must be dragon-like, so a tamed dragon is never protected from its owner
        // or other pets.
        if (!isDragonLike(first) || !isDragonLike(second)) {
            return false;
        }
        UUID firstOwner = readOwnerUuid(first);
        UUID secondOwner = readOwnerUuid(second);
        // A null first owner gives false, so two untamed dragons are never treated as allies.
        return firstOwner != null && firstOwner.equals(secondOwner);
    }

    private static boolean isDragonLike(Entity entity) {
        if (entity instanceof PoisonDragonEntity) {
            return true;
        }
        ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_());
        return id != null && "iceandfire".equals(id.m_135827_()) && hasMethod(entity, "getDragonStage");
    }

    /**
     * An entity with no readable owner is never owned by anyone, so the staff branch does not run
     * for it.
     */
    private static boolean isOwnedBy(Entity entity, Player player) {
        UUID owner = readOwnerUuid(entity);
        return owner != null && owner.equals(player.m_20148_());
    }

    private static UUID readOwnerUuid(Entity entity) {
        if (entity instanceof PoisonDragonEntity dragon) {
            return dragon.m_21805_();
        }
        try {
            // Needs a public no-argument getOwnerUUID; a missing method, a non-UUID result or an
            // exception thrown inside it all give null.
            Method method = entity.getClass().getMethod("getOwnerUUID");
            Object value = method.invoke(entity);
            return value instanceof UUID uuid ? uuid : null;
        } catch (ReflectiveOperationException ignored) {
            return null;
        }
    }

    private static boolean hasMethod(Object target, String name) {
        // getMethods lists public methods, inherited ones included, and the match is by name
        // alone.
        for (Method method : target.getClass().getMethods()) {
            if (method.getName().equals(name)) {
                return true;
            }
        }
        return false;
    }

    private static int readInt(Object target, String name, int fallback) {
        try {
            Method method = target.getClass().getMethod(name);
            Object value = method.invoke(target);
            // Any Number is narrowed with intValue, while a missing method, a non-number or an
            // exception inside gives the fallback.
            return value instanceof Number number ? number.intValue() : fallback;
        } catch (ReflectiveOperationException ignored) {
            return fallback;
        }
    }

    private static void invoke(Object target, String name, Class<?>[] parameterTypes, Object... args) {
        try {
            // Parameter types must match exactly, and every failure is swallowed, so callers
            // cannot tell whether the call ran.
            Method method = target.getClass().getMethod(name, parameterTypes);
            method.invoke(target, args);
        } catch (ReflectiveOperationException ignored) {
        }
    }
}

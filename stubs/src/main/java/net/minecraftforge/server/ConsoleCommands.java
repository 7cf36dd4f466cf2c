// Stand-in for the few vanilla commands a user needs to set a job up (give, summon, tp, kill, time,
// gamerule, locate structure), for what a player reads off the game (data, attribute, tooltip), and for the player's hands: one typed
// line for each thing a player does in the game.
package net.minecraftforge.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.datafixers.util.Pair;
import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.TagParser;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.block.DispenserBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.registries.ForgeRegistries;

public final class ConsoleCommands {
    private static final double REACH = 16.0D;

    private ConsoleCommands() {
    }

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.m_82127_("give")
            .then(Commands.m_82129_("item", StringArgumentType.word())
                .executes(c -> give(c, 1))
                .then(Commands.m_82129_("count", IntegerArgumentType.integer(1, 6400))
                    .executes(c -> give(c, IntegerArgumentType.getInteger(c, "count"))))));
        // There is no entity NBT argument here, unlike vanilla summon.
        dispatcher.register(Commands.m_82127_("summon")
            .then(Commands.m_82129_("entity", StringArgumentType.word())
                .executes(c -> summon(c, player(c).m_20182_()))
                .then(Commands.m_82129_("x", StringArgumentType.word())
                    .then(Commands.m_82129_("y", StringArgumentType.word())
                        .then(Commands.m_82129_("z", StringArgumentType.word())
                            .executes(c -> summon(c, position(c))))))));
        RequiredArgumentBuilder<CommandSourceStack, String> tpTo = Commands.m_82129_("x", StringArgumentType.word())
            .then(Commands.m_82129_("y", StringArgumentType.word())
                .then(Commands.m_82129_("z", StringArgumentType.word())
                    .executes(c -> {
                        Vec3 to = position(c);
                        player(c).m_6027_(to.f_82479_, to.f_82480_, to.f_82481_);
                        return tell(c, "Teleported Player to " + to.f_82479_ + ", " + to.f_82480_ + ", " + to.f_82481_);
                    })));
        // tp [@s] <x y z>: the player itself is the only target.
        dispatcher.register(Commands.m_82127_("tp").then(tpTo).then(Commands.m_82127_("@s").then(tpTo)));
        dispatcher.register(Commands.m_82127_("kill")
            .executes(c -> kill(c, List.of(player(c))))
            .then(Commands.m_82129_("targets", StringArgumentType.word())
                .executes(c -> kill(c, select(c, StringArgumentType.getString(c, "targets"))))));
        dispatcher.register(Commands.m_82127_("time")
            .then(Commands.m_82127_("set")
                .then(Commands.m_82129_("time", StringArgumentType.word())
                    .executes(c -> {
                        String time = StringArgumentType.getString(c, "time");
                        // Only plain tick counts and these four names are taken here, while
                        // vanilla also takes d, s and t suffixes, as in 1d for 24000 ticks.
                        long ticks = switch (time) {
                            case "day" -> 1000L;
                            case "noon" -> 6000L;
                            case "night" -> 13000L;
                            case "midnight" -> 18000L;
                            default -> parseInt(time);
                        };
                        level(c).m_8615_(ticks);
                        return tell(c, "Set the time to " + ticks);
                    }))));
        // The value is required here, while vanilla gamerule with only the rule name reports the
        // rule's current value.
        dispatcher.register(Commands.m_82127_("gamerule")
            .then(Commands.m_82129_("rule", StringArgumentType.word())
                .then(Commands.m_82129_("value", StringArgumentType.word())
                    .executes(c -> {
                        String name = StringArgumentType.getString(c, "rule");
                        GameRules.Key<?> key = GameRules.key(name);
                        if (key == null) {
                            throw new CommandSyntaxException("Unknown game rule: " + name);
                        }
                        GameRules.Value<?> value = level(c).m_46469_().m_46170_(key);
                        value.setFromString(StringArgumentType.getString(c, "value"));
                        return tell(c, "Gamerule " + name + " is now set to: " + value);
                    }))));
        // Only the replace and destroy modes exist here, while vanilla also has keep, which leaves
        // an occupied position alone.
        dispatcher.register(Commands.m_82127_("setblock")
            .then(Commands.m_82129_("x", IntegerArgumentType.integer())
                .then(Commands.m_82129_("y", IntegerArgumentType.integer())
                    .then(Commands.m_82129_("z", IntegerArgumentType.integer())
                        .then(Commands.m_82129_("block", StringArgumentType.word())
                            .executes(c -> setBlock(c, false))
                            .then(Commands.m_82127_("destroy").executes(c -> setBlock(c, true))))))));
        // Only block containers and container.N slots are taken here, while vanilla item replace
        // also takes entity targets and named slots such as weapon.mainhand.
        dispatcher.register(Commands.m_82127_("item")
            .then(Commands.m_82127_("replace")
                .then(Commands.m_82127_("block")
                    .then(Commands.m_82129_("x", IntegerArgumentType.integer())
                        .then(Commands.m_82129_("y", IntegerArgumentType.integer())
                            .then(Commands.m_82129_("z", IntegerArgumentType.integer())
                                .then(Commands.m_82129_("slot", StringArgumentType.word())
                                    .then(Commands.m_82127_("with")
                                        .then(Commands.m_82129_("item", StringArgumentType.word())
                                            .executes(c -> replaceItem(c, 1))
                                            .then(Commands.m_82129_("count", IntegerArgumentType.integer(1, 64))
                                                .executes(c -> replaceItem(c, IntegerArgumentType.getInteger(c, "count")))))))))))));
        dispatcher.register(Commands.m_82127_("locate")
            .then(Commands.m_82127_("structure")
                .then(Commands.m_82129_("structure", StringArgumentType.word())
                    .executes(ConsoleCommands::locate))));
        registerLooks(dispatcher);
        registerHands(dispatcher);
    }

    /** locate structure <id>: the nearest start of the structure within 100 placement regions of the player. */
    private static int locate(CommandContext<CommandSourceStack> c) throws CommandSyntaxException {
        String id = StringArgumentType.getString(c, "structure");
        // A #tag is not accepted here, while vanilla locate structure also takes structure tags.
        ResourceKey<Structure> key = ResourceKey.m_135785_(Registries.f_256944_, new ResourceLocation(id));
        Holder<Structure> structure = level(c).m_9598_().m_175515_(Registries.f_256944_).m_203636_(key)
                .orElseThrow(() -> new CommandSyntaxException("There is no structure with type \"" + id + "\""));
        BlockPos from = player(c).m_20183_();
        Pair<BlockPos, Holder<Structure>> found = level(c).m_7726_().m_8481_().m_223037_(level(c), HolderSet.m_205809_(structure), from, 100, false);
        if (found == null) {
            throw new CommandSyntaxException("Could not find a structure of type \"" + id + "\" nearby");
        }
        BlockPos at = found.getFirst();
        int distance = (int) Math.floor(Math.sqrt(Math.pow(at.m_123341_() - from.m_123341_(), 2) + Math.pow(at.m_123343_() - from.m_123343_(), 2)));
        return tell(c, "The nearest " + id + " is at [" + at.m_123341_() + ", ~, " + at.m_123343_() + "] (" + distance + " blocks away)");
    }

    /** What a player reads off the game: an entity's data and attributes, the held item's tooltip (F3+H advanced). */
    private static void registerLooks(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Only a top-level key is taken here, while vanilla data get takes an NBT path and an
        // optional scale.
        dispatcher.register(Commands.m_82127_("data")
            .then(Commands.m_82127_("get")
                .then(Commands.m_82127_("entity")
                    .then(Commands.m_82129_("target", StringArgumentType.word())
                        .executes(c -> entityData(c, null))
                        .then(Commands.m_82129_("key", StringArgumentType.word())
                            .executes(c -> entityData(c, StringArgumentType.getString(c, "key"))))))));
        dispatcher.register(Commands.m_82127_("attribute")
            .then(Commands.m_82129_("target", StringArgumentType.word())
                .then(Commands.m_82129_("attribute", StringArgumentType.word())
                    .then(Commands.m_82127_("get").executes(c -> {
                        ResourceLocation id = new ResourceLocation(StringArgumentType.getString(c, "attribute"));
                        Attribute attribute = Attributes.REGISTRY.getValue(id);
                        Entity target = target(c);
                        if (attribute == null || !(target instanceof LivingEntity living) || living.m_21051_(attribute) == null) {
                            throw new CommandSyntaxException("No attribute " + id + " on that entity");
                        }
                        return tell(c, "Value of attribute " + id + " for " + living.m_7755_().getString() + " is " + living.m_21133_(attribute));
                    })))));
        dispatcher.register(Commands.m_82127_("tooltip").executes(c -> {
            ServerPlayer player = player(c);
            for (Component line : player.m_21205_().m_41651_(player, TooltipFlag.Default.ADVANCED)) {
                tell(c, "[tooltip] " + line.getString());
            }
            return 1;
        }));
    }

    private static int entityData(CommandContext<CommandSourceStack> c, String key) throws CommandSyntaxException {
        Entity target = target(c);
        CompoundTag data = target.m_20240_(new CompoundTag());
        if (key != null && !data.m_128441_(key)) {
            throw new CommandSyntaxException("Found no elements matching " + key);
        }
        return tell(c, target.m_7755_().getString() + " has the following entity data: " + (key == null ? data : data.m_128423_(key)));
    }

    /** @s, or an entity by its id. */
    private static Entity target(CommandContext<CommandSourceStack> c) throws CommandSyntaxException {
        // Only @s or a numeric entity id is taken here, while vanilla takes a selector, a player
        // name or a UUID.
        String target = StringArgumentType.getString(c, "target");
        if (target.equals("@s")) {
            return player(c);
        }
        return byId(c, target.matches("\\d+") ? Integer.valueOf(target) : null, "No entity '" + target + "'");
    }

    /** What a player does with the hands and body, as the game does it for the held stack. */
    private static void registerHands(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.m_82127_("use").executes(c -> {
            ServerPlayer player = player(c);
            PlayerInteractEvent.RightClickItem event = new PlayerInteractEvent.RightClickItem(player, InteractionHand.MAIN_HAND);
            if (MinecraftForge.EVENT_BUS.post(event)) {
                return report(c, event.getCancellationResult());
            }
            // The item's use decides only the result that is shown here: item cooldowns are not
            // checked, and the stack the use returns is not put in the hand as the game does.
            ItemStack stack = player.m_21120_(InteractionHand.MAIN_HAND);
            return report(c, stack.m_41720_().m_7203_(player.m_9236_(), player, InteractionHand.MAIN_HAND).m_19089_());
        }));
        dispatcher.register(Commands.m_82127_("use_on")
            .then(Commands.m_82129_("x", IntegerArgumentType.integer())
                .then(Commands.m_82129_("y", IntegerArgumentType.integer())
                    .then(Commands.m_82129_("z", IntegerArgumentType.integer())
                        .executes(c -> useOn(c, Direction.UP))
                        .then(Commands.m_82129_("face", StringArgumentType.word())
                            .executes(c -> useOn(c, face(StringArgumentType.getString(c, "face")))))))));
        dispatcher.register(Commands.m_82127_("interact")
            .executes(c -> interact(c, nearest(c)))
            .then(Commands.m_82129_("id", IntegerArgumentType.integer())
                .executes(c -> interact(c, byId(c)))));
        dispatcher.register(Commands.m_82127_("attack")
            .executes(c -> attack(c, nearest(c)))
            .then(Commands.m_82129_("id", IntegerArgumentType.integer())
                .executes(c -> attack(c, byId(c)))));
        dispatcher.register(Commands.m_82127_("sneak")
            .then(Commands.m_82129_("on", StringArgumentType.word())
                .executes(c -> {
                    player(c).m_20260_(Boolean.parseBoolean(StringArgumentType.getString(c, "on")));
                    return 1;
                })));
        dispatcher.register(Commands.m_82127_("power")
            .then(Commands.m_82129_("x", IntegerArgumentType.integer())
                .then(Commands.m_82129_("y", IntegerArgumentType.integer())
                    .then(Commands.m_82129_("z", IntegerArgumentType.integer())
                        .executes(c -> {
                            BlockState state = level(c).m_8055_(blockPos(c));
                            if (!(state.m_60734_() instanceof DispenserBlock dispenser)) {
                                throw new CommandSyntaxException("Nothing there reacts to redstone");
                            }
                            dispenser.m_5824_(level(c), blockPos(c));
                            return tell(c, "Powered " + blockPos(c).m_123344_());
                        })))));
        // A key of the running client (--client) pressed or released, by its key mapping's name.
        dispatcher.register(Commands.m_82127_("key")
            .then(Commands.m_82129_("name", StringArgumentType.word())
                .then(Commands.m_82129_("action", StringArgumentType.word())
                    .executes(c -> {
                        String name = StringArgumentType.getString(c, "name");
                        String action = StringArgumentType.getString(c, "action");
                        if (Minecraft.m_91087_() == null) {
                            throw new CommandSyntaxException("No client is running (start with --client)");
                        }
                        if (!action.equals("press") && !action.equals("release")) {
                            throw new CommandSyntaxException("Expected press or release");
                        }
                        if (!Minecraft.m_91087_().pressKey(name, action.equals("press"))) {
                            throw new CommandSyntaxException("Unknown key: " + name);
                        }
                        return 1;
                    }))));
        // What the running client's last frame drew: vertices per render type and texture, the particles, the open screen.
        dispatcher.register(Commands.m_82127_("frame").executes(c -> {
            Minecraft minecraft = Minecraft.m_91087_();
            if (minecraft == null) {
                throw new CommandSyntaxException("No client is running (start with --client)");
            }
            for (Map.Entry<String, Integer> drawn : minecraft.lastFrame.entrySet()) {
                tell(c, drawn.getKey() + ": " + drawn.getValue() + " vertices");
            }
            tell(c, "particles: " + minecraft.f_91061_.count());
            for (String line : minecraft.lastScreenDrawing) {
                tell(c, "screen: " + line);
            }
            return 1;
        }));
        dispatcher.register(Commands.m_82127_("dismount").executes(c -> {
            player(c).m_8127_();
            return 1;
        }));
        dispatcher.register(Commands.m_82127_("look")
            .then(Commands.m_82129_("pitch", IntegerArgumentType.integer(-90, 90))
                .executes(c -> {
                    player(c).m_146926_(IntegerArgumentType.getInteger(c, "pitch"));
                    return 1;
                })));
        dispatcher.register(Commands.m_82127_("select")
            .then(Commands.m_82129_("slot", IntegerArgumentType.integer(0, 8))
                .executes(c -> {
                    player(c).m_150109_().f_35977_ = IntegerArgumentType.getInteger(c, "slot");
                    return 1;
                })));
        dispatcher.register(Commands.m_82127_("shift_click")
            .then(Commands.m_82129_("slot", IntegerArgumentType.integer(0))
                .executes(c -> shiftClick(c, IntegerArgumentType.getInteger(c, "slot")))));
        dispatcher.register(Commands.m_82127_("click")
            .then(Commands.m_82129_("slot", IntegerArgumentType.integer(0))
                .executes(c -> click(c, IntegerArgumentType.getInteger(c, "slot")))));
    }

    /**
     * Left click on a slot of the open menu with the stack on the cursor: picks the slot's stack up, or puts the
     * cursor's down (as much as the slot takes, if it takes the item), or swaps the two, as the game does.
     */
    private static int click(CommandContext<CommandSourceStack> c, int index) throws CommandSyntaxException {
        ServerPlayer player = player(c);
        AbstractContainerMenu menu = openMenu(player, index);
        Slot slot = menu.m_38853_(index);
        ItemStack carried = menu.m_142621_();
        ItemStack present = slot.m_7993_();
        // A slot that refuses the carried item is left alone here, while vanilla still pulls a
        // matching stack from it onto the cursor, as from a furnace output.
        if (carried.m_41619_()) {
            if (!present.m_41619_() && slot.m_8010_(player)) {
                menu.m_142503_(slot.m_6201_(present.m_41613_()));
                slot.m_142406_(player, menu.m_142621_());
            }
        } else if (slot.m_5857_(carried)) {
            if (present.m_41619_() || ItemStack.m_150942_(carried, present)) {
                int amount = Math.min(slot.m_5866_(carried) - present.m_41613_(), carried.m_41613_());
                if (amount > 0) {
                    ItemStack put = carried.m_41620_(amount);
                    put.m_41769_(present.m_41613_());
                    slot.m_5852_(put);
                }
            } else if (carried.m_41613_() <= slot.m_5866_(carried) && slot.m_8010_(player)) {
                slot.m_5852_(carried);
                menu.m_142503_(present);
            }
        }
        menu.m_38946_();
        return tell(c, "Slot " + index + ": " + describe(slot.m_7993_()) + ", cursor: " + describe(menu.m_142621_()));
    }

    private static String describe(ItemStack stack) {
        return stack.m_41619_() ? "empty" : stack.m_41613_() + " [" + ForgeRegistries.ITEMS.getKey(stack.m_41720_()) + "]";
    }

    /** Shift-click on a slot of the open menu: the menu's quickMoveStack moves the slot's stack, as the game does. */
    private static int shiftClick(CommandContext<CommandSourceStack> c, int index) throws CommandSyntaxException {
        ServerPlayer player = player(c);
        AbstractContainerMenu menu = openMenu(player, index);
        // quickMoveStack runs once here, while vanilla calls it again as long as it returns the
        // same item that is still in the slot.
        ItemStack moved = menu.m_38853_(index).m_8010_(player) ? menu.m_7648_(player, index) : ItemStack.f_41583_;
        menu.m_38946_();
        return tell(c, moved.m_41619_() ? "Moved nothing" : "Moved " + describe(moved));
    }

    /** The player's open menu, once it is known to have a slot at that index. */
    private static AbstractContainerMenu openMenu(ServerPlayer player, int index) throws CommandSyntaxException {
        AbstractContainerMenu menu = player.f_36096_;
        if (index >= menu.f_38839_.size()) {
            throw new CommandSyntaxException("No slot " + index + " in the open menu");
        }
        return menu;
    }

    private static int give(CommandContext<CommandSourceStack> c, int count) throws CommandSyntaxException {
        String text = StringArgumentType.getString(c, "item");
        // What does not fit in the inventory is not dropped at the player's feet here, as vanilla
        // give does.
        player(c).m_150109_().m_36054_(stack(text, count));
        return tell(c, "Gave " + count + " [" + text + "] to Player");
    }

    /** An item id, optionally followed by its tag in SNBT: minecraft:splash_potion{Potion:"minecraft:poison"}. */
    private static ItemStack stack(String text, int count) throws CommandSyntaxException {
        String id = text.contains("{") ? text.substring(0, text.indexOf('{')) : text;
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(id));
        if (item == null) {
            throw new CommandSyntaxException("Unknown item '" + id + "'");
        }
        ItemStack stack = new ItemStack(item, count);
        if (text.contains("{")) {
            stack.m_41751_(TagParser.m_129359_(text.substring(text.indexOf('{'))));
        }
        return stack;
    }

    /** setblock x y z block[properties] [destroy]: destroy breaks the old block first, dropping what it drops. */
    private static int setBlock(CommandContext<CommandSourceStack> c, boolean destroy) throws CommandSyntaxException {
        BlockState state;
        try {
            state = BlockState.parse(StringArgumentType.getString(c, "block"));
        } catch (IllegalArgumentException e) {
            throw new CommandSyntaxException(e.getMessage());
        }
        if (destroy) {
            level(c).m_46961_(blockPos(c), true);
        }
        level(c).m_46597_(blockPos(c), state);
        return tell(c, "Changed the block at " + blockPos(c).m_123344_());
    }

    /** item replace block x y z container.N with item [count]. */
    private static int replaceItem(CommandContext<CommandSourceStack> c, int count) throws CommandSyntaxException {
        String slot = StringArgumentType.getString(c, "slot");
        if (!(level(c).m_7702_(blockPos(c)) instanceof Container container) || !slot.startsWith("container.")) {
            throw new CommandSyntaxException("Target block is not a container");
        }
        ItemStack stack = stack(StringArgumentType.getString(c, "item"), count);
        container.m_6836_((int) parseInt(slot.substring("container.".length())), stack);
        return tell(c, "Replaced a slot at " + blockPos(c).m_123344_() + " with " + stack);
    }

    private static BlockPos blockPos(CommandContext<CommandSourceStack> c) {
        return new BlockPos(IntegerArgumentType.getInteger(c, "x"), IntegerArgumentType.getInteger(c, "y"), IntegerArgumentType.getInteger(c, "z"));
    }

    private static int summon(CommandContext<CommandSourceStack> c, Vec3 at) throws CommandSyntaxException {
        String id = StringArgumentType.getString(c, "entity");
        EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(id));
        Entity entity = type == null ? null : type.m_20615_(level(c));
        if (entity == null) {
            throw new CommandSyntaxException("Unable to summon entity '" + id + "'");
        }
        entity.m_7678_(at.f_82479_, at.f_82480_, at.f_82481_, entity.m_146908_(), entity.m_146909_());
        if (entity instanceof Mob mob) {
            mob.m_6518_(level(c), level(c).m_6436_(mob.m_20183_()), MobSpawnType.COMMAND, null, null);
        }
        level(c).m_7967_(entity);
        return tell(c, "Summoned new " + id + " with id " + entity.m_19879_());
    }

    private static int kill(CommandContext<CommandSourceStack> c, List<? extends Entity> targets) throws CommandSyntaxException {
        for (Entity target : targets) {
            if (target instanceof LivingEntity living) {
                living.m_6469_(level(c).m_269111_().m_287172_(), Float.MAX_VALUE);
            } else {
                target.m_146870_();
            }
        }
        return tell(c, "Killed " + targets.size() + " entities");
    }

    /** @e, @e[type=ns:path], @s or @p. */
    private static List<? extends Entity> select(CommandContext<CommandSourceStack> c, String selector) throws CommandSyntaxException {
        if (selector.equals("@s") || selector.equals("@p")) {
            return List.of(player(c));
        }
        // Plain @e leaves players out here, while vanilla @e includes them, and @e[type=...] takes
        // no other arguments.
        Predicate<Entity> filter = entity -> !(entity instanceof ServerPlayer);
        if (selector.startsWith("@e[type=") && selector.endsWith("]")) {
            ResourceLocation type = new ResourceLocation(selector.substring(8, selector.length() - 1));
            filter = entity -> type.equals(ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_()));
        } else if (!selector.equals("@e")) {
            throw new CommandSyntaxException("Unknown selector '" + selector + "'");
        }
        List<Entity> selected = new ArrayList<>();
        for (Entity entity : level(c).m_8583_()) {
            if (filter.test(entity)) {
                selected.add(entity);
            }
        }
        return selected;
    }

    private static int useOn(CommandContext<CommandSourceStack> c, Direction face) throws CommandSyntaxException {
        ServerPlayer player = player(c);
        BlockPos pos = blockPos(c);
        ItemStack stack = player.m_21120_(InteractionHand.MAIN_HAND);
        BlockState state = level(c).m_8055_(pos);
        // Only the main hand counts for the sneak test here, while vanilla skips the block's use
        // when the player sneaks with anything in either hand, and Forge posts its RightClickBlock
        // event first.
        if (!player.m_6144_() || stack.m_41619_()) {
            Vec3 hit = Vec3.m_82512_(pos).m_82549_(new Vec3(face.m_122429_() * 0.5D, face.m_122430_() * 0.5D, face.m_122431_() * 0.5D));
            InteractionResult used = state.m_60664_(level(c), player, InteractionHand.MAIN_HAND, new BlockHitResult(hit, face, pos, false));
            if (used != InteractionResult.PASS) {
                return report(c, used);
            }
        }
        return report(c, stack.m_41720_().m_6225_(new UseOnContext(level(c), player, InteractionHand.MAIN_HAND, stack, pos, face)));
    }

    /** Right click on an entity: the Forge event, then the entity at the hit point, the entity, the held item. */
    private static int interact(CommandContext<CommandSourceStack> c, Entity target) throws CommandSyntaxException {
        ServerPlayer player = player(c);
        InteractionHand hand = InteractionHand.MAIN_HAND;
        PlayerInteractEvent.EntityInteract event = new PlayerInteractEvent.EntityInteract(player, hand, target);
        if (MinecraftForge.EVENT_BUS.post(event)) {
            return report(c, event.getCancellationResult());
        }
        // Forge's EntityInteractSpecific event is not posted before interactAt here.
        InteractionResult result = target.m_7111_(player, Vec3.f_82478_, hand);
        if (result == InteractionResult.PASS) {
            result = target.m_6096_(player, hand);
        }
        if (result == InteractionResult.PASS && target instanceof LivingEntity living) {
            ItemStack stack = player.m_21120_(hand);
            result = stack.m_41720_().m_6880_(stack, player, living, hand);
        }
        return report(c, result);
    }

    private static int attack(CommandContext<CommandSourceStack> c, Entity target) throws CommandSyntaxException {
        player(c).m_5706_(target);
        return tell(c, "Attacked " + target.m_7755_().getString() + " (id " + target.m_19879_() + ")");
    }

    /** The nearest other entity within reach, as the one the player looks at. */
    private static Entity nearest(CommandContext<CommandSourceStack> c) throws CommandSyntaxException {
        ServerPlayer player = player(c);
        return level(c).m_6443_(Entity.class, player.m_20191_().m_82400_(REACH), entity -> entity != player && entity != player.m_20202_())
            .stream().min(Comparator.comparingDouble(player::m_20280_))
            .orElseThrow(() -> new CommandSyntaxException("No entity within reach"));
    }

    private static Entity byId(CommandContext<CommandSourceStack> c) throws CommandSyntaxException {
        return byId(c, IntegerArgumentType.getInteger(c, "id"), "No entity with that id");
    }

    /** The live entity with that id (none for a null id), else the error with the message given. */
    private static Entity byId(CommandContext<CommandSourceStack> c, Integer id, String missing) throws CommandSyntaxException {
        Entity entity = id == null ? null : level(c).m_6815_(id);
        if (entity == null) {
            throw new CommandSyntaxException(missing);
        }
        return entity;
    }

    private static Direction face(String name) throws CommandSyntaxException {
        for (Direction direction : Direction.values()) {
            if (direction.name().equalsIgnoreCase(name)) {
                return direction;
            }
        }
        throw new CommandSyntaxException("Unknown face '" + name + "'");
    }

    private static Vec3 position(CommandContext<CommandSourceStack> c) throws CommandSyntaxException {
        Vec3 here = player(c).m_20182_();
        return new Vec3(coordinate(c, "x", here.f_82479_), coordinate(c, "y", here.f_82480_), coordinate(c, "z", here.f_82481_));
    }

    /** A number, or ~ / ~offset relative to the player. */
    private static double coordinate(CommandContext<CommandSourceStack> c, String name, double here) throws CommandSyntaxException {
        String text = StringArgumentType.getString(c, name);
        try {
            // Whole x and z values stay as typed here, while vanilla adds 0.5 to them, so 10 64 10
            // lands at 10.5, 64, 10.5, and vanilla also takes ^ local coordinates.
            return text.startsWith("~") ? here + (text.length() > 1 ? Double.parseDouble(text.substring(1)) : 0.0D) : Double.parseDouble(text);
        } catch (NumberFormatException e) {
            throw new CommandSyntaxException("Invalid coordinate '" + text + "'");
        }
    }

    private static long parseInt(String text) throws CommandSyntaxException {
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            throw new CommandSyntaxException("Invalid time '" + text + "'");
        }
    }

    private static int report(CommandContext<CommandSourceStack> c, InteractionResult result) throws CommandSyntaxException {
        return tell(c, "Result: " + result);
    }

    private static int tell(CommandContext<CommandSourceStack> c, String text) throws CommandSyntaxException {
        player(c).m_213846_(Component.m_237113_(text));
        return 1;
    }

    private static ServerPlayer player(CommandContext<CommandSourceStack> c) throws CommandSyntaxException {
        return c.getSource().m_81375_();
    }

    private static ServerLevel level(CommandContext<CommandSourceStack> c) throws CommandSyntaxException {
        return player(c).m_284548_();
    }
}

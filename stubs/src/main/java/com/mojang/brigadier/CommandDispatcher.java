// Stand-in for Brigadier's CommandDispatcher: only the members this mod calls, doing the real work.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

import java.util.LinkedHashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final RootCommandNode<S> root = new RootCommandNode<>();

    public CommandDispatcher() {
    }

    public RootCommandNode<S> getRoot() {
        return root;
    }

    /** Builds the literal and adds it under the root; a second literal with the same name is merged into the first. */
    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> built = command.build();
        root.addChild(built);
        CommandNode<S> stored = root.getChild(built.getName());
        if (stored instanceof LiteralCommandNode) {
            return (LiteralCommandNode<S>) stored;
        }
        return built;
    }

    /** Splits the input on single spaces, walks the tree and runs the command of the last node reached. */
    public int execute(String input, S source) throws CommandSyntaxException {
        String[] tokens = input.isEmpty() ? new String[0] : input.split(" ", -1);
        Map<String, Object> arguments = new LinkedHashMap<>();
        CommandNode<S> last = walk(root, tokens, 0, source, arguments, input);
        CommandContext<S> context = new CommandContext<>(source, arguments);
        return last.getCommand().run(context);
    }

    /**
     * Returns the final node (which has a command) reached from {@code node} by consuming tokens[index..];
     * parsed argument values are put into {@code arguments}. Tries literals first, then argument children
     * in registration order, backtracking to the next argument child when a later step fails.
     */
    private CommandNode<S> walk(CommandNode<S> node, String[] tokens, int index, S source,
                                Map<String, Object> arguments, String input) throws CommandSyntaxException {
        if (index == tokens.length) {
            if (node.getCommand() == null) {
                throw new CommandSyntaxException("Unknown or incomplete command: '" + input + "'");
            }
            return node;
        }
        String token = tokens[index];

        for (CommandNode<S> child : node.getChildren()) {
            if (child instanceof LiteralCommandNode && child.getName().equals(token) && child.canUse(source)) {
                return walk(child, tokens, index + 1, source, arguments, input);
            }
        }

        CommandSyntaxException firstError = null;
        for (CommandNode<S> child : node.getChildren()) {
            if (!(child instanceof ArgumentCommandNode) || !child.canUse(source)) {
                continue;
            }
            ArgumentCommandNode<S, ?> argNode = (ArgumentCommandNode<S, ?>) child;
            Object value;
            try {
                value = argNode.getType().parse(token);
            } catch (CommandSyntaxException e) {
                if (firstError == null) firstError = e;
                continue;
            }
            Map<String, Object> attempt = new LinkedHashMap<>(arguments);
            attempt.put(argNode.getName(), value);
            try {
                CommandNode<S> result = walk(argNode, tokens, index + 1, source, attempt, input);
                arguments.clear();
                arguments.putAll(attempt);
                return result;
            } catch (CommandSyntaxException e) {
                if (firstError == null) firstError = e;
            }
        }
        if (firstError != null) {
            throw firstError;
        }
        if (node == root) {
            throw new CommandSyntaxException("Unknown or incomplete command: '" + input + "'");
        }
        throw new CommandSyntaxException("Incorrect argument for command: '" + token + "' in '" + input + "'");
    }
}

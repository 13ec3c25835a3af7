// Stand-in for Brigadier: parses a typed line token by token.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits the line on spaces, one token per node, so no argument can span a space, unlike
 * Brigadier, whose argument types read from a StringReader.
 */
public final class CommandDispatcher<S> {
    private final ArgumentBuilder<S> root = new ArgumentBuilder<>("", null);

    public void register(ArgumentBuilder<S> command) {
        root.then(command);
    }

    public ArgumentBuilder<S> getRoot() {
        return root;
    }

    /** Runs a line (without its slash) for the source. */
    public int execute(String line, S source) throws CommandSyntaxException {
        CommandContext<S> context = new CommandContext<>(source);
        ArgumentBuilder<S> node = root;
        for (String token : line.trim().split(" +")) {
            node = child(node, token, context);
        }
        if (node.command == null) {
            throw new CommandSyntaxException("Unknown or incomplete command");
        }
        return node.command.run(context);
    }

    /** The Tab completions for the last (partial) word of the line. */
    public List<String> complete(String line, S source) {
        String[] tokens = line.split(" ", -1);
        CommandContext<S> context = new CommandContext<>(source);
        List<String> completions = new ArrayList<>();
        try {
            ArgumentBuilder<S> node = root;
            for (int i = 0; i < tokens.length - 1; i++) {
                node = child(node, tokens[i], context);
            }
            String partial = tokens[tokens.length - 1];
            for (ArgumentBuilder<S> child : node.children) {
                if (!child.requirement.test(source)) {
                    continue;
                }
                if (child.type == null && child.name.startsWith(partial)) {
                    completions.add(child.name);
                } else if (child.suggestions != null) {
                    completions.addAll(child.suggestions.getSuggestions(context, new SuggestionsBuilder(partial)).join().list());
                }
            }
        } catch (CommandSyntaxException e) {
            return completions;
        }
        completions.sort(null);
        return completions;
    }

    /**
     * Takes the first child, in registration order, that accepts the token, whereas Brigadier
     * prefers a matching literal over argument nodes.
     */
    private ArgumentBuilder<S> child(ArgumentBuilder<S> node, String token, CommandContext<S> context)
            throws CommandSyntaxException {
        CommandSyntaxException error = new CommandSyntaxException("Unknown or incomplete command");
        for (ArgumentBuilder<S> child : node.children) {
            if (!child.requirement.test(context.getSource())) {
                continue;
            }
            if (child.type == null) {
                if (child.name.equals(token)) {
                    return child;
                }
                continue;
            }
            try {
                context.arguments.put(child.name, child.type.parse(token));
                return child;
            } catch (CommandSyntaxException e) {
                error = e;
            }
        }
        throw error;
    }
}

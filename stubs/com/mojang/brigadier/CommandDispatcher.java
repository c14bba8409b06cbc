// Stand-in for Brigadier's CommandDispatcher.
package com.mojang.brigadier;

public final class CommandDispatcher<S> {
	private final ArgumentBuilder<S> root = new ArgumentBuilder<>("", null);

	public void register(ArgumentBuilder<S> command) {
		root.then(command);
	}

	public int execute(String input, S source) {
		CommandContext<S> context = new CommandContext<>(source);
		ArgumentBuilder<S> node = root;
		for (String word : input.split(" +")) {
			node = node.child(word, context);
		}
		// Incomplete commands throw NullPointerException here, not Brigadier's
		// CommandSyntaxException.
		return node.command.applyAsInt(context);
	}
}

// Stand-in for Brigadier's literal and argument builders.
package com.mojang.brigadier;

import com.mojang.brigadier.arguments.IntegerArgumentType;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.ToIntFunction;

public final class ArgumentBuilder<S> {
	private final String name;
	private final IntegerArgumentType type;
	private final Map<String, ArgumentBuilder<S>> children = new LinkedHashMap<>();
	ToIntFunction<CommandContext<S>> command;

	public ArgumentBuilder(String name, IntegerArgumentType type) {
		this.name = name;
		this.type = type;
	}

	public ArgumentBuilder<S> then(ArgumentBuilder<S> child) {
		children.put(child.name, child);
		return this;
	}

	public ArgumentBuilder<S> executes(ToIntFunction<CommandContext<S>> command) {
		this.command = command;
		return this;
	}

	ArgumentBuilder<S> child(String word, CommandContext<S> context) {
		for (ArgumentBuilder<S> child : children.values()) {
			// Here an argument child takes any word, even one a later literal matches; Brigadier
			// tries matching literals first.
			if (child.type != null) {
				context.arguments.put(child.name, child.type.parse(word));
				return child;
			}
			if (child.name.equals(word)) {
				return child;
			}
		}
		throw new IllegalArgumentException("Unknown command word: " + word);
	}
}

// Stand-in for Brigadier's IntegerArgumentType.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.CommandContext;

public record IntegerArgumentType(int minimum, int maximum) {
	public static IntegerArgumentType integer(int min, int max) {
		return new IntegerArgumentType(min, max);
	}

	public static int getInteger(CommandContext<?> context, String name) {
		return (int) context.getArgument(name);
	}

	public int parse(String word) {
		// Bad words throw IllegalArgumentException here, where Brigadier throws
		// CommandSyntaxException.
		if (!word.matches("-?\\d{1,9}") || Integer.parseInt(word) < minimum || Integer.parseInt(word) > maximum) {
			throw new IllegalArgumentException("Expected an integer from " + minimum + " to " + maximum + ", found " + word);
		}
		return Integer.parseInt(word);
	}
}

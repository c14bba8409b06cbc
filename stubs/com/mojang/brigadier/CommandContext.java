// Stand-in for Brigadier's CommandContext.
package com.mojang.brigadier;

import java.util.HashMap;
import java.util.Map;

public final class CommandContext<S> {
	private final S source;
	final Map<String, Object> arguments = new HashMap<>();

	CommandContext(S source) {
		this.source = source;
	}

	public S getSource() {
		return source;
	}

	/**
	 * A missing name gives null here, where Brigadier throws.
	 */
	public Object getArgument(String name) {
		return arguments.get(name);
	}
}

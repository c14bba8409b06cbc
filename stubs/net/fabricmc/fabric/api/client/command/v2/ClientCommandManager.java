// Stand-in for Fabric API's ClientCommandManager.
package net.fabricmc.fabric.api.client.command.v2;

import com.mojang.brigadier.ArgumentBuilder;
import com.mojang.brigadier.arguments.IntegerArgumentType;

public final class ClientCommandManager {
	public static ArgumentBuilder<FabricClientCommandSource> literal(String name) {
		return new ArgumentBuilder<>(name, null);
	}

	/**
	 * Accepts only an IntegerArgumentType, where Fabric's argument takes any ArgumentType.
	 */
	public static ArgumentBuilder<FabricClientCommandSource> argument(String name, IntegerArgumentType type) {
		return new ArgumentBuilder<>(name, type);
	}
}

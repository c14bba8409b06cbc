// Stand-in for Minecraft's Player.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;

public class Player extends Entity {
	/**
	 * Prints the message with a "[Chat] " prefix instead of showing it in chat.
	 */
	public void sendSystemMessage(Component message) {
		System.out.println("[Chat] " + message);
	}
}

// Stand-in for Minecraft's KeyboardHandler.
package net.minecraft.client;

import net.minecraft.client.input.KeyEvent;

public class KeyboardHandler {
	public void keyPress(long window, int action, KeyEvent event) {
	}
}

// Stand-in for Minecraft's MouseHandler.
package net.minecraft.client;

import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.input.MouseButtonInfo;

import org.lwjgl.glfw.GLFW;

public class MouseHandler {
	private double xpos;
	private double ypos;

	public void onMove(long window, double x, double y) {
		xpos = x;
		ypos = y;
	}

	/**
	 * Only presses reach the screen here; Minecraft also passes releases on.
	 */
	public void onButton(long window, MouseButtonInfo info, int action) {
		Minecraft client = Minecraft.getInstance();
		if (client.screen != null && action == GLFW.GLFW_PRESS) {
			client.screen.mouseClicked(new MouseButtonEvent(xpos, ypos, info.button()), false);
		}
	}

	public void onScroll(long window, double horizontal, double vertical) {
	}

	public double xpos() {
		return xpos;
	}

	public double ypos() {
		return ypos;
	}
}

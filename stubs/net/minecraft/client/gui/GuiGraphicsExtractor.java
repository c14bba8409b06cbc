// Stand-in for Minecraft's GuiGraphicsExtractor.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

public final class GuiGraphicsExtractor {
	public int guiWidth() {
		return Minecraft.getInstance().getWindow().getGuiScaledWidth();
	}

	public int guiHeight() {
		return Minecraft.getInstance().getWindow().getGuiScaledHeight();
	}

	/**
	 * Prints the corners and the colour as eight hex digits instead of drawing the rectangle.
	 */
	public void fill(int x1, int y1, int x2, int y2, int color) {
		System.out.printf("Fill %d,%d to %d,%d colour %08X%n", x1, y1, x2, y2, color);
	}

	/**
	 * Prints the text, position and colour instead of drawing it; the font and shadow arguments
	 * are ignored.
	 */
	public void text(Font font, String text, int x, int y, int color, boolean shadow) {
		System.out.printf("Text \"%s\" at %d,%d colour %08X%n", text, x, y, color);
	}
}

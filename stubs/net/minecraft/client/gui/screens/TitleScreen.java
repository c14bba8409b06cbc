// Stand-in for Minecraft's title screen.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.MouseButtonEvent;

public class TitleScreen {
	public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float tickDelta) {
	}

	/**
	 * Prints only; Minecraft passes clicks to the screen's buttons.
	 */
	public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
		System.out.println("Title screen clicked at " + event.x() + ", " + event.y());
		return false;
	}
}

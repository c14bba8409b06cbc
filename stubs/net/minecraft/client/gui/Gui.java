// Stand-in for Minecraft's Gui.
package net.minecraft.client.gui;

import net.minecraft.client.DeltaTracker;

public class Gui {
	/**
	 * Draws nothing here; Minecraft draws the HUD.
	 */
	public void extractRenderState(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
	}
}

// Stand-in for Minecraft's Font: six pixels a character.
package net.minecraft.client.gui;

public final class Font {
	public int width(String text) {
		return text.length() * 6;
	}
}

// Stand-in for Minecraft's Style.
package net.minecraft.network.chat;

public record Style(ClickEvent clickEvent) {
	public static final Style EMPTY = new Style(null);

	public Style withClickEvent(ClickEvent clickEvent) {
		return new Style(clickEvent);
	}

	/**
	 * Ignored here; Minecraft sets underlining.
	 */
	public Style withUnderlined(boolean underlined) {
		return this;
	}
}

// Stand-in for Minecraft's Util.
package net.minecraft.util;

import java.net.URI;

public final class Util {
	public static Util getPlatform() {
		return new Util();
	}

	/**
	 * Prints only; Minecraft opens the browser.
	 */
	public void openUri(URI uri) {
		System.out.println("Opened URL: " + uri);
	}
}

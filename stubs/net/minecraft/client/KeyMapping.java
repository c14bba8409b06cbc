// Stand-in for Minecraft's KeyMapping.
package net.minecraft.client;

/**
 * Has no name, key or category, unlike Minecraft's, whose constructor needs them.
 */
public final class KeyMapping {
	private boolean down;

	public boolean isDown() {
		return down;
	}

	public void setDown(boolean down) {
		this.down = down;
	}
}

// Stand-in for Minecraft's Musics.
package net.minecraft.sounds;

/**
 * Each entry holds only a name, where Minecraft's Music also holds a sound event, delays and a
 * replace flag.
 */
public final class Musics {
	public static final Music GAME = new Music("music.game");
	public static final Music CREATIVE = new Music("music.creative");
	public static final Music END = new Music("music.end");
	public static final Music UNDER_WATER = new Music("music.under_water");
}

// Stand-in for Minecraft's MusicManager.
package net.minecraft.client.sounds;

import net.minecraft.sounds.Music;

public final class MusicManager {
	private Music playing;

	/**
	 * Only records and prints the track, where Minecraft's plays it through the sound manager.
	 */
	public void startPlaying(Music music) {
		playing = music;
		System.out.println("Music started: " + music.name());
	}

	public void stopPlaying(Music music) {
		if (music.equals(playing)) {
			stopPlaying();
		}
	}

	/**
	 * Prints the name of any current track and clears it, with no sound stopped.
	 */
	public void stopPlaying() {
		if (playing != null) {
			System.out.println("Music stopped: " + playing.name());
		}
		playing = null;
	}
}

// Stand-in for Minecraft's Options.
package net.minecraft.client;

import net.minecraft.sounds.SoundSource;

public final class Options {
	public final KeyMapping keyUp = new KeyMapping(),
		keyDown = new KeyMapping(),
		keyLeft = new KeyMapping(),
		keyRight = new KeyMapping(),
		keyJump = new KeyMapping(),
		keyShift = new KeyMapping(),
		keySprint = new KeyMapping(),
		keyAttack = new KeyMapping(),
		keyUse = new KeyMapping(),
		keyPickItem = new KeyMapping(),
		keyDrop = new KeyMapping(),
		keyInventory = new KeyMapping(),
		keySwapOffhand = new KeyMapping(),
		keyCommand = new KeyMapping(),
		keyChat = new KeyMapping(),
		keyPlayerList = new KeyMapping(),
		keyTogglePerspective = new KeyMapping();
	private final OptionInstance<Double> musicVolume = new OptionInstance<>("Music volume", 1.0);

	/**
	 * Every source reads the one music volume here; Minecraft keeps a volume per sound source.
	 */
	public float getSoundSourceVolume(SoundSource source) {
		return musicVolume.get().floatValue();
	}

	public OptionInstance<Double> getSoundSourceOptionInstance(SoundSource source) {
		return musicVolume;
	}
}

// Stand-in for Minecraft's client; tick() fires END_CLIENT_TICK.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.sounds.MusicManager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public final class Minecraft {
	private static Minecraft instance;
	public final Options options = new Options();
	public final Font font = new Font();
	public final Gui gui = new Gui();
	public final Camera camera = new Camera();
	public final KeyboardHandler keyboardHandler = new KeyboardHandler();
	public final MouseHandler mouseHandler = new MouseHandler();
	private final MusicManager musicManager = new MusicManager();
	private final Window window = new Window();
	public Level level;
	public Player player;
	public TitleScreen screen;

	public Minecraft() {
		instance = this;
	}

	public static Minecraft getInstance() {
		return instance;
	}

	public MusicManager getMusicManager() {
		return musicManager;
	}

	public Window getWindow() {
		return window;
	}

	/**
	 * Nothing else runs here: no world, input or START_CLIENT_TICK listeners, unlike Minecraft's
	 * tick.
	 */
	public void tick() {
		ClientTickEvents.END_CLIENT_TICK.listeners().forEach(listener -> listener.onEndTick(this));
	}
}

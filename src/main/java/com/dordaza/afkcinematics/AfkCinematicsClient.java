/*
 * Counts idle client ticks and, once the configured timeout is reached, starts the cinematic
 * director, picks a track and sets the fade and credits counters that the overlay renderer reads.
 * Each tick checks gameplay keys, open screens, player movement and the flag raised by
 * markInputActivity; any of them resets the count and stops a running cinematic and its music. The
 * afkc commands force a start, change the timeout or toggle music. The timeout and music flag
 * persist in a properties file that is read at init. The static instance lets the static overlay
 * entry point reach per-instance state, so onInitializeClient must run before anything is drawn.
 */
package com.dordaza.afkcinematics;

import static net.fabricmc.fabric.api.client.command.v2.ClientCommandManager.argument;
import static net.fabricmc.fabric.api.client.command.v2.ClientCommandManager.literal;

import com.mojang.brigadier.arguments.IntegerArgumentType;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.ThreadLocalRandom;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.sounds.Music;
import net.minecraft.sounds.Musics;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public final class AfkCinematicsClient implements ClientModInitializer {
	/**
	 * 500 ticks is 25 seconds at the 20 ticks per second used by the conversions below; stored
	 * timeouts are always whole seconds times 20.
	 */
	private static final int DEFAULT_AFK_TIMEOUT_TICKS = 500;
	private static final int START_FADE_IN_TICKS = 10;
	private static final int CREDITS_DISPLAY_TICKS = 200;
	private static final int CREDITS_FADE_TICKS = 20;
	/**
	 * 220 ticks in all: a 20-tick fade in, full opacity until tick 200, then a 20-tick fade out.
	 */
	private static final int CREDITS_TOTAL_TICKS = CREDITS_DISPLAY_TICKS + CREDITS_FADE_TICKS;
	private static final String CREDITS_TEXT = "Created By Example Maker";
	/**
	 * Static, so markInputActivity can record input without a reference to the instance.
	 */
	private static final InputActivityTracker INPUT_ACTIVITY_TRACKER = new InputActivityTracker();
	private static final String ABOUT_URL = "https://profile.example/user/examplemaker";
	private static final String CONFIG_FILE_NAME = "afkcinematics.properties";
	private static final Music[] VANILLA_MUSIC_POOL = {
		Musics.GAME,
		Musics.CREATIVE,
		Musics.END,
		Musics.UNDER_WATER
	};
	private static AfkCinematicsClient instance;

	private final CinematicDirector cinematicDirector = new CinematicDirector();
	private int inactivityTicks;
	private int afkTimeoutTicks = DEFAULT_AFK_TIMEOUT_TICKS;
	private boolean cinematicMusicEnabled = true;
	private boolean cinematicMusicActive;
	/**
	 * Boxed so that null means no volume is saved; otherwise it holds the music volume from before
	 * a cinematic raised it.
	 */
	private Float restoreMusicVolume;
	private Music activeCinematicMusic;
	/**
	 * -1 means nothing has played yet, so the first pick is never rerolled.
	 */
	private int lastMusicIndex = -1;
	private boolean forceStartRequested;
	/**
	 * Only keys, screens and marked input are suppressed; movement still cancels during these
	 * ticks.
	 */
	private int suppressActivityTicks;
	private int fadeInTicksRemaining;
	private int creditsTicksRemaining;
	private Vec3 lastPosition = Vec3.ZERO;
	private boolean hadPosition;

	@Override
	public void onInitializeClient() {
		instance = this;
		loadConfig();
		ClientTickEvents.END_CLIENT_TICK.register(this::onClientTick);
		registerCommands();
	}

	/**
	 * Order matters: forced start, activity detection, reset or count, auto start, director tick,
	 * then position and counter bookkeeping.
	 */
	private void onClientTick(Minecraft client) {
		// With no world or player, all state is cleared, so a newly joined world starts with a
		// fresh idle count and no leftover overlay.
		if (client.level == null || client.player == null) {
			cinematicDirector.stop(client);
			stopCinematicMusic(client);
			inactivityTicks = 0;
			forceStartRequested = false;
			suppressActivityTicks = 0;
			fadeInTicksRemaining = 0;
			creditsTicksRemaining = 0;
			hadPosition = false;
			return;
		}

		if (forceStartRequested) {
			forceStartRequested = false;
			// Briefly ignore input so the command's own key presses don't cancel the start.
			suppressActivityTicks = 8;
			// The count is pinned at the timeout, so the auto-start check below is already
			// satisfied if nothing else starts the cinematic.
			inactivityTicks = afkTimeoutTicks;
			if (!cinematicDirector.isActive()) {
				fadeInTicksRemaining = START_FADE_IN_TICKS;
				creditsTicksRemaining = CREDITS_TOTAL_TICKS;
				cinematicDirector.start(client);
				playRandomCinematicMusic(client);
			}
		}

		Player player = client.player;
		boolean hasKeyboardActivity = isAnyGameplayKeyPressed(client.options);
		boolean hasUiActivity = client.screen != null;
		// Compared with the previous tick's position; squared distance 0.0001 means more than 0.01
		// blocks. The first tick after a reset never counts, because hadPosition is false.
		boolean hasMovementActivity = hadPosition && player.position().distanceToSqr(lastPosition) > 0.0001;
		// Consumed on every tick, even while suppressed, so input marked during suppression is
		// dropped rather than carried over.
		boolean hasRecentInput = INPUT_ACTIVITY_TRACKER.consumeRecentActivity();
		if (suppressActivityTicks > 0) {
			suppressActivityTicks--;
			hasKeyboardActivity = false;
			hasUiActivity = false;
			hasRecentInput = false;
		}

		if (hasKeyboardActivity || hasUiActivity || hasMovementActivity || hasRecentInput) {
			inactivityTicks = 0;
			if (cinematicDirector.isActive()) {
				cinematicDirector.stop(client);
				stopCinematicMusic(client);
				creditsTicksRemaining = 0;
			}
		} else {
			inactivityTicks++;
		}

		// With the default timeout, 500 consecutive idle ticks bring the count to 500, and the
		// cinematic starts on that tick.
		if (!cinematicDirector.isActive() && inactivityTicks >= afkTimeoutTicks) {
			fadeInTicksRemaining = START_FADE_IN_TICKS;
			cinematicDirector.start(client);
			creditsTicksRemaining = CREDITS_TOTAL_TICKS;
			playRandomCinematicMusic(client);
		}

		cinematicDirector.tick(client);

		// The counters fall by one per tick, so the fade lasts 10 ticks and the credits 220.
		lastPosition = player.position();
		hadPosition = true;
		if (fadeInTicksRemaining > 0) {
			fadeInTicksRemaining--;
		}
		if (creditsTicksRemaining > 0) {
			creditsTicksRemaining--;
		}
	}

	/**
	 * Only these bindings count as activity here; other keys are not checked.
	 */
	private boolean isAnyGameplayKeyPressed(Options options) {
		return options.keyUp.isDown()
			|| options.keyDown.isDown()
			|| options.keyLeft.isDown()
			|| options.keyRight.isDown()
			|| options.keyJump.isDown()
			|| options.keyShift.isDown()
			|| options.keySprint.isDown()
			|| options.keyAttack.isDown()
			|| options.keyUse.isDown()
			|| options.keyPickItem.isDown()
			|| options.keyDrop.isDown()
			|| options.keyInventory.isDown()
			|| options.keySwapOffhand.isDown()
			|| options.keyCommand.isDown()
			|| options.keyChat.isDown()
			|| options.keyPlayerList.isDown()
			|| options.keyTogglePerspective.isDown();
	}

	public static void markInputActivity() {
		INPUT_ACTIVITY_TRACKER.markActivity();
	}

	private void registerCommands() {
		ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> dispatcher.register(
			literal("afkc")
				.then(literal("start")
					.executes(context -> {
						// This only raises a flag; the start happens on the next client tick. The
						// message is sent even when a cinematic is already running.
						forceStartRequested = true;
						sendFeedback(context.getSource(), "AFK Cinematics started");
						return 1;
					}))
				.then(literal("time")
					.then(argument("seconds", IntegerArgumentType.integer(1, 36_000))
						.executes(context -> {
							int seconds = IntegerArgumentType.getInteger(context, "seconds");
							// The argument range 1 to 36000 caps the timeout at 720000 ticks.
							afkTimeoutTicks = seconds * 20;
							saveConfig();
							sendFeedback(context.getSource(), "AFK timer set to " + seconds + " seconds");
							return 1;
						}))
					.executes(context -> {
						// Integer division reports whole seconds.
						sendFeedback(context.getSource(), "Current AFK timer: " + (afkTimeoutTicks / 20) + " seconds");
						return 1;
					}))
				.then(literal("about")
					.executes(context -> {
						sendAbout(context.getSource());
						return 1;
					}))
				.then(literal("music")
					.then(literal("on")
						.executes(context -> {
							cinematicMusicEnabled = true;
							saveConfig();
							sendFeedback(context.getSource(), "AFK cinematic music enabled");
							return 1;
						}))
					.then(literal("off")
						.executes(context -> {
							cinematicMusicEnabled = false;
							// Stops a playing cinematic track at once and restores the volume;
							// turning music on waits for the next cinematic start.
							stopCinematicMusic(context.getSource().getClient());
							saveConfig();
							sendFeedback(context.getSource(), "AFK cinematic music disabled");
							return 1;
						}))
					.executes(context -> {
						sendFeedback(context.getSource(), "AFK cinematic music: " + (cinematicMusicEnabled ? "on" : "off"));
						return 1;
					}))
				.executes(context -> {
					sendFeedback(context.getSource(), "Usage: /afkc start | /afkc time <seconds> | /afkc music on|off | /afkc about");
					return 1;
				})
		));
	}

	/**
	 * The message is dropped when there is no player.
	 */
	private void sendFeedback(FabricClientCommandSource source, String message) {
		Minecraft client = source.getClient();
		if (client.player != null) {
			client.player.sendSystemMessage(Component.literal(message));
		}
	}

	private void sendAbout(FabricClientCommandSource source) {
		Minecraft client = source.getClient();
		if (client.player == null) {
			return;
		}
		MutableComponent name = Component.literal("examplemaker")
			.setStyle(Style.EMPTY
				.withClickEvent(new ClickEvent.OpenUrl(URI.create(ABOUT_URL)))
				.withUnderlined(true));
		MutableComponent message = Component.literal("AFK Cinematics - automatic cinematic AFK camera mod. Made by ")
			.append(name);
		client.player.sendSystemMessage(message);
	}

	/**
	 * A missing file is written with the current defaults. Lines are applied in order, so a later
	 * duplicate key wins and unknown lines are ignored. A parse failure resets both values to
	 * their defaults, including any value already read.
	 */
	private void loadConfig() {
		Path configPath = getConfigPath();
		try {
			if (!Files.exists(configPath)) {
				saveConfig();
				return;
			}
			for (String line : Files.readAllLines(configPath, StandardCharsets.UTF_8)) {
				String trimmed = line.trim();
				if (trimmed.startsWith("afk_timeout_seconds=")) {
					String value = trimmed.substring("afk_timeout_seconds=".length());
					int seconds = Integer.parseInt(value);
					// Out-of-range values are clamped: 0 becomes 1 second (20 ticks) and 50000
					// becomes 36000 seconds.
					afkTimeoutTicks = Mth.clamp(seconds, 1, 36_000) * 20;
				} else if (trimmed.startsWith("cinematic_music_enabled=")) {
					String value = trimmed.substring("cinematic_music_enabled=".length());
					// Any value other than true, in any letter case, disables music.
					cinematicMusicEnabled = Boolean.parseBoolean(value);
				}
			}
		} catch (Exception ignored) {
			afkTimeoutTicks = DEFAULT_AFK_TIMEOUT_TICKS;
			cinematicMusicEnabled = true;
		}
	}

	/**
	 * The whole file is rewritten. On failure the old file remains and the in-memory values still
	 * apply.
	 */
	private void saveConfig() {
		Path configPath = getConfigPath();
		try {
			Files.createDirectories(configPath.getParent());
			String body = "afk_timeout_seconds=" + (afkTimeoutTicks / 20) + System.lineSeparator()
				+ "cinematic_music_enabled=" + cinematicMusicEnabled + System.lineSeparator();
			Files.writeString(configPath, body, StandardCharsets.UTF_8);
		} catch (Exception ignored) {
			// Save errors are ignored.
		}
	}

	private Path getConfigPath() {
		return FabricLoader.getInstance().getConfigDir().resolve(CONFIG_FILE_NAME);
	}

	/**
	 * The saved volume is captured and raised first, then whatever is playing is stopped, then the
	 * pick is started.
	 */
	private void playRandomCinematicMusic(Minecraft client) {
		if (!cinematicMusicEnabled || client.level == null) {
			return;
		}
		Music pick = chooseCinematicMusic(client);
		ensureMusicAudible(client);
		stopBackgroundMusic(client);
		client.getMusicManager().startPlaying(pick);
		activeCinematicMusic = pick;
		cinematicMusicActive = true;
	}

	private Music chooseCinematicMusic(Minecraft client) {
		// Guards the reroll below, where nextInt of length minus one would be nextInt(0) and would
		// throw.
		if (VANILLA_MUSIC_POOL.length == 1) {
			lastMusicIndex = 0;
			return VANILLA_MUSIC_POOL[0];
		}
		int index = ThreadLocalRandom.current().nextInt(VANILLA_MUSIC_POOL.length);
		if (index == lastMusicIndex) {
			// Shifting by 1 to length-1 always lands on a different index: with 4 tracks and last
			// index 2, the result is 3, 0 or 1.
			index = (index + 1 + ThreadLocalRandom.current().nextInt(VANILLA_MUSIC_POOL.length - 1))
				% VANILLA_MUSIC_POOL.length;
		}
		lastMusicIndex = index;
		return VANILLA_MUSIC_POOL[index];
	}

	/**
	 * Does nothing unless playRandomCinematicMusic started the music.
	 */
	private void stopCinematicMusic(Minecraft client) {
		if (!cinematicMusicActive) {
			return;
		}
		stopBackgroundMusic(client);
		restoreMusicVolume(client);
		activeCinematicMusic = null;
		cinematicMusicActive = false;
	}

	private void stopBackgroundMusic(Minecraft client) {
		// Stops only the cinematic track when it is known; otherwise stops whatever music is
		// playing.
		if (activeCinematicMusic != null) {
			client.getMusicManager().stopPlaying(activeCinematicMusic);
		} else {
			client.getMusicManager().stopPlaying();
		}
	}

	private void ensureMusicAudible(Minecraft client) {
		// Saved only once, so a second start before a restore does not overwrite the saved value
		// with the raised 1.0.
		if (restoreMusicVolume == null) {
			restoreMusicVolume = client.options.getSoundSourceVolume(SoundSource.MUSIC);
		}
		// The volume is raised to full only when the saved volume is effectively muted.
		if (restoreMusicVolume <= 0.0001f) {
			client.options.getSoundSourceOptionInstance(SoundSource.MUSIC).set(1.0);
		}
	}

	private void restoreMusicVolume(Minecraft client) {
		if (restoreMusicVolume == null) {
			return;
		}
		// Writes the pre-cinematic value back, which overrides any volume change made while the
		// cinematic ran.
		client.options.getSoundSourceOptionInstance(SoundSource.MUSIC).set(restoreMusicVolume.doubleValue());
		restoreMusicVolume = null;
	}

	/**
	 * Does nothing before onInitializeClient has set the instance.
	 */
	public static void renderCinematicOverlay(GuiGraphicsExtractor drawContext, DeltaTracker tickCounter) {
		if (instance != null) {
			instance.renderOverlay(drawContext, tickCounter);
		}
	}

	private void renderOverlay(GuiGraphicsExtractor drawContext, DeltaTracker tickCounter) {
		Minecraft client = Minecraft.getInstance();
		if (client == null || client.getWindow() == null) {
			return;
		}

		if (fadeInTicksRemaining > 0) {
			// Black overlay whose alpha falls with the remaining ticks: 10 remaining gives 150 and
			// 1 remaining gives 15.
			float progress = Mth.clamp(fadeInTicksRemaining / (float) START_FADE_IN_TICKS, 0.0f, 1.0f);
			int alpha = Mth.clamp(Math.round(progress * 150), 0, 255);
			int color = (alpha << 24);
			int width = drawContext.guiWidth();
			int height = drawContext.guiHeight();
			drawContext.fill(0, 0, width, height, color);
		}

		if (creditsTicksRemaining > 0) {
			// Examples: elapsed 10 gives alpha 128, elapsed 20 to 199 gives 255, and elapsed 219
			// (1 tick left) gives 13.
			int elapsed = CREDITS_TOTAL_TICKS - creditsTicksRemaining;
			float alphaProgress;
			if (elapsed < CREDITS_FADE_TICKS) {
				alphaProgress = elapsed / (float) CREDITS_FADE_TICKS;
			} else if (elapsed < CREDITS_DISPLAY_TICKS) {
				alphaProgress = 1.0f;
			} else {
				alphaProgress = Mth.clamp((CREDITS_TOTAL_TICKS - elapsed) / (float) CREDITS_FADE_TICKS, 0.0f, 1.0f);
			}
			int alpha = Mth.clamp(Math.round(alphaProgress * 255), 0, 255);
			// White text with the computed alpha in the top byte, drawn with a shadow at 8, 8.
			int textColor = (alpha << 24) | 0xFFFFFF;
			drawContext.text(client.font, CREDITS_TEXT, 8, 8, textColor, true);
		}
	}

}

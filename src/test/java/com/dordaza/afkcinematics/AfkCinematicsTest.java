/*
 * Runs the AFK cinematic feature end to end: each test starts a client with Main.start, drives it
 * through play with scripted lines (chat commands, waits, key presses, clicks), and checks what
 * the game classes print or what the camera rig reports through its static isActive and
 * getInterpolatedPosition. Setup deletes the config file, sets a one-second timer and presses a
 * key, so each test begins idle with a short timer. Tests share the config file on disk.
 */
package com.dordaza.afkcinematics;

import static com.dordaza.afkcinematics.CinematicCameraRig.getInterpolatedPosition;
import static com.dordaza.afkcinematics.CinematicCameraRig.isActive;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.input.MouseButtonInfo;
import net.minecraft.client.main.Main;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

final class AfkCinematicsTest {
	/**
	 * Every start reads and writes this one file, so tests delete it to get defaults.
	 */
	private static final Path CONFIG = FabricLoader.getInstance().getConfigDir().resolve("afkcinematics.properties");
	private Minecraft client;

	@BeforeEach
	void startGame() throws Exception {
		Files.deleteIfExists(CONFIG);
		client = Main.start();
		// After this, 20 steps of wait are enough to start the cinematic, which assertEnds and the
		// tests below rely on.
		play("/afkc time 1", "key", "wait 1");
	}

	@Test
	void startWritesDefaultsReadsSavedValuesClampedAndFallsBackOnABadFile() throws Exception {
		// Deleted again because setup's /afkc time 1 saved it; this start must write the defaults
		// afresh.
		Files.deleteIfExists(CONFIG);
		client = Main.start();
		assertEquals(List.of("afk_timeout_seconds=25", "cinematic_music_enabled=true"), Files.readAllLines(CONFIG));
		Files.writeString(CONFIG, "afk_timeout_seconds=99999\ncinematic_music_enabled=false\n");
		client = Main.start();
		// 99999 is clamped to 36000 and the saved music setting is honoured.
		assertTrue(play("/afkc time", "/afkc music").contains("36000 seconds\n[Chat] AFK cinematic music: off"));
		Files.writeString(CONFIG, "cinematic_music_enabled=false\nafk_timeout_seconds=ten\n");
		client = Main.start();
		// The music line is valid yet comes back on, so one unparsable value makes the whole file
		// fall back to defaults.
		assertTrue(play("/afkc time", "/afkc music").contains("25 seconds\n[Chat] AFK cinematic music: on"));
	}

	@Test
	void commandsAnswerAndSave() throws Exception {
		String out = play("/afkc", "/afkc time 0", "/afkc time ten", "/afkc time 2", "/afkc time", "/afkc start", "wait 1",
			"/afkc music off", "/afkc music", "/afkc about");
		for (String answer : List.of("Usage: /afkc start", "found 0", "found ten", "set to 2 seconds", "timer: 2 seconds",
			"started\nMusic started", "Music stopped", "music disabled", "music: off", "examplemaker <https://profile.example/user/examplemaker>")) {
			assertTrue(out.contains(answer), answer);
		}
		// Only the last accepted timeout, 2, is saved; 0 and ten were rejected.
		assertEquals(List.of("afk_timeout_seconds=2", "cinematic_music_enabled=false"), Files.readAllLines(CONFIG));
	}

	@Test
	void afkTimerStartsFadeCreditsAndMusicUntilAKey() {
		// Zero volume lets the test see the cinematic raise it to 1.0 and restore 0.0 afterwards.
		client.options.getSoundSourceOptionInstance(SoundSource.MUSIC).set(0.0);
		// 19 steps are one short of the 20 the timer needs, so only one line is printed.
		assertEquals(1, play("wait 19").lines().count());
		// On the 20th step the volume, track, overlay fill, credit text and camera appear in this
		// order.
		assertTrue(play("wait 1").matches("Music volume: 1.0\nMusic started: music.*\nFill 0,0 to 427,240 colour 87000000\nText \"Created By Example Maker\" at 8,8 colour 0DFFFFFF\nCamera.*\n"));
		assertTrue(play("wait 10").matches("Text .* colour 8CFFFFFF\nCamera.*\n"));
		assertTrue(play("wait 200").contains("colour 73FFFFFF"));
		// No fill or text comes before the camera line any more, so the credit has finished.
		assertTrue(play("wait 10").startsWith("Camera"));
		assertTrue(play("key", "wait 1").matches("Music stopped: music.*\nMusic volume: 0.0\n.*\n"));
		play("wait 20");
		// The 20 waits may start the cinematic again; quitting must still stop the music and the
		// rig.
		assertTrue(play("quit").startsWith("Music stopped") && !isActive());
	}

	@Test
	void rigOrbitsFacingThePlayerAndTheCameraFollowsIt() {
		Vec3 eyes = client.player.getEyePosition();
		play("wait 20");
		Vec3 first = getInterpolatedPosition(1);
		play("wait 1");
		Vec3 now = getInterpolatedPosition(1);
		assertTrue(now.distanceToSqr(first) > 1e-6);
		// Equal distances from the eyes on consecutive ticks show the rig moves on an orbit around
		// the player.
		assertEquals(now.distanceToSqr(eyes), first.distanceToSqr(eyes), 1e-6);
		Vec3 camera = client.camera.position();
		// The camera lies halfway between the two ticks' positions, so it is drawn at a partial
		// tick of 0.5 here.
		assertEquals(0, camera.distanceToSqr(first.lerp(now, 0.5)), 1e-9);
		double yaw = Math.toRadians(client.camera.getYRot());
		double pitch = Math.toRadians(client.camera.getXRot());
		// Yaw and pitch turned into a look vector, which must point from the camera to the eyes.
		Vec3 facing = new Vec3(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
		assertEquals(0, facing.distanceToSqr(eyes.subtract(camera).normalize()), 1e-4);
		play("key", "wait 1");
		assertEquals(0, client.camera.position().distanceToSqr(eyes), 1e-9);
	}

	@Test
	void shotsBelowTheGroundAreKeptAboveIt() {
		// Placing the player below the ground top makes plain orbit shots fall under it.
		client.player.setPos(0, Level.GROUND - 1.12, 0);
		double lowest = Level.GROUND + 9;
		// Each round waits until a cinematic is running, records its height, then ends it, so 60
		// rounds sample many shots.
		for (int i = 0; i < 60; i++) {
			play("wait 21");
			lowest = Math.min(lowest, getInterpolatedPosition(1).y);
			play("key", "wait 1");
		}
		// Shots are lifted to the ground top, not far above it.
		assertTrue(lowest >= Level.GROUND && lowest < Level.GROUND + 0.5);
	}

	@Test
	void activityEndsTheCinematicButReleasesDoNot() {
		// Presses, movement, screens, moves and scrolls end the cinematic; releases (action or
		// button state 0) and a zero scroll do not.
		assertEnds(true, () -> client.options.keyJump.setDown(true));
		client.options.keyJump.setDown(false);
		assertEnds(true, () -> client.screen = new TitleScreen());
		client.screen = null;
		assertEnds(true, () -> client.player.setPos(1, Level.GROUND, 0));
		assertEnds(true, () -> client.keyboardHandler.keyPress(0, 1, new KeyEvent(65)));
		assertEnds(false, () -> client.keyboardHandler.keyPress(0, 0, new KeyEvent(65)));
		assertEnds(true, () -> client.mouseHandler.onMove(0, 5, 5));
		assertEnds(true, () -> client.mouseHandler.onButton(0, new MouseButtonInfo(0), 1));
		assertEnds(false, () -> client.mouseHandler.onButton(0, new MouseButtonInfo(0), 0));
		assertEnds(true, () -> client.mouseHandler.onScroll(0, 0, 1));
		assertEnds(false, () -> client.mouseHandler.onScroll(0, 0, 0));
	}

	@Test
	void titleScreenCreditOpensItsLinkOnALeftClickOnly() {
		assertTrue(play("quit").endsWith("\"AFK Cinematic By Example Author\" at 237,218 colour FFFFFFFF\n"));
		// A left click inside the credit line opens its link.
		assertEquals("Opened URL: https://modrinth.com/user/example-author\n", play("click 240 222"));
		// The mouse still rests on the credit, so the next render uses another colour.
		assertTrue(play("wait 0").endsWith("colour FFFFFFA0\n"));
		assertFalse(client.screen.mouseClicked(new MouseButtonEvent(240, 222, 1), false));
		// Clicks away from the credit reach the title screen.
		assertEquals("Title screen clicked at 100.0, 100.0\n", play("click 100 100"));
	}

	/**
	 * The 20 steps start the cinematic; one more step lets the client react to the activity.
	 */
	private void assertEnds(boolean ends, Runnable activity) {
		play("wait 20");
		assertTrue(isActive());
		activity.run();
		play("wait 1");
		assertEquals(ends, !isActive());
	}

	/**
	 * Swaps System.out for a buffer while the lines run, so the result holds only what this script
	 * printed.
	 */
	private String play(String... lines) {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		for (String line : lines) {
			Main.run(client, line);
		}
		System.setOut(out);
		return printed.toString();
	}
}

// Stand-in for Minecraft's launcher, doing Fabric Loader's part too.
package net.minecraft.client.main;

import com.mojang.brigadier.CommandDispatcher;

import java.util.Scanner;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonInfo;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.launch.MixinWeaver;

public final class Main {
	private static CommandDispatcher<FabricClientCommandSource> commands;

	public static void main(String[] args) throws Exception {
		Minecraft client = start();
		Scanner input = new Scanner(System.in);
		while (input.hasNextLine()) {
			run(client, input.nextLine().trim());
		}
	}

	public static Minecraft start() throws Exception {
		ClientTickEvents.END_CLIENT_TICK.listeners().clear();
		Minecraft client = new Minecraft();
		String mod = new String(Main.class.getResourceAsStream("/fabric.mod.json").readAllBytes());
		// Entrypoints come from the first "client" key found by text matching, not by JSON parsing
		// as in Fabric Loader.
		for (String entrypoint : MixinWeaver.strings(mod, "client")) {
			((ClientModInitializer) Class.forName(entrypoint).getConstructor().newInstance()).onInitializeClient();
		}
		commands = new CommandDispatcher<>();
		// The second argument is null here; Fabric passes a CommandBuildContext.
		ClientCommandRegistrationCallback.EVENT.listeners().forEach(listener -> listener.register(commands, null));
		client.level = new Level();
		client.player = new Player();
		client.player.setPos(0, Level.GROUND, 0);
		return client;
	}

	public static void run(Minecraft client, String line) {
		String[] words = line.split(" +");
		switch (words[0]) {
			case "wait" -> {
				for (int tick = Integer.parseInt(words[1]); tick > 0; tick--) {
					client.tick();
				}
				render(client);
			}
			case "key" -> client.keyboardHandler.keyPress(0, GLFW.GLFW_PRESS, new KeyEvent(GLFW.GLFW_KEY_SPACE));
			case "quit" -> {
				client.level = null;
				client.player = null;
				client.screen = new TitleScreen();
				client.tick();
				render(client);
			}
			case "click" -> {
				client.mouseHandler.onMove(0, Double.parseDouble(words[1]), Double.parseDouble(words[2]));
				client.mouseHandler.onButton(0, new MouseButtonInfo(GLFW.GLFW_MOUSE_BUTTON_LEFT), GLFW.GLFW_PRESS);
			}
			default -> {
				try {
					commands.execute(line.replaceFirst("^/", ""), () -> client);
				} catch (IllegalArgumentException e) {
					System.out.println(e.getMessage());
				}
			}
		}
	}

	private static void render(Minecraft client) {
		// Every frame uses a fixed partial tick of 0.5, so interpolated values sit halfway between
		// the last two ticks.
		DeltaTracker frame = runsNormally -> 0.5f;
		GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
		if (client.level != null) {
			client.camera.update(frame);
			client.gui.extractRenderState(graphics, frame);
			Vec3 at = client.camera.position();
			System.out.printf("Camera at %.2f, %.2f, %.2f, yaw %.1f, pitch %.1f%n", at.x, at.y, at.z, client.camera.getYRot(), client.camera.getXRot());
		}
		if (client.screen != null) {
			client.screen.extractRenderState(graphics, (int) client.mouseHandler.xpos(), (int) client.mouseHandler.ypos(), 0.5f);
		}
	}
}

/*
 * Moves the camera in an orbit around the player's eyes each client tick and hands every pose to
 * CinematicCameraRig. When a shot's countdown runs out, it draws a new length, start angle, turn
 * direction and speed, radius and height, and passes that move as a cut. If a ray from the eyes to
 * the wanted spot hits something, the camera is pulled in toward the eyes, and yaw and pitch
 * always aim back at them.
 */
package com.dordaza.afkcinematics;

import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

final class CinematicDirector {
	private boolean active;
	private int shotTicksRemaining;
	private double angle;
	private double angleStep;
	private double distance;
	private double height;

	void start(Minecraft client) {
		active = true;
		// Zero makes the first tick after start cut to a fresh shot.
		shotTicksRemaining = 0;
	}

	void stop(Minecraft client) {
		active = false;
		CinematicCameraRig.stop();
	}

	boolean isActive() {
		return active;
	}

	void tick(Minecraft client) {
		if (!active) {
			return;
		}
		// The test reads the count before the decrement, so after drawing N the next N ticks
		// continue the shot and the one after cuts; shots therefore last 141 to 240 ticks.
		boolean cut = shotTicksRemaining-- <= 0;
		if (cut) {
			ThreadLocalRandom random = ThreadLocalRandom.current();
			shotTicksRemaining = random.nextInt(140, 240);
			angle = random.nextDouble(Math.PI * 2);
			angleStep = (random.nextBoolean() ? 1 : -1) * random.nextDouble(0.003, 0.008);
			distance = random.nextDouble(3.0, 8.0);
			height = random.nextDouble(-1.5, 3.0);
		}
		angle += angleStep;

		// While active, this expects a player and a level to exist.
		Player player = client.player;
		Vec3 eyes = player.getEyePosition();
		Vec3 wanted = eyes.add(new Vec3(Math.cos(angle) * distance, height, Math.sin(angle) * distance));
		HitResult hit = client.level.clip(new RaycastContext(eyes, wanted, RaycastContext.ShapeType.COLLIDER, RaycastContext.FluidHandling.NONE, player));
		Vec3 position = wanted;
		if (hit.getType() != HitResult.Type.MISS) {
			// Stay a little in front of whatever blocks the shot
			position = hit.getLocation().add(eyes.subtract(hit.getLocation()).normalize().scale(0.3));
		}

		Vec3 look = eyes.subtract(position);
		// Yaw 0 looks toward +z and 90 toward -x; pitch is positive when the camera sits above the
		// eyes and looks down.
		float yaw = (float) Math.toDegrees(Math.atan2(-look.x, look.z));
		float pitch = (float) Math.toDegrees(Math.atan2(-look.y, Math.sqrt(look.x * look.x + look.z * look.z)));
		CinematicCameraRig.moveTo(position, yaw, pitch, cut);
	}
}

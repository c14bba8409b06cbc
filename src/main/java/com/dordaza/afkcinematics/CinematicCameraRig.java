/*
 * Keeps one shared camera pose plus the pose from the tick before, so readers can blend the two by
 * a partial-tick fraction. A cut moveTo copies the new pose into both slots so nothing blends
 * across the jump, and stop leaves the last pose in place.
 */
package com.dordaza.afkcinematics;

import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

public final class CinematicCameraRig {
	private static boolean active;
	private static Vec3 previousPosition;
	private static Vec3 position;
	private static float previousYaw;
	private static float yaw;
	private static float previousPitch;
	private static float pitch;

	public static boolean isActive() {
		return active;
	}

	/**
	 * Throws before the first moveTo, while both positions are still null.
	 */
	public static Vec3 getInterpolatedPosition(float tickDelta) {
		return previousPosition.lerp(position, tickDelta);
	}

	public static float getInterpolatedYaw(float tickDelta) {
		// Wrapping the difference takes the short way round: from 170 to -170 the step is 20, so
		// halfway gives 180 rather than 0.
		return previousYaw + Mth.wrapDegrees(yaw - previousYaw) * tickDelta;
	}

	public static float getInterpolatedPitch(float tickDelta) {
		return previousPitch + (pitch - previousPitch) * tickDelta;
	}

	static void moveTo(Vec3 newPosition, float newYaw, float newPitch, boolean cut) {
		previousPosition = cut ? newPosition : position;
		previousYaw = cut ? newYaw : yaw;
		previousPitch = cut ? newPitch : pitch;
		position = newPosition;
		yaw = newYaw;
		pitch = newPitch;
		active = true;
	}

	static void stop() {
		active = false;
	}
}

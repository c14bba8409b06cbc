/*
 * Reports mouse movement, clicks and scrolling to AfkCinematicsClient as user activity.
 */
package com.dordaza.afkcinematics.mixin;

import com.dordaza.afkcinematics.AfkCinematicsClient;

import net.minecraft.client.MouseHandler;
import net.minecraft.client.input.MouseButtonInfo;

import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(MouseHandler.class)
final class MouseMixin {
	/**
	 * Any cursor move counts, with no threshold on how far the cursor travelled.
	 */
	@Inject(method = "onMove", at = @At("HEAD"))
	private void afkcinematics$onCursorPos(long window, double x, double y, CallbackInfo callbackInfo) {
		AfkCinematicsClient.markInputActivity();
	}

	@Inject(method = "onButton", at = @At("HEAD"))
	private void afkcinematics$onMouseButton(long window, MouseButtonInfo input, int action, CallbackInfo callbackInfo) {
		// Only releases are ignored, so a press is counted once at the moment it goes down.
		if (action != GLFW.GLFW_RELEASE) {
			AfkCinematicsClient.markInputActivity();
		}
	}

	@Inject(method = "onScroll", at = @At("HEAD"))
	private void afkcinematics$onMouseScroll(long window, double horizontal, double vertical, CallbackInfo callbackInfo) {
		// A scroll event with zero offset on both axes is not counted as activity.
		if (horizontal != 0.0 || vertical != 0.0) {
			AfkCinematicsClient.markInputActivity();
		}
	}
}

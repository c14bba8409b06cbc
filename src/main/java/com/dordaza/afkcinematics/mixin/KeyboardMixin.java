/*
 * Reports key presses to AfkCinematicsClient as user activity.
 */
package com.dordaza.afkcinematics.mixin;

import com.dordaza.afkcinematics.AfkCinematicsClient;

import net.minecraft.client.KeyboardHandler;
import net.minecraft.client.input.KeyEvent;

import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(KeyboardHandler.class)
final class KeyboardMixin {
	@Inject(method = "keyPress", at = @At("HEAD"))
	private void afkcinematics$onKey(long window, int action, KeyEvent input, CallbackInfo callbackInfo) {
		// Only releases are ignored, so both the first press and held-key repeats count as
		// activity.
		if (action != GLFW.GLFW_RELEASE) {
			AfkCinematicsClient.markInputActivity();
		}
	}
}

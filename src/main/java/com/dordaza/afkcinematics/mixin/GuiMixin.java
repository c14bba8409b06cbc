/*
 * Draws the cinematic overlay on top of the in-game HUD on every GUI render pass.
 */
package com.dordaza.afkcinematics.mixin;

import com.dordaza.afkcinematics.AfkCinematicsClient;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphicsExtractor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Gui.class)
abstract class GuiMixin {
	/**
	 * The hook injects at TAIL so the overlay is drawn after all vanilla HUD elements and sits
	 * above them. The frame's tick counter is passed on so the overlay can animate.
	 */
	@Inject(method = "extractRenderState", at = @At("TAIL"))
	private void afkcinematics$renderOverlay(GuiGraphicsExtractor drawContext, DeltaTracker tickCounter, CallbackInfo callbackInfo) {
		AfkCinematicsClient.renderCinematicOverlay(drawContext, tickCounter);
	}
}

/*
 * Adds a clickable credit line to the title screen. The render hook draws the text in the
 * bottom-right corner and tints it while the cursor is over it. The click hook recomputes the same
 * rectangle and opens a web page when a left click lands inside it. Both hooks must use the same
 * placement maths, or the drawn text and the clickable area drift apart.
 */
package com.dordaza.afkcinematics.mixin;

import java.net.URI;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.util.Util;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(TitleScreen.class)
abstract class TitleScreenMixin {
	private static final String AFKC_COPYRIGHT_TEXT = "AFK Cinematic By Example Author";

	private static final String AFKC_COPYRIGHT_URL = "https://modrinth.com/user/example-author";

	@Inject(method = "extractRenderState", at = @At("TAIL"))
	private void afkcinematics$renderCopyright(GuiGraphicsExtractor drawContext, int mouseX, int mouseY, float tickDelta, CallbackInfo callbackInfo) {
		Minecraft client = Minecraft.getInstance();
		// If the client, its font or its window is not ready yet, drawing is skipped.
		if (client == null || client.font == null || client.getWindow() == null) {
			return;
		}

		int width = drawContext.guiWidth();
		int height = drawContext.guiHeight();
		int textWidth = client.font.width(AFKC_COPYRIGHT_TEXT);
		// The text is right-aligned with a 4-pixel margin. For example, a GUI width of 400 and a
		// text width of 100 give x = 296, and a GUI height of 240 gives y = 218.
		int x = width - textWidth - 4;
		int y = height - 22;

		boolean hovered = this.isWithinLink(mouseX, mouseY, x, y, textWidth);
		// The text is tinted yellowish while hovered and drawn white otherwise.
		int textColor = hovered ? 0xFFFFFFA0 : 0xFFFFFFFF;

		drawContext.text(client.font, AFKC_COPYRIGHT_TEXT, x, y, textColor, true);
	}

	@Inject(method = "mouseClicked", at = @At("HEAD"), cancellable = true)
	private void afkcinematics$openCopyrightLink(MouseButtonEvent mouseButtonEvent, boolean doubleClick, CallbackInfoReturnable<Boolean> callbackInfo) {
		Minecraft client = Minecraft.getInstance();
		if (client == null || client.font == null || client.getWindow() == null) {
			return;
		}

		// Only the left button, button 0, can open the link.
		if (mouseButtonEvent.button() != 0) {
			return;
		}

		// No draw context is available here, so the window's GUI-scaled size stands in for
		// guiWidth and guiHeight to reproduce the render-time position.
		int width = client.getWindow().getGuiScaledWidth();
		int height = client.getWindow().getGuiScaledHeight();
		int textWidth = client.font.width(AFKC_COPYRIGHT_TEXT);
		int x = width - textWidth - 4;
		int y = height - 22;

		if (this.isWithinLink(mouseButtonEvent.x(), mouseButtonEvent.y(), x, y, textWidth)) {
			Util.getPlatform().openUri(URI.create(AFKC_COPYRIGHT_URL));
			// Setting a return value cancels the vanilla handler, so widgets under the text do not
			// also receive this click.
			callbackInfo.setReturnValue(true);
		}
	}

	private boolean isWithinLink(double mouseX, double mouseY, int x, int y, int textWidth) {
		// The bounds are inclusive, and the box has a fixed height of 10 pixels starting at y.
		return mouseX >= x && mouseX <= x + textWidth && mouseY >= y && mouseY <= y + 10;
	}
}

/*
 * Moves the game camera to a cinematic rig while that rig is active. After the vanilla camera
 * update runs, the injected hook reads a position, yaw and pitch from CinematicCameraRig and
 * applies them to the camera. It then rebuilds the culling frustum from the new pose.
 */
package com.dordaza.afkcinematics.mixin;

import com.dordaza.afkcinematics.CinematicCameraRig;

import net.minecraft.client.Camera;
import net.minecraft.client.DeltaTracker;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;
import org.joml.Matrix4fc;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Camera.class)
abstract class CameraMixin {
	@Shadow
	protected abstract void setRotation(float yaw, float pitch);

	@Shadow
	protected abstract void setPosition(double x, double y, double z);

	@Shadow
	protected abstract Matrix4f createProjectionMatrixForCulling();

	@Shadow
	protected abstract Matrix4f getViewRotationMatrix(Matrix4f viewRotation);

	/**
	 * Mixin sends calls to Camera's own private method, so this body does not run.
	 */
	@Shadow
	private void prepareCullFrustum(Matrix4fc viewRotation, Matrix4f projection, Vec3 cameraPosition) {
		throw new AssertionError();
	}

	/**
	 * Runs at TAIL so it overwrites the pose that vanilla update just computed from the player.
	 */
	@Inject(method = "update", at = @At("TAIL"))
	private void afkcinematics$updateCinematicCamera(DeltaTracker deltaTracker, CallbackInfo callbackInfo) {
		// When the rig is inactive, the vanilla camera pose stays as it is.
		if (!CinematicCameraRig.isActive()) {
			return;
		}

		// This is the fraction of the way between two game ticks, used to blend the rig's
		// tick-based values for smooth motion.
		float tickDelta = deltaTracker.getGameTimeDeltaPartialTick(true);
		Vec3 position = CinematicCameraRig.getInterpolatedPosition(tickDelta);
		this.setPosition(position.x, position.y, position.z);
		// The rotation is set before the matrices below are built, so the view rotation matrix
		// reflects the cinematic yaw and pitch.
		this.setRotation(CinematicCameraRig.getInterpolatedYaw(tickDelta), CinematicCameraRig.getInterpolatedPitch(tickDelta));

		// Rebuild the culling frustum so chunks are culled for the cinematic view, not the player's
		Matrix4f viewRotationMatrix = this.getViewRotationMatrix(new Matrix4f());
		Matrix4f projectionMatrix = this.createProjectionMatrixForCulling();
		// The same interpolated position passed to setPosition is used here, so culling and
		// rendering use the same origin.
		this.prepareCullFrustum(viewRotationMatrix, projectionMatrix, position);
	}
}

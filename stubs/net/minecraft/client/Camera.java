// Stand-in for Minecraft's Camera.
package net.minecraft.client;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;
import org.joml.Matrix4fc;

public class Camera {
	private final Matrix4f cullFrustum = new Matrix4f();
	private Vec3 position = Vec3.ZERO;
	private float yRot;
	private float xRot;

	/**
	 * Ignores deltaTracker and always sits at the player's eyes facing yaw 0, pitch 0, where
	 * Minecraft follows the camera entity's interpolated position and rotation.
	 */
	public void update(DeltaTracker deltaTracker) {
		Player player = Minecraft.getInstance().player;
		Vec3 eyes = player.getEyePosition();
		setPosition(eyes.x, eyes.y, eyes.z);
		setRotation(0, 0);
		prepareCullFrustum(getViewRotationMatrix(new Matrix4f()), createProjectionMatrixForCulling(), position);
	}

	public Vec3 position() {
		return position;
	}

	public float getYRot() {
		return yRot;
	}

	public float getXRot() {
		return xRot;
	}

	protected void setPosition(double x, double y, double z) {
		position = new Vec3(x, y, z);
	}

	protected void setRotation(float yaw, float pitch) {
		yRot = yaw;
		xRot = pitch;
	}

	protected Matrix4f createProjectionMatrixForCulling() {
		return new Matrix4f().perspective(1.2f, 16f / 9f, 0.05f, 512f);
	}

	protected Matrix4f getViewRotationMatrix(Matrix4f viewRotation) {
		return viewRotation.rotationX((float) Math.toRadians(xRot)).rotateY((float) Math.toRadians(yRot + 180));
	}

	private void prepareCullFrustum(Matrix4fc viewRotation, Matrix4f projection, Vec3 cameraPosition) {
		cullFrustum.set(projection).mul(viewRotation).translate((float) -cameraPosition.x, (float) -cameraPosition.y, (float) -cameraPosition.z);
	}
}

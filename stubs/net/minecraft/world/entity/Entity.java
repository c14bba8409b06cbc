// Stand-in for Minecraft's Entity.
package net.minecraft.world.entity;

import net.minecraft.world.phys.Vec3;

public class Entity {
	private Vec3 position = Vec3.ZERO;

	public Vec3 position() {
		return position;
	}

	/**
	 * Fixed 1.62 here; Minecraft uses each entity's eye height.
	 */
	public Vec3 getEyePosition() {
		return position.add(new Vec3(0, 1.62, 0));
	}

	public void setPos(double x, double y, double z) {
		position = new Vec3(x, y, z);
	}
}

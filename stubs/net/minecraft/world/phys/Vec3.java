// Stand-in for Minecraft's Vec3.
package net.minecraft.world.phys;

public final class Vec3 {
	public static final Vec3 ZERO = new Vec3(0, 0, 0);
	public final double x;
	public final double y;
	public final double z;

	public Vec3(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Vec3 add(Vec3 other) {
		return new Vec3(x + other.x, y + other.y, z + other.z);
	}

	public Vec3 subtract(Vec3 other) {
		return new Vec3(x - other.x, y - other.y, z - other.z);
	}

	public Vec3 scale(double factor) {
		return new Vec3(x * factor, y * factor, z * factor);
	}

	public Vec3 normalize() {
		// A zero vector gives NaN parts here; Minecraft returns ZERO for near-zero lengths.
		return scale(1 / Math.sqrt(distanceToSqr(ZERO)));
	}

	public Vec3 lerp(Vec3 to, double delta) {
		return add(to.subtract(this).scale(delta));
	}

	public double distanceToSqr(Vec3 other) {
		Vec3 between = subtract(other);
		return between.x * between.x + between.y * between.y + between.z * between.z;
	}
}

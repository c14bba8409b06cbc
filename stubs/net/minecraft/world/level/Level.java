// Stand-in for Minecraft's level: flat solid ground with its top at y = 64.
package net.minecraft.world.level;

import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public final class Level {
	public static final double GROUND = 64;

	public HitResult clip(ClipContext context) {
		Vec3 from = context.from;
		Vec3 to = context.to;
		if (to.y >= GROUND) {
			return new HitResult(HitResult.Type.MISS, to);
		}
		double part = (from.y - GROUND) / (from.y - to.y);
		return new HitResult(HitResult.Type.BLOCK, from.lerp(to, part));
	}
}

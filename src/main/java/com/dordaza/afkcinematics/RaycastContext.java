/*
 * Wraps the ClipContext constructor so callers pass local enums, each holding one parent block or
 * fluid mode, instead of the parent's types.
 */
package com.dordaza.afkcinematics;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.Vec3;

final class RaycastContext extends ClipContext {
	enum ShapeType {
		COLLIDER(Block.COLLIDER);

		private final Block block;

		ShapeType(Block block) {
			this.block = block;
		}
	}

	enum FluidHandling {
		NONE(Fluid.NONE);

		private final Fluid fluid;

		FluidHandling(Fluid fluid) {
			this.fluid = fluid;
		}
	}

	RaycastContext(Vec3 from, Vec3 to, ShapeType shapeType, FluidHandling fluidHandling, Entity entity) {
		// Only COLLIDER shapes and no fluid handling can be expressed.
		super(from, to, shapeType.block, fluidHandling.fluid, entity);
	}
}

// Stand-in for Mixin's CallbackInfoReturnable.
package org.spongepowered.asm.mixin.injection.callback;

public final class CallbackInfoReturnable<R> extends CallbackInfo {
	private R returnValue;

	/**
	 * No cancellable check here; Mixin throws.
	 */
	public void setReturnValue(R returnValue) {
		this.returnValue = returnValue;
		cancelled = true;
	}

	public R getReturnValue() {
		return returnValue;
	}
}

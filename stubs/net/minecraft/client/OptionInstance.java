// Stand-in for Minecraft's OptionInstance.
package net.minecraft.client;

public final class OptionInstance<T> {
	private final String caption;
	private T value;

	OptionInstance(String caption, T value) {
		this.caption = caption;
		this.value = value;
	}

	public T get() {
		return value;
	}

	/**
	 * Prints caption and value on a change and validates nothing, where Minecraft checks the value
	 * and calls its update callback.
	 */
	public void set(T value) {
		if (!value.equals(this.value)) {
			System.out.println(caption + ": " + value);
		}
		this.value = value;
	}
}

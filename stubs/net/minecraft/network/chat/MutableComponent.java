// Stand-in for Minecraft's MutableComponent.
package net.minecraft.network.chat;

public final class MutableComponent implements Component {
	private String shown;

	MutableComponent(String text) {
		shown = text;
	}

	public MutableComponent setStyle(Style style) {
		// Link targets become visible text here; Minecraft keeps them in the style.
		if (style.clickEvent() instanceof ClickEvent.OpenUrl link) {
			shown += " <" + link.uri() + ">";
		}
		return this;
	}

	public MutableComponent append(Component sibling) {
		shown += sibling;
		return this;
	}

	@Override
	public String toString() {
		return shown;
	}
}

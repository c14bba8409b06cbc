// Stand-in for Minecraft's Music.
package net.minecraft.sounds;

public record Music(String name) {
}

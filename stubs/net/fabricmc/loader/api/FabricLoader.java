// Stand-in for Fabric Loader's FabricLoader.
package net.fabricmc.loader.api;

import java.nio.file.Path;

public final class FabricLoader {
	public static FabricLoader getInstance() {
		return new FabricLoader();
	}

	/**
	 * A fixed relative path, where Fabric Loader gives the config folder under the game directory.
	 */
	public Path getConfigDir() {
		return Path.of("config");
	}
}

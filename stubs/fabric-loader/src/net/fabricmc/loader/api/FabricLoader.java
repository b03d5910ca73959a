// Stand-in for Fabric Loader's FabricLoader: reads every fabric.mod.json on the class path and
// hands out the config folder and the mods' entrypoints.
package net.fabricmc.loader.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FabricLoader {
	private static final FabricLoader INSTANCE = new FabricLoader();

	private final List<JsonObject> mods = new ArrayList<>();

	private FabricLoader() {
		try {
			for (URL url : Collections.list(ClassLoader.getSystemClassLoader().getResources("fabric.mod.json"))) {
				try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
					mods.add(JsonParser.parseReader(reader).getAsJsonObject());
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public static FabricLoader getInstance() {
		return INSTANCE;
	}

	/** The game's config folder: config under the working directory. */
	public Path getConfigDir() {
		return Paths.get("config").toAbsolutePath();
	}

	/** The ids of the loaded mods. */
	public List<String> getModIds() {
		List<String> ids = new ArrayList<>();
		for (JsonObject mod : mods) ids.add(mod.get("id").getAsString());
		return ids;
	}

	/** The mixin config names that the mods list. */
	public List<String> getMixinConfigs() {
		List<String> configs = new ArrayList<>();
		for (JsonObject mod : mods) {
			if (!mod.has("mixins")) continue;
			for (JsonElement e : mod.getAsJsonArray("mixins")) {
				configs.add(e.isJsonObject() ? e.getAsJsonObject().get("config").getAsString() : e.getAsString());
			}
		}
		return configs;
	}

	/** Creates each entrypoint that the mods list under the key, in load order. */
	public <T> List<T> getEntrypoints(String key, Class<T> type) {
		List<T> entrypoints = new ArrayList<>();
		for (JsonObject mod : mods) {
			JsonObject all = mod.getAsJsonObject("entrypoints");
			if (all == null || !all.has(key)) continue;
			JsonArray list = all.getAsJsonArray(key);
			for (JsonElement e : list) {
				String name = e.isJsonObject() ? e.getAsJsonObject().get("value").getAsString() : e.getAsString();
				try {
					entrypoints.add(type.cast(Class.forName(name).getDeclaredConstructor().newInstance()));
				} catch (ReflectiveOperationException ex) {
					throw new IllegalStateException("Cannot create entrypoint " + name, ex);
				}
			}
		}
		return entrypoints;
	}
}

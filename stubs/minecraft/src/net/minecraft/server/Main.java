// Stand-in for Minecraft's start-up: bootstraps the vanilla registries, then runs the mods'
// "main" and "client" entrypoints as the game does after the loader, and prints what was loaded.
// There is no game loop and no renderer. With -Dfabric-api.datagen=true it runs data generation.
package net.minecraft.server;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Set;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.impl.datagen.FabricDataGenHelper;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.impl.MixinAgent;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public class Main {
	private static boolean booted;

	public static void main(String[] args) throws IOException {
		boot();
		Set<String> mixins = MixinAgent.appliedMixins();
		System.out.println("Mods loaded: " + FabricLoader.getInstance().getModIds());
		System.out.println("Mixins applied: " + mixins.size());
		for (String failure : MixinAgent.FAILURES) System.out.println("Mixin failure: " + failure);
		for (String id : new String[]{"armour_reimagined:reeling", "armour_reimagined:stunned"}) {
			boolean found = class_7923.field_41174.method_10223(new class_2960(id)) != null;
			System.out.println("Status effect " + id + ": " + (found ? "found" : "missing"));
		}
		for (String name : new String[]{"mastery.json", "shield_config.json"}) {
			Path file = FabricLoader.getInstance().getConfigDir().resolve("armour_reimagined").resolve(name);
			System.out.println("Config " + file + ": " + (Files.exists(file) ? "present" : "missing"));
		}
		if (Boolean.getBoolean("fabric-api.datagen")) {
			Path output = Paths.get(System.getProperty("fabric-api.datagen.output-dir", "generated"));
			System.out.println("Data generation packs: " + FabricDataGenHelper.runDatagen(output).getPacks().size());
		}
	}

	/** Starts the game once: vanilla registries, then the mods' entrypoints. */
	public static synchronized void boot() {
		if (booted) return;
		booted = true;
		class_7923.bootstrap();
		FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
		FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
	}
}

// Stand-in for Fabric API's FabricDataGenHelper: runs data generation into an output folder.
package net.fabricmc.fabric.impl.datagen;

import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.fabricmc.loader.api.FabricLoader;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Path;

public final class FabricDataGenHelper {
	private FabricDataGenHelper() {
	}

	/** Hands a new generator to every "fabric-datagen" entrypoint, then runs each pack's providers into the output folder. */
	public static FabricDataGenerator runDatagen(Path output) {
		FabricDataGenerator generator = new FabricDataGenerator();
		for (DataGeneratorEntrypoint entrypoint : FabricLoader.getInstance().getEntrypoints("fabric-datagen", DataGeneratorEntrypoint.class)) {
			entrypoint.onInitializeDataGenerator(generator);
		}
		try {
			for (FabricDataGenerator.Pack pack : generator.getPacks()) {
				for (FabricDataGenerator.DataProvider provider : pack.getProviders()) provider.run(output);
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return generator;
	}
}

// Stand-in for Fabric API's FabricDataGenerator: the packs a data generation run fills, each
// holding the providers that write its files.
package net.fabricmc.fabric.api.datagen.v1;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class FabricDataGenerator {
	private final List<Pack> packs = new ArrayList<>();

	public Pack createPack() {
		Pack pack = new Pack();
		packs.add(pack);
		return pack;
	}

	public List<Pack> getPacks() {
		return packs;
	}

	/** Writes generated files under the output folder. */
	@FunctionalInterface
	public interface DataProvider {
		void run(Path output) throws IOException;
	}

	public static class Pack {
		private final List<DataProvider> providers = new ArrayList<>();

		public void addProvider(DataProvider provider) {
			providers.add(provider);
		}

		public List<DataProvider> getProviders() {
			return providers;
		}
	}
}

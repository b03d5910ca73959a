/*
 * Runs Fabric data generation into a JUnit temporary directory and checks that it sets up exactly
 * one pack with no providers and writes no files. Files.list keeps a directory stream open, so
 * try-with-resources closes it.
 */
package dev.alronia.armour_reimagined;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.fabricmc.fabric.impl.datagen.FabricDataGenHelper;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DataGenTest {
	@Test
	void dataGenerationMakesOneEmptyPackAndNoFiles(@TempDir Path output) throws Exception {
		FabricDataGenerator generator = FabricDataGenHelper.runDatagen(output);
		assertEquals(1, generator.getPacks().size());
		assertEquals(List.of(), generator.getPacks().get(0).getProviders());
		try (var files = Files.list(output)) {
			assertEquals(List.of(), files.toList());
		}
	}
}

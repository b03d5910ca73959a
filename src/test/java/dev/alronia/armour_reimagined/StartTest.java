/*
 * Checks the mod's start-up from three sides: every mixin listed in armour_reimagined.mixins.json
 * is applied with no transform failures, and both status effects resolve from the registry to
 * their single instances. A fresh server run in an empty folder must exit with code 0, report the
 * same results in its output, and write both config files equal to default config objects
 * serialised by Gson.
 */
package dev.alronia.armour_reimagined;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonParser;

import dev.alronia.armour_reimagined.config.MasteryConfig;
import dev.alronia.armour_reimagined.config.ShieldConfig;
import dev.alronia.armour_reimagined.effect.ReelingEffect;
import dev.alronia.armour_reimagined.effect.StunnedEffect;

import java.lang.management.ManagementFactory;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.loader.impl.MixinAgent;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartTest extends Game {
	@Test
	void everyMixinOfTheConfigApplies() throws Exception {
		// Three asserts in this class expect 32, so adding or removing a mixin means changing all
		// of them.
		var config = JsonParser.parseString(new String(getClass().getResourceAsStream("/armour_reimagined.mixins.json").readAllBytes())).getAsJsonObject();
		assertEquals(32, config.getAsJsonArray("mixins").size());
		assertEquals(32, MixinAgent.appliedMixins().size());
		// This check comes after appliedMixins, whose audit loads every mixin target, so any
		// transform failures are already recorded in FAILURES.
		assertEquals(List.of(), MixinAgent.FAILURES);
	}

	@Test
	void effectsAreRegisteredUnderTheirIds() {
		// The test requires the very object held in the registry under the namespaced id, not just
		// an equal one.
		assertSame(ReelingEffect.INSTANCE, class_7923.field_41174.method_10223(new class_2960("armour_reimagined", "reeling")));
		assertSame(StunnedEffect.INSTANCE, class_7923.field_41174.method_10223(new class_2960("armour_reimagined", "stunned")));
	}

	/** Runs the start command's class with the agent in an empty folder, as a first start. */
	@Test
	void firstStartWritesBothConfigsWithDefaults(@TempDir Path dir) throws Exception {
		// Reuses this JVM's own -javaagent argument; orElseThrow fails the test if the test JVM
		// was started without one.
		String agent = ManagementFactory.getRuntimeMXBean().getInputArguments().stream()
				.filter(a -> a.startsWith("-javaagent:")).findFirst().orElseThrow();
		// The child JVM runs in the empty temp folder, so the config files land under that
		// folder's config directory.
		Process process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), agent,
				"-cp", System.getProperty("java.class.path"), "net.minecraft.server.Main")
				.directory(dir.toFile()).redirectErrorStream(true).start();
		// Reading all output before waitFor keeps the child from blocking on a full pipe.
		String output = new String(process.getInputStream().readAllBytes());
		assertEquals(0, process.waitFor(), output);
		assertTrue(output.contains("Mixins applied: 32"), output);
		assertTrue(output.contains("Status effect armour_reimagined:reeling: found"), output);
		assertTrue(output.contains("Status effect armour_reimagined:stunned: found"), output);

		Gson gson = new Gson();
		Path configs = dir.resolve("config/armour_reimagined");
		// Comparing parsed JSON trees ignores whitespace and key order in the written file.
		assertEquals(JsonParser.parseString(gson.toJson(new MasteryConfig())), JsonParser.parseString(Files.readString(configs.resolve("mastery.json"))));
		assertEquals(JsonParser.parseString(gson.toJson(new ShieldConfig())), JsonParser.parseString(Files.readString(configs.resolve("shield_config.json"))));
	}
}

/*
 * Boots the game once when the class loads, after emptying the config folder, and before each test
 * empties it again, reloads MasteryConfig and ShieldConfig and makes a new world. The helpers all
 * work on that world: player and mob spawn entities into it, stack and wear turn item ids into
 * equipped stacks, and tick advances it, so they must run after the per-test setup.
 */
package dev.alronia.armour_reimagined;

import dev.alronia.armour_reimagined.config.MasteryConfig;
import dev.alronia.armour_reimagined.config.ShieldConfig;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_7923;
import net.minecraft.server.Main;

import org.junit.jupiter.api.BeforeEach;

/**
 * Boots the game stand-in once per test run, from an empty config folder, and sets scenes. Each
 * test starts from the default configs.
 */
public abstract class Game {
	static {
		// Emptying the folder before boot keeps files left by an earlier run out of the start-up.
		deleteConfigs();
		Main.boot();
	}

	protected class_3218 world;

	@BeforeEach
	void startFromDefaults() {
		deleteConfigs();
		MasteryConfig.load();
		ShieldConfig.load();
		world = new class_3218();
	}

	/**
	 * Files.walk lists a directory before its contents, so the reverse order deletes children
	 * first and each directory is empty when its turn comes. The config folder itself goes too. A
	 * missing folder returns at once, and a walk failure is rethrown unchecked.
	 */
	protected static void deleteConfigs() {
		Path dir = FabricLoader.getInstance().getConfigDir();
		if (!Files.exists(dir)) return;
		try (Stream<Path> files = Files.walk(dir)) {
			files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	protected class_1657 player() {
		class_1657 player = new class_1657(world);
		world.spawnEntity(player);
		return player;
	}

	protected class_1308 mob(class_1299<class_1308> type, double x) {
		class_1308 mob = new class_1308(type, world);
		mob.setPosition(x, 0, 0);
		world.spawnEntity(mob);
		return mob;
	}

	/**
	 * An unknown id throws instead of building a stack from null.
	 */
	protected static class_1799 stack(String id) {
		class_1792 item = class_7923.field_41178.method_10223(new class_2960(id));
		if (item == null) throw new IllegalArgumentException("No item " + id);
		return new class_1799(item);
	}

	/** Equips the four pieces "<prefix>_helmet" ... "<prefix>_boots". */
	protected static void wear(class_1309 entity, String prefix) {
		entity.equipStack(class_1304.field_6169, stack(prefix + "_helmet"));
		entity.equipStack(class_1304.field_6174, stack(prefix + "_chestplate"));
		entity.equipStack(class_1304.field_6172, stack(prefix + "_leggings"));
		entity.equipStack(class_1304.field_6166, stack(prefix + "_boots"));
	}

	protected void tick(int ticks) {
		for (int i = 0; i < ticks; i++) world.tick();
	}
}

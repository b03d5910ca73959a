/*
 * Checks the two JSON config files in the armour_reimagined folder of the config directory.
 * MasteryConfig.load reads a partial file and fills the other keys from defaults without rewriting
 * the file. ShieldConfig keeps a comma-separated string and a list of parry-excluded mobs, and
 * load and save reconcile the two. A malformed or empty file falls back to defaults and its bytes
 * stay untouched. Each test writes a file, calls load or save, then checks the in-memory config
 * and, where relevant, the gameplay that reads it.
 */
package dev.alronia.armour_reimagined;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import dev.alronia.armour_reimagined.config.MasteryConfig;
import dev.alronia.armour_reimagined.config.ShieldConfig;
import dev.alronia.armour_reimagined.effect.StunnedEffect;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1268;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1308;
import net.minecraft.class_1657;
import net.minecraft.class_5134;

import org.junit.jupiter.api.Test;

class ConfigFileTest extends Game {
	static final Path DIR = FabricLoader.getInstance().getConfigDir().resolve("armour_reimagined");
	/**
	 * These two paths are shared with ConfigScreenTest, which reads the same files.
	 */
	static final Path MASTERY = DIR.resolve("mastery.json"), SHIELD = DIR.resolve("shield_config.json");

	static void write(Path file, String text) throws Exception {
		// Files.writeString truncates any existing content, so the file ends up holding exactly
		// the given text.
		Files.writeString(file, text);
	}

	@Test
	void editedMasteryFileIsWhatTheModUses() throws Exception {
		// Only two keys are given. Keys that are not listed, such as goldLifeSteal and
		// bronzeArmorModIds, must keep their defaults.
		String text = "{\"ironSpeedPenalty\": 0.2, \"copperArmorModIds\": [\"minecraft\", \"mymod\"]}";
		write(MASTERY, text);
		MasteryConfig.load();
		MasteryConfig config = MasteryConfig.get();
		assertEquals(0.2, config.ironSpeedPenalty);
		assertEquals(List.of("minecraft", "mymod"), config.copperArmorModIds);
		assertEquals(0.15, config.goldLifeSteal);
		assertEquals(List.of("bronze"), config.bronzeArmorModIds);
		// Loading must not rewrite the file, not even to add the missing keys.
		assertEquals(text, Files.readString(MASTERY));

		class_1657 player = player();
		wear(player, "minecraft:iron");
		tick(1);
		// An iron set with ironSpeedPenalty 0.2 cuts the base speed 0.1 by 20% to 0.08, which
		// shows the loaded value reaches gameplay.
		assertEquals(0.08, player.method_26825(class_5134.field_23719), 1e-9);
	}

	/**
	 * Set by hitByRaisedShield, so a test can check afterwards whether that mob was stunned.
	 */
	class_1308 attacker;

	/** A player whose shield went up 8 ticks before the mob's hit, past the parry cooldown. */
	class_1657 hitByRaisedShield(class_1299<class_1308> type) {
		class_1657 player = player();
		player.equipStack(class_1304.field_6173, stack("minecraft:shield"));
		player.setCurrentHand(class_1268.MAIN_HAND);
		attacker = mob(type, 1);
		tick(8);
		world.setTime(200);
		attacker.method_6121(player);
		return player;
	}

	@Test
	void shieldFileStringGivesTheParryExclusionList() throws Exception {
		// The string and the list in the file disagree. load takes the string, splits it at commas
		// and trims the spaces, and drops the list's skeleton.
		write(SHIELD, "{\"parryExcludedMobsStr\": \"minecraft:zombie, minecraft:creeper\", \"parryExcludedMobs\": [\"minecraft:skeleton\"]}");
		ShieldConfig.load();
		assertEquals(List.of("minecraft:zombie", "minecraft:creeper"), ShieldConfig.get().parryExcludedMobs);
		assertEquals(0.8f, ShieldConfig.get().damageBlockedRatio);

		// The excluded zombie is only blocked, so 0.2 health is still lost and no stun follows.
		// The skeleton is not excluded, so it is parried for no loss and stunned.
		assertEquals(19.8f, hitByRaisedShield(class_1299.ZOMBIE).method_6032(), 1e-5);
		assertFalse(attacker.method_6059(StunnedEffect.INSTANCE));
		assertEquals(20, hitByRaisedShield(class_1299.SKELETON).method_6032());
		assertTrue(attacker.method_6059(StunnedEffect.INSTANCE));
	}

	@Test
	void shieldSaveWritesStringAndListThatAgree() throws Exception {
		// Only the list is changed. save must rebuild the string from it, joining the entries with
		// a comma and a space.
		ShieldConfig.get().parryExcludedMobs.addAll(List.of("minecraft:zombie", "modid:golem"));
		ShieldConfig.save();
		JsonObject json = JsonParser.parseString(Files.readString(SHIELD)).getAsJsonObject();
		assertEquals("minecraft:zombie, modid:golem", json.get("parryExcludedMobsStr").getAsString());
		assertEquals(JsonParser.parseString("[\"minecraft:zombie\",\"modid:golem\"]"), json.get("parryExcludedMobs"));
		// Reloading from the saved string gives the same list back, so save and load round-trip.
		ShieldConfig.load();
		assertEquals(List.of("minecraft:zombie", "modid:golem"), ShieldConfig.get().parryExcludedMobs);
	}

	@Test
	void malformedOrEmptyFilesGiveDefaultsAndStayAsTheyWere() throws Exception {
		Gson gson = new Gson();
		// Covers a truncated object and an empty file.
		for (String text : List.of("{\"ironSpeedPenalty\": ", "")) {
			write(MASTERY, text);
			write(SHIELD, text);
			MasteryConfig.load();
			ShieldConfig.load();
			// Compares Gson trees, so every field is checked against a freshly built default
			// without the configs needing equals.
			assertEquals(gson.toJsonTree(new MasteryConfig()), gson.toJsonTree(MasteryConfig.get()));
			assertEquals(gson.toJsonTree(new ShieldConfig()), gson.toJsonTree(ShieldConfig.get()));
			// The bad text stays on disk exactly as written and is not replaced with defaults.
			assertArrayEquals(text.getBytes(), Files.readAllBytes(MASTERY));
			assertArrayEquals(text.getBytes(), Files.readAllBytes(SHIELD));
		}
	}
}

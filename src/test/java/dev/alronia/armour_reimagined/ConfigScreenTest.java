/*
 * Drives the Mod Menu config screen built with Cloth Config. getConfigScreens must return exactly
 * one ConfigScreen with a Shield tab and an Armour Mastery tab, and its entries start at the live
 * config values. Edits reach ShieldConfig, MasteryConfig and their JSON files only when
 * screen.save() runs, and save trims, namespaces, filters and clamps what was entered. json()
 * parses a file, so file contents are compared as JSON trees rather than as text.
 */
package dev.alronia.armour_reimagined;

import static dev.alronia.armour_reimagined.ConfigFileTest.MASTERY;
import static dev.alronia.armour_reimagined.ConfigFileTest.SHIELD;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.terraformersmc.modmenu.ModMenu;

import dev.alronia.armour_reimagined.config.MasteryConfig;
import dev.alronia.armour_reimagined.config.ShieldConfig;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import me.shedaniel.clothconfig2.gui.ConfigScreen;
import me.shedaniel.clothconfig2.gui.entries.ValueEntry;
import net.minecraft.class_2561;
import net.minecraft.class_437;

import org.junit.jupiter.api.Test;

class ConfigScreenTest extends Game {
	static final String SHIELD_TAB = "Shield", MASTERY_TAB = "Armour Mastery";

	static ConfigScreen open() {
		List<class_437> screens = ModMenu.getConfigScreens(null);
		// Asserting a single screen lets callers take index 0. A null parent is enough where the
		// back target is not checked.
		assertEquals(1, screens.size());
		return (ConfigScreen) screens.get(0);
	}

	static JsonObject json(Path file) throws Exception {
		return JsonParser.parseString(Files.readString(file)).getAsJsonObject();
	}

	@Test
	void editedEntrySavedReachesConfigAndFile() throws Exception {
		// An anonymous screen serves as a distinct parent, so assertSame can prove the returned
		// screen goes back to it.
		class_437 parent = new class_437(class_2561.method_43470("Mods")) {};
		ConfigScreen screen = (ConfigScreen) ModMenu.getConfigScreens(parent).get(0);
		assertEquals("Armour Reimagined Config", screen.getTitle().getString());
		assertSame(parent, screen.getParent());
		screen.<Float>findEntry(SHIELD_TAB, "Damage Blocked Ratio").setValue(0.5f);
		screen.save();
		assertEquals(0.5f, ShieldConfig.get().damageBlockedRatio);
		assertEquals(0.5f, json(SHIELD).get("damageBlockedRatio").getAsFloat());
	}

	@Test
	void tabsAndGroups() {
		ConfigScreen screen = open();
		assertEquals(List.of(SHIELD_TAB, MASTERY_TAB), screen.getCategoryTitles());
		// Mastery groups appear in this fixed order, the armour tiers first, then Equipping and
		// Set Matching Penalty. Adding a group means updating this list.
		assertEquals(List.of("Armourless", "Leather", "Copper", "Chainmail", "Iron", "Bronze", "Gold", "Diamond",
				"Netherite", "Enderium", "Equipping", "Set Matching Penalty"),
				screen.getCategory(MASTERY_TAB).getEntries().stream().map(e -> e.getLabel().getString()).toList());
	}

	/** Entries start at the config's values, and saving them unedited writes the same files back. */
	@Test
	void entriesStartAtTheCurrentConfigValues() throws Exception {
		ShieldConfig shield = ShieldConfig.get();
		// Values are set in memory and then saved, so the files hold non-default values for the
		// screen to start from.
		shield.damageBlockedRatio = 0.6f;
		// The string and the list are made to agree, in the form save writes them.
		shield.parryExcludedMobsStr = "minecraft:zombie, modid:golem";
		shield.parryExcludedMobs.addAll(List.of("minecraft:zombie", "modid:golem"));
		shield.customWeaponDisableChances.put("minecraft:iron_axe", 0.25f);
		MasteryConfig.get().netheriteClaimGroundKnockbackResistProjectile = true;
		MasteryConfig.get().netheriteMobileProjectileKnockbackResistance = false;
		ShieldConfig.save();
		MasteryConfig.save();
		JsonElement shieldJson = json(SHIELD), masteryJson = json(MASTERY);

		ConfigScreen screen = open();
		assertEquals(0.6f, screen.findEntry(SHIELD_TAB, "Damage Blocked Ratio").getValue());
		assertEquals(List.of("minecraft:zombie", "modid:golem"), screen.findEntry(SHIELD_TAB, "Parry Excluded Mobs").getValue());
		// The weapon map is shown as one "id=chance" string per entry, so iron_axe with 0.25
		// becomes "minecraft:iron_axe=0.25".
		assertEquals(List.of("minecraft:iron_axe=0.25"), screen.findEntry(SHIELD_TAB, "Custom Weapon Chances").getValue());
		// Two Netherite entries share this label. findEntries returns both in order, true then
		// false, matching the two fields set above.
		assertEquals(List.of(true, false), screen.findSubCategory(MASTERY_TAB, "Netherite")
				.findEntries("Projectile Knockback Immunity").stream().map(ValueEntry::getValue).toList());
		// Saving with no edits must reproduce both files as the same parsed JSON.
		screen.save();
		assertEquals(shieldJson, json(SHIELD));
		assertEquals(masteryJson, json(MASTERY));
	}

	@Test
	void savedEditsAreCleanedAndBounded() throws Exception {
		// This entry is not in the edited list below, so save must replace the map rather than
		// merge into it.
		ShieldConfig.get().customWeaponDisableChances.put("minecraft:diamond_axe", 0.1f);
		ConfigScreen screen = open();
		// " creeper" is trimmed and given the minecraft namespace, the blank entry is dropped, and
		// "modid:golem" is kept.
		screen.findEntry(SHIELD_TAB, "Parry Excluded Mobs").setValue(List.of(" creeper", "", "modid:golem"));
		// "a=b=c" has two separators and "minecraft:stick=x" has a chance that is not a number.
		// Both are dropped, leaving only iron_axe at 0.5.
		screen.findEntry(SHIELD_TAB, "Custom Weapon Chances").setValue(List.of("minecraft:iron_axe=0.5", "a=b=c", "minecraft:stick=x"));
		screen.findEntry(SHIELD_TAB, "Reeling Duration (Seconds)").setValue(45);
		// 45 reads back as 30, so the entry clamps at its top before anything is saved.
		assertEquals(30, screen.findEntry(SHIELD_TAB, "Reeling Duration (Seconds)").getValue());
		// The iron toggle is looked up inside its group rather than across the whole tab.
		screen.findSubCategory(MASTERY_TAB, "Iron").findEntry("Enable Iron Mastery").setValue(false);
		screen.save();

		ShieldConfig shield = ShieldConfig.get();
		assertEquals(List.of("minecraft:creeper", "modid:golem"), shield.parryExcludedMobs);
		assertEquals(Map.of("minecraft:iron_axe", 0.5f), shield.customWeaponDisableChances);
		assertEquals(30, shield.reelingDurationSeconds);
		assertFalse(MasteryConfig.get().ironMasteryEnabled);
		assertFalse(json(MASTERY).get("ironMasteryEnabled").getAsBoolean());
		// The file's map holds only iron_axe, so the diamond_axe entry set before the screen
		// opened is gone.
		assertEquals(JsonParser.parseString("{\"minecraft:iron_axe\": 0.5}"), json(SHIELD).get("customWeaponDisableChances"));
		assertEquals(30, json(SHIELD).get("reelingDurationSeconds").getAsInt());
		// Reloading parses the string that save wrote back into the same cleaned list.
		ShieldConfig.load();
		assertEquals(List.of("minecraft:creeper", "modid:golem"), ShieldConfig.get().parryExcludedMobs);
	}

	@Test
	void resetGivesTheEntryDefault() {
		// Non-default values are set before the screen opens so that a reset is visible.
		ShieldConfig.get().damageBlockedRatio = 0.3f;
		ShieldConfig.get().reelingDurationSeconds = 10;
		ShieldConfig.get().parryExcludedMobsStr = "minecraft:zombie";
		MasteryConfig.get().enderiumArmorModIds = List.of("mymod");
		ConfigScreen screen = open();
		for (ValueEntry<?> entry : List.<ValueEntry<?>>of(screen.findEntry(SHIELD_TAB, "Damage Blocked Ratio"),
				screen.findEntry(SHIELD_TAB, "Parry Excluded Mobs"),
				screen.findEntry(SHIELD_TAB, "Reeling Duration (Seconds)"),
				screen.findEntry(MASTERY_TAB, "Enderium Armor Mod IDs"))) {
			// resetToDefault moves each entry to its field's default, not to the value it opened
			// with.
			entry.resetToDefault();
		}
		screen.save();
		// After save, every reset field holds its default: block ratio 0.8, an empty exclusion
		// list, 4 seconds of reeling, and the single default enderium mod id.
		assertEquals(0.8f, ShieldConfig.get().damageBlockedRatio);
		assertEquals(List.of(), ShieldConfig.get().parryExcludedMobs);
		assertEquals(4, ShieldConfig.get().reelingDurationSeconds);
		assertEquals(List.of("majruszsdifficulty"), MasteryConfig.get().enderiumArmorModIds);
	}

	@Test
	void leavingWithoutSavingChangesNothing() throws Exception {
		// File bytes are taken before opening so any change to either file would show.
		byte[] shieldFile = Files.readAllBytes(SHIELD), masteryFile = Files.readAllBytes(MASTERY);
		ConfigScreen screen = open();
		screen.findEntry(SHIELD_TAB, "Damage Blocked Ratio").setValue(0.1f);
		screen.findEntry(SHIELD_TAB, "Parry Excluded Mobs").setValue(List.of("zombie"));
		screen.findEntry(MASTERY_TAB, "Enable Iron Mastery").setValue(false);
		// Entries were edited but save was never called, so both configs and both files must be
		// unchanged.
		assertEquals(0.8f, ShieldConfig.get().damageBlockedRatio);
		assertEquals(List.of(), ShieldConfig.get().parryExcludedMobs);
		assertEquals(true, MasteryConfig.get().ironMasteryEnabled);
		assertArrayEquals(shieldFile, Files.readAllBytes(SHIELD));
		assertArrayEquals(masteryFile, Files.readAllBytes(MASTERY));
	}
}

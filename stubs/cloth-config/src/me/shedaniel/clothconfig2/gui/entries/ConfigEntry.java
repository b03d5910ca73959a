// Stand-in for Cloth Config's config list entry: a labelled row of a screen. Built as is, it is a
// text description, which holds only its label.
package me.shedaniel.clothconfig2.gui.entries;

import net.minecraft.class_2561;

import java.util.ArrayList;
import java.util.List;

public class ConfigEntry {
	private final class_2561 label;

	public ConfigEntry(class_2561 label) {
		this.label = label;
	}

	public class_2561 getLabel() {
		return label;
	}

	/** Hands the entry's value to its save consumer; a text description has none. */
	public void save() {
	}

	/** The entries whose label string is this one, depth first through sub-categories, in order. */
	public static List<ConfigEntry> findAll(List<ConfigEntry> entries, String label) {
		List<ConfigEntry> found = new ArrayList<>();
		for (ConfigEntry entry : entries) {
			if (entry.getLabel().getString().equals(label)) found.add(entry);
			if (entry instanceof SubCategoryEntry sub) found.addAll(findAll(sub.getEntries(), label));
		}
		return found;
	}
}

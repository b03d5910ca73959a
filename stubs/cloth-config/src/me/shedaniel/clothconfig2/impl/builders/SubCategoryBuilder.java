// Stand-in for Cloth Config's SubCategoryBuilder: collects the entries of a collapsible group.
package me.shedaniel.clothconfig2.impl.builders;

import me.shedaniel.clothconfig2.gui.entries.ConfigEntry;
import me.shedaniel.clothconfig2.gui.entries.SubCategoryEntry;
import net.minecraft.class_2561;

import java.util.ArrayList;
import java.util.List;

public class SubCategoryBuilder {
	private final class_2561 label;
	private final List<ConfigEntry> entries = new ArrayList<>();

	public SubCategoryBuilder(class_2561 label) {
		this.label = label;
	}

	/**
	 * Returns the builder, unlike Cloth Config, whose SubCategoryBuilder is a List with a boolean
	 * add.
	 */
	public SubCategoryBuilder add(ConfigEntry entry) {
		entries.add(entry);
		return this;
	}

	public SubCategoryEntry build() {
		return new SubCategoryEntry(label, entries);
	}
}

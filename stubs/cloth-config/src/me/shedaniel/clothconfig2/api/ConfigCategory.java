// Stand-in for Cloth Config's ConfigCategory: a titled tab holding its entries in order.
package me.shedaniel.clothconfig2.api;

import me.shedaniel.clothconfig2.gui.entries.ConfigEntry;
import net.minecraft.class_2561;

import java.util.ArrayList;
import java.util.List;

public class ConfigCategory {
	private final class_2561 title;
	private final List<ConfigEntry> entries = new ArrayList<>();

	ConfigCategory(class_2561 title) {
		this.title = title;
	}

	public ConfigCategory addEntry(ConfigEntry entry) {
		entries.add(entry);
		return this;
	}

	public class_2561 getTitle() {
		return title;
	}

	public List<ConfigEntry> getEntries() {
		return entries;
	}
}

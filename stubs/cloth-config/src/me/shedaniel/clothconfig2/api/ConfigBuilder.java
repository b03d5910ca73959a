// Stand-in for Cloth Config's ConfigBuilder: collects a screen's title, parent, categories and
// saving runnable, and builds the screen.
package me.shedaniel.clothconfig2.api;

import me.shedaniel.clothconfig2.gui.ConfigScreen;
import net.minecraft.class_2561;
import net.minecraft.class_437;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class ConfigBuilder {
	private final Map<String, ConfigCategory> categories = new LinkedHashMap<>();
	private class_437 parent;
	private class_2561 title;
	private Runnable savingRunnable;

	private ConfigBuilder() {
	}

	public static ConfigBuilder create() {
		return new ConfigBuilder();
	}

	public ConfigBuilder setParentScreen(class_437 parent) {
		this.parent = parent;
		return this;
	}

	public ConfigBuilder setTitle(class_2561 title) {
		this.title = title;
		return this;
	}

	public ConfigEntryBuilder entryBuilder() {
		return new ConfigEntryBuilder();
	}

	/** The category with this title string, made and appended if there is none yet. */
	public ConfigCategory getOrCreateCategory(class_2561 title) {
		return categories.computeIfAbsent(title.getString(), key -> new ConfigCategory(title));
	}

	/** Runs on save, after every entry has handed its value to its save consumer. */
	public ConfigBuilder setSavingRunnable(Runnable savingRunnable) {
		this.savingRunnable = savingRunnable;
		return this;
	}

	public ConfigScreen build() {
		return new ConfigScreen(title, parent, new ArrayList<>(categories.values()), savingRunnable);
	}
}

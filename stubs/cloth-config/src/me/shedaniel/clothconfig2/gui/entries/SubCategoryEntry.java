// Stand-in for Cloth Config's sub-category entry: a labelled group of child entries.
package me.shedaniel.clothconfig2.gui.entries;

import net.minecraft.class_2561;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

public class SubCategoryEntry extends ConfigEntry {
	private final List<ConfigEntry> entries;

	public SubCategoryEntry(class_2561 label, List<ConfigEntry> entries) {
		super(label);
		this.entries = new ArrayList<>(entries);
	}

	public List<ConfigEntry> getEntries() {
		return entries;
	}

	/** Every value entry labelled so, here and in nested sub-categories, in order. */
	public List<ValueEntry<?>> findEntries(String label) {
		List<ValueEntry<?>> found = new ArrayList<>();
		for (ConfigEntry entry : findAll(entries, label)) {
			if (entry instanceof ValueEntry<?> value) found.add(value);
		}
		return found;
	}

	/** The first value entry labelled so; throws NoSuchElementException if there is none. */
	@SuppressWarnings("unchecked")
	public <T> ValueEntry<T> findEntry(String label) {
		List<ValueEntry<?>> found = findEntries(label);
		if (found.isEmpty()) throw new NoSuchElementException("No entry '" + label + "' in '" + getLabel().getString() + "'");
		return (ValueEntry<T>) found.get(0);
	}

	/** Saves every child entry, in order. */
	@Override
	public void save() {
		for (ConfigEntry entry : entries) entry.save();
	}
}

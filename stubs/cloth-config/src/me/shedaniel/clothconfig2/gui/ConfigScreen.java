// Stand-in for Cloth Config's config screen: holds the categories and their entries, never drawn.
// A run finds entries, changes or resets their values and saves; a screen dropped without save()
// changes nothing.
package me.shedaniel.clothconfig2.gui;

import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.gui.entries.ConfigEntry;
import me.shedaniel.clothconfig2.gui.entries.SubCategoryEntry;
import me.shedaniel.clothconfig2.gui.entries.ValueEntry;
import net.minecraft.class_2561;
import net.minecraft.class_437;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

public class ConfigScreen extends class_437 {
	private final class_437 parent;
	private final List<ConfigCategory> categories;
	private final Runnable savingRunnable;

	public ConfigScreen(class_2561 title, class_437 parent, List<ConfigCategory> categories, Runnable savingRunnable) {
		super(title);
		this.parent = parent;
		this.categories = categories;
		this.savingRunnable = savingRunnable;
	}

	public class_437 getParent() {
		return parent;
	}

	public List<ConfigCategory> getCategories() {
		return categories;
	}

	/** The category titles, in tab order. */
	public List<String> getCategoryTitles() {
		List<String> titles = new ArrayList<>();
		for (ConfigCategory category : categories) titles.add(category.getTitle().getString());
		return titles;
	}

	/** The category with this title; throws NoSuchElementException if there is none. */
	public ConfigCategory getCategory(String title) {
		for (ConfigCategory category : categories) {
			if (category.getTitle().getString().equals(title)) return category;
		}
		throw new NoSuchElementException("No category '" + title + "'");
	}

	/** Every value entry labelled so in the category, sub-categories included, in order. */
	public List<ValueEntry<?>> findEntries(String category, String label) {
		List<ValueEntry<?>> found = new ArrayList<>();
		for (ConfigEntry entry : ConfigEntry.findAll(getCategory(category).getEntries(), label)) {
			if (entry instanceof ValueEntry<?> value) found.add(value);
		}
		return found;
	}

	/** The first value entry labelled so in the category; throws NoSuchElementException if none. */
	@SuppressWarnings("unchecked")
	public <T> ValueEntry<T> findEntry(String category, String label) {
		List<ValueEntry<?>> found = findEntries(category, label);
		if (found.isEmpty()) throw new NoSuchElementException("No entry '" + label + "' under '" + category + "'");
		return (ValueEntry<T>) found.get(0);
	}

	/** The first sub-category labelled so in the category; throws NoSuchElementException if none. */
	public SubCategoryEntry findSubCategory(String category, String label) {
		for (ConfigEntry entry : ConfigEntry.findAll(getCategory(category).getEntries(), label)) {
			if (entry instanceof SubCategoryEntry sub) return sub;
		}
		throw new NoSuchElementException("No sub-category '" + label + "' under '" + category + "'");
	}

	/** What the save button does: every entry hands its value to its save consumer, then the saving runnable runs. */
	public void save() {
		for (ConfigCategory category : categories) {
			for (ConfigEntry entry : category.getEntries()) entry.save();
		}
		if (savingRunnable != null) savingRunnable.run();
	}
}

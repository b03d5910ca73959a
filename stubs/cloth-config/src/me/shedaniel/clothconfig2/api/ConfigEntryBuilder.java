// Stand-in for Cloth Config's ConfigEntryBuilder: starts the builders of the entries a screen holds.
package me.shedaniel.clothconfig2.api;

import me.shedaniel.clothconfig2.gui.entries.IntSliderEntry;
import me.shedaniel.clothconfig2.gui.entries.StrListEntry;
import me.shedaniel.clothconfig2.gui.entries.ValueEntry;
import me.shedaniel.clothconfig2.impl.builders.FieldBuilder;
import me.shedaniel.clothconfig2.impl.builders.SubCategoryBuilder;
import me.shedaniel.clothconfig2.impl.builders.TextDescriptionBuilder;
import net.minecraft.class_2561;

import java.util.List;

public class ConfigEntryBuilder {
	public TextDescriptionBuilder startTextDescription(class_2561 text) {
		return new TextDescriptionBuilder(text);
	}

	public FieldBuilder<Boolean> startBooleanToggle(class_2561 label, boolean value) {
		return new FieldBuilder<>(label, value, ValueEntry::new);
	}

	public FieldBuilder<Float> startFloatField(class_2561 label, float value) {
		return new FieldBuilder<>(label, value, ValueEntry::new);
	}

	public FieldBuilder<Double> startDoubleField(class_2561 label, double value) {
		return new FieldBuilder<>(label, value, ValueEntry::new);
	}

	public FieldBuilder<Integer> startIntField(class_2561 label, int value) {
		return new FieldBuilder<>(label, value, ValueEntry::new);
	}

	/** An int entry kept within min and max, both included. */
	public FieldBuilder<Integer> startIntSlider(class_2561 label, int value, int min, int max) {
		return new FieldBuilder<>(label, value,
				(l, v, d, consumer) -> new IntSliderEntry(l, v, d, consumer, min, max));
	}

	/** A list of strings; the entry keeps its own copy of the list. */
	public FieldBuilder<List<String>> startStrList(class_2561 label, List<String> value) {
		return new FieldBuilder<>(label, value, StrListEntry::new);
	}

	public SubCategoryBuilder startSubCategory(class_2561 label) {
		return new SubCategoryBuilder(label);
	}
}

// Stand-in for Cloth Config's string list entry: its rows are its own copy of the list it is given.
package me.shedaniel.clothconfig2.gui.entries;

import net.minecraft.class_2561;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class StrListEntry extends ValueEntry<List<String>> {
	public StrListEntry(class_2561 label, List<String> value, List<String> defaultValue, Consumer<List<String>> saveConsumer) {
		super(label, new ArrayList<>(value), defaultValue, saveConsumer);
	}

	/** Copies the rows, so later changes to the given list do not reach the entry. */
	@Override
	public void setValue(List<String> value) {
		super.setValue(new ArrayList<>(value));
	}
}

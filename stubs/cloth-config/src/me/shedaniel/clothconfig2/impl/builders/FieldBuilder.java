// Stand-in for Cloth Config's field builders (boolean toggle, number fields, int slider, string
// list): gathers an entry's default value and save consumer, then builds the entry.
package me.shedaniel.clothconfig2.impl.builders;

import me.shedaniel.clothconfig2.gui.entries.ValueEntry;
import net.minecraft.class_2561;

import java.util.function.Consumer;

public class FieldBuilder<T> {
	/** Makes the entry once the builder has everything. */
	@FunctionalInterface
	public interface EntryFactory<T> {
		ValueEntry<T> create(class_2561 label, T value, T defaultValue, Consumer<T> saveConsumer);
	}

	private final class_2561 label;
	private final T value;
	private final EntryFactory<T> factory;
	private T defaultValue;
	private Consumer<T> saveConsumer;

	public FieldBuilder(class_2561 label, T value, EntryFactory<T> factory) {
		this.label = label;
		this.value = value;
		this.factory = factory;
	}

	/** The value a reset restores. */
	public FieldBuilder<T> setDefaultValue(T defaultValue) {
		this.defaultValue = defaultValue;
		return this;
	}

	/** Accepted and dropped: nothing is rendered. */
	public FieldBuilder<T> setTooltip(class_2561 tooltip) {
		return this;
	}

	/** Receives the entry's value when the screen saves. */
	public FieldBuilder<T> setSaveConsumer(Consumer<T> saveConsumer) {
		this.saveConsumer = saveConsumer;
		return this;
	}

	public ValueEntry<T> build() {
		return factory.create(label, value, defaultValue, saveConsumer);
	}
}

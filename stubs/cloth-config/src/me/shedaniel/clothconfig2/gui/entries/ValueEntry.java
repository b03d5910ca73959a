// Stand-in for Cloth Config's value entries (toggle, number fields): a label, a current value, a
// default and a save consumer.
package me.shedaniel.clothconfig2.gui.entries;

import net.minecraft.class_2561;

import java.util.function.Consumer;

public class ValueEntry<T> extends ConfigEntry {
	private final T defaultValue;
	private final Consumer<T> saveConsumer;
	private T value;

	public ValueEntry(class_2561 label, T value, T defaultValue, Consumer<T> saveConsumer) {
		super(label);
		this.value = value;
		this.defaultValue = defaultValue;
		this.saveConsumer = saveConsumer;
	}

	public T getValue() {
		return value;
	}

	/** What typing into the widget does; nothing reaches the config until the screen saves. */
	public void setValue(T value) {
		this.value = value;
	}

	public T getDefaultValue() {
		return defaultValue;
	}

	/** What the reset button does. */
	public void resetToDefault() {
		setValue(defaultValue);
	}

	@Override
	public void save() {
		if (saveConsumer != null) saveConsumer.accept(value);
	}
}

// Stand-in for Cloth Config's int slider entry: an int value kept within its bounds.
package me.shedaniel.clothconfig2.gui.entries;

import net.minecraft.class_2561;

import java.util.function.Consumer;

public class IntSliderEntry extends ValueEntry<Integer> {
	private final int min;
	private final int max;

	public IntSliderEntry(class_2561 label, Integer value, Integer defaultValue, Consumer<Integer> saveConsumer, int min, int max) {
		super(label, Math.max(min, Math.min(max, value)), defaultValue, saveConsumer);
		this.min = min;
		this.max = max;
	}

	public int getMin() {
		return min;
	}

	public int getMax() {
		return max;
	}

	/** Clamps the value to min..max, as dragging the slider would. */
	@Override
	public void setValue(Integer value) {
		super.setValue(Math.max(min, Math.min(max, value)));
	}
}

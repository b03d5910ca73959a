// Stand-in for Cloth Config's text description builder: a line of text with no value.
package me.shedaniel.clothconfig2.impl.builders;

import me.shedaniel.clothconfig2.gui.entries.ConfigEntry;
import net.minecraft.class_2561;

public class TextDescriptionBuilder {
	private final class_2561 text;

	public TextDescriptionBuilder(class_2561 text) {
		this.text = text;
	}

	public ConfigEntry build() {
		return new ConfigEntry(text);
	}
}

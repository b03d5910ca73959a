// Stand-in for Minecraft's MutableText (class_5250): a literal string with its formattings.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_5250 implements class_2561 {
	private final String string;
	private final List<class_124> formattings = new ArrayList<>();

	class_5250(String string) {
		this.string = string;
	}

	/** formatted */
	public class_5250 method_27692(class_124 formatting) {
		formattings.add(formatting);
		return this;
	}

	@Override
	public String getString() {
		return string;
	}

	@Override
	public String toString() {
		return string;
	}
}

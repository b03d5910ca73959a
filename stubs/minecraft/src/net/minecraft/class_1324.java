// Stand-in for Minecraft's EntityAttributeInstance (class_1324): a base value and its modifiers by id.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class class_1324 {
	private final class_1320 attribute;
	private final Map<UUID, class_1322> modifiers = new LinkedHashMap<>();
	private double baseValue;

	public class_1324(class_1320 attribute) {
		this.attribute = attribute;
		this.baseValue = attribute.getDefaultValue();
	}

	public void setBaseValue(double baseValue) {
		this.baseValue = baseValue;
	}

	/** getModifier */
	public class_1322 method_6199(UUID id) {
		return modifiers.get(id);
	}

	/** removeModifier */
	public void method_6200(UUID id) {
		modifiers.remove(id);
	}

	/** addTemporaryModifier; a second modifier under the same id is refused, as in the game. */
	public void method_26835(class_1322 modifier) {
		if (modifiers.putIfAbsent(modifier.getId(), modifier) != null) {
			throw new IllegalArgumentException("Modifier is already applied on this attribute!");
		}
	}

	/** Base plus additions, times (1 + the multiply-base sum), times each (1 + multiply-total). */
	public double getValue() {
		double value = baseValue;
		for (class_1322 m : modifiers.values()) {
			if (m.getOperation() == class_1322.class_1323.field_6328) value += m.method_6186();
		}
		double total = value;
		for (class_1322 m : modifiers.values()) {
			if (m.getOperation() == class_1322.class_1323.field_6330) total += value * m.method_6186();
		}
		for (class_1322 m : modifiers.values()) {
			if (m.getOperation() == class_1322.class_1323.field_6331) total *= 1.0 + m.method_6186();
		}
		return attribute.clamp(total);
	}
}

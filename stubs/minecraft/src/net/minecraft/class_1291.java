// Stand-in for Minecraft's StatusEffect (class_1291): a category, a colour and the attribute
// modifiers that the effect puts on its bearer.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class class_1291 {
	private final class_4081 category;
	private final int color;
	private final Map<class_1320, class_1322> attributeModifiers = new LinkedHashMap<>();

	protected class_1291(class_4081 category, int color) {
		this.category = category;
		this.color = color;
	}

	/** addAttributeModifier */
	public class_1291 method_5566(class_1320 attribute, String uuid, double amount, class_1322.class_1323 operation) {
		attributeModifiers.put(attribute, new class_1322(UUID.fromString(uuid), "effect", amount, operation));
		return this;
	}

	/** getCategory */
	public class_4081 method_18792() {
		return category;
	}

	/** Puts the modifiers on the bearer, each amount times (amplifier + 1). */
	public void onApplied(class_1309 entity, int amplifier) {
		for (Map.Entry<class_1320, class_1322> e : attributeModifiers.entrySet()) {
			class_1324 instance = entity.method_5996(e.getKey());
			if (instance == null) continue;
			class_1322 m = e.getValue();
			instance.method_6200(m.getId());
			instance.method_26835(new class_1322(m.getId(), m.toString(), m.method_6186() * (amplifier + 1), m.getOperation()));
		}
	}

	public void onRemoved(class_1309 entity) {
		for (Map.Entry<class_1320, class_1322> e : attributeModifiers.entrySet()) {
			class_1324 instance = entity.method_5996(e.getKey());
			if (instance != null) instance.method_6200(e.getValue().getId());
		}
	}
}

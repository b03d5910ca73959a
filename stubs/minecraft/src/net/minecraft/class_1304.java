// Stand-in for Minecraft's EquipmentSlot (class_1304).
package net.minecraft;

public enum class_1304 {
	/** MAINHAND */ field_6173(class_1305.field_6177, 0),
	/** OFFHAND */ field_6171(class_1305.field_6177, 1),
	/** FEET */ field_6166(class_1305.field_6178, 0),
	/** LEGS */ field_6172(class_1305.field_6178, 1),
	/** CHEST */ field_6174(class_1305.field_6178, 2),
	/** HEAD */ field_6169(class_1305.field_6178, 3);

	private final class_1305 type;
	private final int entityId;

	class_1304(class_1305 type, int entityId) {
		this.type = type;
		this.entityId = entityId;
	}

	/** getType */
	public class_1305 method_5925() {
		return type;
	}

	/** The slot's index among the slots of its type. */
	public int getEntitySlotId() {
		return entityId;
	}

	/** Stand-in for EquipmentSlot.Type (class_1304.class_1305). */
	public enum class_1305 {
		/** HAND */ field_6177,
		/** ARMOR */ field_6178
	}
}

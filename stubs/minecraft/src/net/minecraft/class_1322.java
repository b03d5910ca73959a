// Stand-in for Minecraft's EntityAttributeModifier (class_1322).
package net.minecraft;

import java.util.UUID;

/**
 * Has no equals or hashCode, so modifiers compare by identity; the game's modifier compares them
 * by id alone.
 */
public class class_1322 {
	private final UUID id;
	private final String name;
	private final double value;
	private final class_1323 operation;

	public class_1322(UUID id, String name, double value, class_1323 operation) {
		this.id = id;
		this.name = name;
		this.value = value;
		this.operation = operation;
	}

	public UUID getId() {
		return id;
	}

	/** getValue */
	public double method_6186() {
		return value;
	}

	public class_1323 getOperation() {
		return operation;
	}

	@Override
	public String toString() {
		return name + " " + operation + " " + value;
	}

	/** Stand-in for EntityAttributeModifier.Operation (class_1322.class_1323). */
	public enum class_1323 {
		/** ADDITION */ field_6328,
		/** MULTIPLY_BASE */ field_6330,
		/** MULTIPLY_TOTAL */ field_6331
	}
}

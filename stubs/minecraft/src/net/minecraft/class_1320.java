// Stand-in for Minecraft's EntityAttribute (class_1320): a default value and the bounds a value is
// clamped to.
package net.minecraft;

public class class_1320 {
	private final String translationKey;
	private final double fallback;
	private final double min;
	private final double max;

	public class_1320(String translationKey, double fallback, double min, double max) {
		this.translationKey = translationKey;
		this.fallback = fallback;
		this.min = min;
		this.max = max;
	}

	public double getDefaultValue() {
		return fallback;
	}

	public double clamp(double value) {
		return Math.max(min, Math.min(max, value));
	}

	@Override
	public String toString() {
		return translationKey;
	}
}

// Stand-in for Minecraft's StatusEffectInstance (class_1293): an effect with its duration in ticks
// and its amplifier.
package net.minecraft;

public class class_1293 {
	private final class_1291 type;
	private int duration;
	private final int amplifier;
	private final boolean ambient;
	private final boolean showParticles;
	private final boolean showIcon;

	public class_1293(class_1291 type, int duration) {
		this(type, duration, 0);
	}

	public class_1293(class_1291 type, int duration, int amplifier) {
		this(type, duration, amplifier, false, true);
	}

	public class_1293(class_1291 type, int duration, int amplifier, boolean ambient, boolean visible) {
		this(type, duration, amplifier, ambient, visible, visible);
	}

	public class_1293(class_1291 type, int duration, int amplifier, boolean ambient, boolean showParticles, boolean showIcon) {
		this.type = type;
		this.duration = duration;
		this.amplifier = amplifier;
		this.ambient = ambient;
		this.showParticles = showParticles;
		this.showIcon = showIcon;
	}

	/** getAmplifier */
	public int method_5578() {
		return amplifier;
	}

	/** getEffectType */
	public class_1291 method_5579() {
		return type;
	}

	/** shouldShowParticles */
	public boolean method_5581() {
		return showParticles;
	}

	/** getDuration */
	public int method_5584() {
		return duration;
	}

	/** isAmbient */
	public boolean method_5591() {
		return ambient;
	}

	/** shouldShowIcon */
	public boolean method_5592() {
		return showIcon;
	}

	/** Counts one tick down; false once the effect has run out. */
	public boolean update() {
		return --duration > 0;
	}
}

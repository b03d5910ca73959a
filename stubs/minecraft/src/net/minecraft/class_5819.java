// Stand-in for Minecraft's Random (class_5819).
package net.minecraft;

import java.util.Random;

public class class_5819 {
	private final Random random = new Random();

	/** nextFloat: in [0, 1). */
	public float method_43057() {
		return random.nextFloat();
	}
}

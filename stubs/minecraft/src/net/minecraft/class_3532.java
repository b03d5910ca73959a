// Stand-in for Minecraft's MathHelper (class_3532).
package net.minecraft;

public class class_3532 {
	/** floor */
	public static int method_15375(float value) {
		return (int) Math.floor(value);
	}
}

// Stand-in for Minecraft's ParticleTypes (class_2398): the particles the mod spawns.
package net.minecraft;

public class class_2398 {
	/** SMOKE */
	public static final class_2400 field_11251 = new class_2400(new class_2960("smoke"));
	/** CAMPFIRE_COSY_SMOKE */
	public static final class_2400 field_17430 = new class_2400(new class_2960("campfire_cosy_smoke"));
}

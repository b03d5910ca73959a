// Stand-in for Minecraft's Enchantments (class_1893): the enchantments the mod reads.
package net.minecraft;

public class class_1893 {
	/** PUNCH */
	public static final class_1887 field_9116 = new class_1887();
}

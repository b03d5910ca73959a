// Stand-in for Minecraft's EnchantmentHelper (class_1890).
package net.minecraft;

public class class_1890 {
	/** getLevel: the level of the enchantment on the stack, 0 without it. */
	public static int method_8225(class_1887 enchantment, class_1799 stack) {
		return stack.getEnchantments().getOrDefault(enchantment, 0);
	}
}

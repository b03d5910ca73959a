// Stand-in for Minecraft's HoeItem (class_1794).
package net.minecraft;

/**
 * Adds nothing to the tool; the game's hoe also tills dirt when used on it.
 */
public class class_1794 extends class_1831 {
	public class_1794(float attackDamage, float attackSpeed, float miningSpeed, int maxDamage) {
		super(attackDamage, attackSpeed, miningSpeed, maxDamage);
	}
}

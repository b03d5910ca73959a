// Stand-in for Minecraft's AxeItem (class_1743).
package net.minecraft;

/**
 * Adds nothing to the tool; the game's axe also strips logs when used on them.
 */
public class class_1743 extends class_1831 {
	public class_1743(float attackDamage, float attackSpeed, float miningSpeed, int maxDamage) {
		super(attackDamage, attackSpeed, miningSpeed, maxDamage);
	}
}

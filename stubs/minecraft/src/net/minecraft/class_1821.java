// Stand-in for Minecraft's ShovelItem (class_1821).
package net.minecraft;

/**
 * Adds nothing to the tool; the game's shovel also flattens grass into paths.
 */
public class class_1821 extends class_1831 {
	public class_1821(float attackDamage, float attackSpeed, float miningSpeed, int maxDamage) {
		super(attackDamage, attackSpeed, miningSpeed, maxDamage);
	}
}

// Stand-in for Minecraft's SwordItem (class_1829).
package net.minecraft;

/**
 * Mines every block at 1.5; the game's sword mines cobwebs at 15, some plants at 1.5, and the rest
 * at 1.
 */
public class class_1829 extends class_1831 {
	public class_1829(float attackDamage, float attackSpeed, float miningSpeed, int maxDamage) {
		super(attackDamage, attackSpeed, miningSpeed, maxDamage);
	}

	/** getAttackDamage */
	public float method_8020() {
		return attackDamage();
	}
}

// Stand-in for Minecraft's DamageUtil (class_1280).
package net.minecraft;

public class class_1280 {
	/** getDamageLeft: the damage left after armour and toughness. */
	public static float method_5496(float damage, float armor, float armorToughness) {
		float f = 2.0F + armorToughness / 4.0F;
		float g = Math.max(armor * 0.2F, Math.min(armor - damage / f, 20.0F));
		return damage * (1.0F - g / 25.0F);
	}
}

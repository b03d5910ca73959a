// Stand-in for Minecraft's EntityAttributes (class_5134); the defaults are a player's.
package net.minecraft;

public class class_5134 {
	public static final class_1320 GENERIC_MAX_HEALTH = new class_1320("attribute.name.generic.max_health", 20.0, 1.0, 1024.0);
	/** GENERIC_KNOCKBACK_RESISTANCE */
	public static final class_1320 field_23718 = new class_1320("attribute.name.generic.knockback_resistance", 0.0, 0.0, 1.0);
	/** GENERIC_MOVEMENT_SPEED */
	public static final class_1320 field_23719 = new class_1320("attribute.name.generic.movement_speed", 0.1, 0.0, 1024.0);
	/** GENERIC_ATTACK_DAMAGE */
	public static final class_1320 field_23721 = new class_1320("attribute.name.generic.attack_damage", 1.0, 0.0, 2048.0);
	/** GENERIC_ATTACK_SPEED */
	public static final class_1320 field_23723 = new class_1320("attribute.name.generic.attack_speed", 4.0, 0.0, 1024.0);
	/** GENERIC_ARMOR */
	public static final class_1320 field_23724 = new class_1320("attribute.name.generic.armor", 0.0, 0.0, 30.0);
	/** GENERIC_ARMOR_TOUGHNESS */
	public static final class_1320 field_23725 = new class_1320("attribute.name.generic.armor_toughness", 0.0, 0.0, 20.0);
}

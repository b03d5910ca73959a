// Stand-in for Minecraft's DamageTypeTags (class_8103): each tag with the damage types it holds.
package net.minecraft;

public interface class_8103 {
	/** IS_FIRE */
	class_6862<class_8110> field_42246 = new class_6862<>(new class_2960("is_fire"), class_8111.IN_FIRE, class_8111.field_42337, class_8111.field_42338);
	/** IS_PROJECTILE */
	class_6862<class_8110> field_42247 = new class_6862<>(new class_2960("is_projectile"), class_8111.ARROW);
	/** WITCH_RESISTANT_TO */
	class_6862<class_8110> field_42248 = new class_6862<>(new class_2960("witch_resistant_to"), class_8111.MAGIC);
	/** IS_EXPLOSION */
	class_6862<class_8110> field_42249 = new class_6862<>(new class_2960("is_explosion"), class_8111.EXPLOSION);
	/** IS_FALL */
	class_6862<class_8110> field_42250 = new class_6862<>(new class_2960("is_fall"), class_8111.FALL);
}

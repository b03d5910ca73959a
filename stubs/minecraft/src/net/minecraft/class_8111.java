// Stand-in for Minecraft's DamageTypes (class_8111): the keys of the damage types the runs use.
package net.minecraft;

public interface class_8111 {
	class_5321<class_8110> IN_FIRE = class_5321.of("in_fire");
	/** ON_FIRE */
	class_5321<class_8110> field_42337 = class_5321.of("on_fire");
	/** LAVA */
	class_5321<class_8110> field_42338 = class_5321.of("lava");
	class_5321<class_8110> FALL = class_5321.of("fall");
	class_5321<class_8110> GENERIC = class_5321.of("generic");
	class_5321<class_8110> MAGIC = class_5321.of("magic");
	class_5321<class_8110> PLAYER_ATTACK = class_5321.of("player_attack");
	class_5321<class_8110> MOB_ATTACK = class_5321.of("mob_attack");
	class_5321<class_8110> ARROW = class_5321.of("arrow");
	class_5321<class_8110> EXPLOSION = class_5321.of("explosion");
}

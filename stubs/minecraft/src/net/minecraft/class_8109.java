// Stand-in for Minecraft's DamageSources (class_8109): makes the damage sources of each kind.
package net.minecraft;

public class class_8109 {
	/** generic */
	public class_1282 method_48830() {
		// A new source per call here, unlike Minecraft, which makes generic, fire, lava, fall and
		// magic sources once and reuses them.
		return new class_1282(class_8111.GENERIC, null, null);
	}

	/** playerAttack */
	public class_1282 method_48802(class_1657 attacker) {
		return new class_1282(class_8111.PLAYER_ATTACK, attacker, attacker);
	}

	public class_1282 mobAttack(class_1309 attacker) {
		return new class_1282(class_8111.MOB_ATTACK, attacker, attacker);
	}

	public class_1282 arrow(class_1676 arrow, class_1297 shooter) {
		return new class_1282(class_8111.ARROW, arrow, shooter);
	}

	public class_1282 explosion(class_1297 source, class_1297 attacker) {
		return new class_1282(class_8111.EXPLOSION, source, attacker);
	}

	public class_1282 inFire() {
		return new class_1282(class_8111.IN_FIRE, null, null);
	}

	public class_1282 onFire() {
		return new class_1282(class_8111.field_42337, null, null);
	}

	public class_1282 lava() {
		return new class_1282(class_8111.field_42338, null, null);
	}

	public class_1282 fall() {
		return new class_1282(class_8111.FALL, null, null);
	}

	public class_1282 magic() {
		return new class_1282(class_8111.MAGIC, null, null);
	}
}

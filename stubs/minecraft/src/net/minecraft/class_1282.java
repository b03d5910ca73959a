// Stand-in for Minecraft's DamageSource (class_1282): a damage type, the entity that hit directly and
// the one behind it.
package net.minecraft;

public class class_1282 {
	private final class_5321<class_8110> type;
	private final class_1297 source;
	private final class_1297 attacker;

	public class_1282(class_5321<class_8110> type, class_1297 source, class_1297 attacker) {
		this.type = type;
		this.source = source;
		this.attacker = attacker;
	}

	/** getSource: the entity that hit directly, such as the arrow. */
	public class_1297 method_5526() {
		return source;
	}

	/** getAttacker: the entity behind the hit, such as the archer. */
	public class_1297 method_5529() {
		return attacker;
	}

	/** isIn */
	public boolean method_48789(class_6862<class_8110> tag) {
		return tag.contains(type);
	}

	/** isOf */
	public boolean method_49708(class_5321<class_8110> key) {
		return type.equals(key);
	}

	@Override
	public String toString() {
		return "DamageSource (" + type.getValue() + ")";
	}
}

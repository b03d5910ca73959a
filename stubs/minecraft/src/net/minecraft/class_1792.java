// Stand-in for Minecraft's Item (class_1792).
package net.minecraft;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

public class class_1792 {
	private final int maxDamage;

	public class_1792() {
		this(0);
	}

	public class_1792(int maxDamage) {
		this.maxDamage = maxDamage;
	}

	/** The most wear the item takes before it breaks; 0 for an item that does not wear. */
	public int getMaxDamage() {
		return maxDamage;
	}

	/** use: the plain item does nothing. */
	public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
		return class_1271.pass(user.method_5998(hand));
	}

	/** The modifiers the item gives while held or worn in the slot. */
	public Multimap<class_1320, class_1322> getAttributeModifiers(class_1304 slot) {
		return ImmutableMultimap.of();
	}

	/** Called after the holder hit a living target with the stack. */
	public void postHit(class_1799 stack, class_1309 target, class_1309 attacker) {
	}

	public float getMiningSpeedMultiplier(class_1799 stack, class_2680 state) {
		return 1.0F;
	}

	@Override
	public String toString() {
		class_2960 id = class_7923.field_41178.method_10221(this);
		return id != null ? id.toString() : super.toString();
	}
}

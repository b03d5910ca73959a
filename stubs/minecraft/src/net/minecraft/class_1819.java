// Stand-in for Minecraft's ShieldItem (class_1819): using it raises it.
package net.minecraft;

public class class_1819 extends class_1792 {
	public class_1819(int maxDamage) {
		super(maxDamage);
	}

	/** use: starts using the shield. */
	@Override
	public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
		user.setCurrentHand(hand);
		return class_1271.consume(user.method_5998(hand));
	}
}

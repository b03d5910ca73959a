// Stand-in for Minecraft's ArmorItem (class_1738): a piece of a material for one slot.
package net.minecraft;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.UUID;

public class class_1738 extends class_1792 {
	private static final UUID[] MODIFIER_IDS = {
		UUID.fromString("845db27c-c624-495f-8c9f-6020a9a58b6b"), UUID.fromString("d8499b04-0e66-4726-ab29-64469d734e0d"),
		UUID.fromString("9f3d476d-c118-4544-8365-64846904b48e"), UUID.fromString("2ad3f246-fee1-4e67-b886-69fd380bb150")
	};

	private final class_1741 material;
	private final class_1304 slot;

	public class_1738(class_1741 material, class_1304 slot) {
		this.material = material;
		this.slot = slot;
	}

	/** getMaterial */
	public class_1741 method_7686() {
		return material;
	}

	/** use: puts the stack on in its slot, and what was worn there into the hand. */
	@Override
	public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
		class_1799 stack = user.method_5998(hand);
		class_1799 worn = user.method_6118(slot);
		// The game refuses only when the worn stack equals the held one or carries Curse of
		// Binding; this refuses whenever the same item is worn, whatever its count or wear.
		if (worn.method_7909() == this) return class_1271.method_22431(stack);
		user.equipStack(slot, stack);
		user.setStackInHand(hand, worn);
		return class_1271.success(worn);
	}

	@Override
	public Multimap<class_1320, class_1322> getAttributeModifiers(class_1304 slot) {
		if (slot != this.slot) return ImmutableMultimap.of();
		UUID id = MODIFIER_IDS[slot.getEntitySlotId()];
		ImmutableMultimap.Builder<class_1320, class_1322> builder = ImmutableMultimap.builder();
		builder.put(class_5134.field_23724, new class_1322(id, "Armor modifier", material.getProtection(slot), class_1322.class_1323.field_6328));
		builder.put(class_5134.field_23725, new class_1322(id, "Armor toughness", material.getToughness(), class_1322.class_1323.field_6328));
		if (material.getKnockbackResistance() > 0) {
			builder.put(class_5134.field_23718, new class_1322(id, "Armor knockback resistance", material.getKnockbackResistance(), class_1322.class_1323.field_6328));
		}
		return builder.build();
	}
}

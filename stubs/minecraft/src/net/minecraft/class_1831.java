// Stand-in for Minecraft's ToolItem (class_1831): a held tool or weapon with its attack damage and
// speed, mining speed and durability.
package net.minecraft;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.UUID;

public class class_1831 extends class_1792 {
	protected static final UUID ATTACK_DAMAGE_MODIFIER_ID = UUID.fromString("1a0c2f58-5e3b-4b0e-8a8f-52d8b1d3c001");
	protected static final UUID ATTACK_SPEED_MODIFIER_ID = UUID.fromString("1a0c2f58-5e3b-4b0e-8a8f-52d8b1d3c002");

	private final float attackDamage;
	private final float attackSpeed;
	private final float miningSpeed;

	public class_1831(float attackDamage, float attackSpeed, float miningSpeed, int maxDamage) {
		super(maxDamage);
		this.attackDamage = attackDamage;
		this.attackSpeed = attackSpeed;
		this.miningSpeed = miningSpeed;
	}

	protected float attackDamage() {
		return attackDamage;
	}

	@Override
	public Multimap<class_1320, class_1322> getAttributeModifiers(class_1304 slot) {
		if (slot != class_1304.field_6173) return ImmutableMultimap.of();
		return ImmutableMultimap.of(
			class_5134.field_23721, new class_1322(ATTACK_DAMAGE_MODIFIER_ID, "Tool modifier", attackDamage, class_1322.class_1323.field_6328),
			class_5134.field_23723, new class_1322(ATTACK_SPEED_MODIFIER_ID, "Tool modifier", attackSpeed, class_1322.class_1323.field_6328));
	}

	/** A weapon wears by 1 a hit, a mining tool by 2. */
	@Override
	public void postHit(class_1799 stack, class_1309 target, class_1309 attacker) {
		stack.method_7956(this instanceof class_1829 ? 1 : 2, attacker, e -> e.method_20236(class_1268.MAIN_HAND));
	}

	@Override
	public float getMiningSpeedMultiplier(class_1799 stack, class_2680 state) {
		// Gives the tool's speed for any block; the game's mining tools give it only for blocks in
		// their tag and 1 for the rest.
		return miningSpeed;
	}
}

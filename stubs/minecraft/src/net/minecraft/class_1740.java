// Stand-in for Minecraft's ArmorMaterials (class_1740): protection per piece (feet, legs, chest,
// head), toughness and knockback resistance of the vanilla materials.
package net.minecraft;

public enum class_1740 implements class_1741 {
	/** LEATHER */ field_7897(new int[]{1, 2, 3, 1}, 0, 0),
	CHAIN(new int[]{1, 4, 5, 2}, 0, 0),
	IRON(new int[]{2, 5, 6, 2}, 0, 0),
	GOLD(new int[]{1, 3, 5, 2}, 0, 0),
	DIAMOND(new int[]{3, 6, 8, 3}, 2, 0),
	NETHERITE(new int[]{3, 6, 8, 3}, 3, 0.1F);

	private final int[] protection;
	private final float toughness;
	private final float knockbackResistance;

	class_1740(int[] protection, float toughness, float knockbackResistance) {
		this.protection = protection;
		this.toughness = toughness;
		this.knockbackResistance = knockbackResistance;
	}

	@Override
	public int getProtection(class_1304 slot) {
		return protection[slot.getEntitySlotId()];
	}

	@Override
	public float getToughness() {
		return toughness;
	}

	@Override
	public float getKnockbackResistance() {
		return knockbackResistance;
	}
}

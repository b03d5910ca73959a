// Stand-in for Minecraft's ArmorMaterial (class_1741).
package net.minecraft;

public interface class_1741 {
	int getProtection(class_1304 slot);

	float getToughness();

	float getKnockbackResistance();
}

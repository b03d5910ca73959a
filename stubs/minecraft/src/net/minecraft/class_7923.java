// Stand-in for Minecraft's Registries (class_7923): the registries the mod reads and writes.
package net.minecraft;

public class class_7923 {
	/** STATUS_EFFECT */
	public static final class_2378<class_1291> field_41174 = new class_2370<>();
	/** ENTITY_TYPE */
	public static final class_7922<class_1299<?>> field_41177 = new class_2370<>();
	/** ITEM */
	public static final class_7922<class_1792> field_41178 = new class_2370<>();

	/** Registers the vanilla entries, as the game's bootstrap does before any mod starts. */
	public static void bootstrap() {
		class_1294.SPEED.hashCode();
		class_1802.AIR.hashCode();
		class_1299.PLAYER.hashCode();
	}
}

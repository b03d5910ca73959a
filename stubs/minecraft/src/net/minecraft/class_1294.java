// Stand-in for Minecraft's StatusEffects (class_1294): the vanilla effects the mod and its runs use,
// registered under their ids.
package net.minecraft;

public class class_1294 {
	public static final class_1291 SPEED = register("speed", class_4081.field_18271, 0x33EBFF);
	/** SLOWNESS */
	public static final class_1291 field_5909 = register("slowness", class_4081.field_18272, 0x8BAFE0);
	/** HASTE */
	public static final class_1291 field_5917 = register("haste", class_4081.field_18271, 0xD9C043);
	/** MINING_FATIGUE */
	public static final class_1291 field_5901 = register("mining_fatigue", class_4081.field_18272, 0x4A4217);
	/** RESISTANCE */
	public static final class_1291 field_5907 = register("resistance", class_4081.field_18271, 0x9146F0);
	/** BLINDNESS */
	public static final class_1291 field_5919 = register("blindness", class_4081.field_18272, 0x1F1F23);
	/** WEAKNESS */
	public static final class_1291 field_5911 = register("weakness", class_4081.field_18272, 0x484D48);
	/** UNLUCK */
	public static final class_1291 field_5908 = register("unluck", class_4081.field_18272, 0xC0A44D);

	private static class_1291 register(String id, class_4081 category, int color) {
		return class_2378.method_10230(class_7923.field_41174, new class_2960("minecraft", id), new class_1291(category, color));
	}
}

// Stand-in for Minecraft's Items (class_1802): registers the vanilla items the runs use.
package net.minecraft;

public class class_1802 {
	public static final class_1792 AIR = register("air", new class_1792());
	public static final class_1792 SHIELD = register("shield", new class_1819(336));
	public static final class_1792 BOW = register("bow", new class_1753(384));

	static {
		String[] pieces = {"boots", "leggings", "chestplate", "helmet"};
		class_1304[] slots = {class_1304.field_6166, class_1304.field_6172, class_1304.field_6174, class_1304.field_6169};
		String[] prefixes = {"leather", "chainmail", "iron", "golden", "diamond", "netherite"};
		class_1740[] materials = {class_1740.field_7897, class_1740.CHAIN, class_1740.IRON, class_1740.GOLD, class_1740.DIAMOND, class_1740.NETHERITE};
		for (int m = 0; m < materials.length; m++) {
			for (int p = 0; p < pieces.length; p++) {
				register(prefixes[m] + "_" + pieces[p], new class_1738(materials[m], slots[p]));
			}
		}
		// The swords are put in a tag here in code, while the game fills its item tags from data
		// packs.
		class_3489.field_42611.add(register("iron_sword", new class_1829(5, -2.4F, 1.5F, 250)));
		class_3489.field_42611.add(register("diamond_sword", new class_1829(6, -2.4F, 1.5F, 1561)));
		register("iron_axe", new class_1743(8, -3.1F, 6, 250));
		register("diamond_axe", new class_1743(8, -3.0F, 8, 1561));
		register("iron_shovel", new class_1821(3.5F, -3.0F, 6, 250));
		register("iron_hoe", new class_1794(0, -1.0F, 6, 250));
	}

	private static class_1792 register(String id, class_1792 item) {
		return class_2378.method_10230(class_7923.field_41178, new class_2960("minecraft", id), item);
	}
}

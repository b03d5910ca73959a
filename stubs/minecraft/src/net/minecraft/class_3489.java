// Stand-in for Minecraft's ItemTags (class_3489): the item tags the mod reads.
package net.minecraft;

public class class_3489 {
	/** SWORDS */
	public static final class_6862<class_1792> field_42611 = new class_6862<>(new class_2960("swords"));
}

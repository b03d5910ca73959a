// Stand-in for Minecraft's SoundEvents (class_3417): the sounds the mod plays.
package net.minecraft;

public class class_3417 {
	/** BLOCK_BEACON_ACTIVATE */
	public static final class_3414 field_14703 = new class_3414(new class_2960("block.beacon.activate"));
	/** BLOCK_BEACON_AMBIENT */
	public static final class_3414 field_15045 = new class_3414(new class_2960("block.beacon.ambient"));
	/** ITEM_SHIELD_BLOCK */
	public static final class_3414 field_15150 = new class_3414(new class_2960("item.shield.block"));
	/** ITEM_SHIELD_BREAK */
	public static final class_3414 field_15239 = new class_3414(new class_2960("item.shield.break"));
	/** BLOCK_BEACON_DEACTIVATE */
	public static final class_3414 field_19344 = new class_3414(new class_2960("block.beacon.deactivate"));
}

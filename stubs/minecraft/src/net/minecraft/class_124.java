// Stand-in for Minecraft's Formatting (class_124): the colours the mod uses.
package net.minecraft;

public enum class_124 {
	/** RED */ field_1061,
	/** DARK_PURPLE */ field_1064,
	/** GOLD */ field_1065,
	/** AQUA */ field_1075,
	/** DARK_RED */ field_1079,
	/** GRAY */ field_1080
}

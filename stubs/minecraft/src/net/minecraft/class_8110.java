// Stand-in for Minecraft's DamageType (class_8110); the stand-in names damage types by their keys.
package net.minecraft;

public final class class_8110 {
	private class_8110() {
	}
}

// Stand-in for Minecraft's Box (class_238): an axis-aligned box.
package net.minecraft;

/**
 * Keeps the corners as given; the game's box orders each pair so min never exceeds max.
 */
public record class_238(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
	/** expand */
	public class_238 method_1009(double x, double y, double z) {
		return new class_238(minX - x, minY - y, minZ - z, maxX + x, maxY + y, maxZ + z);
	}

	public boolean intersects(class_238 box) {
		return minX < box.maxX && maxX > box.minX && minY < box.maxY && maxY > box.minY && minZ < box.maxZ && maxZ > box.minZ;
	}
}

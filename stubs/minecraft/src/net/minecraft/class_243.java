// Stand-in for Minecraft's Vec3d (class_243).
package net.minecraft;

/**
 * Has no equals or hashCode, so two vectors with the same coordinates compare unequal; the game's
 * Vec3d compares its three coordinates.
 */
public class class_243 {
	public static final class_243 ZERO = new class_243(0, 0, 0);

	/** x */
	public final double field_1352;
	/** y */
	public final double field_1351;
	/** z */
	public final double field_1350;

	public class_243(double x, double y, double z) {
		this.field_1352 = x;
		this.field_1351 = y;
		this.field_1350 = z;
	}

	public class_243 add(double x, double y, double z) {
		return new class_243(field_1352 + x, field_1351 + y, field_1350 + z);
	}

	/** subtract */
	public class_243 method_1020(class_243 v) {
		return add(-v.field_1352, -v.field_1351, -v.field_1350);
	}

	/** multiply */
	public class_243 method_1021(double f) {
		return new class_243(field_1352 * f, field_1351 * f, field_1350 * f);
	}

	/** squaredDistanceTo */
	public double method_1025(class_243 v) {
		return method_1020(v).method_1027();
	}

	/** lengthSquared */
	public double method_1027() {
		return field_1352 * field_1352 + field_1351 * field_1351 + field_1350 * field_1350;
	}

	/** normalize; a vector shorter than 1.0E-4 becomes zero. */
	public class_243 method_1029() {
		double length = Math.sqrt(method_1027());
		return length < 1.0E-4 ? ZERO : method_1021(1.0 / length);
	}

	@Override
	public String toString() {
		return "(" + field_1352 + ", " + field_1351 + ", " + field_1350 + ")";
	}
}

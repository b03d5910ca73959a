/*
 * Holds per-thread values that start as false and 0.0f in each thread.
 */
package dev.alronia.armour_reimagined.util;

public class ShieldState {
	public static final ThreadLocal<Boolean> IS_PARTIAL_BLOCK = ThreadLocal.withInitial(() -> false);
	public static final ThreadLocal<Float> RAW_DAMAGE = ThreadLocal.withInitial(() -> 0.0f);
}

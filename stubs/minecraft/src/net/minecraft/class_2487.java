// Stand-in for Minecraft's NbtCompound (class_2487): named values.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2487 {
	private final Map<String, Number> values = new HashMap<>();

	/** getLong; 0 when the key is missing. */
	public long method_10537(String key) {
		return values.getOrDefault(key, 0L).longValue();
	}

	/** putLong */
	public void method_10544(String key, long value) {
		values.put(key, value);
	}

	/** contains */
	public boolean method_10545(String key) {
		return values.containsKey(key);
	}

	public float getFloat(String key) {
		return values.getOrDefault(key, 0f).floatValue();
	}

	public void putFloat(String key, float value) {
		values.put(key, value);
	}
}

// Stand-in for Minecraft's ItemCooldownManager (class_1796): ticks left before each item can be
// used again.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1796 {
	private final Map<class_1792, Integer> cooldowns = new HashMap<>();

	/** set */
	public void method_7906(class_1792 item, int duration) {
		cooldowns.put(item, duration);
	}

	public int getCooldownTicks(class_1792 item) {
		return cooldowns.getOrDefault(item, 0);
	}

	public void update() {
		cooldowns.replaceAll((item, ticks) -> ticks - 1);
		cooldowns.values().removeIf(ticks -> ticks <= 0);
	}
}

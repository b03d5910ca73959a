// Stand-in for Minecraft's Registry (class_2378): ids mapped to entries both ways.
package net.minecraft;

public interface class_2378<T> {
	/** getId; null for an entry that is not registered. */
	class_2960 method_10221(T entry);

	/** get; null for an unknown id. */
	T method_10223(class_2960 id);

	/** register */
	static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) {
		((class_2370<V>) registry).add(id, entry);
		return entry;
	}
}

// Stand-in for Minecraft's SimpleRegistry (class_2370): two maps, id to entry and entry to id.
package net.minecraft;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_2370<T> implements class_7922<T> {
	private final Map<class_2960, T> entries = new LinkedHashMap<>();
	private final Map<T, class_2960> ids = new HashMap<>();

	public void add(class_2960 id, T entry) {
		if (entries.containsKey(id)) throw new IllegalStateException("Adding duplicate key '" + id + "' to registry");
		entries.put(id, entry);
		ids.put(entry, id);
	}

	@Override
	public class_2960 method_10221(T entry) {
		return ids.get(entry);
	}

	@Override
	public T method_10223(class_2960 id) {
		return entries.get(id);
	}
}

// Stand-in for Minecraft's TagKey (class_6862): a tag id with the entries the tag holds.
package net.minecraft;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class class_6862<T> {
	private final class_2960 id;
	private final Set<Object> members = new HashSet<>();

	public class_6862(class_2960 id, Object... members) {
		this.id = id;
		this.members.addAll(List.of(members));
	}

	public class_2960 id() {
		return id;
	}

	public void add(Object member) {
		members.add(member);
	}

	public boolean contains(Object member) {
		return members.contains(member);
	}
}

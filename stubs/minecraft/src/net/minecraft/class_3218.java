// Stand-in for Minecraft's ServerWorld (class_3218): a server-side world that records the particles
// spawned in it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_3218 extends class_1937 {
	private final List<class_2394> spawnedParticles = new ArrayList<>();

	public class_3218() {
		super(false);
	}

	/** spawnParticles: returns how many were sent. */
	public <T extends class_2394> int method_14199(T particle, double x, double y, double z, int count, double deltaX, double deltaY, double deltaZ, double speed) {
		for (int i = 0; i < count; i++) spawnedParticles.add(particle);
		return count;
	}

	public List<class_2394> getSpawnedParticles() {
		return spawnedParticles;
	}
}

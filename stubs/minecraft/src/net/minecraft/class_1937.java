// Stand-in for Minecraft's World (class_1937): time, a random, the entities in it, and a record of
// the sounds played. A world made with isClient true stands for a client's world.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class class_1937 {
	/** isClient */
	public final boolean field_9236;
	/** random */
	public final class_5819 field_9229 = new class_5819();

	private final class_8109 damageSources = new class_8109();
	private final List<class_1297> entities = new ArrayList<>();
	private final List<PlayedSound> playedSounds = new ArrayList<>();
	private long time;

	public record PlayedSound(class_3414 sound, double x, double y, double z, class_3419 category, float volume, float pitch) {
	}

	public class_1937(boolean isClient) {
		this.field_9236 = isClient;
	}

	/** getTime */
	public long method_8510() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public class_8109 getDamageSources() {
		return damageSources;
	}

	public void spawnEntity(class_1297 entity) {
		entities.add(entity);
	}

	/** Advances the time by one tick and ticks every entity in the world. */
	public void tick() {
		time++;
		for (class_1297 entity : new ArrayList<>(entities)) {
			entity.method_5773();
		}
	}

	/** getEntitiesByClass: the entities of the class inside the box that pass the predicate. */
	public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
		List<T> found = new ArrayList<>();
		for (class_1297 entity : entities) {
			if (type.isInstance(entity) && entity.method_5829().intersects(box) && predicate.test(type.cast(entity))) {
				found.add(type.cast(entity));
			}
		}
		return found;
	}

	/** playSound */
	public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) {
		playedSounds.add(new PlayedSound(sound, x, y, z, category, volume, pitch));
	}

	public List<PlayedSound> getPlayedSounds() {
		return playedSounds;
	}
}

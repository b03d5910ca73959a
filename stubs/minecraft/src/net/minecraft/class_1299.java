// Stand-in for Minecraft's EntityType (class_1299): an entity kind with its size, registered under
// its id.
package net.minecraft;

public class class_1299<T extends class_1297> {
	public static final class_1299<class_1657> PLAYER = register("player", 0.6F, 1.8F);
	public static final class_1299<class_1308> ZOMBIE = register("zombie", 0.6F, 1.95F);
	public static final class_1299<class_1308> SKELETON = register("skeleton", 0.6F, 1.99F);
	public static final class_1299<class_1308> CREEPER = register("creeper", 0.6F, 1.7F);
	public static final class_1299<class_1676> ARROW = register("arrow", 0.5F, 0.5F);

	private final float width;
	private final float height;

	/**
	 * Holds only a width and height, unlike Minecraft's EntityType, which also keeps a factory and
	 * spawn group.
	 */
	private class_1299(float width, float height) {
		this.width = width;
		this.height = height;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	private static <T extends class_1297> class_1299<T> register(String id, float width, float height) {
		return class_2378.method_10230(class_7923.field_41177, new class_2960("minecraft", id), new class_1299<>(width, height));
	}
}

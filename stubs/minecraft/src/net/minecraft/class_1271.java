// Stand-in for Minecraft's TypedActionResult (class_1271): whether a use went through, with the
// resulting stack.
package net.minecraft;

public record class_1271<T>(Result getResult, T getValue) {
	public enum Result {
		SUCCESS,
		CONSUME,
		PASS,
		FAIL
	}

	public static <T> class_1271<T> success(T value) {
		return new class_1271<>(Result.SUCCESS, value);
	}

	public static <T> class_1271<T> consume(T value) {
		return new class_1271<>(Result.CONSUME, value);
	}

	public static <T> class_1271<T> pass(T value) {
		return new class_1271<>(Result.PASS, value);
	}

	/** fail */
	public static <T> class_1271<T> method_22431(T value) {
		return new class_1271<>(Result.FAIL, value);
	}
}

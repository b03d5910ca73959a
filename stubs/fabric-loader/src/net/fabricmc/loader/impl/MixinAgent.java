// Stand-in for Fabric Loader's start-up: a Java agent that applies the mods' mixins with Mixin.
// Failures to transform a class are printed on stderr and kept in FAILURES, since the JVM would
// otherwise drop them silently and load the class without its mixins.
package net.fabricmc.loader.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;

import net.fabricmc.loader.api.FabricLoader;

import org.objectweb.asm.ClassReader;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.ClassInfo;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.ISyntheticClassInfo;
import org.spongepowered.asm.service.MixinService;

public final class MixinAgent implements ClassFileTransformer {
	/** Each class that failed to transform, with the reason. */
	public static final List<String> FAILURES = new CopyOnWriteArrayList<>();

	private static final String[] SKIPPED = {
		"java/", "javax/", "jdk/", "sun/", "com/sun/", "org/spongepowered/", "org/objectweb/asm/",
		"org/apache/maven/", "org/junit/", "junit/", "org/opentest4j/", "org/apiguardian/",
		"com/google/", "net/fabricmc/loader/"
	};

	private final IMixinTransformer transformer;
	private final Method defineClass;

	private MixinAgent(IMixinTransformer transformer, Method defineClass) {
		this.transformer = transformer;
		this.defineClass = defineClass;
	}

	/**
	 * Fabric Loader itself starts no Java agent and applies mixins inside its own class loader.
	 * Here, a transformer sees every class loaded by a non-boot loader outside the skipped
	 * prefixes.
	 */
	public static void premain(String args, Instrumentation instrumentation) throws ReflectiveOperationException {
		MixinBootstrap.init();
		for (String config : FabricLoader.getInstance().getMixinConfigs()) {
			Mixins.addConfiguration(config);
		}
		net.fabricmc.loader.impl.MixinService service = (net.fabricmc.loader.impl.MixinService) MixinService.getService();
		service.startDefaultPhase();

		// Synthetic classes that Mixin generates are defined straight into the target's loader.
		instrumentation.redefineModule(Object.class.getModule(), Set.of(), Map.of(), Map.of("java.lang", Set.of(MixinAgent.class.getModule())), Set.of(), Map.of());
		Method defineClass = ClassLoader.class.getDeclaredMethod("defineClass", String.class, byte[].class, int.class, int.class);
		defineClass.setAccessible(true);
		instrumentation.addTransformer(new MixinAgent(service.createTransformer(), defineClass));
	}

	/**
	 * Loads every mixin target (Mixin's audit) and returns the mixins of the mods' configs that
	 * were applied.
	 */
	public static Set<String> appliedMixins() throws IOException {
		MixinEnvironment.getCurrentEnvironment().audit();
		Set<String> applied = new TreeSet<>();
		for (String name : FabricLoader.getInstance().getMixinConfigs()) {
			try (Reader reader = new InputStreamReader(ClassLoader.getSystemResourceAsStream(name), StandardCharsets.UTF_8)) {
				JsonObject config = JsonParser.parseReader(reader).getAsJsonObject();
				for (JsonElement mixin : config.getAsJsonArray("mixins")) {
					String className = config.get("package").getAsString() + "." + mixin.getAsString();
					if (!ClassInfo.forName(className.replace('.', '/')).getAppliedMixins().isEmpty()) applied.add(className);
				}
			}
		}
		return applied;
	}

	@Override
	public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
		if (loader == null || name == null) return null;
		for (String prefix : SKIPPED) {
			if (name.startsWith(prefix)) return null;
		}
		try {
			String className = name.replace('/', '.');
			byte[] transformed = transformer.transformClassBytes(className, className, bytes);
			if (transformed != bytes) defineSynthetics(loader, transformed);
			return transformed == bytes ? null : transformed;
		} catch (Throwable t) {
			FAILURES.add(name + ": " + t);
			System.err.println("[MixinAgent] Could not transform " + name + ": " + t);
			t.printStackTrace();
			return null;
		}
	}

	/** Defines the synthetic classes that the transformed class refers to and Mixin generates. */
	private void defineSynthetics(ClassLoader loader, byte[] bytes) throws ReflectiveOperationException {
		ClassReader reader = new ClassReader(bytes);
		char[] buffer = new char[reader.getMaxStringLength()];
		for (int i = 1; i < reader.getItemCount(); i++) {
			int offset = reader.getItem(i);
			if (offset == 0 || bytes[offset - 1] != 7) continue; // CONSTANT_Class
			String ref = reader.readUTF8(offset, buffer);
			ISyntheticClassInfo info = transformer.getExtensions().getSyntheticClassRegistry().findSyntheticClass(ref);
			if (info == null || info.isLoaded()) continue;
			byte[] generated = transformer.generateClass(MixinEnvironment.getCurrentEnvironment(), info.getName().replace('/', '.'));
			defineClass.invoke(loader, info.getName().replace('/', '.'), generated, 0, generated.length);
		}
	}
}

package dev.alronia.armour_reimagined;

import dev.alronia.armour_reimagined.config.MasteryConfig;
import dev.alronia.armour_reimagined.effect.ReelingEffect;
import dev.alronia.armour_reimagined.effect.StunnedEffect;

import net.fabricmc.api.ModInitializer;

/**
 * Entrypoint common to client and server, so both effect classes register on either side.
 */
public class Armour_reimagined implements ModInitializer {

	@Override
	public void onInitialize() {
		// Both effect classes are registered during mod initialization, before any world is
		// loaded.
		ReelingEffect.register();
		StunnedEffect.register();
		// Loaded here, not on first use, so a first start writes the mastery file with its defaults.
		MasteryConfig.load();
	}
}

// Stand-in for Mod Menu itself: opens the mods' config screens from their "modmenu" entrypoints.
package com.terraformersmc.modmenu;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_437;

import java.util.ArrayList;
import java.util.List;

public final class ModMenu {
	private ModMenu() {
	}

	/** Opens each mod's config screen over the parent, as the config button does; mods without a factory are skipped. */
	public static List<class_437> getConfigScreens(class_437 parent) {
		List<class_437> screens = new ArrayList<>();
		for (ModMenuApi api : FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class)) {
			ConfigScreenFactory<?> factory = api.getModConfigScreenFactory();
			if (factory != null) screens.add(factory.create(parent));
		}
		return screens;
	}
}

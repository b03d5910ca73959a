// Stand-in for Mod Menu's ModMenuApi: the "modmenu" entrypoint type.
package com.terraformersmc.modmenu.api;

public interface ModMenuApi {
	/** Makes the mod's config screen; null when the mod has none. */
	default ConfigScreenFactory<?> getModConfigScreenFactory() {
		return null;
	}
}

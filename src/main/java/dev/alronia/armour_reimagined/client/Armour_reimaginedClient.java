/*
 * Client-only entry point whose startup hook is empty, so no client-side setup runs here.
 */
package dev.alronia.armour_reimagined.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class Armour_reimaginedClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {}
}

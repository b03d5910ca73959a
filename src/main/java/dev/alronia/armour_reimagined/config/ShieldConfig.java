/*
 * Keeps the shield and parry settings as one shared object saved to shield_config.json, using the
 * same lazy get(), load() and save() pattern with Gson. The excluded-mob setting is held twice, as
 * a comma-separated string and as a list. load() rebuilds the list from the string and save()
 * rebuilds the string from the list, so the string decides what is read and the list decides what
 * is written.
 */
package dev.alronia.armour_reimagined.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;

public class ShieldConfig {
    private static final File CONFIG_FILE = FabricLoader.getInstance().getConfigDir().resolve("armour_reimagined/shield_config.json").toFile();
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private static ShieldConfig INSTANCE;

    public boolean enabled = true;

    // Interaction Logic
    public boolean axeIgnoreShield = true;
    public boolean shieldCompletelyBlockProjectile = true;
    public boolean punchEnchamentDisableShieldToBlockProjectile = true;
    public float punchIIEnchantmentDisableShieldChance = 0.35f;
    public float punchIEnchantmentDisableShieldChance = 0.18f;
    public float damageBlockedRatio = 0.8f;

    // Weapon Disables
    public float globalToolDisableChance = 0.20f;
    // Per-weapon shield disable chances
    public Map<String, Float> customWeaponDisableChances = new HashMap<>();

    // Reeling Effect
    public boolean reelingEnabled = true;
    public int reelingDurationSeconds = 4;
    public double reelingSpeedPenalty = .20;

    // Parry Effect
    public float shieldParryWindowSeconds = 0.75f;
    public float shieldParryKnockback = 2.0f;
    public float shieldParryHeartHeal = 2.0f;
    public int stunnedEffectDuration = 3;
    public int shieldParryCooldown = 7;

    // Mobs excluded from parry
    public String parryExcludedMobsStr = "";
    public List<String> parryExcludedMobs = new ArrayList<>();

    public static ShieldConfig get() {
        if (INSTANCE == null) load();
        return INSTANCE;
    }

    public static void load() {
        if (!CONFIG_FILE.getParentFile().exists()) CONFIG_FILE.getParentFile().mkdirs();
        if (CONFIG_FILE.exists()) {
            try (Reader reader = new FileReader(CONFIG_FILE)) {
                INSTANCE = GSON.fromJson(reader, ShieldConfig.class);

                // An empty file makes fromJson return null, so this call throws and the catch
                // below falls back to defaults.
                INSTANCE.parseLists();

            } catch (Exception e) {
                e.printStackTrace();
                INSTANCE = new ShieldConfig();
            }
        } else {
            INSTANCE = new ShieldConfig();
            save();
        }

    }

    public static void save() {

        // Syncs the string from the list before writing, so both keys in the file agree.
        INSTANCE.updateStrings();

        try (Writer writer = new FileWriter(CONFIG_FILE)) {
            GSON.toJson(INSTANCE, writer);
        } catch (IOException e) { e.printStackTrace(); }
    }

    private void parseLists() {
        parryExcludedMobs.clear();
        if (parryExcludedMobsStr != null && !parryExcludedMobsStr.isEmpty()) {
            // Example: "zombie , husk" splits on the comma and trims to two entries; a null or
            // empty string leaves the list empty.
            for (String s : parryExcludedMobsStr.split(",")) {
                parryExcludedMobs.add(s.trim());
            }
        }
    }

    private void updateStrings() {
        if (parryExcludedMobs != null) {
            // Joins with a comma and a space, which parseLists undoes by splitting on commas and
            // trimming, so a save followed by a load keeps entries that contain no commas.
            parryExcludedMobsStr = String.join(", ", parryExcludedMobs);
        }
    }
}

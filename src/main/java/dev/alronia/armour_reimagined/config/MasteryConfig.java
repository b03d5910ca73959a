/*
 * Holds one shared set of tunable values for the armour mastery features and keeps them in a JSON
 * file under the loader's config directory. get() hands out the single static instance and loads
 * it on the first call; load() reads the file with Gson or, when the file is absent, builds
 * defaults and writes them out through save(). Every public field becomes a JSON key of the same
 * name, and the field initialisers supply the defaults both for a new file and for any key missing
 * from an existing one. Values are read from disk only in load(), so edits to the file take effect
 * on the next load.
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
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;

public class MasteryConfig {
    /**
     * Resolves to a subfolder of the config directory, so load() must create the parent folder
     * before save() can open a writer there.
     */
    private static final File CONFIG_FILE = FabricLoader.getInstance().getConfigDir().resolve("armour_reimagined/mastery.json").toFile();
    /**
     * Pretty printing writes one key per line, so the saved file stays readable and editable by
     * hand.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * Sole shared instance; load() replaces it with a new object rather than updating it, so a
     * reference taken from get() earlier keeps the old values.
     */
    private static MasteryConfig INSTANCE;

    // Armorless
    public boolean armourlessMasteryEnabled = true;
    public double armourlessDamageBonus = 2.0;
    public double armourlessAttackSpeedBonus = 0.12;
    public double armourlessProjectileDamageTakenMultiplier = 0.40;
    public double armourlessAnyToolDamageTakenMultiplier = 0.15;

    // Global Mechanic: mismatched armour set penalty
    public boolean enableArmourSetPenalty = true;
    public double armourSetPenaltyValue = 0.3;

    // LEATHER Toggles
    public boolean leatherMasteryEnabled = true;
    public boolean leatherSilentHunterEnabled = true;
    public double leatherSneakSpeedRatio = 0.6;
    public double leatherMobDetectionReduction = 0.2;
    public boolean leatherAgileEnabled = true;
    public double leatherSprintHungerReduction = 0.5;
    public double leatherFireLavaDamageMultiplier = 0.5;
    public double leatherExtraFireDuration = 0.5;
    public double leatherMiningSpeedReduction = 0.1;
    public double leatherAttackSpeedReduction = 0.05;

    // Copper Toggles
    public boolean copperMasteryEnabled = true;
    /**
     * Wrapped in an ArrayList because List.of alone is immutable, and the copy can be added to.
     * When the JSON has this key, Gson sets a whole new list, so the default entry is not merged
     * with the file's entries; the other armour id lists follow the same pattern.
     */
    public List<String> copperArmorModIds = new ArrayList<>(List.of("minecraft"));
    public boolean copperStaticOverchargeEnabled = true;
    public double copperStaticOverchargeDamageMultiplier = 0.50;
    public double copperStaticOverchargeRange = 3.0;
    /**
     * Counts and levels such as this are ints, so a JSON value with a fraction, such as 3.5, makes
     * Gson throw while parsing and sends load() down its all-defaults path, not just for this one
     * key.
     */
    public int copperStaticOverchargeMaxTargets = 3;
    public int copperStaticOverchargeHitsRequired = 3;
    public boolean copperMomentumEnabled = true;
    public double copperMaxMomentum = 0.35;
    public double copperMomentumPerSecond = 0.05;
    public double copperMagicDamageTakenMultiplier = 0.50;
    public double copperHungerMultiplier = 0.10;

    // Chainmail Toggles
    public boolean chainmailMasteryEnabled = true;
    public List<String> chainmailArmorModIds = new ArrayList<>(List.of("minecraft"));
    public boolean chainmailDextrousEnabled = true;
    public int chainmailHasteLevel = 0;
    public boolean chainmailImprovisedWeaponEnabled = true;
    public double chainmailShovelHoeDamageBonus = 0.1;
    public double chainmailShovelHoeSpeedBonus = 0.1;
    public boolean chainmailDuelistEnabled = true;
    public double chainmailNegateMeleeDamageChance = 0.15;
    public double chainmailMovementSpeedBonus = 0.075;
    public boolean chainmailPermeableEnabled = true;
    public double chainmailProjectileIgnoreArmourValue = 0.35;
    public boolean chainmailOpenGuardEnabled = true;

    // IRON Toggles
    public boolean ironMasteryEnabled = true;
    public List<String> ironArmorModIds = new ArrayList<>(List.of("minecraft"));
    public boolean ironReinforcedGripEnabled = true;
    public double ironReinforcedGripUnbreakingChance = 0.25;
    public double ironReinforcedGripAxeSpeedBonus = 0.1;
    public double ironReinforcedGripFallDamageReduction = 0.15;
    public boolean ironSturdyEnabled = true;
    public double ironSturdyKnockbackResistance = 0.3;
    public boolean ironOxidationEnabled = true;
    public int ironOxidationSlownessLevel = 1;
    public double ironOxidationEffectDurationSeconds = 8.0;
    public double ironOxidationEffectReapplySeconds = 6.0;
    public boolean ironStaminaTaxEnabled = true;
    public double ironSprintingHungerDrainBonus = 0.12;
    public double ironSpeedPenalty = 0.05;

    // BRONZE Toggles
    public boolean bronzeMasteryEnabled = true;
    public List<String> bronzeArmorModIds = new ArrayList<>(List.of("bronze"));
    public boolean bronzeReinforcedAlloyPaddingEnabled = true;
    public double bronzeSwordDamageReduction = 0.15;
    public double bronzeSwordAttackSpeedBonus = 0.10;
    public double bronzeKnockbackResistance = 0.15;
    public boolean bronzeImpactAnchorEnabled = true;
    public double bronzeExplosionDamageReduction = 0.15;
    public double bronzeArrowDamageReduction = 0.15;
    public double bronzeFireExtraDamage = 0.20;
    public double bronzeLavaExtraDamage = 0.20;
    public double bronzeExtraFallDamage = 0.15;
    public double bronzeMeleeAttackExtraDurabilityTaken = 0.15;
    public double bronzeMovementSpeedPenalty = 0.075;

    // GOLD Toggles
    public boolean goldMasteryEnabled = true;
    public List<String> goldArmorModIds = new ArrayList<>(List.of("minecraft"));
    public boolean goldAlchemicalFocusEnabled = true;
    public int goldExtraPotionMinutes = 4;
    public double goldAttackIgnoreArmour = 0.25;
    public boolean goldGoldenLeechEnabled = true;
    public double goldLifeSteal = 0.15;
    public boolean goldThePurgeEnabled = true;
    public boolean goldThePurgeClearPositiveEffects = true;
    public int goldThePurgeWeaknessLevel = 2;
    public int goldThePurgeWeaknessDuration = 45;
    public int goldThePurgeSlownessLevel = 2;
    public int goldThePurgeSlownessDuration = 45;

    // Diamond Toggles
    public boolean diamondMasteryEnabled = true;
    public List<String> diamondArmorModIds = new ArrayList<>(List.of("minecraft"));
    public boolean diamondStressDisperseEnabled = true;
    public double diamondCritDamageReductionForWearer = 0.2;
    public double diamondCritAttackIgnoreArmour = 0.1;
    public boolean diamondColdFocusEnabled = true;
    public double diamondColdFocusActivateBelowHealthPercentage = 0.7;
    public int diamondColdFocusResistanceLevelBuff = 1;
    public int diamondColdFocusResistanceDuration = 4;
    public double diamondColdFocusDamageIncrease = 1.0;
    public int diamondColdFocusAlwaysCritDuration = 3;
    public int diamondColdFocusCooldown = 20;

    public boolean diamondMicroCrackEnabled = true;
    public int diamondMicroCrackHitsTaken = 3;
    public int diamondMicroCrackDamageDuration = 3;
    public double diamondMicroCrackHeartDamagedEverySecond = 0.5;
    public double diamondExplosionExtraDamage = 0.5;
    public double diamondMovementSpeedPenalty = 0.1;

    // NETHERITE Toggles
    public boolean netheriteMasteryEnabled = true;
    public List<String> netheriteArmorModIds = new ArrayList<>(List.of("minecraft"));
    public boolean netheriteClaimGroundEnabled = true;
    public double netheriteClaimGroundStandingDuration = 2.0;
    public double netheriteClaimGroundRadius = 3.0;
    public double netheriteClaimGroundDamageBonus = 0.1;
    public double netheriteClaimGroundProjectileDamageTakenMultiplier = 0.15;
    public boolean netheriteClaimGroundKnockbackResistMelee = true;
    public boolean netheriteClaimGroundKnockbackResistProjectile = false;
    public int netheriteClaimGroundCooldown = 14;
    public double netheriteMobileDamagePenalty = 0.1;
    public boolean netheriteMobileProjectileKnockbackResistance = true;
    public double netheriteMobileProjectileDeflectionChance = 0.2;
    public double netheriteMobileAttackSpeedBonus = 0.1;
    public double netheriteMovementSpeedPenalty = 0.13;
    public boolean netheriteFireResilientEnabled = true;
    public boolean netheriteFireResilientImmuneToFireTick = true;
    public double netheriteFireResilientLavaDamageReduction = 0.70;
    public boolean netheriteGraveDensityEnabled = true;
    public boolean netheriteGraveDensityDisableShield = true;

    // ENDERIUM Toggles
    public boolean enderiumMasteryEnabled = true;
    public List<String> enderiumArmorModIds = new ArrayList<>(List.of("majruszsdifficulty"));
    public boolean enderiumAirSwimEnabled = true;
    public int enderiumAirSwimDuration = 10;
    public int enderiumAirSwimReapply = 6;

    public boolean enderiumHeavyBurdenEnabled = true;
    public int enderiumSlownessLevel = 4;
    public int enderiumWeaknessLevel = 5;
    public int enderiumHeavyBurdenDuration = 300;

    public boolean enderiumUnluckyEnabled = true;
    public int enderiumUnluckyLevel = 2;
    public int enderiumUnluckyDuration = 120;

    public boolean enderiumMiningFatigueEnabled = true;
    public int enderiumMiningFatigueLevel = 1;
    public int enderiumMiningFatigueDuration = 60;
    public int enderiumMiningFatigueReapply = 15;

    public double enderiumSpeedPenalty = 0.40;
    public boolean enderiumDisableShield = true;
    public double enderiumHungerConsumption = 0.15;

    // GLOBAL
    public boolean disableRightClickEquip = true;
    public boolean enableArmorSwapPenalty = true;
    public int armorSwapPenaltyDuration = 5;

    /**
     * Loads lazily: the first call with no instance reads or creates the file, and later calls
     * return the cached object without touching the disk.
     */
    public static MasteryConfig get() {
        if (INSTANCE == null) load();
        return INSTANCE;
    }

    public static void load() {
        // Creates the armour_reimagined folder on first start; the boolean returned by mkdirs is
        // not checked, so a failure only shows up later as an IOException printed by save().
        if (!CONFIG_FILE.getParentFile().exists()) CONFIG_FILE.getParentFile().mkdirs();
        if (CONFIG_FILE.exists()) {
            // Gson builds the object through the implicit no-argument constructor, so every field
            // initialiser runs first and only keys present in the file overwrite them; a file
            // holding just {"goldLifeSteal": 0.3} yields the defaults for everything else.
            try (Reader reader = new FileReader(CONFIG_FILE)) {
                INSTANCE = GSON.fromJson(reader, MasteryConfig.class);
            } catch (Exception e) {
                e.printStackTrace();
                INSTANCE = new MasteryConfig();
            }
            // An empty file parses to null; fall back to defaults
            if (INSTANCE == null) INSTANCE = new MasteryConfig();
        } else {
            // Only this branch writes the file, so an existing file that lacks newer keys never
            // has them added by load().
            INSTANCE = new MasteryConfig();
            save();
        }
    }

    /**
     * Serialises whatever INSTANCE currently holds, so it is meant to run after load() has set it;
     * FileWriter truncates the file and rewrites it whole on each call.
     */
    public static void save() {
        try (Writer writer = new FileWriter(CONFIG_FILE)) {
            GSON.toJson(INSTANCE, writer);
        } catch (IOException e) { e.printStackTrace(); }
    }
}

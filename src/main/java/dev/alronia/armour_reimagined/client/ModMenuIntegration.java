/*
 * Builds the in-game settings screen for the shield and armour-mastery options and hands it to Mod
 * Menu as a screen factory. Each time the factory runs with a parent screen, it fetches the
 * current ShieldConfig and MasteryConfig objects. It then creates one Cloth Config widget per
 * setting, seeded from a config field, and gives each widget a save consumer that writes the
 * edited value back into that same field. Two settings, excluded mobs and custom weapon chances,
 * are converted between their stored form and editable strings in both directions. One saving
 * runnable then persists both configs after the widgets have written their values.
 */
package dev.alronia.armour_reimagined.client;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import dev.alronia.armour_reimagined.config.MasteryConfig;
import dev.alronia.armour_reimagined.config.ShieldConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;
import me.shedaniel.clothconfig2.impl.builders.SubCategoryBuilder;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_124;
import net.minecraft.class_2561;

/**
 * Marks the class as client-side for Fabric. It only builds a GUI screen, and the screen-building
 * libraries it imports are not needed on a dedicated server.
 */
@Environment(EnvType.CLIENT)
public class ModMenuIntegration implements ModMenuApi {
    /**
     * Mod Menu calls this to get a factory. No widgets are created here; everything inside the
     * returned lambda runs again each time the config screen is opened.
     */
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        // parent is the screen that was showing when the config was opened. setParentScreen hands
        // it to Cloth Config so that closing the config screen returns there. The whole screen is
        // rebuilt on each call, so the widgets always start from the config values current at that
        // moment.
        return parent -> {
            // Every save consumer below captures these two references and changes these instances
            // in place. Nothing reaches disk until the saving runnable at the end calls the static
            // save methods.
            ShieldConfig config = ShieldConfig.get();
            MasteryConfig masteryConfig = MasteryConfig.get();
            // The title and every label, tooltip and heading in this method are wrapped by
            // class_2561.method_43470 from a fixed string, so none of the on-screen text is looked
            // up from a translation file.
            ConfigBuilder builder = ConfigBuilder.create()
                    .setParentScreen(parent)
                    .setTitle(class_2561.method_43470("Armour Reimagined Config"));

            // A single entry builder creates every widget. A widget only appears once it is passed
            // to addEntry on a category or to add on a sub-category.
            ConfigEntryBuilder entryBuilder = builder.entryBuilder();

            // First tab, holding all ShieldConfig settings. getOrCreateCategory returns the
            // existing category when the same name is requested again, so a repeated name would
            // merge into this tab rather than create a second one.
            ConfigCategory shieldCategory = builder.getOrCreateCategory(class_2561.method_43470("Shield"));

            // --- General Settings ---
            shieldCategory.addEntry(entryBuilder.startTextDescription(class_2561.method_43470("General Settings").method_27692(class_124.field_1065)).build());

            // Every setting in this file follows the shape shown here. The second argument is the
            // value shown when the screen opens, and setDefaultValue is what the widget's reset
            // action restores. The save consumer copies the edited value into the field only when
            // the user saves, so cancelling leaves the config object untouched.
            shieldCategory.addEntry(entryBuilder.startBooleanToggle(class_2561.method_43470("Enable Shield Overhaul"), config.enabled)
                    .setDefaultValue(true)
                    .setSaveConsumer(newValue -> config.enabled = newValue)
                    .build());

            // Toggle with a tooltip. The tooltip text is only shown on hover; this entry's stored
            // value is still only the boolean.
            shieldCategory.addEntry(entryBuilder.startBooleanToggle(class_2561.method_43470("Axes Ignore Shield"), config.axeIgnoreShield)
                    .setDefaultValue(true)
                    .setTooltip(class_2561.method_43470("If true, Axes immediately disable shields and deal full damage (No Parry)."))
                    .setSaveConsumer(newValue -> config.axeIgnoreShield = newValue)
                    .build());

            // Separate flag from the Punch entry just below. Both are read and saved
            // independently, and the screen does not disable one when the other is off.
            shieldCategory.addEntry(entryBuilder.startBooleanToggle(class_2561.method_43470("Block All Projectile Damage"), config.shieldCompletelyBlockProjectile)
                    .setDefaultValue(true)
                    .setTooltip(class_2561.method_43470("If true, projectiles (arrows, etc.) are 100% blocked like vanilla, ignoring the damage ratio."))
                    .setSaveConsumer(newValue -> config.shieldCompletelyBlockProjectile = newValue)
                    .build());

            // The field name is used with its spelling as it stands. If the field in ShieldConfig
            // is renamed, both the initial-value argument and the save consumer here must be
            // changed together, or this will not compile.
            shieldCategory.addEntry(entryBuilder.startBooleanToggle(class_2561.method_43470("Punch Bows Pierce Projectile Block"), config.punchEnchamentDisableShieldToBlockProjectile)
                    .setDefaultValue(true)
                    .setTooltip(class_2561.method_43470("If true, projectiles from Punch enchanted bows will use Custom Block Ratio instead of being 100% blocked."))
                    .setSaveConsumer(newValue -> config.punchEnchamentDisableShieldToBlockProjectile = newValue)
                    .build());

            // A float field takes any float the user types. This screen does no clamping, so a
            // typed 1.5 is stored as 1.5, and a non-numeric entry is rejected by the widget rather
            // than saved.
            shieldCategory.addEntry(entryBuilder.startFloatField(class_2561.method_43470("Punch II Disable Chance"), config.punchIIEnchantmentDisableShieldChance)
                    .setDefaultValue(0.35f)
                    .setTooltip(class_2561.method_43470("Chance for Punch II arrows to disable the shield entirely."))
                    .setSaveConsumer(newValue -> config.punchIIEnchantmentDisableShieldChance = newValue)
                    .build());

            shieldCategory.addEntry(entryBuilder.startFloatField(class_2561.method_43470("Punch I Disable Chance"), config.punchIEnchantmentDisableShieldChance)
                    .setDefaultValue(0.18f)
                    .setTooltip(class_2561.method_43470("Chance for Punch I arrows to disable the shield entirely."))
                    .setSaveConsumer(newValue -> config.punchIEnchantmentDisableShieldChance = newValue)
                    .build());

            // Stored as a fraction, per the tooltip's example where 0.8 means 80%. Typing 80 would
            // store 80, not 0.8, because no conversion happens on save.
            shieldCategory.addEntry(entryBuilder.startFloatField(class_2561.method_43470("Damage Blocked Ratio"), config.damageBlockedRatio)
                    .setDefaultValue(0.8f)
                    .setTooltip(class_2561.method_43470("The percentage of damage the shield absorbs (0.8 = 80%)."))
                    .setSaveConsumer(newValue -> config.damageBlockedRatio = newValue)
                    .build());

            // Same 0.8 default as the blocked ratio above, but a separate field. Changing one does
            // not affect the other.
            shieldCategory.addEntry(entryBuilder.startFloatField(class_2561.method_43470("Global Tool Disable Chance"), config.globalToolDisableChance)
                    .setDefaultValue(0.8f)
                    .setTooltip(class_2561.method_43470("Chance for generic tools to disable the shield (0.8 = 80%)."))
                    .setSaveConsumer(newValue -> config.globalToolDisableChance = newValue)
                    .build());

            // --- Parry Settings ---
            shieldCategory.addEntry(entryBuilder.startTextDescription(class_2561.method_43470("Shield Parrying").method_27692(class_124.field_1065)).build());

            // Float seconds, so fractional windows such as the 0.75 default are kept exactly as
            // typed.
            shieldCategory.addEntry(entryBuilder.startFloatField(class_2561.method_43470("Parry Window (Seconds)"), config.shieldParryWindowSeconds)
                    .setDefaultValue(0.75f)
                    .setTooltip(class_2561.method_43470("Time window after raising shield to trigger a parry."))
                    .setSaveConsumer(newValue -> config.shieldParryWindowSeconds = newValue)
                    .build());

            // No tooltip, so the unit of this knockback value is not stated on screen. The default
            // 2.0 is only what the reset action restores.
            shieldCategory.addEntry(entryBuilder.startFloatField(class_2561.method_43470("Parry Knockback"), config.shieldParryKnockback)
                    .setDefaultValue(2.0f)
                    .setSaveConsumer(newValue -> config.shieldParryKnockback = newValue)
                    .build());

            // The label gives the unit as hearts. The value is stored as typed, so 2.0 here is
            // saved as 2.0, not converted to any other unit.
            shieldCategory.addEntry(entryBuilder.startFloatField(class_2561.method_43470("Parry Heal (Hearts)"), config.shieldParryHeartHeal)
                    .setDefaultValue(2.0f)
                    .setSaveConsumer(newValue -> config.shieldParryHeartHeal = newValue)
                    .build());

            // Int field, so only whole seconds can be entered. The default of 3 is what the reset
            // action restores.
            shieldCategory.addEntry(entryBuilder.startIntField(class_2561.method_43470("Stunned Duration (Seconds)"), config.stunnedEffectDuration)
                    .setDefaultValue(3)
                    .setSaveConsumer(newValue -> config.stunnedEffectDuration = newValue)
                    .build());

            // Whole seconds as well. This cooldown is stored separately from the stun duration
            // above, and the screen does not require either to be larger than the other.
            shieldCategory.addEntry(entryBuilder.startIntField(class_2561.method_43470("Parry Cooldown (Seconds)"), config.shieldParryCooldown)
                    .setDefaultValue(7)
                    .setSaveConsumer(newValue -> config.shieldParryCooldown = newValue)
                    .build());

            // The stored form of the excluded-mob setting is one comma-separated string, while the
            // widget needs a list. This builds that list; for example, "creeper, minecraft:zombie"
            // becomes ["creeper", "minecraft:zombie"].
            List<String> excludedMobsList = new ArrayList<>();
            // The null check covers a string that was never set. The isEmpty check matters because
            // splitting an empty string yields one empty element, which would otherwise open the
            // screen with a blank row.
            if (config.parryExcludedMobsStr != null && !config.parryExcludedMobsStr.isEmpty()) {
                // Trimming removes spaces around the commas. A doubled comma such as "a,,b" still
                // produces a blank row here; blank rows are dropped again when the list is saved.
                for (String s : config.parryExcludedMobsStr.split(",")) excludedMobsList.add(s.trim());
            }
            // The widget is seeded from the string form, not from the parryExcludedMobs
            // collection. The save consumer below keeps the two in step, so the string must stay
            // the source that reopening the screen reads.
            shieldCategory.addEntry(entryBuilder.startStrList(class_2561.method_43470("Parry Excluded Mobs"), excludedMobsList)
                    .setDefaultValue(Collections.emptyList())
                    .setTooltip(class_2561.method_43470("Entity IDs (e.g. minecraft:creeper)"))
                    .setSaveConsumer(list -> {
                        // A fresh list is used so the edited list from the widget is read but
                        // never changed.
                        List<String> processedList = new ArrayList<>();
                        for (String s : list) {
                            // Rows are trimmed before any test, so "  " counts as empty and is
                            // skipped, and " creeper " is handled as "creeper".
                            String trimmed = s.trim();
                            if (!trimmed.isEmpty()) {
                                // Any row without a colon gets the "minecraft:" prefix; for
                                // example, "creeper" is stored as "minecraft:creeper". Any row
                                // with a colon anywhere, such as "mymod:ghoul", is kept unchanged.
                                if (!trimmed.contains(":")) processedList.add("minecraft:" + trimmed);
                                else processedList.add(trimmed);
                            }
                        }
                        // The normalised IDs are joined back into the comma-separated string that
                        // the next opening of the screen parses. For example, rows "creeper", "",
                        // "mymod:ghoul" are saved as "minecraft:creeper,mymod:ghoul".
                        config.parryExcludedMobsStr = String.join(",", processedList);
                        // The collection is cleared before it is refilled, so IDs removed in the
                        // screen also disappear from it. Both the string and the collection are
                        // updated in the same consumer, so they never disagree after a save.
                        config.parryExcludedMobs.clear();
                        config.parryExcludedMobs.addAll(processedList);
                    })
                    .build());

            // --- Reeling Effect Settings ---
            shieldCategory.addEntry(entryBuilder.startTextDescription(class_2561.method_43470("Reeling Effect").method_27692(class_124.field_1065)).build());

            // Master toggle for the reeling settings below it. The duration and penalty widgets
            // stay editable and are saved even when this is off.
            shieldCategory.addEntry(entryBuilder.startBooleanToggle(class_2561.method_43470("Enable Reeling Effect"), config.reelingEnabled)
                    .setDefaultValue(true)
                    .setTooltip(class_2561.method_43470("Applies a 'Reeling' effect when shield is disabled."))
                    .setSaveConsumer(newValue -> config.reelingEnabled = newValue)
                    .build());

            // Unlike the int fields elsewhere, this slider is bounded from 1 to 30, so the screen
            // cannot produce 0 or a value above 30 seconds.
            shieldCategory.addEntry(entryBuilder.startIntSlider(class_2561.method_43470("Reeling Duration (Seconds)"), config.reelingDurationSeconds, 1, 30)
                    .setDefaultValue(4)
                    .setSaveConsumer(newValue -> config.reelingDurationSeconds = newValue)
                    .build());

            // A double field, stored as a fraction per its tooltip: 0.1 means 10% slower. Values
            // above 1 are not rejected here.
            shieldCategory.addEntry(entryBuilder.startDoubleField(class_2561.method_43470("Reeling Speed Penalty"), config.reelingSpeedPenalty)
                    .setDefaultValue(0.1)
                    .setTooltip(class_2561.method_43470("Percentage of speed reduction (0.1 = 10% slow)."))
                    .setSaveConsumer(newValue -> config.reelingSpeedPenalty = newValue)
                    .build());

            // --- Advanced / Custom Weapons ---
            shieldCategory.addEntry(entryBuilder.startTextDescription(class_2561.method_43470("Advanced").method_27692(class_124.field_1065)).build());

            // The weapon map is shown as one "key=value" string per entry; for example, key
            // "modid:sword" with 0.5f becomes "modid:sword=0.5". Row order follows the map's own
            // iteration order.
            List<String> customWeaponsList = config.customWeaponDisableChances.entrySet().stream()
                    .map(e -> e.getKey() + "=" + e.getValue())
                    .collect(Collectors.toList());

            // The tooltip describes the expected format, but the save consumer below is what
            // enforces it. Rows that do not parse are silently discarded rather than reported.
            shieldCategory.addEntry(entryBuilder.startStrList(class_2561.method_43470("Custom Weapon Chances"), customWeaponsList)
                    .setDefaultValue(Collections.emptyList())
                    .setTooltip(class_2561.method_43470("Format: modid:item=chance (0.0-1.0)"))
                    .setSaveConsumer(list -> {
                        // The map is emptied first and rebuilt from the rows, so after a save it
                        // holds exactly the rows that parsed. A deleted row removes that weapon,
                        // and if no row parses, the map ends up empty.
                        config.customWeaponDisableChances.clear();
                        for (String s : list) {
                            // The split is on every "=", so "a=b=c" yields three parts and fails
                            // the length check. A row without "=" yields one part, so both kinds
                            // of malformed row are skipped.
                            String[] parts = s.split("=");
                            if (parts.length == 2) {
                                // The try covers a single row. A non-numeric chance such as
                                // "modid:axe=high" drops only that row, and the remaining rows are
                                // still stored.
                                try {
                                    // Both sides are trimmed, so "modid:axe = 0.4" stores key
                                    // "modid:axe" with 0.4f. Unlike the excluded mobs, keys get no
                                    // "minecraft:" prefix, and no 0 to 1 range check is applied to
                                    // the chance. A repeated key keeps the value of its last row.
                                    config.customWeaponDisableChances.put(parts[0].trim(), Float.parseFloat(parts[1].trim()));
                                } catch (NumberFormatException ignored) {}
                            }
                        }
                    })
                    .build());

            // Second tab, holding all MasteryConfig settings. Each armour tier and the two general
            // groups get their own collapsible sub-category.
            ConfigCategory masteryCategory = builder.getOrCreateCategory(class_2561.method_43470("Armour Mastery"));
            
            // Widgets are collected in the sub-category in the order they are added, and that is
            // the order shown. The group reaches the tab only when it is built and passed to
            // addEntry.
            SubCategoryBuilder armourlessBuilder = entryBuilder.startSubCategory(class_2561.method_43470("Armourless"));
            // Each tier starts with a master toggle. The tier's other widgets remain editable and
            // saved regardless of its state.
            armourlessBuilder.add(entryBuilder.startBooleanToggle(class_2561.method_43470("Enable Armourless Mastery"), masteryConfig.armourlessMasteryEnabled).setDefaultValue(true).setSaveConsumer(n -> masteryConfig.armourlessMasteryEnabled = n).build());
            // Double fields in this group have no tooltips, so the screen does not state whether
            // 2.0 is a flat amount or a factor. The value is stored exactly as typed.
            armourlessBuilder.add(entryBuilder.startDoubleField(class_2561.method_43470("Mastery Damage Bonus"), masteryConfig.armourlessDamageBonus).setDefaultValue(2.0).setSaveConsumer(n -> masteryConfig.armourlessDamageBonus = n).build());
            armourlessBuilder.add(entryBuilder.startDoubleField(class_2561.method_43470("Mastery Attack Speed Multiplier"), masteryConfig.armourlessAttackSpeedBonus).setDefaultValue(0.12).setSaveConsumer(n -> masteryConfig.armourlessAttackSpeedBonus = n).build());
            // The two multipliers here and below default to 0.4 and 0.15. They are stored as
            // typed, with no range check, like every double field in this file.
            armourlessBuilder.add(entryBuilder.startDoubleField(class_2561.method_43470("Projectile Damage Taken Multiplier"), masteryConfig.armourlessProjectileDamageTakenMultiplier).setDefaultValue(0.4).setSaveConsumer(n -> masteryConfig.armourlessProjectileDamageTakenMultiplier = n).build());
            armourlessBuilder.add(entryBuilder.startDoubleField(class_2561.method_43470("Tool Damage Taken Multiplier"), masteryConfig.armourlessAnyToolDamageTakenMultiplier).setDefaultValue(0.15).setSaveConsumer(n -> masteryConfig.armourlessAnyToolDamageTakenMultiplier = n).build());
            // Adding the built group to the tab places Armourless first among the mastery groups,
            // because groups appear in the order addEntry is called.
            masteryCategory.addEntry(armourlessBuilder.build());

            // Leather group. Its feature headings below are plain text rows with no stored value
            // and no save consumer.
            SubCategoryBuilder leatherBuilder = entryBuilder.startSubCategory(class_2561.method_43470("Leather"));
            leatherBuilder.add(entryBuilder.startBooleanToggle(class_2561.method_43470("Enable Leather Mastery"), masteryConfig.leatherMasteryEnabled).setDefaultValue(true).setSaveConsumer(n -> masteryConfig.leatherMasteryEnabled = n).build());
            
            // Benefit headings are styled with class_124.field_1080 through method_27692. The
            // drawback headings further down use class_124.field_1061, which sets the two kinds
            // apart on screen.
            leatherBuilder.add(entryBuilder.startTextDescription(class_2561.method_43470("Silent Hunter: Improved Sneaking").method_27692(class_124.field_1080)).build());
            leatherBuilder.add(entryBuilder.startBooleanToggle(class_2561.method_43470("Enable Silent Hunter"), masteryConfig.leatherSilentHunterEnabled).setDefaultValue(true).setSaveConsumer(n -> masteryConfig.leatherSilentHunterEnabled = n).build());
            // A ratio with default 0.6, stored as typed. Nothing here stops it from exceeding 1.
            leatherBuilder.add(entryBuilder.startDoubleField(class_2561.method_43470("Sneak Speed Ratio"), masteryConfig.leatherSneakSpeedRatio).setDefaultValue(0.6).setSaveConsumer(n -> masteryConfig.leatherSneakSpeedRatio = n).build());
            leatherBuilder.add(entryBuilder.startDoubleField(class_2561.method_43470("Detection Reduction"), masteryConfig.leatherMobDetectionReduction).setDefaultValue(0.2).setSaveConsumer(n -> masteryConfig.leatherMobDetectionReduction = n).build());

            leatherBuilder.add(entryBuilder.startTextDescription(class_2561.method_43470("Agile: Improved Sprinting").method_27692(class_124.field_1080)).build());
            leatherBuilder.add(entryBuilder.startBooleanToggle(class_2561.method_43470("Enable Agile"), masteryConfig.leatherAgileEnabled).setDefaultValue(true).setSaveConsumer(n -> masteryConfig.leatherAgileEnabled = n).build());
            // Default 0.5. The field is only saved when the whole screen is saved, and the Agile
            // toggle above does not gate it.
            leatherBuilder.add(entryBuilder.startDoubleField(class_2561.method_43470("Sprint Hunger Reduction"), masteryConfig.leatherSprintHungerReduction).setDefaultValue(0.5).setSaveConsumer(n -> masteryConfig.leatherSprintHungerReduction = n).build());

            // First drawback heading in this group. Drawback settings that have no toggle of their
            // own here, such as the two fire fields, are always saved.
            leatherBuilder.add(entryBuilder.startTextDescription(class_2561.method_43470("Flammable: Fire Drawback").method_27692(class_124.field_1061)).build());
            leatherBuilder.add(entryBuilder.startDoubleField(class_2561.method_43470("Fire/Lava Damage Multiplier"), masteryConfig.leatherFireLavaDamageMultiplier).setDefaultValue(0.5).setSaveConsumer(n -> masteryConfig.leatherFireLavaDamageMultiplier = n).build());
            // Extra Fire Duration is a double with default 0.5. The label gives no unit, and the
            // value is stored as typed.
            leatherBuilder.add(entryBuilder.startDoubleField(class_2561.method_43470("Extra Fire Duration"), masteryConfig.leatherExtraFireDuration).setDefaultValue(0.5).setSaveConsumer(n -> masteryConfig.leatherExtraFireDuration = n).build());

            leatherBuilder.add(entryBuilder.startTextDescription(class_2561.method_43470("Clumsy: Stat Reduction").method_27692(class_124.field_1061)).build());
            // The Clumsy reductions default to 0.1 and 0.05 and have no tooltips. They are stored
            // as typed fractions with no clamping.
            leatherBuilder.add(entryBuilder.startDoubleField(class_2561.method_43470("Mining Speed Reduction"), masteryConfig.leatherMiningSpeedReduction).setDefaultValue(0.1).setSaveConsumer(n -> masteryConfig.leatherMiningSpeedReduction = n).build());
            leatherBuilder.add(entryBuilder.startDoubleField(class_2561.method_43470("Attack Speed Reduction"), masteryConfig.leatherAttackSpeedReduction).setDefaultValue(0.05).setSaveConsumer(n -> masteryConfig.leatherAttackSpeedReduction = n).build());
            // The Leather group is added after Armourless, so it appears second in the tab.
            masteryCategory.addEntry(leatherBuilder.build());

            // Copper group. It is the first tier with an editable list of mod IDs alongside its
            // toggles.
            SubCategoryBuilder copperBuilder = entryBuilder.startSubCategory(class_2561.method_43470("Copper"));
            copperBuilder.add(entryBuilder.startBooleanToggle(class_2561.method_43470("Enable Copper Mastery"), masteryConfig.copperMasteryEnabled).setDefaultValue(true).setSaveConsumer(n -> masteryConfig.copperMasteryEnabled = n).build());
            // The list field is passed in as the initial value. On save it is replaced by a new
            // ArrayList copied from the edited rows, so the field always ends up holding a mutable
            // list, even after a reset to the immutable List.of default. Unlike the excluded mobs,
            // these rows are not trimmed or filtered.
            copperBuilder.add(entryBuilder.startStrList(class_2561.method_43470("Copper Armor Mod IDs"), masteryConfig.copperArmorModIds).setDefaultValue(List.of("minecraft", "divergeprog")).setSaveConsumer(list -> masteryConfig.copperArmorModIds = new ArrayList<>(list)).build());
            
            copperBuilder.add(entryBuilder.startTextDescription(class_2561.method_43470("Static Overcharge: AOE Attack").method_27692(class_124.field_1080)).build());
            copperBuilder.add(entryBuilder.startBooleanToggle(class_2561.method_43470("Enable Static Overcharge"), masteryConfig.copperStaticOverchargeEnabled).setDefaultValue(true).setSaveConsumer(n -> masteryConfig.copperStaticOverchargeEnabled = n).build());
            // Damage multiplier and range are doubles with defaults 0.5 and 3.0, stored as typed.
            copperBuilder.add(entryBuilder.startDoubleField(class_2561.method_43470("Damage Multiplier"), masteryConfig.copperStaticOverchargeDamageMultiplier).setDefaultValue(0.5).setSaveConsumer(n -> masteryConfig.copperStaticOverchargeDamageMultiplier = n).build());
            copperBuilder.add(entryBuilder.startDoubleField(class_2561.method_43470("Effect Range"), masteryConfig.copperStaticOverchargeRange).setDefaultValue(3.0).setSaveConsumer(n -> masteryConfig.copperStaticOverchargeRange = n).build());
            // Int fields, so hit counts and target counts accept only whole numbers. Both default
            // to 3, and neither is checked for zero or negative values here.
            copperBuilder.add(entryBuilder.startIntField(class_2561.method_43470("Hits Required"), masteryConfig.copperStaticOverchargeHitsRequired).setDefaultValue(3).setSaveConsumer(n -> masteryConfig.copperStaticOverchargeHitsRequired = n).build());
            copperBuilder.add(entryBuilder.startIntField(class_2561.method_43470("Max Targets"), masteryConfig.copperStaticOverchargeMaxTargets).setDefaultValue(3).setSaveConsumer(n -> masteryConfig.copperStaticOverchargeMaxTargets = n).build());

            copperBuilder.add(entryBuilder.startTextDescription(class_2561.method_43470("Momentum: Speed Buildup").method_27692(class_124.field_1080)).build());
            copperBuilder.add(entryBuilder.startBooleanToggle(class_2561.method_43470("Enable Momentum"), masteryConfig.copperMomentumEnabled).setDefaultValue(true).setSaveConsumer(n -> masteryConfig.copperMomentumEnabled = n).build());
            // The maximum and the per-second gain are separate doubles. The screen does not
            // require the gain to be smaller than the maximum.
            copperBuilder.add(entryBuilder.startDoubleField(class_2561.method_43470("Max Momentum (Speed %)"), masteryConfig.copperMaxMomentum).setDefaultValue(0.35).setSaveConsumer(n -> masteryConfig.copperMaxMomentum = n).build());
            copperBuilder.add(entryBuilder.startDoubleField(class_2561.method_43470("Momentum Per Second"), masteryConfig.copperMomentumPerSecond).setDefaultValue(0.05).setSaveConsumer(n -> masteryConfig.copperMomentumPerSecond = n).build());

            // The Copper drawback heading uses the field_1061 style like the other drawback
            // headings. The two multipliers under it have no toggle of their own.
            copperBuilder.add(entryBuilder.startTextDescription(class_2561.method_43470("Drawbacks: Magic & Hunger").method_27692(class_124.field_1061)).build());
            copperBuilder.add(entryBuilder.startDoubleField(class_2561.method_43470("Magic Damage Multiplier (Conductive)"), masteryConfig.copperMagicDamageTakenMultiplier).setDefaultValue(0.5).setSaveConsumer(n -> masteryConfig.copperMagicDamageTakenMultiplier = n).build());
            // Default 0.1. With no tooltip, the screen does not say whether this is added to or
            // multiplied into hunger; the number is saved as entered.
            copperBuilder.add(entryBuilder.startDoubleField(class_2561.method_43470("Hunger Multiplier (Overcharged)"), masteryConfig.copperHungerMultiplier).setDefaultValue(0.1).setSaveConsumer(n -> masteryConfig.copperHungerMultiplier = n).build());

            // The Copper group is added third, after Leather.
            masteryCategory.addEntry(copperBuilder.build());

            // --- Chainmail Settings ---
            SubCategoryBuilder chainmailBuilder = entryBuilder.startSubCategory(class_2561.method_43470("Chainmail"));
            // Chainmail group master toggle, written as multi-line chained calls like the shield
            // tab. It behaves the same as the one-line toggles above.
            chainmailBuilder.add(entryBuilder.startBooleanToggle(class_2561.method_43470("Enable Chainmail Mastery"), masteryConfig.chainmailMasteryEnabled)
                    .setDefaultValue(true)
                    .setSaveConsumer(newValue -> masteryConfig.chainmailMasteryEnabled = newValue)
                    .build());

            // Same copy-on-save pattern as Copper: the field is reassigned to a new ArrayList of
            // the rows. The default holds only "minecraft".
            chainmailBuilder.add(entryBuilder.startStrList(class_2561.method_43470("Chainmail Armor Mod IDs"), masteryConfig.chainmailArmorModIds)
                    .setDefaultValue(List.of("minecraft"))
                    .setSaveConsumer(list -> masteryConfig.chainmailArmorModIds = new ArrayList<>(list))
                    .build());

            // Dextrous
            chainmailBuilder.add(entryBuilder.startTextDescription(class_2561.method_43470("Dextrous: Permanent Haste").method_27692(class_124.field_1080)).build());
            // Dextrous has only a toggle and no numeric settings in this screen.
            chainmailBuilder.add(entryBuilder.startBooleanToggle(class_2561.method_43470("Enable Dextrous"), masteryConfig.chainmailDextrousEnabled)
                    .setDefaultValue(true)
                    .setSaveConsumer(n -> masteryConfig.chainmailDextrousEnabled = n)
                    .build());

            // Improvised Weapon
            chainmailBuilder.add(entryBuilder.startTextDescription(class_2561.method_43470("Improvised Weapon: Shovels & Hoes").method_27692(class_124.field_1080)).build());
            chainmailBuilder.add(entryBuilder.startBooleanToggle(class_2561.method_43470("Enable Improvised Weapon"), masteryConfig.chainmailImprovisedWeaponEnabled)
                    .setDefaultValue(true)
                    .setSaveConsumer(n -> masteryConfig.chainmailImprovisedWeaponEnabled = n)
                    .build());
            // Stored as a fraction per its tooltip: the default 0.10 corresponds to the stated
            // 10%.
            chainmailBuilder.add(entryBuilder.startDoubleField(class_2561.method_43470("Damage Bonus"), masteryConfig.chainmailShovelHoeDamageBonus)
                    .setDefaultValue(0.10)
                    .setTooltip(class_2561.method_43470("10% bonus damage."))
                    .setSaveConsumer(n -> masteryConfig.chainmailShovelHoeDamageBonus = n)
                    .build());
            // A separate field from the damage bonus above, also defaulting to 0.10. The two can
            // be set independently.
            chainmailBuilder.add(entryBuilder.startDoubleField(class_2561.method_43470("Attack Speed Bonus"), masteryConfig.chainmailShovelHoeSpeedBonus)
                    .setDefaultValue(0.10)
                    .setTooltip(class_2561.method_43470("10% bonus attack speed."))
                    .setSaveConsumer(n -> masteryConfig.chainmailShovelHoeSpeedBonus = n)
                    .build());

            // Duelist Stance
            chainmailBuilder.add(entryBuilder.startTextDescription(class_2561.method_43470("Duelist Stance: Agility & Defense").method_27692(class_124.field_1080)).build());
            chainmailBuilder.add(entryBuilder.startBooleanToggle(class_2561.method_43470("Enable Duelist Stance"), masteryConfig.chainmailDuelistEnabled)
                    .setDefaultValue(true)
                    .setSaveConsumer(n -> masteryConfig.chainmailDuelistEnabled = n)
                    .build());
            // A chance stored as a fraction: 0.15 matches the tooltip's 15%. A typed 1.5 would be
            // saved unchanged.
            chainmailBuilder.add(entryBuilder.startDoubleField(class_2561.method_43470("Melee Negation Chance"), masteryConfig.chainmailNegateMeleeDamageChance)
                    .setDefaultValue(0.15)
                    .setTooltip(class_2561.method_43470("15% chance to negate melee damage."))
                    .setSaveConsumer(n -> masteryConfig.chainmailNegateMeleeDamageChance = n)
                    .build());
            // The default 0.075 keeps three decimal places and matches the tooltip's 7.5%. The
            // double field preserves it exactly as entered.
            chainmailBuilder.add(entryBuilder.startDoubleField(class_2561.method_43470("Movement Speed Bonus"), masteryConfig.chainmailMovementSpeedBonus)
                    .setDefaultValue(0.075)
                    .setTooltip(class_2561.method_43470("7.5% movement speed bonus."))
                    .setSaveConsumer(n -> masteryConfig.chainmailMovementSpeedBonus = n)
                    .build());

            // Drawbacks
            chainmailBuilder.add(entryBuilder.startTextDescription(class_2561.method_43470("Drawbacks: Permeable & Open Guard").method_27692(class_124.field_1061)).build());
            // Toggle for Permeable. The percentage field just below is saved whether this is on or
            // off.
            chainmailBuilder.add(entryBuilder.startBooleanToggle(class_2561.method_43470("Permeable (Ignore Armor)"), masteryConfig.chainmailPermeableEnabled)
                    .setDefaultValue(true)
                    .setTooltip(class_2561.method_43470("Projectiles ignore a percentage of armor value."))
                    .setSaveConsumer(n -> masteryConfig.chainmailPermeableEnabled = n)
                    .build());
            // The tooltip ties 0.35 to 35% of armour ignored, so the field holds a fraction, not a
            // percentage number.
            chainmailBuilder.add(entryBuilder.startDoubleField(class_2561.method_43470("Permeable Ignored Armor %"), masteryConfig.chainmailProjectileIgnoreArmourValue)
                    .setDefaultValue(0.35)
                    .setTooltip(class_2561.method_43470("0.35 = 35% of armor ignored vs projectiles."))
                    .setSaveConsumer(n -> masteryConfig.chainmailProjectileIgnoreArmourValue = n)
                    .build());
            // Open Guard is a boolean only. This toggle only stores the flag; nothing in this
            // screen touches shields.
            chainmailBuilder.add(entryBuilder.startBooleanToggle(class_2561.method_43470("Open Guard (No Shield)"), masteryConfig.chainmailOpenGuardEnabled)
                    .setDefaultValue(true)
                    .setTooltip(class_2561.method_43470("Disables usage of shields."))
                    .setSaveConsumer(n -> masteryConfig.chainmailOpenGuardEnabled = n)
                    .build());

            // Chainmail is added fourth, so the tab lists the groups from Armourless through
            // Chainmail in that order.
            masteryCategory.addEntry(chainmailBuilder.build());

            // --- Iron Settings ---
            SubCategoryBuilder ironBuilder = entryBuilder.startSubCategory(class_2561.method_43470("Iron"));
            // Iron group. The chained calls here use a narrower indent, but the calls and
            // behaviour match the other groups.
            ironBuilder.add(entryBuilder.startBooleanToggle(class_2561.method_43470("Enable Iron Mastery"), masteryConfig.ironMasteryEnabled)
                .setDefaultValue(true)
                .setSaveConsumer(newValue -> masteryConfig.ironMasteryEnabled = newValue)
                .build());

            // Same copy-on-save list handling as the other tiers, with default "minecraft".
            ironBuilder.add(entryBuilder.startStrList(class_2561.method_43470("Iron Armor Mod IDs"), masteryConfig.ironArmorModIds)
                .setDefaultValue(List.of("minecraft"))
                .setSaveConsumer(list -> masteryConfig.ironArmorModIds = new ArrayList<>(list))
                .build());

            ironBuilder.add(entryBuilder.startTextDescription(class_2561.method_43470("Reinforced Grip: Tools & Weapons").method_27692(class_124.field_1080)).build());
            ironBuilder.add(entryBuilder.startBooleanToggle(class_2561.method_43470("Enable Reinforced Grip"), masteryConfig.ironReinforcedGripEnabled)
                .setDefaultValue(true)
                .setSaveConsumer(n -> masteryConfig.ironReinforcedGripEnabled = n)
                .build());
            // A chance stored as a fraction: the tooltip maps 0.25 to a 25% chance.
            ironBuilder.add(entryBuilder.startDoubleField(class_2561.method_43470("Passive Unbreaking Chance"), masteryConfig.ironReinforcedGripUnbreakingChance)
                .setDefaultValue(0.25)
                .setTooltip(class_2561.method_43470("0.25 = 25% chance to ignore durability loss on tools/weapons."))
                .setSaveConsumer(n -> masteryConfig.ironReinforcedGripUnbreakingChance = n)
                .build());
            // Axe attack speed bonus, 0.10 for the stated 10%. It is separate from the chance
            // above and the fall reduction below.
            ironBuilder.add(entryBuilder.startDoubleField(class_2561.method_43470("Axe Attack Speed Bonus"), masteryConfig.ironReinforcedGripAxeSpeedBonus)
                .setDefaultValue(0.10)
                .setTooltip(class_2561.method_43470("10% bonus attack speed for axes."))
                .setSaveConsumer(n -> masteryConfig.ironReinforcedGripAxeSpeedBonus = n)
                .build());
            // Fall damage reduction as a fraction, 0.15 for 15%. It is not clamped here, so values
            // above 1 would be saved.
            ironBuilder.add(entryBuilder.startDoubleField(class_2561.method_43470("Fall Damage Reduction"), masteryConfig.ironReinforcedGripFallDamageReduction)
                .setDefaultValue(0.15)
                .setTooltip(class_2561.method_43470("Reduces fall damage by 15%."))
                .setSaveConsumer(n -> masteryConfig.ironReinforcedGripFallDamageReduction = n)
                .build());

            // The Sturdy heading uses the benefit style field_1080 again, so a second benefit
            // section follows the first within the same group.
            ironBuilder.add(entryBuilder.startTextDescription(class_2561.method_43470("Sturdy: Knockback Resistance").method_27692(class_124.field_1080)).build());
            ironBuilder.add(entryBuilder.startBooleanToggle(class_2561.method_43470("Enable Sturdy"), masteryConfig.ironSturdyEnabled)
                .setDefaultValue(true)
                .setSaveConsumer(n -> masteryConfig.ironSturdyEnabled = n)
                .build());
            // Adds knockback resistance as a fraction, 0.30 for the tooltip's 30%.
            ironBuilder.add(entryBuilder.startDoubleField(class_2561.method_43470("Knockback Resistance"), masteryConfig.ironSturdyKnockbackResistance)
                .setDefaultValue(0.30)
                .setTooltip(class_2561.method_43470("Adds 30% Knockback Resistance."))
                .setSaveConsumer(n -> masteryConfig.ironSturdyKnockbackResistance = n)
                .build());

            // A single drawback heading covers three features below: oxidation, stamina tax and
            // speed penalty.
            ironBuilder.add(entryBuilder.startTextDescription(class_2561.method_43470("Drawbacks: Oxidation & Stamina Tax & Speed").method_27692(class_124.field_1061)).build());
            // The tooltip names Slowness II, which matches the default level of 1 in the slider
            // below.
            ironBuilder.add(entryBuilder.startBooleanToggle(class_2561.method_43470("Enable Oxidation"), masteryConfig.ironOxidationEnabled)
                .setDefaultValue(true)
                .setTooltip(class_2561.method_43470("Applies Slowness II when touching water."))
                .setSaveConsumer(n -> masteryConfig.ironOxidationEnabled = n)
                .build());
            ironBuilder.add(entryBuilder.startIntSlider(class_2561.method_43470("Oxidation Slowness Level"), masteryConfig.ironOxidationSlownessLevel, 0, 4)
                .setDefaultValue(1)
                .setTooltip(class_2561.method_43470("Amplifier for Slowness effect (1 = Slowness II)."))
                .setSaveConsumer(n -> masteryConfig.ironOxidationSlownessLevel = n)
                .build());
            // A double, so fractional intervals such as 2.5 seconds can be saved. The default is
            // 6.0.
            ironBuilder.add(entryBuilder.startDoubleField(class_2561.method_43470("Oxidation Reapply Seconds"), masteryConfig.ironOxidationEffectReapplySeconds)
                .setDefaultValue(6.0)
                .setTooltip(class_2561.method_43470("Interval (in seconds) to reapply the Slowness effect."))
                .setSaveConsumer(n -> masteryConfig.ironOxidationEffectReapplySeconds = n)
                .build());
            
            // Stamina tax toggle. The drain bonus below is stored independently of it.
            ironBuilder.add(entryBuilder.startBooleanToggle(class_2561.method_43470("Enable Stamina Tax"), masteryConfig.ironStaminaTaxEnabled)
                .setDefaultValue(true)
                .setTooltip(class_2561.method_43470("Increases hunger drain while sprinting."))
                .setSaveConsumer(n -> masteryConfig.ironStaminaTaxEnabled = n)
                .build());
            // A fraction, 0.12 for the tooltip's 12% faster hunger drain.
            ironBuilder.add(entryBuilder.startDoubleField(class_2561.method_43470("Sprinting Hunger Drain Bonus"), masteryConfig.ironSprintingHungerDrainBonus)
                .setDefaultValue(0.12)
                .setTooltip(class_2561.method_43470("0.12 = 12% faster hunger drain while sprinting."))
                .setSaveConsumer(n -> masteryConfig.ironSprintingHungerDrainBonus = n)
                .build());
            // A separate field from the oxidation slowness. It is always saved, with no toggle of
            // its own in this screen.
            ironBuilder.add(entryBuilder.startDoubleField(class_2561.method_43470("Speed Penalty"), masteryConfig.ironSpeedPenalty)
                .setDefaultValue(0.05)
                .setTooltip(class_2561.method_43470("Percentage of movement speed reduction (0.05 = -5%)."))
                .setSaveConsumer(n -> masteryConfig.ironSpeedPenalty = n)
                .build());

            // Iron is added fifth.
            masteryCategory.addEntry(ironBuilder.build());

            // --- Bronze Settings ---
            SubCategoryBuilder bronzeBuilder = entryBuilder.startSubCategory(class_2561.method_43470("Bronze"));
            // Bronze group master toggle.
            bronzeBuilder.add(entryBuilder.startBooleanToggle(class_2561.method_43470("Enable Bronze Mastery"), masteryConfig.bronzeMasteryEnabled)
                    .setDefaultValue(true)
                    .setSaveConsumer(newValue -> masteryConfig.bronzeMasteryEnabled = newValue)
                    .build());

            // Same list handling as the other tiers, but the default list holds "bronze" rather
            // than "minecraft".
            bronzeBuilder.add(entryBuilder.startStrList(class_2561.method_43470("Bronze Armor Mod IDs"), masteryConfig.bronzeArmorModIds)
                    .setDefaultValue(List.of("bronze"))
                    .setSaveConsumer(list -> masteryConfig.bronzeArmorModIds = new ArrayList<>(list))
                    .build());

            bronzeBuilder.add(entryBuilder.startTextDescription(class_2561.method_43470("Reinforced Alloy Padding").method_27692(class_124.field_1080)).build());
            bronzeBuilder.add(entryBuilder.startBooleanToggle(class_2561.method_43470("Enable Reinforced Alloy Padding"), masteryConfig.bronzeReinforcedAlloyPaddingEnabled)
                    .setDefaultValue(true)
                    .setSaveConsumer(n -> masteryConfig.bronzeReinforcedAlloyPaddingEnabled = n)
                    .build());
            // The tooltip frames this as a reduction to the player's own sword damage. It is
            // stored as a fraction, 0.15 for -15%.
            bronzeBuilder.add(entryBuilder.startDoubleField(class_2561.method_43470("Sword Damage Reduction (Offensive)"), masteryConfig.bronzeSwordDamageReduction)
                    .setDefaultValue(0.15)
                    .setTooltip(class_2561.method_43470("The player's sword damage is reduced by this percentage (0.15 = -15%)."))
                    .setSaveConsumer(n -> masteryConfig.bronzeSwordDamageReduction = n)
                    .build());
            // A bonus fraction of 0.10. It is independent of the damage reduction above even
            // though both concern swords.
            bronzeBuilder.add(entryBuilder.startDoubleField(class_2561.method_43470("Sword Attack Speed Bonus"), masteryConfig.bronzeSwordAttackSpeedBonus)
                    .setDefaultValue(0.10)
                    .setTooltip(class_2561.method_43470("10% faster attack speed with swords."))
                    .setSaveConsumer(n -> masteryConfig.bronzeSwordAttackSpeedBonus = n)
                    .build());
            // Bronze has its own knockback resistance field, separate from Iron's, with default
            // 0.15 instead of 0.30.
            bronzeBuilder.add(entryBuilder.startDoubleField(class_2561.method_43470("Knockback Resistance"), masteryConfig.bronzeKnockbackResistance)
                    .setDefaultValue(0.15)
                    .setTooltip(class_2561.method_43470("15% knockback resistance."))
                    .setSaveConsumer(n -> masteryConfig.bronzeKnockbackResistance = n)
                    .build());

            // Impact Anchor heading in the benefit style.
            bronzeBuilder.add(entryBuilder.startTextDescription(class_2561.method_43470("Impact Anchor: Protection").method_27692(class_124.field_1080)).build());
            bronzeBuilder.add(entryBuilder.startBooleanToggle(class_2561.method_43470("Enable Impact Anchor"), masteryConfig.bronzeImpactAnchorEnabled)
                    .setDefaultValue(true)
                    .setSaveConsumer(n -> masteryConfig.bronzeImpactAnchorEnabled = n)
                    .build());
            // The explosion and arrow reductions here and below each default to 0.15 and are
            // separate fields.
            bronzeBuilder.add(entryBuilder.startDoubleField(class_2561.method_43470("Explosion Damage Reduction"), masteryConfig.bronzeExplosionDamageReduction)
                    .setDefaultValue(0.15)
                    .setTooltip(class_2561.method_43470("15% less damage taken from explosions."))
                    .setSaveConsumer(n -> masteryConfig.bronzeExplosionDamageReduction = n)
                    .build());
            bronzeBuilder.add(entryBuilder.startDoubleField(class_2561.method_43470("Arrow Damage Reduction"), masteryConfig.bronzeArrowDamageReduction)
                    .setDefaultValue(0.15)
                    .setTooltip(class_2561.method_43470("15% less damage taken from arrows."))
                    .setSaveConsumer(n -> masteryConfig.bronzeArrowDamageReduction = n)
                    .build());

            // Two consecutive drawback headings, a general one and then a Heat Vulnerability
            // subheading. Both are plain text rows.
            bronzeBuilder.add(entryBuilder.startTextDescription(class_2561.method_43470("Drawbacks").method_27692(class_124.field_1061)).build());
            bronzeBuilder.add(entryBuilder.startTextDescription(class_2561.method_43470("Heat Vulnerability: Fire & Lava").method_27692(class_124.field_1061)).build());
            // Despite the label "Multiplier", the tooltip treats the value as an added fraction:
            // 0.2 means +20% fire damage.
            bronzeBuilder.add(entryBuilder.startDoubleField(class_2561.method_43470("Fire Damage Multiplier"), masteryConfig.bronzeFireExtraDamage)
                    .setDefaultValue(0.20)
                    .setTooltip(class_2561.method_43470("Fire damage taken is increased by this percentage (0.2 = +20%)."))
                    .setSaveConsumer(n -> masteryConfig.bronzeFireExtraDamage = n)
                    .build());
            // Lava has its own field apart from fire, also 0.2 for +20%.
            bronzeBuilder.add(entryBuilder.startDoubleField(class_2561.method_43470("Lava Damage Multiplier"), masteryConfig.bronzeLavaExtraDamage)
                    .setDefaultValue(0.20)
                    .setTooltip(class_2561.method_43470("Lava damage taken is increased by this percentage (0.2 = +20%)."))
                    .setSaveConsumer(n -> masteryConfig.bronzeLavaExtraDamage = n)
                    .build());

            bronzeBuilder.add(entryBuilder.startTextDescription(class_2561.method_43470("Compressed: Impact & Wear").method_27692(class_124.field_1061)).build());
            // Extra fall damage as a fraction, 0.15 for +15%. It is separate from Iron's fall
            // damage reduction field.
            bronzeBuilder.add(entryBuilder.startDoubleField(class_2561.method_43470("Extra Fall Damage Taken"), masteryConfig.bronzeExtraFallDamage)
                    .setDefaultValue(0.15)
                    .setTooltip(class_2561.method_43470("Increases fall damage taken by this percentage (0.15 = +15%)."))
                    .setSaveConsumer(n -> masteryConfig.bronzeExtraFallDamage = n)
                    .build());

            // Extra durability loss as a fraction, 0.15 for +15%.
            bronzeBuilder.add(entryBuilder.startDoubleField(class_2561.method_43470("Melee Durability Penalty"), masteryConfig.bronzeMeleeAttackExtraDurabilityTaken)
                    .setDefaultValue(0.15)
                    .setTooltip(class_2561.method_43470("Increases durability loss from melee attacks by this percentage (0.15 = +15%)."))
                    .setSaveConsumer(n -> masteryConfig.bronzeMeleeAttackExtraDurabilityTaken = n)
                    .build());

            // A fraction with default 0.075 for -7.5%, stored with all its decimals.
            bronzeBuilder.add(entryBuilder.startDoubleField(class_2561.method_43470("Movement Speed Penalty"), masteryConfig.bronzeMovementSpeedPenalty)
                    .setDefaultValue(0.075)
                    .setTooltip(class_2561.method_43470("Reduces movement speed by this percentage (0.075 = -7.5%)."))
                    .setSaveConsumer(n -> masteryConfig.bronzeMovementSpeedPenalty = n)
                    .build());

            // Bronze is added sixth.
            masteryCategory.addEntry(bronzeBuilder.build());

            // --- Gold Settings ---
            SubCategoryBuilder goldBuilder = entryBuilder.startSubCategory(class_2561.method_43470("Gold"));
            // Gold group master toggle.
            goldBuilder.add(entryBuilder.startBooleanToggle(class_2561.method_43470("Enable Gold Mastery"), masteryConfig.goldMasteryEnabled)
                    .setDefaultValue(true)
                    .setSaveConsumer(newValue -> masteryConfig.goldMasteryEnabled = newValue)
                    .build());

            // Same copy-on-save list handling, with default "minecraft".
            goldBuilder.add(entryBuilder.startStrList(class_2561.method_43470("Gold Armor Mod IDs"), masteryConfig.goldArmorModIds)
                    .setDefaultValue(List.of("minecraft"))
                    .setSaveConsumer(list -> masteryConfig.goldArmorModIds = new ArrayList<>(list))
                    .build());

            // Benefits
            goldBuilder.add(entryBuilder.startTextDescription(class_2561.method_43470("Alchemical Focus: Potions & Penetration").method_27692(class_124.field_1065)).build());
            // Alchemical Focus toggle. The two fields below are saved whether it is on or off.
            goldBuilder.add(entryBuilder.startBooleanToggle(class_2561.method_43470("Enable Alchemical Focus"), masteryConfig.goldAlchemicalFocusEnabled)
                    .setDefaultValue(true)
                    .setSaveConsumer(n -> masteryConfig.goldAlchemicalFocusEnabled = n)
                    .build());
            // Int field in minutes, not seconds. Only whole minutes are accepted, and the default
            // is 4.
            goldBuilder.add(entryBuilder.startIntField(class_2561.method_43470("Extra Potion Duration (Minutes)"), masteryConfig.goldExtraPotionMinutes)
                    .setDefaultValue(4)
                    .setTooltip(class_2561.method_43470("Extends beneficial potion effects on self by this many minutes."))
                    .setSaveConsumer(n -> masteryConfig.goldExtraPotionMinutes = n)
                    .build());
            // A fraction of the target's armour, 0.25 for 25%.
            goldBuilder.add(entryBuilder.startDoubleField(class_2561.method_43470("Ignore Armor %"), masteryConfig.goldAttackIgnoreArmour)
                    .setDefaultValue(0.25)
                    .setTooltip(class_2561.method_43470("Attacks ignore this percentage of the target's armor (0.25 = 25%)."))
                    .setSaveConsumer(n -> masteryConfig.goldAttackIgnoreArmour = n)
                    .build());

            // Golden Leech heading, styled with field_1065 like the Alchemical Focus heading
            // above.
            goldBuilder.add(entryBuilder.startTextDescription(class_2561.method_43470("Golden Leech: Life Steal").method_27692(class_124.field_1065)).build());
            goldBuilder.add(entryBuilder.startBooleanToggle(class_2561.method_43470("Enable Golden Leech"), masteryConfig.goldGoldenLeechEnabled)
                    .setDefaultValue(true)
                    .setSaveConsumer(n -> masteryConfig.goldGoldenLeechEnabled = n)
                    .build());
            // A fraction, 0.15 meaning the wearer heals for 15% of damage dealt.
            goldBuilder.add(entryBuilder.startDoubleField(class_2561.method_43470("Life Steal %"), masteryConfig.goldLifeSteal)
                    .setDefaultValue(0.15)
                    .setTooltip(class_2561.method_43470("Heals the wearer for this percentage of damage dealt (0.15 = 15%)."))
                    .setSaveConsumer(n -> masteryConfig.goldLifeSteal = n)
                    .build());

            // The Purge
            goldBuilder.add(entryBuilder.startTextDescription(class_2561.method_43470("Drawback: The Purge").method_27692(class_124.field_1061)).build());
            // The Purge toggle. The flag and the level and duration fields below are stored
            // independently of it.
            goldBuilder.add(entryBuilder.startBooleanToggle(class_2561.method_43470("Enable The Purge"), masteryConfig.goldThePurgeEnabled)
                    .setDefaultValue(true)
                    .setTooltip(class_2561.method_43470("Unequipping armor clears buffs and applies penalties."))
                    .setSaveConsumer(n -> masteryConfig.goldThePurgeEnabled = n)
                    .build());
            // A separate flag from the main Purge toggle. Both are booleans defaulting to true.
            goldBuilder.add(entryBuilder.startBooleanToggle(class_2561.method_43470("Clear Positive Effects"), masteryConfig.goldThePurgeClearPositiveEffects)
                    .setDefaultValue(true)
                    .setSaveConsumer(n -> masteryConfig.goldThePurgeClearPositiveEffects = n)
                    .build());
            // Per its label, this stores the effect level, which is the amplifier plus one, so the
            // default 2 means level II. No bound stops 0 or negative values here.
            goldBuilder.add(entryBuilder.startIntField(class_2561.method_43470("Weakness Level (Amplifier + 1)"), masteryConfig.goldThePurgeWeaknessLevel)
                    .setDefaultValue(2)
                    .setSaveConsumer(n -> masteryConfig.goldThePurgeWeaknessLevel = n)
                    .build());
            // Whole seconds, default 45. The weakness and slowness durations are separate fields.
            goldBuilder.add(entryBuilder.startIntField(class_2561.method_43470("Weakness Duration (Seconds)"), masteryConfig.goldThePurgeWeaknessDuration)
                    .setDefaultValue(45)
                    .setSaveConsumer(n -> masteryConfig.goldThePurgeWeaknessDuration = n)
                    .build());
            // Stores the level as amplifier plus one, like the weakness entry above. The default 2
            // means level II.
            goldBuilder.add(entryBuilder.startIntField(class_2561.method_43470("Slowness Level (Amplifier + 1)"), masteryConfig.goldThePurgeSlownessLevel)
                    .setDefaultValue(2)
                    .setSaveConsumer(n -> masteryConfig.goldThePurgeSlownessLevel = n)
                    .build());
            // Slowness duration in whole seconds, default 45.
            goldBuilder.add(entryBuilder.startIntField(class_2561.method_43470("Slowness Duration (Seconds)"), masteryConfig.goldThePurgeSlownessDuration)
                    .setDefaultValue(45)
                    .setSaveConsumer(n -> masteryConfig.goldThePurgeSlownessDuration = n)
                    .build());

            // Gold is added seventh.
            masteryCategory.addEntry(goldBuilder.build());

            // --- Diamond Settings ---
            SubCategoryBuilder diamondBuilder = entryBuilder.startSubCategory(class_2561.method_43470("Diamond"));
            // Diamond group. From here on, each widget's chain is written on two lines, but the
            // calls match the earlier entries.
            diamondBuilder.add(entryBuilder.startBooleanToggle(class_2561.method_43470("Enable Diamond Mastery"), masteryConfig.diamondMasteryEnabled)
                    .setDefaultValue(true).setSaveConsumer(n -> masteryConfig.diamondMasteryEnabled = n).build());
            // Same copy-on-save list handling, with default "minecraft".
            diamondBuilder.add(entryBuilder.startStrList(class_2561.method_43470("Diamond Armor Mod IDs"), masteryConfig.diamondArmorModIds)
                    .setDefaultValue(List.of("minecraft")).setSaveConsumer(list -> masteryConfig.diamondArmorModIds = new ArrayList<>(list)).build());

            // Benefits
            diamondBuilder.add(entryBuilder.startTextDescription(class_2561.method_43470("Stress Disperse: Critical Hit Control").method_27692(class_124.field_1075)).build());
            diamondBuilder.add(entryBuilder.startBooleanToggle(class_2561.method_43470("Enable Stress Disperse"), masteryConfig.diamondStressDisperseEnabled)
                    .setDefaultValue(true).setSaveConsumer(n -> masteryConfig.diamondStressDisperseEnabled = n).build());
            // A fraction of critical damage removed, 0.20 for 20%.
            diamondBuilder.add(entryBuilder.startDoubleField(class_2561.method_43470("Crit Damage Reduction (Wearer %)"), masteryConfig.diamondCritDamageReductionForWearer)
                    .setDefaultValue(0.20).setTooltip(class_2561.method_43470("Reduces critical hit damage taken (0.20 = 20%).")).setSaveConsumer(n -> masteryConfig.diamondCritDamageReductionForWearer = n).build());
            // A separate fraction, 0.10, for armour ignored on critical hits. It is unrelated to
            // Gold's armour-ignore field.
            diamondBuilder.add(entryBuilder.startDoubleField(class_2561.method_43470("Crit Attack Ignore Armor %"), masteryConfig.diamondCritAttackIgnoreArmour)
                    .setDefaultValue(0.10).setTooltip(class_2561.method_43470("Critical hits ignore this percentage of armor (0.10 = 10%).")).setSaveConsumer(n -> masteryConfig.diamondCritAttackIgnoreArmour = n).build());

            diamondBuilder.add(entryBuilder.startTextDescription(class_2561.method_43470("Cold Focus: Low Health Buffs").method_27692(class_124.field_1075)).build());
            diamondBuilder.add(entryBuilder.startBooleanToggle(class_2561.method_43470("Enable Cold Focus"), masteryConfig.diamondColdFocusEnabled)
                    .setDefaultValue(true).setSaveConsumer(n -> masteryConfig.diamondColdFocusEnabled = n).build());
            // A health ratio threshold stored as a fraction: per the tooltip, 0.70 means below 70%
            // health.
            diamondBuilder.add(entryBuilder.startDoubleField(class_2561.method_43470("Activation Health %"), masteryConfig.diamondColdFocusActivateBelowHealthPercentage)
                    .setDefaultValue(0.70).setTooltip(class_2561.method_43470("Buffs trigger when damaged below this health ratio (0.7 = 70%).")).setSaveConsumer(n -> masteryConfig.diamondColdFocusActivateBelowHealthPercentage = n).build());
            // Stores level as amplifier plus one, per the label, so the default 1 means level I.
            diamondBuilder.add(entryBuilder.startIntField(class_2561.method_43470("Resistance Level (Amplifier + 1)"), masteryConfig.diamondColdFocusResistanceLevelBuff)
                    .setDefaultValue(1).setSaveConsumer(n -> masteryConfig.diamondColdFocusResistanceLevelBuff = n).build());
            // Resistance duration in whole seconds, default 4.
            diamondBuilder.add(entryBuilder.startIntField(class_2561.method_43470("Resistance Duration (Seconds)"), masteryConfig.diamondColdFocusResistanceDuration)
                    .setDefaultValue(4).setSaveConsumer(n -> masteryConfig.diamondColdFocusResistanceDuration = n).build());
            // Bonus damage default 1.0. With no tooltip, the screen shows no unit.
            diamondBuilder.add(entryBuilder.startDoubleField(class_2561.method_43470("Bonus Damage"), masteryConfig.diamondColdFocusDamageIncrease)
                    .setDefaultValue(1.0).setSaveConsumer(n -> masteryConfig.diamondColdFocusDamageIncrease = n).build());
            // Int seconds for the always-crit period, default 3.
            diamondBuilder.add(entryBuilder.startIntField(class_2561.method_43470("Always Crit Duration (Seconds)"), masteryConfig.diamondColdFocusAlwaysCritDuration)
                    .setDefaultValue(3).setSaveConsumer(n -> masteryConfig.diamondColdFocusAlwaysCritDuration = n).build());
            // Cooldown in whole seconds, default 20. It is separate from Netherite's cooldown
            // field of the same label.
            diamondBuilder.add(entryBuilder.startIntField(class_2561.method_43470("Cooldown (Seconds)"), masteryConfig.diamondColdFocusCooldown)
                    .setDefaultValue(20).setSaveConsumer(n -> masteryConfig.diamondColdFocusCooldown = n).build());

            // Drawbacks
            diamondBuilder.add(entryBuilder.startTextDescription(class_2561.method_43470("Drawbacks").method_27692(class_124.field_1061)).build());
            // The Micro-Crack toggle carries a tooltip. The hit trigger count it relates to is the
            // separate int field below.
            diamondBuilder.add(entryBuilder.startBooleanToggle(class_2561.method_43470("Enable Micro-Crack"), masteryConfig.diamondMicroCrackEnabled)
                    .setDefaultValue(true).setTooltip(class_2561.method_43470("Every 3rd hit applies a DoT effect.")).setSaveConsumer(n -> masteryConfig.diamondMicroCrackEnabled = n).build());
            // Int hit count, default 3. No lower bound is applied here, so 0 would be saved.
            diamondBuilder.add(entryBuilder.startIntField(class_2561.method_43470("Micro-Crack Hits Trigger"), masteryConfig.diamondMicroCrackHitsTaken)
                    .setDefaultValue(3).setSaveConsumer(n -> masteryConfig.diamondMicroCrackHitsTaken = n).build());
            // Duration in whole seconds, default 3.
            diamondBuilder.add(entryBuilder.startIntField(class_2561.method_43470("Micro-Crack Duration (Seconds)"), masteryConfig.diamondMicroCrackDamageDuration)
                    .setDefaultValue(3).setSaveConsumer(n -> masteryConfig.diamondMicroCrackDamageDuration = n).build());
            // The tooltip gives the conversion: hearts times two equals damage points, so the
            // default 0.5 hearts is 1 point per second.
            diamondBuilder.add(entryBuilder.startDoubleField(class_2561.method_43470("Micro-Crack Damage/Sec (Hearts)"), masteryConfig.diamondMicroCrackHeartDamagedEverySecond)
                    .setDefaultValue(0.5).setTooltip(class_2561.method_43470("0.5 hearts = 1 damage point per second.")).setSaveConsumer(n -> masteryConfig.diamondMicroCrackHeartDamagedEverySecond = n).build());
            // A fraction added to explosion damage, 0.5 for +50%.
            diamondBuilder.add(entryBuilder.startDoubleField(class_2561.method_43470("Explosion Vulnerability (+Damage)"), masteryConfig.diamondExplosionExtraDamage)
                    .setDefaultValue(0.5).setTooltip(class_2561.method_43470("Increases explosion damage taken (0.5 = +50%).")).setSaveConsumer(n -> masteryConfig.diamondExplosionExtraDamage = n).build());
            // Movement speed penalty as a fraction, 0.1 for -10%.
            diamondBuilder.add(entryBuilder.startDoubleField(class_2561.method_43470("Movement Speed Penalty"), masteryConfig.diamondMovementSpeedPenalty)
                    .setDefaultValue(0.1).setTooltip(class_2561.method_43470("Reduces movement speed by this percentage (0.1 = -10%).")).setSaveConsumer(n -> masteryConfig.diamondMovementSpeedPenalty = n).build());

            // Diamond is added eighth.
            masteryCategory.addEntry(diamondBuilder.build());

            // --- Netherite Settings ---
            SubCategoryBuilder netheriteBuilder = entryBuilder.startSubCategory(class_2561.method_43470("Netherite"));
            // Netherite group master toggle.
            netheriteBuilder.add(entryBuilder.startBooleanToggle(class_2561.method_43470("Enable Netherite Mastery"), masteryConfig.netheriteMasteryEnabled)
                    .setDefaultValue(true).setSaveConsumer(n -> masteryConfig.netheriteMasteryEnabled = n).build());
            // Same copy-on-save list handling, with default "minecraft".
            netheriteBuilder.add(entryBuilder.startStrList(class_2561.method_43470("Netherite Armor Mod IDs"), masteryConfig.netheriteArmorModIds)
                    .setDefaultValue(List.of("minecraft")).setSaveConsumer(list -> masteryConfig.netheriteArmorModIds = new ArrayList<>(list)).build());

            // Benefits
            netheriteBuilder.add(entryBuilder.startTextDescription(class_2561.method_43470("Claim Ground: Stance & Defense").method_27692(class_124.field_1079)).build());
            netheriteBuilder.add(entryBuilder.startBooleanToggle(class_2561.method_43470("Enable Claim Ground"), masteryConfig.netheriteClaimGroundEnabled)
                    .setDefaultValue(true).setSaveConsumer(n -> masteryConfig.netheriteClaimGroundEnabled = n).build());
            // A double, so standing durations such as 1.5 seconds can be stored. The default is
            // 2.0.
            netheriteBuilder.add(entryBuilder.startDoubleField(class_2561.method_43470("Standing Duration to Activate (Seconds)"), masteryConfig.netheriteClaimGroundStandingDuration)
                    .setDefaultValue(2.0).setTooltip(class_2561.method_43470("Time required to stand still to activate the effect.")).setSaveConsumer(n -> masteryConfig.netheriteClaimGroundStandingDuration = n).build());
            // The radius is a double with default 3.0, stored as typed.
            netheriteBuilder.add(entryBuilder.startDoubleField(class_2561.method_43470("Effect Radius"), masteryConfig.netheriteClaimGroundRadius)
                    .setDefaultValue(3.0).setTooltip(class_2561.method_43470("Visual radius of the zone (currently unused for movement logic).")).setSaveConsumer(n -> masteryConfig.netheriteClaimGroundRadius = n).build());
            // Melee damage bonus as a fraction, 0.10 for +10%.
            netheriteBuilder.add(entryBuilder.startDoubleField(class_2561.method_43470("Melee Damage Bonus"), masteryConfig.netheriteClaimGroundDamageBonus)
                    .setDefaultValue(0.10).setTooltip(class_2561.method_43470("Bonus damage for melee attacks (0.10 = +10%).")).setSaveConsumer(n -> masteryConfig.netheriteClaimGroundDamageBonus = n).build());
            // Per the tooltip, this value is extra projectile damage taken, 0.15 for +15% more.
            netheriteBuilder.add(entryBuilder.startDoubleField(class_2561.method_43470("Projectile Damage Taken Multiplier"), masteryConfig.netheriteClaimGroundProjectileDamageTakenMultiplier)
                    .setDefaultValue(0.15).setTooltip(class_2561.method_43470("Extra damage taken from projectiles (0.15 = +15% more damage).")).setSaveConsumer(n -> masteryConfig.netheriteClaimGroundProjectileDamageTakenMultiplier = n).build());
            // Melee knockback immunity defaults to true, while the projectile flag below defaults
            // to false. They are two independent booleans.
            netheriteBuilder.add(entryBuilder.startBooleanToggle(class_2561.method_43470("Melee Knockback Immunity"), masteryConfig.netheriteClaimGroundKnockbackResistMelee)
                    .setDefaultValue(true).setTooltip(class_2561.method_43470("If true, grants immunity to knockback from non-projectile sources.")).setSaveConsumer(n -> masteryConfig.netheriteClaimGroundKnockbackResistMelee = n).build());
            // The same label appears again under Mobile Stance, but that entry writes a different
            // field. The two are told apart only by their heading.
            netheriteBuilder.add(entryBuilder.startBooleanToggle(class_2561.method_43470("Projectile Knockback Immunity"), masteryConfig.netheriteClaimGroundKnockbackResistProjectile)
                    .setDefaultValue(false).setTooltip(class_2561.method_43470("If true, grants immunity to knockback from projectiles.")).setSaveConsumer(n -> masteryConfig.netheriteClaimGroundKnockbackResistProjectile = n).build());
            // Cooldown in whole seconds, default 14.
            netheriteBuilder.add(entryBuilder.startIntField(class_2561.method_43470("Cooldown (Seconds)"), masteryConfig.netheriteClaimGroundCooldown)
                    .setDefaultValue(14).setTooltip(class_2561.method_43470("Seconds cooldown after effect ends.")).setSaveConsumer(n -> masteryConfig.netheriteClaimGroundCooldown = n).build());

            // Mobile Stance
            netheriteBuilder.add(entryBuilder.startTextDescription(class_2561.method_43470("Mobile Stance (Not Claimed)").method_27692(class_124.field_1065)).build());
            // Damage penalty as a fraction, 0.10 for -10% while not claimed.
            netheriteBuilder.add(entryBuilder.startDoubleField(class_2561.method_43470("Damage Penalty"), masteryConfig.netheriteMobileDamagePenalty)
                    .setDefaultValue(0.10).setTooltip(class_2561.method_43470("Reduces damage dealt by this percentage (0.10 = -10%).")).setSaveConsumer(n -> masteryConfig.netheriteMobileDamagePenalty = n).build());
            // Unlike the Claim Ground flag above, this one defaults to true and writes
            // netheriteMobileProjectileKnockbackResistance.
            netheriteBuilder.add(entryBuilder.startBooleanToggle(class_2561.method_43470("Projectile Knockback Immunity"), masteryConfig.netheriteMobileProjectileKnockbackResistance)
                    .setDefaultValue(true).setTooltip(class_2561.method_43470("If true, grants immunity to knockback from projectiles while mobile.")).setSaveConsumer(n -> masteryConfig.netheriteMobileProjectileKnockbackResistance = n).build());
            // A chance stored as a fraction, 0.20 for 20%.
            netheriteBuilder.add(entryBuilder.startDoubleField(class_2561.method_43470("Projectile Deflection Chance"), masteryConfig.netheriteMobileProjectileDeflectionChance)
                    .setDefaultValue(0.20).setTooltip(class_2561.method_43470("Chance to completely negate projectile damage (0.20 = 20%).")).setSaveConsumer(n -> masteryConfig.netheriteMobileProjectileDeflectionChance = n).build());
            // Attack speed bonus as a fraction, 0.10 for +10%.
            netheriteBuilder.add(entryBuilder.startDoubleField(class_2561.method_43470("Attack Speed Bonus"), masteryConfig.netheriteMobileAttackSpeedBonus)
                    .setDefaultValue(0.10).setTooltip(class_2561.method_43470("Increases attack speed by this percentage (0.10 = +10%).")).setSaveConsumer(n -> masteryConfig.netheriteMobileAttackSpeedBonus = n).build());
            // Movement penalty as a fraction, 0.13 for -13%. It sits under Mobile Stance but has
            // no stance prefix in its field name.
            netheriteBuilder.add(entryBuilder.startDoubleField(class_2561.method_43470("Movement Speed Penalty"), masteryConfig.netheriteMovementSpeedPenalty)
                    .setDefaultValue(0.13).setTooltip(class_2561.method_43470("Reduces movement speed by this percentage (0.13 = -13%).")).setSaveConsumer(n -> masteryConfig.netheriteMovementSpeedPenalty = n).build());

            // Fire Resilient
            netheriteBuilder.add(entryBuilder.startTextDescription(class_2561.method_43470("Fire Resilient").method_27692(class_124.field_1061)).build());
            // Fire Resilient has a master toggle plus a separate fire-tick flag. Both default to
            // true and are saved independently.
            netheriteBuilder.add(entryBuilder.startBooleanToggle(class_2561.method_43470("Enable Fire Resilient"), masteryConfig.netheriteFireResilientEnabled)
                    .setDefaultValue(true).setSaveConsumer(n -> masteryConfig.netheriteFireResilientEnabled = n).build());
            netheriteBuilder.add(entryBuilder.startBooleanToggle(class_2561.method_43470("Immune to Fire Tick Damage"), masteryConfig.netheriteFireResilientImmuneToFireTick)
                    .setDefaultValue(true).setSaveConsumer(n -> masteryConfig.netheriteFireResilientImmuneToFireTick = n).build());
            // A reduction fraction, 0.7 for 70% less lava damage.
            netheriteBuilder.add(entryBuilder.startDoubleField(class_2561.method_43470("Lava Damage Reduction"), masteryConfig.netheriteFireResilientLavaDamageReduction)
                    .setDefaultValue(0.7).setTooltip(class_2561.method_43470("Percentage of lava damage reduced (0.7 = 70% reduction).")).setSaveConsumer(n -> masteryConfig.netheriteFireResilientLavaDamageReduction = n).build());

            // Netherite is added ninth.
            masteryCategory.addEntry(netheriteBuilder.build());

            // --- Enderium Settings ---
            SubCategoryBuilder enderiumBuilder = entryBuilder.startSubCategory(class_2561.method_43470("Enderium"));
            // Enderium group master toggle.
            enderiumBuilder.add(entryBuilder.startBooleanToggle(class_2561.method_43470("Enable Enderium Mastery"), masteryConfig.enderiumMasteryEnabled)
                    .setDefaultValue(true).setSaveConsumer(n -> masteryConfig.enderiumMasteryEnabled = n).build());
            // Same copy-on-save list handling. This is one of the tiers whose default list holds a
            // non-vanilla mod ID.
            enderiumBuilder.add(entryBuilder.startStrList(class_2561.method_43470("Enderium Armor Mod IDs"), masteryConfig.enderiumArmorModIds)
                    .setDefaultValue(List.of("majruszsdifficulty")).setSaveConsumer(list -> masteryConfig.enderiumArmorModIds = new ArrayList<>(list)).build());

            // Benefits
            enderiumBuilder.add(entryBuilder.startTextDescription(class_2561.method_43470("Benefits").method_27692(class_124.field_1075)).build());
            // Air Swim toggle. Duration and reapply interval are separate int fields below it.
            enderiumBuilder.add(entryBuilder.startBooleanToggle(class_2561.method_43470("Enable Air Swim Effect"), masteryConfig.enderiumAirSwimEnabled)
                    .setDefaultValue(true).setSaveConsumer(n -> masteryConfig.enderiumAirSwimEnabled = n).build());
            // Duration in whole seconds, default 10.
            enderiumBuilder.add(entryBuilder.startIntField(class_2561.method_43470("Air Swim Duration (Seconds)"), masteryConfig.enderiumAirSwimDuration)
                    .setDefaultValue(10).setSaveConsumer(n -> masteryConfig.enderiumAirSwimDuration = n).build());
            // Reapply interval in whole seconds, default 6. The screen does not require it to be
            // shorter than the duration above.
            enderiumBuilder.add(entryBuilder.startIntField(class_2561.method_43470("Air Swim Reapply (Seconds)"), masteryConfig.enderiumAirSwimReapply)
                    .setDefaultValue(6).setSaveConsumer(n -> masteryConfig.enderiumAirSwimReapply = n).build());

            // Drawbacks
            enderiumBuilder.add(entryBuilder.startTextDescription(class_2561.method_43470("Drawbacks").method_27692(class_124.field_1061)).build());
            // A fraction, 0.40 for 40% slower.
            enderiumBuilder.add(entryBuilder.startDoubleField(class_2561.method_43470("Speed Penalty (40%)"), masteryConfig.enderiumSpeedPenalty)
                    .setDefaultValue(0.40).setTooltip(class_2561.method_43470("0.40 = 40% slower")).setSaveConsumer(n -> masteryConfig.enderiumSpeedPenalty = n).build());
            // Boolean only, default true.
            enderiumBuilder.add(entryBuilder.startBooleanToggle(class_2561.method_43470("Disable Shield Use"), masteryConfig.enderiumDisableShield)
                    .setDefaultValue(true).setSaveConsumer(n -> masteryConfig.enderiumDisableShield = n).build());
            // A fraction, 0.15 for 15% more hunger consumed.
            enderiumBuilder.add(entryBuilder.startDoubleField(class_2561.method_43470("Increased Hunger Consumption"), masteryConfig.enderiumHungerConsumption)
                    .setDefaultValue(0.15).setTooltip(class_2561.method_43470("Consumes 15% more hunger")).setSaveConsumer(n -> masteryConfig.enderiumHungerConsumption = n).build());

            // Curses
            enderiumBuilder.add(entryBuilder.startTextDescription(class_2561.method_43470("Curses").method_27692(class_124.field_1064)).build());
            
            // Heavy Burden toggle. The slowness and weakness levels below it are editable int
            // fields.
            enderiumBuilder.add(entryBuilder.startBooleanToggle(class_2561.method_43470("Heavy Burden (Slowness IV & Weakness V)"), masteryConfig.enderiumHeavyBurdenEnabled)
                    .setDefaultValue(true).setSaveConsumer(n -> masteryConfig.enderiumHeavyBurdenEnabled = n).build());
            // Int level, default 4. Unlike Gold and Diamond, the label does not say whether this
            // stores the level or the amplifier.
            enderiumBuilder.add(entryBuilder.startIntField(class_2561.method_43470("Slowness Level"), masteryConfig.enderiumSlownessLevel)
                    .setDefaultValue(4).setSaveConsumer(n -> masteryConfig.enderiumSlownessLevel = n).build());
            // Int level, default 5. No bounds are applied here.
            enderiumBuilder.add(entryBuilder.startIntField(class_2561.method_43470("Weakness Level"), masteryConfig.enderiumWeaknessLevel)
                    .setDefaultValue(5).setSaveConsumer(n -> masteryConfig.enderiumWeaknessLevel = n).build());

            // Unlucky toggle, paired with the level field below.
            enderiumBuilder.add(entryBuilder.startBooleanToggle(class_2561.method_43470("Unlucky Effect"), masteryConfig.enderiumUnluckyEnabled)
                    .setDefaultValue(true).setSaveConsumer(n -> masteryConfig.enderiumUnluckyEnabled = n).build());
            // Int level, default 2.
            enderiumBuilder.add(entryBuilder.startIntField(class_2561.method_43470("Unlucky Level"), masteryConfig.enderiumUnluckyLevel)
                    .setDefaultValue(2).setSaveConsumer(n -> masteryConfig.enderiumUnluckyLevel = n).build());

            // Mining Fatigue toggle, with level, duration and reapply interval fields below.
            enderiumBuilder.add(entryBuilder.startBooleanToggle(class_2561.method_43470("Mining Fatigue"), masteryConfig.enderiumMiningFatigueEnabled)
                    .setDefaultValue(true).setSaveConsumer(n -> masteryConfig.enderiumMiningFatigueEnabled = n).build());
            // Int level, default 1.
            enderiumBuilder.add(entryBuilder.startIntField(class_2561.method_43470("Mining Fatigue Level"), masteryConfig.enderiumMiningFatigueLevel)
                    .setDefaultValue(1).setSaveConsumer(n -> masteryConfig.enderiumMiningFatigueLevel = n).build());
            // Duration in whole seconds, default 60.
            enderiumBuilder.add(entryBuilder.startIntField(class_2561.method_43470("Mining Fatigue Duration (Seconds)"), masteryConfig.enderiumMiningFatigueDuration)
                    .setDefaultValue(60).setSaveConsumer(n -> masteryConfig.enderiumMiningFatigueDuration = n).build());
            // Reapply interval in whole seconds, default 15, stored separately from the duration
            // above.
            enderiumBuilder.add(entryBuilder.startIntField(class_2561.method_43470("Mining Fatigue Reapply (Seconds)"), masteryConfig.enderiumMiningFatigueReapply)
                    .setDefaultValue(15).setSaveConsumer(n -> masteryConfig.enderiumMiningFatigueReapply = n).build());

            // Enderium is added tenth, after all tiers except the two general groups below.
            masteryCategory.addEntry(enderiumBuilder.build());

            // --- Equipping Settings ---
            SubCategoryBuilder equippingBuilder = entryBuilder.startSubCategory(class_2561.method_43470("Equipping"));
            // General equipping group, not tied to any armour tier. It defaults to blocking
            // right-click equipping.
            equippingBuilder.add(entryBuilder.startBooleanToggle(class_2561.method_43470("Disable Right-Click Equip"), masteryConfig.disableRightClickEquip)
                    .setDefaultValue(true)
                    .setTooltip(class_2561.method_43470("If enabled, prevents equipping armor by right-clicking. You must open inventory."))
                    .setSaveConsumer(n -> masteryConfig.disableRightClickEquip = n)
                    .build());
            // Swap penalty toggle. The duration below is saved whether or not it is on.
            equippingBuilder.add(entryBuilder.startBooleanToggle(class_2561.method_43470("Enable Swap Penalty"), masteryConfig.enableArmorSwapPenalty)
                    .setDefaultValue(true)
                    .setTooltip(class_2561.method_43470("Applies effects when switching armor pieces."))
                    .setSaveConsumer(n -> masteryConfig.enableArmorSwapPenalty = n)
                    .build());
            // Int seconds, default 5.
            equippingBuilder.add(entryBuilder.startIntField(class_2561.method_43470("Swap Penalty Duration (Seconds)"), masteryConfig.armorSwapPenaltyDuration)
                    .setDefaultValue(5)
                    .setSaveConsumer(n -> masteryConfig.armorSwapPenaltyDuration = n)
                    .build());
            // Equipping is added after every tier group, so it is listed near the bottom of the
            // tab.
            masteryCategory.addEntry(equippingBuilder.build());

            // --- Set Matching Penalty ---
            SubCategoryBuilder penaltyBuilder = entryBuilder.startSubCategory(class_2561.method_43470("Set Matching Penalty"));
            // Set-matching penalty toggle.
            penaltyBuilder.add(entryBuilder.startBooleanToggle(class_2561.method_43470("Enable Set Penalty"), masteryConfig.enableArmourSetPenalty)
                    .setDefaultValue(true)
                    .setSaveConsumer(n -> masteryConfig.enableArmourSetPenalty = n)
                    .build());
            // A double with default 0.30 and no tooltip, stored as typed. Nothing here stops
            // values above 1.
            penaltyBuilder.add(entryBuilder.startDoubleField(class_2561.method_43470("Penalty Percentage"), masteryConfig.armourSetPenaltyValue)
                    .setDefaultValue(0.30)
                    .setSaveConsumer(n -> masteryConfig.armourSetPenaltyValue = n)
                    .build());
            // The last group added, so it appears at the very bottom of the tab.
            masteryCategory.addEntry(penaltyBuilder.build());

            // Cloth Config runs this once after the widgets' save consumers have written their
            // values. Both configs are saved on every save, even if only one tab was edited, so an
            // untouched config is rewritten unchanged.
            builder.setSavingRunnable(() -> {
                // ShieldConfig is written first and MasteryConfig second. This order matters only
                // if the first save throws, since the second would then not run.
                ShieldConfig.save();
                MasteryConfig.save();
            });

            // Building turns the collected categories into the screen object returned to Mod Menu.
            // Every category and group must already have been added by this point.
            return builder.build();
        };
    }
}

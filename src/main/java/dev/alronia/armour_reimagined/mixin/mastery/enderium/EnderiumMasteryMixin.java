/*
 * Imposes the enderium set's drawbacks on a player wearing a matching helmet, chestplate, leggings
 * and boots, and does nothing for any other entity. On every server tick,
 * checkAndApplyEnderiumEffects tests the set and reapplies the configured effects on a fixed tick
 * cycle. Loading saved data and changing equipment force the effects at once. A separate hook
 * stops the wearer from counting as blocking with a shield. The config is read again on each call,
 * so its toggles apply to the next check.
 */
package dev.alronia.armour_reimagined.mixin.mastery.enderium;

import dev.alronia.armour_reimagined.config.MasteryConfig;

import java.util.List;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Applies the enderium set drawbacks to any LivingEntity. hasFullEnderiumSet only passes for
 * PlayerEntity instances, so other entities are never affected.
 */
@Mixin(class_1309.class)
public abstract class EnderiumMasteryMixin {

    /**
     * A stack counts only if its registry namespace is in the configured list and its path
     * contains both "enderium" and the word for the given slot, so a path like enderium_helmet
     * passes for the helmet slot only. Empty stacks and any slot other than the four armor slots
     * yield false.
     */
    @Unique
    private boolean isEnderiumArmorPiece(class_1799 stack, class_1304 slot, List<String> modIds) {
        if (stack.method_7960()) return false;

        class_2960 id = class_7923.field_41178.method_10221(stack.method_7909());
        if (!modIds.contains(id.method_12836())) return false;

        String path = id.method_12832();
        if (!path.contains("enderium")) return false;

        return switch (slot) {
            case field_6169 -> path.contains("helmet");
            case field_6174 -> path.contains("chestplate");
            case field_6172 -> path.contains("leggings");
            case field_6166 -> path.contains("boots");
            default -> false;
        };
    }

    @Unique
    private boolean hasFullEnderiumSet(class_1309 entity) {
        // Every entity that is not a player fails here, which limits all enderium drawbacks to
        // players.
        if (!(entity instanceof class_1657 player)) return false;

        MasteryConfig cfg = MasteryConfig.get();
        // A missing config, the master toggle being off or no namespace list each count as no set,
        // so no effect or shield change applies.
        if (cfg == null || !cfg.enderiumMasteryEnabled || cfg.enderiumArmorModIds == null) return false;

        List<String> ids = cfg.enderiumArmorModIds;

        return isEnderiumArmorPiece(player.method_6118(class_1304.field_6169), class_1304.field_6169, ids) &&
               isEnderiumArmorPiece(player.method_6118(class_1304.field_6174), class_1304.field_6174, ids) &&
               isEnderiumArmorPiece(player.method_6118(class_1304.field_6172), class_1304.field_6172, ids) &&
               isEnderiumArmorPiece(player.method_6118(class_1304.field_6166), class_1304.field_6166, ids);
    }

    @Unique
    private void checkAndApplyEnderiumEffects(class_1309 entity, boolean force) {
        // Effects are added only on the server side; on the client this returns at once.
        if (entity.method_37908().field_9236) return;

        if (!entity.method_5805()) return;

        if (!hasFullEnderiumSet(entity)) return;

        MasteryConfig cfg = MasteryConfig.get();
        if (cfg == null) return;

        // Standard effects are refreshed every 120 ticks unless forced
        boolean timeToRefreshStandard = (entity.field_6012 % 120 == 0);


        // Without force, the standard effects refresh only when age is a multiple of 120: an age
        // of 240 passes and 250 does not. Durations are config seconds times 20, so 30 becomes 600
        // ticks. Each effect is added as not ambient, with no particles and with its icon shown.
        if (cfg.enderiumAirSwimEnabled && (force || timeToRefreshStandard)) {
            // The air swim effect is looked up by id in the status effect registry, and nothing is
            // applied when the lookup yields null.
            var effect = class_7923.field_41174.method_10223(new class_2960("mysticpotions", "air_swim"));
            if (effect != null) {
                entity.method_6092(new class_1293(
                        effect,
                        cfg.enderiumAirSwimDuration * 20,
                        0,
                        false,
                        false,
                        true
                ));
            }
        }

        // Heavy burden adds slowness and weakness with one shared duration. The one-based config
        // levels become zero-based amplifiers, so a slowness level of 2 gives amplifier 1.
        if (cfg.enderiumHeavyBurdenEnabled && (force || timeToRefreshStandard)) {
            entity.method_6092(new class_1293(
                    class_1294.field_5909,
                    cfg.enderiumHeavyBurdenDuration * 20,
                    cfg.enderiumSlownessLevel - 1,
                    false,
                    false,
                    true
            ));
            entity.method_6092(new class_1293(
                    class_1294.field_5911,
                    cfg.enderiumHeavyBurdenDuration * 20,
                    cfg.enderiumWeaknessLevel - 1,
                    false,
                    false,
                    true
            ));
        }

        if (cfg.enderiumUnluckyEnabled && (force || timeToRefreshStandard)) {
            entity.method_6092(new class_1293(
                    class_1294.field_5908,
                    cfg.enderiumUnluckyDuration * 20,
                    cfg.enderiumUnluckyLevel - 1,
                    false,
                    false,
                    true
            ));
        }

        // Mining fatigue keeps its own cycle: the reapply setting in seconds times 20, falling
        // back to 6 seconds when the setting is zero or negative. A setting of 0 gives 120 ticks
        // and 3 gives 60.
        if (cfg.enderiumMiningFatigueEnabled) {
            int reapplyTicks = (cfg.enderiumMiningFatigueReapply > 0 ? cfg.enderiumMiningFatigueReapply : 6) * 20;
            if (force || (entity.field_6012 % reapplyTicks == 0)) {
                entity.method_6092(new class_1293(
                        class_1294.field_5901,
                        cfg.enderiumMiningFatigueDuration * 20,
                        cfg.enderiumMiningFatigueLevel - 1,
                        false,
                        false,
                        true
                ));
            }
        }
    }

    /**
     * Runs before the tick's own logic with force off, so the tick cycle decides when effects are
     * refreshed.
     */
    @Inject(method = "tick", at = @At("HEAD"))
    private void enderiumTick(CallbackInfo ci) {
        checkAndApplyEnderiumEffects((class_1309) (Object) this, false);
    }

    /**
     * Forces the effects once saved data has been read, so a loaded player does not wait for the
     * next cycle.
     */
    @Inject(method = "readCustomDataFromNbt", at = @At("RETURN"))
    private void enderiumOnLoad(class_2487 nbt, CallbackInfo ci) {
        checkAndApplyEnderiumEffects((class_1309) (Object) this, true);
    }

    /**
     * Any equipment change forces a check, and the check reads all four slots itself, which is why
     * the slot and stacks go unused.
     */
    @Inject(method = "onEquipStack", at = @At("HEAD"))
    private void enderiumOnEquip(
            @SuppressWarnings("unused") class_1304 slot,
            @SuppressWarnings("unused") class_1799 oldStack,
            @SuppressWarnings("unused") class_1799 newStack,
            CallbackInfo ci
    ) {
        checkAndApplyEnderiumEffects((class_1309) (Object) this, true);
    }

    /**
     * Cancels with false before isBlocking's own logic runs when the set is worn and the shield
     * option is on; otherwise the original result stands.
     */
    @Inject(method = "isBlocking", at = @At("HEAD"), cancellable = true)
    private void enderiumDisableShield(CallbackInfoReturnable<Boolean> cir) {
        class_1309 entity = (class_1309) (Object) this;

        if (!hasFullEnderiumSet(entity)) return;

        MasteryConfig cfg = MasteryConfig.get();
        if (cfg.enderiumDisableShield) {
            cir.setReturnValue(false);
        }
    }
}

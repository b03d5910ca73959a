/*
 * Grants the gold set's mastery effects to players wearing a matching helmet, chestplate, leggings
 * and boots. Beneficial effects these players receive last longer, their attacks count less of the
 * target's armor, and damage they deal heals them. A per-thread slot carries the damage source
 * from the start of the armor calculation to the point where armor is read, and is cleared on
 * return. A per-player map of last tick's set state lets the tick hook spot the moment the set
 * comes off and apply the purge.
 */
package dev.alronia.armour_reimagined.mixin.mastery.gold;

import dev.alronia.armour_reimagined.config.MasteryConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2960;
import net.minecraft.class_4081;
import net.minecraft.class_7923;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1309.class)
public abstract class GoldMasteryMixin {

    // Damage source of the armor calculation in progress, read by penetrateArmor
    @Unique private static final ThreadLocal<class_1282> CURRENT_SOURCE = new ThreadLocal<>();
    // Whether each player wore a full gold set on the previous tick
    @Unique private static final Map<UUID, Boolean> HAD_FULL_GOLD_SET = new ConcurrentHashMap<>();

    /**
     * Looser than the enderium rule: the path may say gold or golden, and each slot also accepts
     * an alternate word, so a path containing gold and hat counts as a helmet. Null and empty
     * stacks fail.
     */
    @Unique
    private boolean isGoldArmorPiece(class_1799 stack, class_1304 slot, List<String> modIds) {
        if (stack == null || stack.method_7960()) return false;

        class_2960 id = class_7923.field_41178.method_10221(stack.method_7909());
        if (!modIds.contains(id.method_12836())) return false;

        String path = id.method_12832();
        if (!path.contains("gold") && !path.contains("golden")) return false;

        return switch (slot) {
            case field_6169 -> path.contains("helmet") || path.contains("hat");
            case field_6174 -> path.contains("chestplate") || path.contains("chest");
            case field_6172 -> path.contains("leggings") || path.contains("pants");
            case field_6166 -> path.contains("boots") || path.contains("shoes");
            default -> false;
        };
    }

    @Unique
    private boolean hasFullGoldSet(class_1657 player) {
        MasteryConfig config = MasteryConfig.get();
        // This check ignores the master toggle, so each caller tests goldMasteryEnabled itself.
        if (config == null || config.goldArmorModIds == null) return false;

        List<String> modIds = config.goldArmorModIds;

        return isGoldArmorPiece(player.method_6118(class_1304.field_6169), class_1304.field_6169, modIds) &&
               isGoldArmorPiece(player.method_6118(class_1304.field_6174), class_1304.field_6174, modIds) &&
               isGoldArmorPiece(player.method_6118(class_1304.field_6172), class_1304.field_6172, modIds) &&
               isGoldArmorPiece(player.method_6118(class_1304.field_6166), class_1304.field_6166, modIds);
    }


    /**
     * Replaces the incoming effect argument before this entity applies it, so only a player
     * wearing the set gets the extension.
     */
    @ModifyVariable(method = "addStatusEffect(Lnet/minecraft/entity/effect/StatusEffectInstance;Lnet/minecraft/entity/Entity;)Z", at = @At("HEAD"), argsOnly = true)
    private class_1293 extendPotionDuration(class_1293 effect) {
        class_1309 self = (class_1309) (Object) this;
        if (!(self instanceof class_1657 player)) return effect;

        MasteryConfig config = MasteryConfig.get();
        if (config == null || !config.goldMasteryEnabled || !config.goldAlchemicalFocusEnabled) return effect;

        // A duration of -1 marks an infinite effect, which is left as it is.
        if (hasFullGoldSet(player) && effect.method_5579().method_18792() == class_4081.field_18271 && effect.method_5584() != -1) {
            // Config minutes become ticks, so 3 minutes adds 3 * 60 * 20 = 3600 ticks.
            int extra = config.goldExtraPotionMinutes * 60 * 20;
            // The rebuilt instance keeps the original's type, amplifier, ambient, particle and
            // icon settings and changes only the duration.
            return new class_1293(
                    effect.method_5579(),
                    effect.method_5584() + extra,
                    effect.method_5578(),
                    effect.method_5591(),
                    effect.method_5581(),
                    effect.method_5592()
            );
        }
        return effect;
    }

    /**
     * Stores the source first, because the argument hook below receives only the armor value.
     */
    @Inject(method = "applyArmorToDamage", at = @At("HEAD"))
    private void captureSource(class_1282 source, float amount, CallbackInfoReturnable<Float> cir) {
        CURRENT_SOURCE.set(source);
    }

    /**
     * Rewrites the armor argument passed to the damage-left calculation. For an attacker with the
     * set and an ignore fraction of 0.3, armor of 20 counts as 14.
     */
    @ModifyArg(
            method = "applyArmorToDamage",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/entity/DamageUtil;getDamageLeft(FFF)F"),
            index = 1
    )
    private float penetrateArmor(float armor) {
        // Null when no source was captured on this thread, in which case the armor value is
        // returned unchanged.
        class_1282 source = CURRENT_SOURCE.get();
        MasteryConfig config = MasteryConfig.get();

        if (source != null &&
            config != null &&
            config.goldMasteryEnabled &&
            config.goldAlchemicalFocusEnabled &&
            source.method_5529() instanceof class_1657 attacker &&
            hasFullGoldSet(attacker)) {

            float ignore = (float) config.goldAttackIgnoreArmour;
            return armor * (1.0F - ignore);
        }
        return armor;
    }

    /**
     * Clearing on return keeps a later call on this thread from reading a stale source.
     */
    @Inject(method = "applyArmorToDamage", at = @At("RETURN"))
    private void clearSource(class_1282 source, float amount, CallbackInfoReturnable<Float> cir) {
        CURRENT_SOURCE.remove();
    }


    /**
     * Runs just before health is set during damage application, and only when the source's
     * attacker is a player.
     */
    @Inject(
            method = "applyDamage",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/entity/LivingEntity;setHealth(F)V")
    )
    private void applyLifeSteal(class_1282 source, float amount, CallbackInfo ci) {
        if (!(source.method_5529() instanceof class_1657 attacker)) return;

        MasteryConfig config = MasteryConfig.get();
        if (config == null || !config.goldMasteryEnabled || !config.goldGoldenLeechEnabled) return;

        // Heals the attacker a fraction of the amount, so 10 damage with a life steal of 0.2 heals
        // 2. Zero or negative damage heals nothing.
        if (amount > 0 && hasFullGoldSet(attacker)) {
            attacker.method_6025(amount * (float) config.goldLifeSteal);
        }
    }

    @Inject(method = "tick", at = @At("HEAD"))
    private void goldPurgeTick(CallbackInfo ci) {
        class_1309 self = (class_1309) (Object) this;
        if (!(self instanceof class_1657 player)) return;

        class_1937 world = player.method_37908();
        if (world.field_9236) return;

        MasteryConfig config = MasteryConfig.get();
        if (config == null || !config.goldMasteryEnabled || !config.goldThePurgeEnabled) return;

        UUID id = player.method_5667();
        boolean hasNow = hasFullGoldSet(player);
        // A player not yet in the map counts as not having had the set, so their first tick cannot
        // trigger the purge.
        boolean hadBefore = HAD_FULL_GOLD_SET.getOrDefault(id, false);

        // Purge triggers on the tick the full set is taken off
        if (hadBefore && !hasNow) {
            applyThePurge(player, config);
        }
        // Stored after the comparison on every tick, so the purge fires once per removal rather
        // than on every tick without the set.
        HAD_FULL_GOLD_SET.put(id, hasNow);
    }

    /**
     * Removes beneficial effects when configured, then adds slowness and weakness only when both
     * level and duration are positive. Seconds are converted to ticks and levels to zero-based
     * amplifiers.
     */
    @Unique
    private void applyThePurge(class_1657 player, MasteryConfig config) {
        if (config.goldThePurgeClearPositiveEffects) {
            // The effects are copied first, because removing them inside the loop would otherwise
            // change the collection being walked.
            List<class_1293> effects = new ArrayList<>(player.method_6026());
            for (class_1293 e : effects) {
                if (e.method_5579().method_18792() == class_4081.field_18271) {
                    player.method_6016(e.method_5579());
                }
            }
        }

        if (config.goldThePurgeSlownessLevel > 0 && config.goldThePurgeSlownessDuration > 0) {
            player.method_6092(new class_1293(
                    class_1294.field_5909,
                    config.goldThePurgeSlownessDuration * 20,
                    config.goldThePurgeSlownessLevel - 1
            ));
        }

        if (config.goldThePurgeWeaknessLevel > 0 && config.goldThePurgeWeaknessDuration > 0) {
            player.method_6092(new class_1293(
                    class_1294.field_5911,
                    config.goldThePurgeWeaknessDuration * 20,
                    config.goldThePurgeWeaknessLevel - 1
            ));
        }
    }
}

/*
 * Adds two enderium drawbacks that act only on players: slower movement and faster hunger while
 * the full set is worn. Both hooks use the same four-slot set test, built on the per-piece rule
 * shared with the living-entity enderium mixin. The config is read again on each call.
 */
package dev.alronia.armour_reimagined.mixin.mastery.enderium;

import dev.alronia.armour_reimagined.config.MasteryConfig;

import java.util.List;

import net.minecraft.class_1304;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1657.class)
public abstract class EnderiumOffensiveMixin {

    /**
     * Accepts a stack only when its namespace is configured and its path names both enderium and
     * the given slot's piece. Empty stacks and non-armor slots fail.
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

    /**
     * Unlike the version in the other mixin, this takes a PlayerEntity directly, since this mixin
     * only targets that class.
     */
    @Unique
    private boolean hasFullEnderiumSet(class_1657 player) {
        MasteryConfig cfg = MasteryConfig.get();
        // No config, the master toggle being off or no namespace list means no set, so neither
        // penalty applies.
        if (cfg == null || !cfg.enderiumMasteryEnabled || cfg.enderiumArmorModIds == null) return false;

        List<String> ids = cfg.enderiumArmorModIds;

        return isEnderiumArmorPiece(player.method_6118(class_1304.field_6169), class_1304.field_6169, ids) &&
               isEnderiumArmorPiece(player.method_6118(class_1304.field_6174), class_1304.field_6174, ids) &&
               isEnderiumArmorPiece(player.method_6118(class_1304.field_6172), class_1304.field_6172, ids) &&
               isEnderiumArmorPiece(player.method_6118(class_1304.field_6166), class_1304.field_6166, ids);
    }

    @Inject(method = "getMovementSpeed", at = @At("RETURN"), cancellable = true)
    private void enderiumSpeedPenalty(CallbackInfoReturnable<Float> cir) {
        class_1657 player = (class_1657) (Object) this;

        if (!hasFullEnderiumSet(player)) return;

        MasteryConfig cfg = MasteryConfig.get();
        // The speed is scaled after the original method has computed it, so 0.1 with a penalty of
        // 0.25 becomes 0.075.
        float originalSpeed = cir.getReturnValue();
        float penalty = (float) cfg.enderiumSpeedPenalty;
        cir.setReturnValue(originalSpeed * (1.0f - penalty));
    }

    /**
     * Scales the exhaustion argument before addExhaustion uses it: with a consumption of 0.5, an
     * exhaustion of 0.1 becomes 0.15. Without the full set, the value passes through unchanged.
     */
    @ModifyVariable(method = "addExhaustion", at = @At("HEAD"), argsOnly = true)
    private float enderiumHungerConsumption(float exhaustion) {
        class_1657 player = (class_1657) (Object) this;

        if (!hasFullEnderiumSet(player)) return exhaustion;

        MasteryConfig cfg = MasteryConfig.get();
        return exhaustion * (1.0f + (float) cfg.enderiumHungerConsumption);
    }
}

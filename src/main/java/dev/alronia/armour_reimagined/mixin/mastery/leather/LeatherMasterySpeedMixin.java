package dev.alronia.armour_reimagined.mixin.mastery.leather;

import dev.alronia.armour_reimagined.config.MasteryConfig;

import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1738;
import net.minecraft.class_1740;
import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Mixin to adjust the player's speed calculation while sneaking
 * based on Leather Armor Mastery.
 */
@Mixin(class_1309.class) // We need to modify this part of the hierarchy
public abstract class LeatherMasterySpeedMixin {

    /**
     * Uses the same set rules as the other leather copies. Keep them the same.
     */
    @Unique
    private boolean hasFullLeatherSet(class_1309 entity) {
        int leatherCount = 0;
        for (class_1799 stack : entity.method_5661()) {
            if (stack.method_7909() instanceof class_1738 armorItem && armorItem.method_7686() == class_1740.field_7897) {
                leatherCount++;
            } else {
                return false;
            }
        }
        return leatherCount == 4;
    }

    // Inject into the method that calculates the movement speed each tick
    @Inject(method = "getMovementSpeed", at = @At("RETURN"), cancellable = true)
    private void armourReimagined$modifySneakSpeed(CallbackInfoReturnable<Float> cir) {
        // Check if 'this' is actually a PlayerEntity (or if this mixin is shared)
        if ((Object) this instanceof class_1657 player) {
            // This shares the Silent Hunter flag with the mob detection reduction, so turning the
            // flag off disables both.
            MasteryConfig config = MasteryConfig.get();
            if (!config.leatherMasteryEnabled || !config.leatherSilentHunterEnabled) return;

            // Check if the player is sneaking and wearing the full set
            if (player.method_5715() && hasFullLeatherSet(player)) {
                // The instanceof check above limits this to players, because the target class is
                // shared by all living entities.
                float currentSpeed = cir.getReturnValue(); // Assumed to include the vanilla sneaking reduction (0.3x)

                // Assume the vanilla 0.3 sneaking multiplier.
                float vanillaSneakRatio = 0.3f;

                // Our target ratio
                float targetRatio = (float) config.leatherSneakSpeedRatio;

                // Calculate the change needed: We need to reverse the vanilla ratio and apply our target ratio
                // Target = Base * TargetRatio
                // Current = Base * VanillaRatio  => Base = Current / VanillaRatio
                // Target = (Current / VanillaRatio) * TargetRatio
                // Modifier = TargetRatio / VanillaRatio
                float multiplier = targetRatio / vanillaSneakRatio;

                // For example, a target ratio of 0.6 gives a multiplier of 2.0, turning 0.03 into
                // 0.06; a target of 0.3 leaves speed unchanged. If the returned speed carries a
                // sneak factor other than 0.3, the result is off by the same ratio.
                cir.setReturnValue(currentSpeed * multiplier);
            }
        }
    }
}

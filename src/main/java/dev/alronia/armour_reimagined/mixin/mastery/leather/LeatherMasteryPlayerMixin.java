package dev.alronia.armour_reimagined.mixin.mastery.leather;

import dev.alronia.armour_reimagined.config.MasteryConfig;

import java.util.UUID;

import net.minecraft.class_1282;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_1657;
import net.minecraft.class_1738;
import net.minecraft.class_1740;
import net.minecraft.class_1799;
import net.minecraft.class_2680;
import net.minecraft.class_5134;
import net.minecraft.class_8103;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Removal looks up the attack speed modifier only by the UUID below, so changing it leaves
 * modifiers added under the old ID in place.
 */
@Mixin(class_1657.class)
public abstract class LeatherMasteryPlayerMixin {

    // UUID for the attack speed reduction modifier specific to leather mastery
    @Unique
    private static final UUID LEATHER_ATTACK_SPEED_REDUCTION_ID = UUID.fromString("9c8d7e6f-5a4b-3c2d-1e0f-9a8b7c6d5e4f");

    // Set once the current burn has been lengthened; cleared when the fire goes out.
    @Unique
    private boolean armourReimagined$fireExtended;

    // Helper method to check for full leather set
    @Unique
    private boolean hasFullLeatherSet(class_1657 player) {
        // Any entry that is not a leather armour item fails at once. Exactly four leather entries
        // are needed.
        int leatherCount = 0;
        for (class_1799 stack : player.method_5661()) {
            if (stack.method_7909() instanceof class_1738 armorItem && armorItem.method_7686() == class_1740.field_7897) {
                leatherCount++;
            } else {
                return false; // Not a full set if any slot is missing or not leather
            }
        }
        return leatherCount == 4; // All four slots filled with leather
    }


    // --- Major Features ---

    // 1. Agile: Reduce Hunger Cost when Sprinting
    // Target PlayerEntity's addExhaustion method (which calls the HungerManager)
    // Modify the 'exhaustion' argument
    @ModifyVariable(method = "addExhaustion", at = @At("HEAD"), argsOnly = true)
    private float armourReimagined$modifyExhaustion(float exhaustion) {
        // This scales every exhaustion added while sprinting, whatever caused it. For example,
        // 0.25 turns 0.1 into 0.075.
        MasteryConfig config = MasteryConfig.get();
        if (!config.leatherMasteryEnabled || !config.leatherAgileEnabled) return exhaustion;

        class_1657 player = (class_1657) (Object) this;
        // Check if sprinting and wearing full leather set
        if (player.method_5624() && hasFullLeatherSet(player)) {
            float reduction = (float) config.leatherSprintHungerReduction;
            return exhaustion * (1.0f - reduction);
        }
        return exhaustion;
    }

    // 2. Agile: Prevent Hunger Cost on Damage/Block/Parry
    // Use ModifyArg to target the call to addExhaustion within applyDamage
    @ModifyArg(
            method = "applyDamage",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/entity/player/PlayerEntity;addExhaustion(F)V"),
            index = 0 // Target the first argument (index 0) of addExhaustion
    )
    private float armourReimagined$preventDamageExhaustion(float originalExhaustion) {
        // Zeroes only the exhaustion passed from inside applyDamage. With 0 passed in, the
        // addExhaustion hooks have nothing left to scale.
        MasteryConfig config = MasteryConfig.get();
        if (!config.leatherMasteryEnabled || !config.leatherAgileEnabled) return originalExhaustion;

        class_1657 player = (class_1657) (Object) this;
        if (hasFullLeatherSet(player)) {
            // If wearing full leather, prevent this exhaustion call by returning 0
            return 0.0f;
        } else {
            return originalExhaustion; // Return original value if not wearing the set
        }
    }

    // 3. Vulnerable: Increase Fire/Lava Damage & Duration
    // Modify the 'amount' argument *after* checking the damage source
    @ModifyVariable(method = "damage", at = @At("HEAD"), argsOnly = true)
    private float armourReimagined$modifyFireDamage(float amount, class_1282 source) {
        // Only the master switch guards this; it has no feature flag of its own.
        MasteryConfig config = MasteryConfig.get();
        if (!config.leatherMasteryEnabled) return amount;

        class_1657 player = (class_1657) (Object) this;

        // Check if the source is fire/lava and if wearing full leather set
        if (source.method_48789(class_8103.field_42246) && hasFullLeatherSet(player)) {
            // --- Modify Duration ---
            int baseFireDuration = player.method_20802(); // Get current fire duration before damage
            // The first matching hit of a burn extends its time once. For example, 100 ticks
            // with 0.5 becomes 150, and later hits leave it until the fire has gone out. With no
            // fire time there is nothing to extend, and only the damage is scaled.
            if (baseFireDuration > 0 && !armourReimagined$fireExtended) {
                // Calculate extra ticks based on percentage
                int extraTicks = (int) (baseFireDuration * config.leatherExtraFireDuration);
                player.method_20803(baseFireDuration + extraTicks); // Simple addition for now
                armourReimagined$fireExtended = true;
            }

            // --- Modify Damage Amount ---
            float multiplier = 1.0f + (float) config.leatherFireLavaDamageMultiplier;
            // The config holds the increase, not the factor, so 0.5 gives 1.5 times the damage.
            return amount * multiplier;
        } else {
            return amount; // Return original amount if conditions aren't met
        }
    }


    // --- Minor Features ---

    // 4. Clumsy: Reduce Mining Speed
    // Inject into getBlockBreakingSpeed to modify the result
    @Inject(method = "getBlockBreakingSpeed", at = @At("RETURN"), cancellable = true)
    private void armourReimagined$modifyMiningSpeed(class_2680 block, CallbackInfoReturnable<Float> cir) {
        MasteryConfig config = MasteryConfig.get();
        if (!config.leatherMasteryEnabled) return;

        class_1657 player = (class_1657) (Object) this;
        if (hasFullLeatherSet(player)) {
            float reduction = (float) config.leatherMiningSpeedReduction;
            // Injecting at return sees the value after the method's own changes. For example, a
            // reduction of 0.2 turns a speed of 10 into 8.
            float currentSpeed = cir.getReturnValue(); // Get the CURRENT value potentially modified by others

            // Apply the reduction to the current speed
            cir.setReturnValue(currentSpeed * (1.0f - reduction));
        }
    }


    // 5. Clumsy: Reduce Attack Speed (using AttributeModifier)
    // This is more complex as it needs to be applied/removed correctly.
    // Checked every tick to apply or remove the modifier.
    @Inject(method = "tick", at = @At("TAIL"))
    private void armourReimagined$tickLeatherStats(CallbackInfo ci) {
        class_1657 player = (class_1657) (Object) this;
        if (player.method_37908().field_9236) return; // Server-side only for attribute changes
        if (player.method_20802() <= 0) armourReimagined$fireExtended = false;

        // When the master switch is off, this removes the modifier so it does not stay on after
        // the feature is disabled.
        MasteryConfig config = MasteryConfig.get();
        // Ensure feature is enabled before proceeding
        if (!config.leatherMasteryEnabled) {
            // If disabled, ensure the penalty is removed if it was previously added
            class_1324 attr = player.method_5996(class_5134.field_23723);
            if (attr != null && attr.method_6199(LEATHER_ATTACK_SPEED_REDUCTION_ID) != null) {
                attr.method_6200(LEATHER_ATTACK_SPEED_REDUCTION_ID);
            }
            return;
        }


        class_1324 speedAttr = player.method_5996(class_5134.field_23723);
        if (speedAttr == null) return;

        boolean fullSet = hasFullLeatherSet(player);
        boolean hasModifier = speedAttr.method_6199(LEATHER_ATTACK_SPEED_REDUCTION_ID) != null;

        // The modifier is added only when absent, so a changed config value applies only after the
        // set is taken off and put back on. The value is negated, so 0.1 becomes -0.1.
        if (fullSet && !hasModifier) {
            // Apply the reduction modifier using MULTIPLY_TOTAL
            speedAttr.method_26835(new class_1322(
                    LEATHER_ATTACK_SPEED_REDUCTION_ID,
                    "Leather Clumsy Attack Speed",
                    -config.leatherAttackSpeedReduction, // Use negative value for reduction
                    class_1322.class_1323.field_6331)); // Multiply existing total
        } else if (!fullSet && hasModifier) {
            // Remove the modifier if the set is no longer worn
            speedAttr.method_6200(LEATHER_ATTACK_SPEED_REDUCTION_ID);
        }
    }

}

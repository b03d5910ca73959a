package dev.alronia.armour_reimagined.mixin.mastery.leather;

import dev.alronia.armour_reimagined.config.MasteryConfig;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1738;
import net.minecraft.class_1740;
import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Unique;

/**
 * Mixin to reduce mob detection range based on Leather Armor Mastery.
 */
@Mixin(class_1309.class)
public abstract class LeatherMasteryMobMixin {

    /**
     * Any entry that is not a leather armour item returns false at once, so an empty slot also
     * fails.
     */
    @Unique
    private boolean hasFullLeatherSet(class_1309 entity) {
        int leatherCount = 0;
        for (class_1799 stack : entity.method_5661()) {
            if (stack.method_7909() instanceof class_1738 armorItem && armorItem.method_7686() == class_1740.field_7897) {
                leatherCount++;
            } else {
                return false; // Not a full set if any slot is missing or not leather
            }
        }
        // All entries must be leather and there must be exactly four of them.
        return leatherCount == 4; // All four slots filled with leather
    }

    /**
     * Modifies the cumulative detection distance multiplier for this entity.
     * Lower values make the entity harder for mobs to detect.
     * Sneaking: 0.8
     * Invisibility: 0.7 scaled by armor visibility
     * We add our reduction.
     * Replace the method entirely to ensure control, copying vanilla logic and adding our check.
     *
     * @param entity The entity attempting to detect `this` entity (the one with the mixin).
     * @return The final detection range multiplier.
     */
    @Overwrite
    public double method_18390(class_1297 entity) {
        // The overwrite replaces the whole body, so these sneak and invisibility steps must
        // provide everything the result needs before the leather step.
        class_1309 self = (class_1309) (Object) this; // Cast 'this' to LivingEntity
        double d = 1.0;

        // Sneaking Logic
        if (self.method_5715()) {
            d *= 0.8;
        }

        // Invisibility Logic
        if (self.method_5767())
        {
            float f = self.method_18396();
            // The clamp keeps full invisibility with no visible armour at 0.07 instead of 0. For
            // example, sneaking and invisible with f = 0.5 gives 0.8 × 0.35 = 0.28.
            if (f < 0.1F) { // Clamp armor visibility to a minimum of 0.1
                f = 0.1F;
            }
            d *= 0.7 * f;
        }

        // --- Leather Mastery Silent Hunter Logic ---
        MasteryConfig config = MasteryConfig.get();
        if (config.leatherMasteryEnabled && config.leatherSilentHunterEnabled && hasFullLeatherSet(self)) {
            // Apply the configured reduction
            // The reduction itself is applied by further multiplying the current 'd' value.
            // If reduction is 0.3, we multiply 'd' by (1 - 0.3) = 0.7
            double reduction = config.leatherMobDetectionReduction;
            // Continuing the example, a reduction of 0.3 brings 0.28 down to 0.196, and a
            // reduction of 1.0 gives 0.
            d *= (1.0 - reduction);
        }
        // --- End Leather Mastery Logic ---

        return d;
    }
}

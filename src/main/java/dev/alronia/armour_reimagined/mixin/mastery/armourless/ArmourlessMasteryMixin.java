package dev.alronia.armour_reimagined.mixin.mastery.armourless;

import dev.alronia.armour_reimagined.config.MasteryConfig;

import java.util.UUID;

import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_5134;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1657.class)
public abstract class ArmourlessMasteryMixin extends class_1309 {
    /**
     * Fixed ids let each tick find, update and remove the same two modifiers. Changing them would
     * leave earlier modifiers unreachable.
     */
    @Unique
    private static final UUID ARMOURLESS_DAMAGE_ID = UUID.fromString("d6d87d90-0f2a-4a2e-9d0a-9f8e7d6c5b4a");
    @Unique
    private static final UUID ARMOURLESS_SPEED_ID = UUID.fromString("e5e76c80-1a3b-5b3f-8e1b-0f9e8d7c6a5b");

    protected ArmourlessMasteryMixin(class_1299<? extends class_1309> entityType, class_1937 world) {
        super(entityType, world);
    }

    /**
     * Ticks every gametick for the player to check if they have the Armourless Mastery.
     * If they do, it applies a boost to their attack damage and speed.
     * The boosts are removed once they have any armor or armor toughness.
     */
    @Inject(method = "tick", at = @At("TAIL"))
    private void armourReimagined$tickArmourlessMastery(CallbackInfo ci) {
        if (method_37908().field_9236) return; // server-side only logic

        MasteryConfig config = MasteryConfig.get();
        // Checked every tick, so disabling the mastery strips the bonuses on the player's next
        // tick.
        if (!config.armourlessMasteryEnabled) {
            // If the mastery is disabled in config, ensure we clean up any modifiers
            // that might still be on the player from a previous state.
            removeArmourlessModifiers();
            return;
        }

        double armor = this.method_26825(class_5134.field_23724);
        double toughness = this.method_26825(class_5134.field_23725);
        // Uses attribute totals and an exact zero. Any armour or toughness, from any source, ends
        // the bonus.
        boolean isArmourless = (armor == 0.0 && toughness == 0.0);

        class_1324 damageAttr = this.method_5996(class_5134.field_23721);
        class_1324 speedAttr = this.method_5996(class_5134.field_23723);

        // If either attribute is missing, nothing is added or removed this tick.
        if (damageAttr == null || speedAttr == null) return;

        if (isArmourless) {
            // Check if the existing damage modifier's value is different from the config.
            class_1322 existingDamageMod = damageAttr.method_6199(ARMOURLESS_DAMAGE_ID);
            // Comparing values lets a config change reach players who already have the modifier.
            // The old one is dropped here and re-added below with the new value.
            if (existingDamageMod != null && existingDamageMod.method_6186() != config.armourlessDamageBonus) {
                damageAttr.method_6200(ARMOURLESS_DAMAGE_ID); // Remove it so we can re-add the updated version.
            }
            // Add the damage modifier if it's not already present.
            if (damageAttr.method_6199(ARMOURLESS_DAMAGE_ID) == null) {
                // Added only when absent, so this id never holds more than one modifier. Additive:
                // a bonus of 2.0 adds 2 attack damage.
                damageAttr.method_26835(new class_1322(ARMOURLESS_DAMAGE_ID, "Armourless Mastery Damage", config.armourlessDamageBonus, class_1322.class_1323.field_6328));
            }

            // Same check for the speed modifier.
            class_1322 existingSpeedMod = speedAttr.method_6199(ARMOURLESS_SPEED_ID);
            if (existingSpeedMod != null && existingSpeedMod.method_6186() != config.armourlessAttackSpeedBonus) {
                speedAttr.method_6200(ARMOURLESS_SPEED_ID); // Same here, remove to update.
            }
            // Add the speed modifier if it's not already present.
            if (speedAttr.method_6199(ARMOURLESS_SPEED_ID) == null) {
                // This one multiplies: a bonus of 0.25 raises attack speed by a quarter.
                speedAttr.method_26835(new class_1322(ARMOURLESS_SPEED_ID, "Armourless Mastery Speed", config.armourlessAttackSpeedBonus, class_1322.class_1323.field_6331));
            }
        } else {
            // If the player is not armourless, make sure the modifiers are removed.
            removeArmourlessModifiers();
        }
    }

    /**
     * Helper method to safely remove the attribute modifiers if they exist.
     */
    @Unique
    private void removeArmourlessModifiers() {
        // Each removal is guarded by a lookup, so calling this every tick with nothing attached
        // does nothing.
        class_1324 damageAttr = this.method_5996(class_5134.field_23721);
        if (damageAttr != null && damageAttr.method_6199(ARMOURLESS_DAMAGE_ID) != null) {
            damageAttr.method_6200(ARMOURLESS_DAMAGE_ID);
        }
        class_1324 speedAttr = this.method_5996(class_5134.field_23723);
        if (speedAttr != null && speedAttr.method_6199(ARMOURLESS_SPEED_ID) != null) {
            speedAttr.method_6200(ARMOURLESS_SPEED_ID);
        }
    }
}

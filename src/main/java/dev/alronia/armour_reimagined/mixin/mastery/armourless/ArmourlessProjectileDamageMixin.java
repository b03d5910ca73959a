/*
 * Raises damage a player takes from projectiles while their armor and armor toughness are both
 * zero and armourless mastery is enabled. The amount argument is rewritten at the head of damage,
 * so the rest of that method sees the scaled value; client calls and other sources pass through.
 */
package dev.alronia.armour_reimagined.mixin.mastery.armourless;

import dev.alronia.armour_reimagined.config.MasteryConfig;

import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1676;
import net.minecraft.class_1937;
import net.minecraft.class_5134;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(class_1657.class)
public abstract class ArmourlessProjectileDamageMixin extends class_1309 {
    protected ArmourlessProjectileDamageMixin(class_1299<? extends class_1309> entityType, class_1937 world) {
        super(entityType, world);
    }

    /**
     * Applies a penalty to an Armourless player taking damage from projectiles, such as arrows.
     */
    @ModifyVariable(method = "damage", at = @At("HEAD"), argsOnly = true)
    private float armourReimagined$modifyProjectileDamageTaken(float amount, class_1282 source) {
        if (method_37908().field_9236) return amount;

        MasteryConfig config = MasteryConfig.get();
        if (!config.armourlessMasteryEnabled) {
            return amount;
        }

        double armor = this.method_26825(class_5134.field_23724);
        double toughness = this.method_26825(class_5134.field_23725);
        // Any armor or toughness above zero disables the penalty.
        boolean isUnarmored = (armor == 0.0 && toughness == 0.0);

        if (isUnarmored && (source.method_5526() instanceof class_1676)) {
            // The config holds the extra fraction: 0.5 turns 4 damage into 4 × 1.5 = 6, and 0
            // leaves it at 4.
            float multiplier = 1.0f + (float) config.armourlessProjectileDamageTakenMultiplier;
            return amount * multiplier;
        }

        return amount;
    }
}

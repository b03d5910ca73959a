package dev.alronia.armour_reimagined.mixin.mastery.armourless;

import dev.alronia.armour_reimagined.config.MasteryConfig;

import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_5134;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(class_1657.class)
public abstract class ArmourlessToolDamageMixin extends class_1309 {
    protected ArmourlessToolDamageMixin(class_1299<? extends class_1309> entityType, class_1937 world) {
        super(entityType, world);
    }

    /**
     * Applies a penalty to an Armourless player taking damage from ANY melee weapon (a "tool").
     * This is checked by seeing if the attack came from an entity holding an item
     * that has a main-hand attack damage attribute.
     */
    @ModifyVariable(method = "damage", at = @At("HEAD"), argsOnly = true)
    private float armourReimagined$modifyToolDamageTaken(float amount, class_1282 source) {
        if (method_37908().field_9236) return amount;

        MasteryConfig config = MasteryConfig.get();
        if (!config.armourlessMasteryEnabled) {
            return amount;
        }

        double armor = this.method_26825(class_5134.field_23724);
        double toughness = this.method_26825(class_5134.field_23725);
        boolean isUnarmored = (armor == 0.0 && toughness == 0.0);

        // Any living attacker counts, mobs included. Damage with no attacking entity passes
        // through.
        if (isUnarmored && source.method_5529() instanceof class_1309 attacker) {
            class_1799 heldItem = attacker.method_6047();
            // Check if the item has an attack damage attribute, making it a "tool" for our purpose.
            boolean hasAttackDamage = !heldItem.method_7926(class_1304.field_6173).get(class_5134.field_23721).isEmpty();

            if (hasAttackDamage) {
                // This follows the same extra-fraction rule: 0.2 turns 5 damage into 6. Both
                // mixins edit the same argument, so a hit meeting both conditions is multiplied
                // twice.
                float multiplier = 1.0f + (float) config.armourlessAnyToolDamageTakenMultiplier;
                return amount * multiplier;
            }
        }

        return amount;
    }
}

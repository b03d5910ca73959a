/*
 * Handles the player side of the shield rework. The player is given the Reeling effect when
 * disableShield sets the shield item cooldown, and when a partial block breaks the shield through
 * durability loss. The applyDamage hook reads the ShieldState values set by
 * ShieldLivingEntityMixin during the same damage call. It then reduces partial-block damage for
 * players, which that mixin returns unchanged.
 */
package dev.alronia.armour_reimagined.mixin.shield;

import dev.alronia.armour_reimagined.config.ShieldConfig;
import dev.alronia.armour_reimagined.effect.ReelingEffect;
import dev.alronia.armour_reimagined.util.ShieldState;

import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.class_1293;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1796;
import net.minecraft.class_1799;
import net.minecraft.class_1819;
import net.minecraft.class_3417;
import net.minecraft.class_3532;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(class_1657.class)
public abstract class ShieldPlayerEntityMixin {

    @Unique
    private void armour_reimagined$applyReeling(class_1657 player, String source) {
        ShieldConfig config = ShieldConfig.get();
        boolean isClient = player.method_37908().field_9236;
        boolean hasInstance = ReelingEffect.INSTANCE != null;

        System.out.println("[ArmourDebug] Attempting Reeling from: " + source);
        System.out.println("[ArmourDebug] - Enabled: " + config.reelingEnabled);
        System.out.println("[ArmourDebug] - Is Client: " + isClient);
        System.out.println("[ArmourDebug] - Instance Exists: " + hasInstance);

        if (config.reelingEnabled && !isClient && hasInstance) {
            System.out.println("[ArmourDebug] APPLYING STATUS EFFECT NOW");
            // Duration converts the configured seconds to ticks, so 4 becomes 80, at amplifier 0.
            player.method_6092(new class_1293(ReelingEffect.INSTANCE, config.reelingDurationSeconds * 20, 0, false, true));
        } else {
            System.out.println("[ArmourDebug] Reeling Skipped (Check conditions above)");
        }
    }

    @Redirect(
            method = "disableShield",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/entity/player/ItemCooldownManager;set(Lnet/minecraft/item/Item;I)V"
            )
    )
    private void onSetCooldown(class_1796 manager, class_1792 item, int duration) {
        System.out.println("[ArmourDebug] disableShield triggered. Setting cooldown: " + duration);
        // The redirected cooldown call is still made with its original arguments, so the shield
        // cooldown is unchanged and reeling is added after it.
        manager.method_7906(item, duration);
        armour_reimagined$applyReeling((class_1657) (Object) this, "Shield Disable (Axe/Sprint)");
    }

    // This handles Durability Breaks
    @ModifyVariable(method = "applyDamage", at = @At("HEAD"), argsOnly = true)
    private float modifyAppliedDamagePlayer(float amount) {
        boolean isPartial = ShieldState.IS_PARTIAL_BLOCK.get();

        System.out.println("[ArmourDebug] applyDamage check. Partial: " + isPartial + ", Amount: " + amount);

        if (isPartial) {
            class_1657 self = (class_1657) (Object) this;
            ShieldConfig config = ShieldConfig.get();

            class_1799 activeItem = self.method_6030();
            float rawDamage = ShieldState.RAW_DAMAGE.get();

            System.out.println("[ArmourDebug] Partial block logic. Raw: " + rawDamage + ", ActiveItem: " + activeItem.method_7909());

            // Uses the same durability rule as for non-players: at least 3 raw pre-reduction
            // damage and an active class_1819 item.
            if (rawDamage >= 3.0f && activeItem.method_7909() instanceof class_1819) {
                int damage = 1 + class_3532.method_15375(rawDamage);
                System.out.println("[ArmourDebug] Damaging shield by: " + damage);

                // Apply the Durability Hit
                activeItem.method_7956(damage, self, (p) -> p.method_20236(self.method_6058()));

                // Check if the shield actually broke
                if (activeItem.method_7960()) {
                    System.out.println("[ArmourDebug] Shield Broken via Partial Damage!");
                    self.method_5783(class_3417.field_15239, 0.8f, 0.8f + ThreadLocalRandom.current().nextFloat() * 0.4f);
                    // Only a shield that broke from this partial-block hit grants reeling here;
                    // disables reach reeling through onSetCooldown instead.
                    self.method_6075();

                    // Apply Reeling when the shield breaks
                    armour_reimagined$applyReeling(self, "Durability Break");
                }
            } else {
                System.out.println("[ArmourDebug] Shield damage skipped. Raw < 3.0 or Not Shield.");
            }

            // The block sound plays on every partial block, whether or not durability was taken.
            self.method_37908().method_43128(null, self.method_23317(), self.method_23318(), self.method_23321(), class_3417.field_15150, self.method_5634(), 1.0f, 0.8f + ThreadLocalRandom.current().nextFloat() * 0.4f);
            // Amount 8 with damageBlockedRatio 0.5 leaves 4 damage; the result replaces the amount
            // argument of applyDamage.
            return amount - (amount * config.damageBlockedRatio);
        }
        return amount;
    }
}

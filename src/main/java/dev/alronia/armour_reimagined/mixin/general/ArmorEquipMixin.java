/*
 * Blocks equipping armor by using it from the hand when MasteryConfig.disableRightClickEquip is
 * set; the injection at the head of use cancels the vanilla handler by supplying its return value.
 */
package dev.alronia.armour_reimagined.mixin.general;

import dev.alronia.armour_reimagined.config.MasteryConfig;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1738;
import net.minecraft.class_1799;
import net.minecraft.class_1937;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1738.class)
public class ArmorEquipMixin {

    /**
     * Prevents players from right-clicking armor to equip it.
     */
    @Inject(method = "use", at = @At("HEAD"), cancellable = true)
    private void armourReimagined$disableRightClickEquip(class_1937 world, class_1657 user, class_1268 hand, CallbackInfoReturnable<class_1271<class_1799>> cir) {
        // The flag is checked on every use; when false the method returns without setting a value
        // and vanilla equipping proceeds.
        if (MasteryConfig.get().disableRightClickEquip) {
            // Return a "fail" result to prevent the action from continuing.
            cir.setReturnValue(class_1271.method_22431(user.method_5998(hand)));
        }
    }
}

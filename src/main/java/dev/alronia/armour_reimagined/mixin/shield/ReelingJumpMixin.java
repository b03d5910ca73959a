/*
 * While an entity has the Reeling effect and both the shield and reeling options are enabled, this
 * cuts its jump momentum and scales down its movement speed. Both hooks run after the normal
 * method, so they adjust its result rather than replace its logic.
 */
package dev.alronia.armour_reimagined.mixin.shield;

import dev.alronia.armour_reimagined.config.ShieldConfig;
import dev.alronia.armour_reimagined.effect.ReelingEffect;

import net.minecraft.class_1309;
import net.minecraft.class_243;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1309.class)
public class ReelingJumpMixin {
    @Inject(method = "jump", at = @At("TAIL"))
    private void cancelJumpMomentum(CallbackInfo ci) {
        class_1309 self = (class_1309) (Object) this;
        ShieldConfig config = ShieldConfig.get();
        if (config.enabled && config.reelingEnabled && self.method_6059(ReelingEffect.INSTANCE)) {
            class_243 currentVelocity = self.method_18798();
            // Zeroes the first and third velocity components and keeps 75% of the middle one, so
            // 0.42 becomes 0.315.
            self.method_18800(0.0, currentVelocity.field_1351 * 0.75, 0.0);
            self.field_6037 = true;
        }
    }

    @Inject(method = "getMovementSpeed()F", at = @At("RETURN"), cancellable = true)
    private void modifyMovementSpeed(CallbackInfoReturnable<Float> cir) {
        class_1309 self = (class_1309) (Object) this;
        ShieldConfig config = ShieldConfig.get();
        if (config.enabled && config.reelingEnabled && self.method_6059(ReelingEffect.INSTANCE)) {
            float originalSpeed = cir.getReturnValue();
            // Math.abs accepts the penalty written with either sign, and zero falls back to 0.20.
            // So -0.3 gives speed × 0.7, and 0 gives speed × 0.8.
            float penalty = (float) Math.abs(config.reelingSpeedPenalty);
            if (penalty == 0) penalty = 0.20f;
            cir.setReturnValue(originalSpeed * (1.0f - penalty));
        }
    }
}

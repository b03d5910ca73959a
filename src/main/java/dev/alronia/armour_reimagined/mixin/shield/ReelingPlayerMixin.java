/*
 * After a player's disableShield runs, this gives that player the Reeling effect on the server
 * when the shield and reeling options are both on.
 */
package dev.alronia.armour_reimagined.mixin.shield;

import dev.alronia.armour_reimagined.config.ShieldConfig;
import dev.alronia.armour_reimagined.effect.ReelingEffect;

import net.minecraft.class_1293;
import net.minecraft.class_1657;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1657.class)
public class ReelingPlayerMixin {
    @Inject(method = "disableShield", at = @At("TAIL"))
    private void onShieldDisabled(boolean sprinting, CallbackInfo ci) {
        class_1657 player = (class_1657) (Object) this;

        // Status effects are only applied on the server side
        if (player.method_37908().field_9236) {
            return;
        }

        ShieldConfig config = ShieldConfig.get();
        if (!config.enabled || !config.reelingEnabled) return;

        // Duration is configured in seconds and converted to ticks at 20 per second, so 3 seconds
        // becomes 60 ticks. The effect is applied at amplifier 0.
        player.method_6092(new class_1293(ReelingEffect.INSTANCE, config.reelingDurationSeconds * 20, 0, false, true, true));
    }
}

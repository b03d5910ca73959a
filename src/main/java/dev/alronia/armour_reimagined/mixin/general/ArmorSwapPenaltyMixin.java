package dev.alronia.armour_reimagined.mixin.general;

import dev.alronia.armour_reimagined.config.MasteryConfig;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1309.class)
public class ArmorSwapPenaltyMixin {
    /**
     * Applies negative status effects (Mining Fatigue and Slowness) when an entity
     * changes the item in one of its armor slots.
     */
    @Inject(method = "onEquipStack", at = @At("HEAD"))
    private void armourReimagined$applySwapPenalty(class_1304 slot, class_1799 oldStack, class_1799 newStack, CallbackInfo ci) {
        class_1309 entity = (class_1309) (Object) this;

        // Effects are added only on the server side.
        if (entity.method_37908().field_9236) {
            return; // Only run on server
        }

        // Only trigger for armor slots
        if (slot.method_5925() != class_1304.class_1305.field_6178) {
            return;
        }

        // Only trigger if the item itself has changed types, not just enchantments/durability.
        if (oldStack.method_7909() == newStack.method_7909()) {
            return;
        }

        MasteryConfig config = MasteryConfig.get();
        if (config != null && config.enableArmorSwapPenalty) {
            // The config is in seconds. At 20 ticks per second, 5 gives 100 ticks.
            int durationTicks = config.armorSwapPenaltyDuration * 20;
            // Both effects share one duration, and each qualifying swap applies them again.
            entity.method_6092(new class_1293(class_1294.field_5901, durationTicks, 0, false, false, true)); // Mining Fatigue I
            entity.method_6092(new class_1293(class_1294.field_5909, durationTicks, 0, false, false, true)); // Slowness I
        }
    }
}

/*
 * Weakens a class_1657 wearing a full bronze set through two hooks. The first float stored in
 * attack is scaled down when the main hand holds a sword, and the value returned from
 * getMovementSpeed is scaled down by a configured penalty. Both hooks re-read MasteryConfig on
 * each call and gate on bronzeMasteryEnabled before hasFullBronzeSet. That check tests the four
 * armour slot stacks against the configured mod ids with the same rules as the other bronze
 * mixins.
 */
package dev.alronia.armour_reimagined.mixin.mastery.bronze;

import dev.alronia.armour_reimagined.config.MasteryConfig;

import java.util.List;

import net.minecraft.class_1304;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1829;
import net.minecraft.class_2960;
import net.minecraft.class_3489;
import net.minecraft.class_7923;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1657.class)
public abstract class BronzeOffensiveMixin {

    // --- HELPER: Shared Logic ---
    @Unique
    private boolean isBronzeArmorPiece(class_1799 stack, class_1304 slot, List<String> modIds) {
        // Per-stack rules: not empty, namespace in modIds, "bronze" in the path, and a
        // slot-specific substring in the path.
        if (stack.method_7960()) return false;

        class_2960 id = class_7923.field_41178.method_10221(stack.method_7909());
        String namespace = id.method_12836();
        String path = id.method_12832();

        if (!modIds.contains(namespace)) return false;
        if (!path.contains("bronze")) return false;

        return switch (slot) {
            case field_6169 -> path.contains("helmet") || path.contains("hat");
            case field_6174 -> path.contains("chestplate") || path.contains("chest");
            case field_6172 -> path.contains("leggings") || path.contains("pants");
            case field_6166 -> path.contains("boots") || path.contains("shoes");
            default -> false;
        };
    }

    @Unique
    private boolean hasFullBronzeSet(class_1657 player) {
        MasteryConfig config = MasteryConfig.get();
        // Without config or mod ids the set check fails, so both hooks leave their values alone.
        if (config == null || config.bronzeArmorModIds == null) return false;

        List<String> modIds = config.bronzeArmorModIds;

        boolean head = isBronzeArmorPiece(player.method_6118(class_1304.field_6169), class_1304.field_6169, modIds);
        boolean chest = isBronzeArmorPiece(player.method_6118(class_1304.field_6174), class_1304.field_6174, modIds);
        boolean legs = isBronzeArmorPiece(player.method_6118(class_1304.field_6172), class_1304.field_6172, modIds);
        boolean feet = isBronzeArmorPiece(player.method_6118(class_1304.field_6166), class_1304.field_6166, modIds);

        // True only when every one of the four slots holds a matching piece.
        return head && chest && legs && feet;
    }

    // --- HOOK: Reinforced Alloy Padding (Sword Damage) ---
    @ModifyVariable(
            method = "attack",
            at = @At(value = "STORE", ordinal = 0), // Only the first store, the base damage
            ordinal = 0
    )
    private float armourReimagined$reduceSwordDamage(float originalDamage) {
        class_1657 player = (class_1657) (Object) this;

        MasteryConfig config = MasteryConfig.get();
        // Padding has its own switch on top of the mastery switch; if either is off, damage is
        // unchanged.
        if (config == null || !config.bronzeMasteryEnabled || !config.bronzeReinforcedAlloyPaddingEnabled) {
            return originalDamage;
        }

        // The set check comes after the config gates, so it runs only when the effect is switched
        // on.
        if (!hasFullBronzeSet(player)) return originalDamage;

        class_1799 mainHand = player.method_6047();
        // A weapon counts as a sword if its item is a class_1829 or the stack carries the
        // class_3489.field_42611 tag; either one is enough.
        boolean isHoldingSword = mainHand.method_7909() instanceof class_1829 || mainHand.method_31573(class_3489.field_42611);

        if (isHoldingSword) {
            float reductionPercent = (float) config.bronzeSwordDamageReduction;
            // Example: with bronzeSwordDamageReduction at 0.2, a stored 10.0 becomes 10.0 * 0.8 =
            // 8.0; a reduction above 1 makes the result negative.
            return originalDamage * (1.0f - reductionPercent);

        }

        // Attacks without a sword keep the original base damage.
        return originalDamage;
    }


    // --- Impact Anchor: Movement Speed Penalty ---
    @Inject(
            method = "getMovementSpeed",
            at = @At("RETURN"),
            cancellable = true
    )
    private void armourReimagined$reduceBronzeMovementSpeed(CallbackInfoReturnable<Float> cir) {
        class_1657 player = (class_1657) (Object) this;

        MasteryConfig config = MasteryConfig.get();
        // With no config or the mastery off, the return value is left as computed.
        if (config == null || !config.bronzeMasteryEnabled) return;

        // Checked on every call, so the penalty stops as soon as any piece is taken off.
        if (hasFullBronzeSet(player)) {
            float originalSpeed = cir.getReturnValue();
            // The penalty is read fresh on each call, so config changes apply at once; a value of
            // 1 gives zero speed.
            float penalty = (float) config.bronzeMovementSpeedPenalty;

            // Apply the penalty (e.g., speed * 0.75 = 25% speed reduction)
            cir.setReturnValue(originalSpeed * (1.0f - penalty));
        }
    }
}

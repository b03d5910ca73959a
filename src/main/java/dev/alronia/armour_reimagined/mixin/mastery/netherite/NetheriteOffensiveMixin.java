/*
 * Changes a player's outgoing attack damage and movement speed while they wear a full netherite
 * set. It reads the same per-player claim map that the living-entity tick keeps up to date, using
 * its own copy of the armour checks. Mobile players deal less damage, while claimed players deal
 * more unless they hold a ranged weapon. The speed penalty applies to every full-set wearer,
 * claimed or not.
 */
package dev.alronia.armour_reimagined.mixin.mastery.netherite;

import dev.alronia.armour_reimagined.config.MasteryConfig;
import dev.alronia.armour_reimagined.util.NetheriteClaimState;

import java.util.List;

import net.minecraft.class_1304;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1811;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1657.class)
public abstract class NetheriteOffensiveMixin {

    @Unique
    private boolean isNetheriteArmorPiece(class_1799 stack, class_1304 slot, List<String> modIds) {
        if (stack.method_7960()) return false;
        class_2960 id = class_7923.field_41178.method_10221(stack.method_7909());
        String namespace = id.method_12836();
        if (!modIds.contains(namespace)) return false;

        String path = id.method_12832();
        if (!path.contains("netherite")) return false;

        return switch (slot) {
            case field_6169 -> path.contains("helmet") || path.contains("hat");
            case field_6174 -> path.contains("chestplate") || path.contains("chest");
            case field_6172 -> path.contains("leggings") || path.contains("pants");
            case field_6166 -> path.contains("boots") || path.contains("shoes");
            default -> false;
        };
    }

    /**
     * Same rule as the living-entity mixin: a missing config, mastery turned off or a null id list
     * gives false, and all four slots must pass.
     */
    @Unique
    private boolean hasFullNetheriteSet(class_1657 player) {
        MasteryConfig config = MasteryConfig.get();
        if (config == null || !config.netheriteMasteryEnabled || config.netheriteArmorModIds == null) return false;
        
        List<String> ids = config.netheriteArmorModIds;
        boolean head = isNetheriteArmorPiece(player.method_6118(class_1304.field_6169), class_1304.field_6169, ids);
        boolean chest = isNetheriteArmorPiece(player.method_6118(class_1304.field_6174), class_1304.field_6174, ids);
        boolean legs = isNetheriteArmorPiece(player.method_6118(class_1304.field_6172), class_1304.field_6172, ids);
        boolean feet = isNetheriteArmorPiece(player.method_6118(class_1304.field_6166), class_1304.field_6166, ids);
        
        return head && chest && legs && feet;
    }

    /**
     * Replaces the first float stored in attack, taking it as the damage value, and scales it by
     * the claim state.
     */
    @ModifyVariable(method = "attack", at = @At(value = "STORE", ordinal = 0), ordinal = 0)
    private float armourReimagined$netheriteDamageModification(float damage) {
        class_1657 player = (class_1657) (Object) this;

        MasteryConfig config = MasteryConfig.get();
        if (config == null || !config.netheriteMasteryEnabled) return damage;

        if (!hasFullNetheriteSet(player)) return damage;

        boolean isClaimed = NetheriteClaimState.IS_CLAIMED.getOrDefault(player.method_5667(), false);

        // 1. Mobile Penalty
        if (!isClaimed) {
            return damage * (1.0f - (float) config.netheriteMobileDamagePenalty);
        }

        // 2. Claimed Bonus
        if (isClaimed && config.netheriteClaimGroundEnabled) {
            // Check Ranged Exclusion
            class_1799 heldItem = player.method_6047();
            // The check uses the main-hand item; ranged weapons get no claimed bonus.
            boolean isRangedWeapon = heldItem.method_7909() instanceof class_1811;

            // If not ranged, apply bonus
            if (isRangedWeapon) return damage; // No bonus for ranged

            // A bonus of 0.25 turns 10 damage into 12.5. Only the main-hand item decides the
            // ranged exclusion.
            return damage * (1.0f + (float) config.netheriteClaimGroundDamageBonus);
        }

        return damage;
    }

    /**
     * Scales the returned speed for any full-set wearer. A penalty of 0.1 turns 0.1 into 0.09, and
     * a penalty of 1 gives zero.
     */
    @Inject(method = "getMovementSpeed", at = @At("RETURN"), cancellable = true)
    private void armourReimagined$netheriteSpeedPenalty(CallbackInfoReturnable<Float> cir) {
        class_1657 player = (class_1657) (Object) this;
        MasteryConfig config = MasteryConfig.get();
        if (config == null || !config.netheriteMasteryEnabled) return;

        if (hasFullNetheriteSet(player)) {
            float originalSpeed = cir.getReturnValue();
            float penalty = (float) config.netheriteMovementSpeedPenalty;
            cir.setReturnValue(originalSpeed * (1.0f - penalty));
        }
    }
}

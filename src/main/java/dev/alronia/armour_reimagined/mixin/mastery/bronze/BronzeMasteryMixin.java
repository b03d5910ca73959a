/*
 * Rescales incoming damage for a player wearing a complete bronze set. The hook sits at the head
 * of applyArmorToDamage, so the change happens before armour reduction is worked out.
 * hasFullBronzeSet reads the mod-id list from MasteryConfig and asks isBronzeArmorPiece about the
 * stack in each of four slots. The hook acts only on class_1657 entities while the mastery is
 * enabled. Fire, fall and, with the impact anchor on, explosion or arrow multipliers are applied
 * in turn to the same value, so they compound.
 */
package dev.alronia.armour_reimagined.mixin.mastery.bronze;

import dev.alronia.armour_reimagined.config.MasteryConfig;

import java.util.List;

import net.minecraft.class_1282;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import net.minecraft.class_8103;
import net.minecraft.class_8111;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(class_1309.class)
public abstract class BronzeMasteryMixin {

    // --- HELPER: Check if a specific slot contains a bronze piece ---
    @Unique
    private boolean isBronzeArmorPiece(class_1799 stack, class_1304 slot, List<String> modIds) {
        // An empty stack is rejected before its item is looked up in the registry.
        if (stack.method_7960()) return false;

        // The item's registry id is split into namespace and path; the tests below are list
        // membership and case-sensitive substring checks.
        class_2960 id = class_7923.field_41178.method_10221(stack.method_7909());
        String namespace = id.method_12836();
        String path = id.method_12832();

        // 1. Must be allowed mod
        if (!modIds.contains(namespace)) return false;
        // 2. Must be bronze
        if (!path.contains("bronze")) return false;

        // 3. Must match the slot type
        return switch (slot) {
            // Matching is by substring, so a path counts for the head slot if it contains "helmet"
            // or "hat" anywhere; each slot below works the same way, and "chest" already covers
            // "chestplate".
            case field_6169 -> path.contains("helmet") || path.contains("hat");
            case field_6174 -> path.contains("chestplate") || path.contains("chest");
            case field_6172 -> path.contains("leggings") || path.contains("pants");
            case field_6166 -> path.contains("boots") || path.contains("shoes");
            // Any other slot never counts as a bronze piece.
            default -> false;
        };
    }

    // --- HELPER: Check if we have the full set ---
    @Unique
    private boolean hasFullBronzeSet(class_1309 entity) {
        MasteryConfig config = MasteryConfig.get();
        // A missing config or mod-id list means no set, so the damage hook returns the amount
        // unchanged.
        if (config == null || config.bronzeArmorModIds == null) return false;

        List<String> modIds = config.bronzeArmorModIds;

        // Check each slot explicitly to ensure the piece fits the slot type
        boolean head = isBronzeArmorPiece(entity.method_6118(class_1304.field_6169), class_1304.field_6169, modIds);
        boolean chest = isBronzeArmorPiece(entity.method_6118(class_1304.field_6174), class_1304.field_6174, modIds);
        boolean legs = isBronzeArmorPiece(entity.method_6118(class_1304.field_6172), class_1304.field_6172, modIds);
        boolean feet = isBronzeArmorPiece(entity.method_6118(class_1304.field_6166), class_1304.field_6166, modIds);

        // All four must match; one missing or misplaced piece fails the whole set.
        return head && chest && legs && feet;
    }

    /**
     * Hook: applyArmorToDamage
     * Modifies damage BEFORE armor is applied.
     */
    @ModifyVariable(
            method = "applyArmorToDamage",
            at = @At("HEAD"),
            argsOnly = true
    )
    private float armourReimagined$applyBronzeDefensiveEffects(float amount, class_1282 source) {
        // At runtime this is the class_1309 instance the mixin is merged into, so the double cast
        // gives typed access to it.
        class_1309 entity = (class_1309) (Object) this;


        if (entity instanceof class_1657 player) {
            MasteryConfig config = MasteryConfig.get();
            if (config == null || !config.bronzeMasteryEnabled) return amount;
            if (!hasFullBronzeSet(player)) {
                return amount;
            }

            float newAmount = amount;

            // Fire/Lava effects
            if (source.method_48789(class_8103.field_42246)) {
                // Sources of this one damage type take the lava multiplier; every other source in
                // the fire tag takes the fire multiplier, never both.
                if (source.method_49708(class_8111.field_42338)) {
                    // Example: with bronzeLavaExtraDamage at 0.5, an incoming 4.0 becomes 4.0 *
                    // 1.5 = 6.0.
                    newAmount *= (1.0f + (float) config.bronzeLavaExtraDamage);
                } else {
                    newAmount *= (1.0f + (float) config.bronzeFireExtraDamage);
                }
            }

            // Fall damage
            if (source.method_48789(class_8103.field_42250)) {
                // Applied on top of any fire multiplier already in newAmount, so a source in both
                // tags is scaled twice.
                newAmount *= (1.0f + (float) config.bronzeExtraFallDamage);
            }

            if (config.bronzeImpactAnchorEnabled) {
                // The first tag is tested first, and the else-if means a source in both tags gets
                // only the explosion reduction.
                if (source.method_48789(class_8103.field_42249)) {
                    // Example: a reduction of 0.25 turns 8.0 into 8.0 * 0.75 = 6.0; a reduction of
                    // 1 gives 0.
                    newAmount *= (1.0f - (float)config.bronzeExplosionDamageReduction);
                } else if (source.method_48789(class_8103.field_42247)) {
                    newAmount *= (1.0f - (float)config.bronzeArrowDamageReduction);
                }
            }

            return newAmount;
        }

        // Entities that are not class_1657 keep the original amount.
        return amount;
    }
}

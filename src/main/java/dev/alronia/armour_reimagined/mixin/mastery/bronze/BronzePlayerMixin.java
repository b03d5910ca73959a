/*
 * Keeps two attribute modifiers on a class_1657 in step with its equipment, checking at the head
 * of every tick on the server only. Both need bronze mastery, reinforced alloy padding and
 * matching bronze pieces in all four armour slots. Under those conditions an attack speed modifier
 * is added while the main hand holds a class_1829, and a knockback modifier is added whatever the
 * held item. Each modifier has a fixed UUID, so the tick can test for it, add it once and remove
 * it once its conditions stop holding.
 */
package dev.alronia.armour_reimagined.mixin.mastery.bronze;

import dev.alronia.armour_reimagined.config.MasteryConfig;

import java.util.List;
import java.util.UUID;

import net.minecraft.class_1304;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1829;
import net.minecraft.class_2960;
import net.minecraft.class_5134;
import net.minecraft.class_7923;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1657.class)
public abstract class BronzePlayerMixin {

    /**
     * A fixed id lets each tick find this modifier on the attribute among any others, without
     * keeping state in the player.
     */
    @Unique
    private static final UUID BRONZE_SWORD_SPEED_ID = UUID.fromString("77f336dc-200b-47f9-845b-38d728552003");
    /**
     * A separate id, so the knockback modifier is added and removed independently of the speed
     * one.
     */
    @Unique
    private static final UUID BRONZE_KNOCKBACK_ID = UUID.fromString("88f336dc-300b-47f9-845b-38d728552103");


    @Unique
    private boolean isBronzeArmorPiece(class_1799 stack, class_1304 slot, List<String> modIds) {
        // Same per-stack rules as the other bronze mixins: non-empty, namespace in modIds,
        // "bronze" in the path, and a slot-specific substring.
        if (stack.method_7960()) return false;

        class_2960 id = class_7923.field_41178.method_10221(stack.method_7909());
        String namespace = id.method_12836();
        String path = id.method_12832();

        // 1. Must be allowed mod
        if (!modIds.contains(namespace)) return false;
        // 2. Must be bronze
        if (!path.contains("bronze")) return false;

        // 3. Must match the slot type
        return switch (slot) {
            // Substring match: "hat" or "helmet" anywhere in the path qualifies for the head slot.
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
        List<String> modIds = config.bronzeArmorModIds;

        // Check each slot explicitly to ensure the piece fits the slot type
        boolean head = isBronzeArmorPiece(player.method_6118(class_1304.field_6169), class_1304.field_6169, modIds);
        boolean chest = isBronzeArmorPiece(player.method_6118(class_1304.field_6174), class_1304.field_6174, modIds);
        boolean legs = isBronzeArmorPiece(player.method_6118(class_1304.field_6172), class_1304.field_6172, modIds);
        boolean feet = isBronzeArmorPiece(player.method_6118(class_1304.field_6166), class_1304.field_6166, modIds);

        // True only when every one of the four slots holds a matching piece.
        return head && chest && legs && feet;
    }


    @Inject(method = "tick", at = @At("HEAD"))
    private void armourReimagined$bronzeTick(CallbackInfo ci) {
        class_1657 player = (class_1657) (Object) this;
        // Modifiers are changed only on the server side.
        if (player.method_37908().field_9236) return;

        // Config is fetched on every tick, so the switches below always reflect its current
        // values.
        MasteryConfig config = MasteryConfig.get();
        // With the mastery off no set counts, so the modifiers below are removed.
        boolean fullSet = config.bronzeMasteryEnabled && hasFullBronzeSet(player);

        // --- Attack Speed Logic (ReinforcedAlloyPadding) ---
        class_1324 attackSpeedAttr = player.method_5996(class_5134.field_23723);
        // If the attribute is absent, the speed logic is skipped.
        if (attackSpeedAttr != null) {
            // Presence is tested by UUID, and this decides between adding and removing below.
            boolean hasSpeedModifier = attackSpeedAttr.method_6199(BRONZE_SWORD_SPEED_ID) != null;
            class_1799 mainHand = player.method_6047();
            // Only the item class is checked here: a sword is an item that is a class_1829
            // instance.
            boolean isSword = mainHand.method_7909() instanceof class_1829;

            if (config.bronzeReinforcedAlloyPaddingEnabled && fullSet && isSword) {
                // Added only when absent, so it is applied once. Its amount is
                // bronzeSwordAttackSpeedBonus as read at that moment, and a later config change is
                // not picked up until the modifier is removed and added again.
                if (!hasSpeedModifier) {
                    attackSpeedAttr.method_26835(new class_1322(
                            BRONZE_SWORD_SPEED_ID,
                            "Bronze Sword Speed",
                            config.bronzeSwordAttackSpeedBonus,
                            class_1322.class_1323.field_6331
                    ));
                }
            } else {
                // Removed when any condition fails (padding off, mastery off, set broken or no
                // sword in hand), which restores attack speed on that server tick.
                if (hasSpeedModifier) {
                    attackSpeedAttr.method_6200(BRONZE_SWORD_SPEED_ID);
                }
            }
        }

        // --- Knockback Logic (ReinforcedAlloyPadding) ---
        class_1324 knockbackAttr = player.method_5996(class_5134.field_23718);
        if (knockbackAttr != null) {
            boolean hasKnockbackModifier = knockbackAttr.method_6199(BRONZE_KNOCKBACK_ID) != null;

            // Unlike attack speed, knockback needs no held item; the full set with padding on is
            // enough.
            if (config.bronzeReinforcedAlloyPaddingEnabled && fullSet) {
                if (!hasKnockbackModifier) {
                    // The amount is bronzeKnockbackResistance as read when added, and it stays
                    // until the modifier is removed.
                    knockbackAttr.method_26835(new class_1322(
                            BRONZE_KNOCKBACK_ID,
                            "Bronze Knockback",
                            config.bronzeKnockbackResistance,
                            class_1322.class_1323.field_6328
                    ));
                }
            } else {
                // Dropped as soon as the set breaks or padding or the mastery is switched off.
                if (hasKnockbackModifier) {
                    knockbackAttr.method_6200(BRONZE_KNOCKBACK_ID);
                }
            }
        }
    }
}

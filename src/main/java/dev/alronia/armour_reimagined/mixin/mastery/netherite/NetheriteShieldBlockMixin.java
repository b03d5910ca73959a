/*
 * Stops the injected `use` method from running when the player wears a full matching netherite set
 * and both grave-density shield flags are on. The handler reads `MasteryConfig`, then
 * `hasFullNetheriteSet` checks the four armor slots through `isNetheriteArmorPiece`, which matches
 * each item's registry id by namespace list and path substrings. A match sets the return value, so
 * the original method body never runs.
 */
package dev.alronia.armour_reimagined.mixin.mastery.netherite;

import dev.alronia.armour_reimagined.config.MasteryConfig;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1304;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1819;
import net.minecraft.class_1937;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1819.class)
public class NetheriteShieldBlockMixin {

    @Unique
    private boolean isNetheriteArmorPiece(class_1799 stack, class_1304 slot, List<String> modIds) {
        if (stack.method_7960()) return false;
        
        // The item's registry identifier drives every check: its namespace must be in the
        // configured mod ids and its path must contain "netherite".
        class_2960 id = class_7923.field_41178.method_10221(stack.method_7909());
        String namespace = id.method_12836();
        
        if (!modIds.contains(namespace)) return false;

        String path = id.method_12832();
        if (!path.contains("netherite")) return false;

        // Check strictly for the correct slot to avoid "Netherite Shovel" counting as armor
        return switch (slot) {
            // For example, "netherite_helmet" in the head slot passes, "netherite_shovel" matches
            // no slot keyword, and "netherite_chestplate" in the head slot fails; "chest" also
            // covers any "chestplate" path.
            case field_6169 -> path.contains("helmet") || path.contains("hat");
            case field_6174 -> path.contains("chestplate") || path.contains("chest");
            case field_6172 -> path.contains("leggings") || path.contains("pants");
            case field_6166 -> path.contains("boots") || path.contains("shoes");
            default -> false;
        };
    }

    @Unique
    private boolean hasFullNetheriteSet(class_1657 player) {
        MasteryConfig config = MasteryConfig.get();
        // A missing config, disabled mastery or absent id list means no set can qualify.
        if (config == null || !config.netheriteMasteryEnabled || config.netheriteArmorModIds == null) return false;

        List<String> ids = config.netheriteArmorModIds;

        boolean head = isNetheriteArmorPiece(player.method_6118(class_1304.field_6169), class_1304.field_6169, ids);
        boolean chest = isNetheriteArmorPiece(player.method_6118(class_1304.field_6174), class_1304.field_6174, ids);
        boolean legs = isNetheriteArmorPiece(player.method_6118(class_1304.field_6172), class_1304.field_6172, ids);
        boolean feet = isNetheriteArmorPiece(player.method_6118(class_1304.field_6166), class_1304.field_6166, ids);

        // One non-matching or empty slot disqualifies the whole set.
        return head && chest && legs && feet;
    }

    @Inject(method = "use", at = @At("HEAD"), cancellable = true)
    private void armourReimagined$preventNetheriteShieldUse(
            class_1937 world,
            class_1657 user,
            class_1268 hand,
            CallbackInfoReturnable<class_1271<class_1799>> cir
    ) {
        MasteryConfig config = MasteryConfig.get();
        // Both flags must be on before the armor scan runs at all.
        if (config.netheriteGraveDensityEnabled && config.netheriteGraveDensityDisableShield) {
            if (hasFullNetheriteSet(user)) {
                // Setting a return value on the cancellable callback skips the rest of `use`,
                // returning the stack in the used hand.
                cir.setReturnValue(class_1271.method_22431(user.method_5998(hand)));
            }
        }
    }
}

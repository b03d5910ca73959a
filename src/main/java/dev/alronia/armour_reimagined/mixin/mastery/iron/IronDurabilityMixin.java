/*
 * Cancels durability damage to a held weapon or tool, by chance, when the player using it wears a
 * full iron set. The hook runs at the head of the stack's damage method. It checks the config
 * flags, the item type and all four armour slots, then compares a random float with the configured
 * chance and cancels the call when the float is lower. Set detection reads each equipped stack's
 * registry id and accepts only namespaces listed in the config, with a path that names iron and
 * the piece for that slot.
 */
package dev.alronia.armour_reimagined.mixin.mastery.iron;

import dev.alronia.armour_reimagined.config.MasteryConfig;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1753;
import net.minecraft.class_1764;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1819;
import net.minecraft.class_1829;
import net.minecraft.class_1831;
import net.minecraft.class_1835;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1799.class)
public abstract class IronDurabilityMixin {

    /**
     * A piece matches when its id namespace is in the configured list and its path contains "iron"
     * plus one of the two words for the given slot. For example, a listed iron_boots passes for
     * the feet slot but fails for the head slot. Any slot outside the four armour slots gives
     * false.
     */
    @Unique
    private boolean isIronArmorPiece(class_1799 stack, class_1304 slot, List<String> modIds) {
        if (stack.method_7960()) return false;
        class_2960 itemId = class_7923.field_41178.method_10221(stack.method_7909());
        String namespace = itemId.method_12836();
        String path = itemId.method_12832();
        if (!modIds.contains(namespace)) return false;
        if (!path.contains("iron")) return false; // Simple check for now
        return switch (slot) {
            case field_6169 -> path.contains("helmet") || path.contains("hat");
            case field_6174 -> path.contains("chestplate") || path.contains("chest");
            case field_6172 -> path.contains("leggings") || path.contains("pants");
            case field_6166 -> path.contains("boots") || path.contains("shoes");
            default -> false;
        };
    }
    @Unique
    private boolean hasFullIronSet(class_1657 player) {
        MasteryConfig config = MasteryConfig.get();
        List<String> modIds = config.ironArmorModIds; // Use dynamic list
        boolean head = isIronArmorPiece(player.method_6118(class_1304.field_6169), class_1304.field_6169, modIds);
        boolean chest = isIronArmorPiece(player.method_6118(class_1304.field_6174), class_1304.field_6174, modIds);
        boolean legs = isIronArmorPiece(player.method_6118(class_1304.field_6172), class_1304.field_6172, modIds);
        boolean feet = isIronArmorPiece(player.method_6118(class_1304.field_6166), class_1304.field_6166, modIds);
        // All four slots must match, so one missing or non-iron piece turns the whole set off.
        return head && chest && legs && feet;
    }


    @Inject(method = "damage(ILnet/minecraft/entity/LivingEntity;Ljava/util/function/Consumer;)V",
            at = @At("HEAD"), cancellable = true)
    private void armourReimagined$ironPassiveUnbreaking(
            int amount, class_1309 entity,
            Consumer<class_1792> breakCallback,
            CallbackInfo ci) {

        // Only players are affected. Other entities take durability damage as usual, and the
        // config is not read for them.
        if (entity instanceof class_1657 player) {
            MasteryConfig config = MasteryConfig.get();
            if (!config.ironMasteryEnabled || !config.ironReinforcedGripEnabled) return; // Check specific feature flag

            class_1799 stack = (class_1799)(Object)this; // Get the ItemStack instance
            class_1792 item = stack.method_7909();

            // Only apply to weapons/tools
            boolean isWeaponOrTool = item instanceof class_1831 || item instanceof class_1829 ||
                    item instanceof class_1819 || item instanceof class_1753 ||
                    item instanceof class_1764 || item instanceof class_1835;

            // The four-slot set check runs only after the cheaper item-type test passes.
            if (isWeaponOrTool && hasFullIronSet(player)) {
                double chance = config.ironReinforcedGripUnbreakingChance;
                // With a chance of 0.25, about one hit in four costs no durability. A chance of 0
                // never cancels, and 1 or more always does.
                if (player.method_6051().method_43057() < chance) {
                    ci.cancel(); // Stop the normal durability damage calculation and application
                    // Break callback is not triggered
                }
            }
        }
    }
}

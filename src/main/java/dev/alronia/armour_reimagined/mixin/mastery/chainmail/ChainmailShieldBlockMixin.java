/*
 * Stops shield use from starting while a player wears a full chainmail set and the Open Guard
 * option is on. The hook runs at the head of the shield's use method and sets a fail result, so
 * the normal use logic is skipped. Set detection is a copy of the helpers in the other chainmail
 * mixins, and it reads MasteryConfig on each call.
 */
package dev.alronia.armour_reimagined.mixin.mastery.chainmail;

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

/**
 * Hooks use on ShieldItem, so wearing a full chainmail set stops it from starting.
 */
@Mixin(class_1819.class)
public class ChainmailShieldBlockMixin {

    /**
     * A piece counts when its registry namespace is listed in the config, its path contains
     * "chainmail", and its path names the slot. For example, "chainmail_boots" passes only for the
     * feet slot.
     */
    @Unique
    private boolean isChainmailArmorPiece(class_1799 stack, class_1304 slot, List<String> modIds) {
        if (stack.method_7960()) return false;

        class_2960 id = class_7923.field_41178.method_10221(stack.method_7909());
        String namespace = id.method_12836();
        String path = id.method_12832();
        if (!modIds.contains(namespace)) return false;
        if (!path.contains("chainmail")) return false;

        return switch (slot) {
            case field_6169 -> path.contains("helmet") || path.contains("hat");
            case field_6174 -> path.contains("chestplate") || path.contains("chest");
            case field_6172 -> path.contains("leggings") || path.contains("pants");
            case field_6166 -> path.contains("boots") || path.contains("shoes");
            default -> false;
        };
    }

    /**
     * All four slots must match, so a player with any armour slot empty can still raise a shield.
     */
    @Unique
    private boolean hasFullChainmailSet(class_1657 player) {
        MasteryConfig config = MasteryConfig.get();
        List<String> modIds = config.chainmailArmorModIds;

        boolean head = isChainmailArmorPiece(player.method_6118(class_1304.field_6169), class_1304.field_6169, modIds);
        boolean chest = isChainmailArmorPiece(player.method_6118(class_1304.field_6174), class_1304.field_6174, modIds);
        boolean legs = isChainmailArmorPiece(player.method_6118(class_1304.field_6172), class_1304.field_6172, modIds);
        boolean feet = isChainmailArmorPiece(player.method_6118(class_1304.field_6166), class_1304.field_6166, modIds);

        return head && chest && legs && feet;
    }

    // The Open Guard
    @Inject(method = "use", at = @At("HEAD"), cancellable = true)
    private void armourReimagined$preventShieldUse(class_1937 world, class_1657 user, class_1268 hand, CallbackInfoReturnable<class_1271<class_1799>> cir) {
        MasteryConfig config = MasteryConfig.get();

        // The mastery flag is checked first, so turning it off allows shields again even with Open
        // Guard left on. The fail result carries the stack from the hand the player used.
        if (config.chainmailMasteryEnabled &&
                config.chainmailOpenGuardEnabled &&
                hasFullChainmailSet(user)) {

            // Cancel the use action and return a FAIL result
            cir.setReturnValue(class_1271.method_22431(user.method_5998(hand)));
        }
    }
}

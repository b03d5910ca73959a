/*
 * Lowers the armour that players count against projectile damage while they wear a full chainmail
 * set and the Permeable option is on. A redirect swaps the single getArmor read inside
 * applyArmorToDamage for a scaled value. The set check is a private copy of the helpers used by
 * the other chainmail mixins, and it reads MasteryConfig on each call.
 */
package dev.alronia.armour_reimagined.mixin.mastery.chainmail;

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

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Targets every LivingEntity, but only instances that are also PlayerEntity are changed.
 */
@Mixin(class_1309.class)
public abstract class ChainmailPermeableMixin {

    /**
     * Same matching rules as the other chainmail mixins: an empty stack fails, the namespace must
     * be in the configured list, the path must contain "chainmail", and the path must hold a slot
     * keyword for that slot.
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
     * True only when all four armour slots hold a matching piece. The mod list is read from the
     * current config on each call.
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

    // The Permeable (Projectiles)
    @Redirect(method = "applyArmorToDamage", at = @At(value = "INVOKE", target = "Lnet/minecraft/entity/LivingEntity;getArmor()I"))
    private int armourReimagined$reduceArmorForProjectiles(class_1309 instance, class_1282 source, float amount) {
        // Replaces only the armour read inside applyArmorToDamage. Other callers of getArmor
        // still see the full value.
        int originalArmor = instance.method_6096();

        // Reduced only for sources tagged as projectiles, and only while the full set is worn.
        if (instance instanceof class_1657 player) {
            // The config is fetched only for players, so other entities pay for the armour read
            // alone.
            MasteryConfig config = MasteryConfig.get();
            if (config.chainmailMasteryEnabled &&
                    config.chainmailPermeableEnabled &&
                    source.method_48789(class_8103.field_42247) &&
                    hasFullChainmailSet(player)) {

                // Reduce armor by the configured fraction
                double factor = 1.0 - config.chainmailProjectileIgnoreArmourValue;
                // The cast truncates toward zero. Example: armour 15 with an ignore value of 0.3
                // gives 15 × 0.7 = 10.5, which becomes 10.
                return (int)(originalArmor * factor);
            }
        }
        // Non-players, non-projectile sources and incomplete sets all fall through to the
        // unchanged armour value.
        return originalArmor;
    }
}

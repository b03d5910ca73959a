/*
 * Each tick, after the player's own tick logic and only on the server, checks whether every stack
 * from method_5661 is a class_1738 item of one shared material. If not, it adds a negative
 * modifier to three attributes, each under its own fixed UUID. A complete set removes all three,
 * and so does turning enableArmourSetPenalty off. Because it runs every tick, applying and
 * removing skip work when the attribute is already in the wanted state.
 */
package dev.alronia.armour_reimagined.mixin.mastery.setbonus;

import dev.alronia.armour_reimagined.config.MasteryConfig;

import java.util.UUID;

import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1320;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_1657;
import net.minecraft.class_1738;
import net.minecraft.class_1741;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_5134;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1657.class)
public abstract class ArmourSetPenaltyMixin extends class_1309 {

    /**
     * Fixed UUIDs let every tick find, compare and remove the same three modifiers instead of
     * stacking new ones. The three are distinct, so each attribute's modifier is tracked on its
     * own.
     */
    @Unique
    private static final UUID SET_PENALTY_ARMOR_ID = UUID.fromString("c8a1b2c3-d4e5-4f6a-7b8c-9d0e1f2a3b4c");
    @Unique
    private static final UUID SET_PENALTY_TOUGHNESS_ID = UUID.fromString("f1e2d3c4-b5a6-47e8-9f0a-1b2c3d4e5f6a");
    @Unique
    private static final UUID SET_PENALTY_KNOCKBACK_ID = UUID.fromString("a1b2c3d4-e5f6-47a8-9b0c-1d2e3f4a5b6c");

    protected ArmourSetPenaltyMixin(class_1299<? extends class_1309> entityType, class_1937 world) {
        super(entityType, world);
    }

    @Inject(method = "tick", at = @At("TAIL"))
    private void armourReimagined$tickSetPenalty(CallbackInfo ci) {
        // Runs only on the server side; the client returns before touching attributes.
        if (this.method_37908().field_9236) {
            return;
        }

        MasteryConfig config = MasteryConfig.get();
        // With the feature off, any modifiers left from earlier ticks are stripped, so turning the
        // option off clears them.
        if (!config.enableArmourSetPenalty) {
            removeSetPenalties();
            return;
        }

        // Check if wearing a full set of armour of the same material
        boolean hasFullSet = true;
        class_1741 firstMaterial = null;
        int pieceCount = 0;

        // Stops at the first empty stack, the first non-armour item or the first material that
        // differs from the first piece's. pieceCount counts only the pieces that passed before
        // that point.
        for (class_1799 stack : this.method_5661()) {
            if (stack.method_7960()) {
                hasFullSet = false;
                break;
            }
            if (!(stack.method_7909() instanceof class_1738 armorItem)) {
                hasFullSet = false;
                break;
            }
            if (firstMaterial == null) {
                firstMaterial = armorItem.method_7686();
            } else if (firstMaterial != armorItem.method_7686()) {
                hasFullSet = false;
                break;
            }
            pieceCount++;
        }

        // Even if every iterated stack matched, fewer than four counted pieces is not a full set.
        // For example, an iteration yielding three matching pieces still gets the penalty.
        if (pieceCount < 4) {
            hasFullSet = false;
        }

        if (!hasFullSet) {
            applySetPenalties(config.armourSetPenaltyValue);
        } else {
            removeSetPenalties();
        }
    }

    @Unique
    private void applySetPenalties(double penaltyPercentage) {
        // The configured value is negated so it acts as a reduction. For example, 0.25 becomes a
        // -0.25 modifier on each of the three attributes.
        double modifierValue = -penaltyPercentage;
        
        applyAttributePenalty(class_5134.field_23724, SET_PENALTY_ARMOR_ID, "Set Penalty Armor", modifierValue);
        applyAttributePenalty(class_5134.field_23725, SET_PENALTY_TOUGHNESS_ID, "Set Penalty Toughness", modifierValue);
        applyAttributePenalty(class_5134.field_23718, SET_PENALTY_KNOCKBACK_ID, "Set Penalty Knockback", modifierValue);
    }

    @Unique
    private void applyAttributePenalty(class_1320 attribute, UUID uuid, String name, double value) {
        class_1324 attrInstance = this.method_5996(attribute);
        if (attrInstance == null) return;

        class_1322 existing = attrInstance.method_6199(uuid);
        if (existing != null) {
            // Runs every tick, so an unchanged value returns early. A changed config value
            // replaces the old modifier: the old one is removed first, so two never sit under the
            // same UUID.
            if (existing.method_6186() == value) return; // Already applied correctly
            attrInstance.method_6200(uuid);
        }

        attrInstance.method_26835(new class_1322(uuid, name, value, class_1322.class_1323.field_6331));
    }

    @Unique
    private void removeSetPenalties() {
        removeAttributePenalty(class_5134.field_23724, SET_PENALTY_ARMOR_ID);
        removeAttributePenalty(class_5134.field_23725, SET_PENALTY_TOUGHNESS_ID);
        removeAttributePenalty(class_5134.field_23718, SET_PENALTY_KNOCKBACK_ID);
    }

    @Unique
    private void removeAttributePenalty(class_1320 attribute, UUID uuid) {
        class_1324 attrInstance = this.method_5996(attribute);
        // Looks the modifier up first, so removal happens only when one is present.
        if (attrInstance != null && attrInstance.method_6199(uuid) != null) {
            attrInstance.method_6200(uuid);
        }
    }
}

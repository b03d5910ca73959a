/*
 * Applies the iron set's effects to the player: water slowness, an axe attack-speed bonus,
 * knockback resistance, a movement penalty, reduced fall damage and extra sprinting exhaustion. A
 * server-side tick hook works out set status once per tick. It then renews slowness while the
 * player is touching water and adds or removes three attribute modifiers keyed by fixed UUIDs,
 * each present at most once and removed when its condition stops holding. Two argument hooks
 * rescale incoming fall damage and exhaustion on every call, rechecking the config and the armour
 * set each time.
 */
package dev.alronia.armour_reimagined.mixin.mastery.iron;

import dev.alronia.armour_reimagined.config.MasteryConfig;

import java.util.List;
import java.util.UUID;

import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1304;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_1657;
import net.minecraft.class_1743;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2960;
import net.minecraft.class_5134;
import net.minecraft.class_7923;
import net.minecraft.class_8103;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1657.class)
public abstract class IronMasteryMixin {

    // UUIDs for AttributeModifiers
    @Unique
    private static final UUID IRON_AXE_SPEED_ID = UUID.fromString("55f336dc-900b-47f9-845b-38d728551803");
    /**
     * Like the axe id, these fixed ids let the tick find its own modifier among others on the same
     * attribute and remove only that one.
     */
    @Unique
    private static final UUID IRON_KNOCKBACK_ID = UUID.fromString("66f336dc-100b-47f9-845b-38d728551903");
    @Unique
    private static final UUID IRON_MOVEMENT_PENALTY_ID = UUID.fromString("99f336dc-400b-47f9-845b-38d728552203");

    /**
     * Uses the same matching rule as the durability mixin: a listed namespace, "iron" in the path,
     * plus a slot word. For example, a listed iron_leggings passes only for the legs slot.
     */
    @Unique
    private boolean isIronArmorPiece(class_1799 stack, class_1304 slot, List<String> modIds) {
        if (stack.method_7960()) return false;
        class_2960 itemId = class_7923.field_41178.method_10221(stack.method_7909());
        String namespace = itemId.method_12836();
        String path = itemId.method_12832();
        if (!modIds.contains(namespace)) return false;
        if (!path.contains("iron")) return false;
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
        List<String> modIds = config.ironArmorModIds;
        boolean head = isIronArmorPiece(player.method_6118(class_1304.field_6169), class_1304.field_6169, modIds);
        boolean chest = isIronArmorPiece(player.method_6118(class_1304.field_6174), class_1304.field_6174, modIds);
        boolean legs = isIronArmorPiece(player.method_6118(class_1304.field_6172), class_1304.field_6172, modIds);
        boolean feet = isIronArmorPiece(player.method_6118(class_1304.field_6166), class_1304.field_6166, modIds);
        return head && chest && legs && feet;
    }

    // --- Tick Logic ---
    @Inject(method = "tick", at = @At("HEAD"))
    private void armourReimagined$ironTick(CallbackInfo ci) {
        class_1657 player = (class_1657)(Object)this;
        class_1937 world = player.method_37908();

        // Client-side players return here, so effects and attribute modifiers change only on the
        // server.
        if (world.field_9236) return;

        MasteryConfig config = MasteryConfig.get();

        // Worked out once per tick and shared by the slowness check and all three attribute
        // blocks. With the mastery off no set counts, so the modifiers are removed.
        boolean fullSet = config.ironMasteryEnabled && hasFullIronSet(player);

        // 1. Oxidation (Water Slowness) - Custom Logic
        if (config.ironOxidationEnabled && fullSet && player.method_5799()) {
            System.out.println("[IronMastery] Player is touching water. Checking Slowness."); // DEBUG
            class_1293 slowness = player.method_6112(class_1294.field_5909);
            // Seconds become ticks at 20 per second. With a threshold of 2 s and a duration of 5
            // s, slowness with fewer than 40 ticks left is replaced by a fresh 100-tick effect, so
            // it does not lapse while the player stays in water.
            double reapplyTicks = config.ironOxidationEffectReapplySeconds * 20.0;
            int durationTicks = (int)(config.ironOxidationEffectDurationSeconds * 20.0);

            // Reapply if no effect or below threshold
            if (slowness == null || slowness.method_5584() < reapplyTicks ) {
                player.method_6092(new class_1293(
                        class_1294.field_5909,
                        durationTicks,
                        config.ironOxidationSlownessLevel,
                        false, false, true
                ));
                // The amplifier is zero-based, so a configured level of 0 prints as level 1.
                System.out.println("[IronMastery] Applied/Reapplied Slowness level " + (config.ironOxidationSlownessLevel + 1) + " for " + config.ironOxidationEffectDurationSeconds + "s."); // DEBUG
            }
        }

        // 2. Attribute Modifiers (Speed, Knockback, Movement Penalty)
        // Player Attack Speed (Axe-specific)
        class_1324 attackSpeedAttr = player.method_5996(class_5134.field_23723);
        if (attackSpeedAttr != null) {
            // Looking the modifier up by id first keeps a second copy with the same UUID from
            // being added.
            boolean hasAxeModifier = attackSpeedAttr.method_6199(IRON_AXE_SPEED_ID) != null;
            class_1799 mainHand = player.method_6047();
            // Only the main-hand item counts, so an axe in the off hand gives no bonus.
            boolean isAxe = mainHand.method_7909() instanceof class_1743;

            // The bonus value is fixed when the modifier is added. A changed config value applies
            // only after the modifier has been removed and added again.
            if (config.ironReinforcedGripEnabled && fullSet && isAxe) {
                if (!hasAxeModifier) {
                    // field_6331 scales the attribute's total, so a bonus of 0.2 multiplies attack
                    // speed by 1.2.
                    attackSpeedAttr.method_26835(new class_1322(
                            IRON_AXE_SPEED_ID, "Iron Grip Speed",
                            config.ironReinforcedGripAxeSpeedBonus, class_1322.class_1323.field_6331));
                }
            } else {
                if (hasAxeModifier) {
                    attackSpeedAttr.method_6200(IRON_AXE_SPEED_ID);
                }
            }
        }

        // Player KB Resistance (Sturdy) - Using Vanilla Attribute
        class_1324 knockbackAttr = player.method_5996(class_5134.field_23718);
        if (knockbackAttr != null) {
            boolean hasKnockbackModifier = knockbackAttr.method_6199(IRON_KNOCKBACK_ID) != null;
            // Unlike the other two modifiers, this one uses field_6328, which adds the configured
            // value directly. A value of 0.3 raises knockback resistance by 0.3.
            if (config.ironSturdyEnabled && fullSet) {
                if (!hasKnockbackModifier) {
                    knockbackAttr.method_26835(new class_1322(
                            IRON_KNOCKBACK_ID, "Iron Sturdy",
                            config.ironSturdyKnockbackResistance, class_1322.class_1323.field_6328));
                }
            } else {
                if (hasKnockbackModifier) {
                    knockbackAttr.method_6200(IRON_KNOCKBACK_ID);
                }
            }
        }

        // Movement Speed Penalty
        class_1324 speedAttr = player.method_5996(class_5134.field_23719);
        if (speedAttr != null) {
            boolean hasSpeedModifier = speedAttr.method_6199(IRON_MOVEMENT_PENALTY_ID) != null;
            // No separate feature flag guards the penalty. It applies with any full set while the
            // configured value is positive, and a value of 0 or below removes it.
            if (fullSet && config.ironSpeedPenalty > 0) {
                if (!hasSpeedModifier) {
                    // The penalty is negated so the total shrinks: 0.1 gives a factor of 0.9.
                    speedAttr.method_26835(new class_1322(
                            IRON_MOVEMENT_PENALTY_ID, "Iron Heavy Speed Penalty",
                            -config.ironSpeedPenalty, class_1322.class_1323.field_6331));
                }
            } else {
                if (hasSpeedModifier) {
                    speedAttr.method_6200(IRON_MOVEMENT_PENALTY_ID);
                }
            }
        }
    }

    // --- Damage Modification Logic ---

    // Modify incoming damage (Reinforced Grip Fall Damage)
    @ModifyVariable(method = "damage", at = @At("HEAD"), argsOnly = true)
    private float armourReimagined$ironModifyDamageTaken(float amount, class_1282 source) {
        class_1657 player = (class_1657)(Object)this;
        MasteryConfig config = MasteryConfig.get();
        // Set membership is checked again on each damage call rather than taken from the tick's
        // result.
        if (!config.ironMasteryEnabled || !config.ironReinforcedGripEnabled || !hasFullIronSet(player)) return amount;
        if (source.method_48789(class_8103.field_42250)) {
            // Only fall-tagged sources are reduced, so 10 damage with a reduction of 0.4 becomes
            // 10 × 0.6 = 6. Other sources pass through unchanged.
            return amount * (1.0f - (float)config.ironReinforcedGripFallDamageReduction);
        }
        return amount;
    }

     // Iron: Stamina Tax (More Hunger when sprinting)
     @ModifyVariable(method = "addExhaustion", at = @At("HEAD"), argsOnly = true)
     private float armourReimagined$ironSprintingHungerTax(float exhaustion) {
         class_1657 player = (class_1657) (Object) this;
         MasteryConfig config = MasteryConfig.get();
         if (!config.ironMasteryEnabled || !config.ironStaminaTaxEnabled || !hasFullIronSet(player)) return exhaustion;

         if (player.method_5624()) {
            // Any exhaustion that arrives while sprinting is raised, whatever caused it. For
            // example, 0.1 with a bonus of 0.5 becomes 0.15.
            return exhaustion * (1.0f + (float)config.ironSprintingHungerDrainBonus);
         }
         return exhaustion;
     }
}

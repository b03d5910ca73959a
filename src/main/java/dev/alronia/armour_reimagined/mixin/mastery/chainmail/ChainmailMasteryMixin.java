/*
 * Gives players who wear a full chainmail set a group of bonuses, each gated by MasteryConfig
 * flags. Two tick handlers, one at the start and one at the end of each tick, keep a Haste effect
 * topped up. They also add or remove three attribute modifiers with fixed ids for movement speed,
 * attack speed and attack damage; the last two apply only while a shovel or hoe is in the main
 * hand. A damage hook can turn a hit from a living attacker into zero damage on a random roll.
 * Every hook checks the set through hasFullChainmailSet, which reads the config on each call, so
 * config changes take effect at the next check.
 */
package dev.alronia.armour_reimagined.mixin.mastery.chainmail;

import dev.alronia.armour_reimagined.config.MasteryConfig;

import java.util.List;
import java.util.UUID;

import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_1657;
import net.minecraft.class_1794;
import net.minecraft.class_1799;
import net.minecraft.class_1821;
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
public abstract class ChainmailMasteryMixin {

    // Unique UUIDs for attribute modifiers
    @Unique private static final UUID CHAINMAIL_SPEED_ID = UUID.fromString("22f336dc-600b-47f9-845b-38d728551503");
    /**
     * Because the ids are fixed, each tick can find its own modifier, skip adding it a second
     * time, and remove exactly that one. The damage modifier's id is built inside the TAIL handler
     * from a constant string, so it stays the same from tick to tick.
     */
    @Unique private static final UUID CHAINMAIL_TOOL_SPEED_ID = UUID.fromString("33f336dc-700b-47f9-845b-38d728551603");

    // Helper methods
    @Unique
    private boolean isChainmailArmorPiece(class_1799 stack, class_1304 slot, List<String> modIds) {
        // An empty slot gives false, so a missing piece breaks the set.
        if (stack.method_7960()) return false;

        // The item's registry id supplies both tests. The namespace must appear in the configured
        // mod list, and the path must contain "chainmail". With an empty list no item ever counts.
        class_2960 id = class_7923.field_41178.method_10221(stack.method_7909());
        String namespace = id.method_12836();
        String path = id.method_12832();
        if (!modIds.contains(namespace)) return false;
        if (!path.contains("chainmail")) return false;

        // Matching is by substring, so "chainmail_chestplate" passes for the chest slot through either
        // keyword. Slots other than these four always give false.
        return switch (slot) {
            case field_6169 -> path.contains("helmet") || path.contains("hat");
            case field_6174 -> path.contains("chestplate") || path.contains("chest");
            case field_6172 -> path.contains("leggings") || path.contains("pants");
            case field_6166 -> path.contains("boots") || path.contains("shoes");
            default -> false;
        };
    }

    /**
     * All four armour slots must pass for their own slot, so a chainmail helmet worn in another
     * slot does not count. The config is fetched on every call.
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

    // Haste effect, Duelist movement speed and Improvised Weapon attack speed
    @Inject(method = "tick", at = @At("HEAD"))
    private void armourReimagined$chainmailTick(CallbackInfo ci) {
        // The mixin is merged into the player class, so this cast is the player being ticked.
        class_1657 player = (class_1657) (Object) this;
        class_1937 world = player.method_37908();

        // All changes happen only in server worlds. Client copies receive no effects or modifiers
        // from this code.
        if (world.field_9236) return;

        MasteryConfig config = MasteryConfig.get();
        // With the mastery off no set counts, so the modifiers below are removed.
        boolean fullSet = config.chainmailMasteryEnabled && hasFullChainmailSet(player);

        // The Chainmail Master - Haste effect
        if (config.chainmailDextrousEnabled && fullSet) {
            // The existing Haste instance is read to decide whether it needs replacing. Example:
            // with 119 ticks left it is replaced by a new 200-tick effect. With 150 left nothing
            // happens, so the duration moves between about 120 and 200.
            class_1293 haste = player.method_6112(class_1294.field_5917);
            // Reapplied only when absent or when its duration is under 120 ticks, so it is not
            // reset every tick. Each new one starts at 200.
            if (haste == null || haste.method_5584() < 120) {
                player.method_6092(new class_1293(class_1294.field_5917, 200, config.chainmailHasteLevel, false, false, true));
            }
        }

        // The Duelist and Improvised Weapon speed effects are handled by attribute modifiers
        class_1324 speedAttr = player.method_5996(class_5134.field_23719);
        // A missing attribute skips both adding and removing.
        if (speedAttr != null) {
            boolean hasModifier = speedAttr.method_6199(CHAINMAIL_SPEED_ID) != null;

            if (config.chainmailDuelistEnabled && fullSet) {
                if (!hasModifier) {
                    // Added only while absent, so a changed chainmailMovementSpeedBonus reaches a
                    // player who already has the modifier only after it is removed and added
                    // again.
                    speedAttr.method_26835(new class_1322(CHAINMAIL_SPEED_ID, "Chainmail Agility", config.chainmailMovementSpeedBonus, class_1322.class_1323.field_6331));
                }
            } else {
                if (hasModifier) {
                    speedAttr.method_6200(CHAINMAIL_SPEED_ID);
                }
            }
        }

        // Same add-or-remove pattern as movement speed, under the tool id and with one more
        // condition.
        class_1324 attackSpeedAttr = player.method_5996(class_5134.field_23723);
        if (attackSpeedAttr != null) {
            boolean hasToolModifier = attackSpeedAttr.method_6199(CHAINMAIL_TOOL_SPEED_ID) != null;
            class_1799 mainHand = player.method_6047();
            // Only the item type is tested, so any shovel or hoe subclass qualifies, whatever its
            // material.
            boolean isShovelOrHoe = mainHand.method_7909() instanceof class_1821 || mainHand.method_7909() instanceof class_1794;

            // Removed as soon as any condition fails, including when the main hand stops holding a
            // shovel or hoe.
            if (config.chainmailImprovisedWeaponEnabled && fullSet && isShovelOrHoe) {
                if (!hasToolModifier) {
                    attackSpeedAttr.method_26835(new class_1322(CHAINMAIL_TOOL_SPEED_ID, "Chainmail Tool Speed", config.chainmailShovelHoeSpeedBonus, class_1322.class_1323.field_6331));
                }
            } else {
                if (hasToolModifier) {
                    attackSpeedAttr.method_6200(CHAINMAIL_TOOL_SPEED_ID);
                }
            }
        }
    }

    // The Duelist (Negation)
    @ModifyVariable(method = "damage", at = @At("HEAD"), argsOnly = true)
    private float armourReimagined$chainmailModifyDamageTaken(float amount, class_1282 source) {
        class_1657 player = (class_1657) (Object) this;
        MasteryConfig config = MasteryConfig.get();

        // Either flag off leaves every hit unchanged.
        if (!config.chainmailMasteryEnabled || !config.chainmailDuelistEnabled) return amount;
        if (!hasFullChainmailSet(player)) return amount;
        // Sources in any of these four tags keep their full amount. One of them is the projectile
        // tag that the Permeable check also uses.
        if (source.method_48789(class_8103.field_42247) || source.method_48789(class_8103.field_42249) || source.method_48789(class_8103.field_42246) || source.method_48789(class_8103.field_42248)) return amount;

        // instanceof is false for null, so sources without a LivingEntity behind them always pass
        // through unchanged.
        if (source.method_5529() instanceof class_1309) {
            // One roll per hit. Example: a roll of 0.1 against a chance of 0.25 returns 0.0f, and
            // the rest of damage then sees zero.
            if (player.method_6051().method_43057() < config.chainmailNegateMeleeDamageChance) {
                return 0.0f;
            }
        }
        return amount;
    }

    // The Improvised Weapon (Damage) logic
    @Inject(method = "tick", at = @At("TAIL"))
    private void armourReimagined$chainmailDamageTick(CallbackInfo ci) {
        class_1657 player = (class_1657) (Object) this;
        // As in the HEAD handler, only server worlds are changed.
        if (player.method_37908().field_9236) return;

        MasteryConfig config = MasteryConfig.get();

        class_1324 damageAttr = player.method_5996(class_5134.field_23721);
        if (damageAttr == null) return;

        UUID CHAINMAIL_TOOL_DAMAGE_ID = UUID.fromString("44f336dc-800b-47f9-845b-38d728551703");
        boolean hasDamageModifier = damageAttr.method_6199(CHAINMAIL_TOOL_DAMAGE_ID) != null;

        boolean fullSet = config.chainmailMasteryEnabled && hasFullChainmailSet(player);
        class_1799 mainHand = player.method_6047();
        boolean isShovelOrHoe = mainHand.method_7909() instanceof class_1821 || mainHand.method_7909() instanceof class_1794;

        // Same conditions as the attack-speed modifier, so the damage and attack-speed bonuses
        // appear and disappear together on the same tick checks.
        if (config.chainmailImprovisedWeaponEnabled && fullSet && isShovelOrHoe) {
            if (!hasDamageModifier) {
                damageAttr.method_26835(new class_1322(CHAINMAIL_TOOL_DAMAGE_ID, "Chainmail Tool Damage", config.chainmailShovelHoeDamageBonus, class_1322.class_1323.field_6331));
            }
        } else {
            if (hasDamageModifier) {
                damageAttr.method_6200(CHAINMAIL_TOOL_DAMAGE_ID);
            }
        }
    }
}

/*
 * Adds netherite set mastery to players through hooks on the living-entity tick, damage, knockback
 * and push methods. Each tick, a player wearing the full set builds up a claim state: they gain a
 * claim by standing still long enough, lose it when they move, and then wait out a cooldown before
 * they can claim again. The damage, knockback and push hooks read that state to pick a behaviour.
 * Claimed players take extra projectile damage and resist knockback and pushing; mobile players
 * get attack speed and a chance to deflect projectiles. A thread-local carries the damage source
 * from the head of damage to any knockback taken during that call.
 */
package dev.alronia.armour_reimagined.mixin.mastery.netherite;

import dev.alronia.armour_reimagined.config.MasteryConfig;
import dev.alronia.armour_reimagined.util.NetheriteClaimState;

import java.util.List;
import java.util.UUID;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5134;
import net.minecraft.class_7923;
import net.minecraft.class_8103;
import net.minecraft.class_8111;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Adds netherite set mastery to LivingEntity instances, but every hook acts only on
 * players. Per-player claim state lives in the NetheriteClaimState maps, keyed by UUID and shared
 * by the tick, damage, knockback and push hooks.
 */
@Mixin(class_1309.class)
public abstract class NetheriteMasteryMixin {
    
    /**
     * Holds the source of the damage call in progress, so takeKnockback can tell projectile hits
     * from other hits. It is set only after no immunity cancelled the hit, and cleared when damage
     * returns.
     */
    @Unique
    private static final ThreadLocal<class_1282> currentDamageSource = new ThreadLocal<>();

    /**
     * A fixed id lets the tick find, test and remove the same attack-speed modifier across ticks.
     * Changing it would leave modifiers added under the old id on players.
     */
    @Unique private static final UUID MOBILE_ATTACK_SPEED_ID = UUID.fromString("1f2e3d4c-5b6a-7890-1234-567890abcdef");

    /**
     * A stack counts only if its registry namespace is in the configured list, its path contains
     * "netherite", and its path has a keyword for the slot. For example, namespace "minecraft"
     * with path "netherite_boots" in the feet slot passes when "minecraft" is listed. Empty stacks
     * and any other slot give false.
     */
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
     * Gives false for non-players, a missing config, mastery turned off, or a null id list.
     * Otherwise all four armour slots must pass.
     */
    @Unique
    private boolean hasFullNetheriteSet(class_1309 entity) {
        if (!(entity instanceof class_1657 player)) return false;
        MasteryConfig config = MasteryConfig.get();
        if (config == null || !config.netheriteMasteryEnabled || config.netheriteArmorModIds == null) return false;
        
        List<String> ids = config.netheriteArmorModIds;
        boolean head = isNetheriteArmorPiece(player.method_6118(class_1304.field_6169), class_1304.field_6169, ids);
        boolean chest = isNetheriteArmorPiece(player.method_6118(class_1304.field_6174), class_1304.field_6174, ids);
        boolean legs = isNetheriteArmorPiece(player.method_6118(class_1304.field_6172), class_1304.field_6172, ids);
        boolean feet = isNetheriteArmorPiece(player.method_6118(class_1304.field_6166), class_1304.field_6166, ids);
        
        return head && chest && legs && feet;
    }

    @Inject(method = "tick", at = @At("HEAD"))
    private void netheriteTick(CallbackInfo ci) {
        class_1309 entity = (class_1309) (Object) this;
        if (!(entity instanceof class_1657 player)) return;

        MasteryConfig config = MasteryConfig.get();
        // With the mastery off hasFullNetheriteSet is false, so the reset below releases the claim
        // and removes the modifier.
        if (config == null) return;

        UUID uuid = player.method_5667();
        // The mastery-enabled check is folded into hasSet, so turning the mastery off follows the
        // same reset path as taking off a piece.
        boolean hasSet = hasFullNetheriteSet(entity);

        // 1. Track Claim State
        if (hasSet && config.netheriteClaimGroundEnabled) {
            class_243 currentPos = player.method_19538();
            if (NetheriteClaimState.LAST_POS.containsKey(uuid)) {
                class_243 lastPos = NetheriteClaimState.LAST_POS.get(uuid);
                // Moved
                if (lastPos.method_1025(currentPos) > 0.0001) {
                    boolean wasClaimed = NetheriteClaimState.IS_CLAIMED.getOrDefault(uuid, false);
                    // Leaving a claim plays the sound and starts the cooldown only on the
                    // server. Seconds become ticks, so a cooldown of 5 stores now +
                    // 100.
                    if (wasClaimed && !player.method_37908().field_9236) {
                        player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_19344, class_3419.field_15248, 1.0f, 0.5f);
                        long cooldownTicks = config.netheriteClaimGroundCooldown * 20L;
                        NetheriteClaimState.COOLDOWN.put(uuid, player.method_37908().method_8510() + cooldownTicks);
                    }
                    NetheriteClaimState.STAND_START_TIME.remove(uuid);
                    NetheriteClaimState.IS_CLAIMED.put(uuid, false);
                } else {
                    // Still
                    if (!NetheriteClaimState.STAND_START_TIME.containsKey(uuid)) {
                        NetheriteClaimState.STAND_START_TIME.put(uuid, player.method_37908().method_8510());
                    } else {
                        long startTime = NetheriteClaimState.STAND_START_TIME.get(uuid);
                        long currentTime = player.method_37908().method_8510();
                        // The standing duration is in seconds and becomes ticks truncated toward
                        // zero, so 1.5 gives 30 ticks and 1.52 also gives 30.
                        long requiredTicks = (long) (config.netheriteClaimGroundStandingDuration * 20.0);

                        if (currentTime - startTime >= requiredTicks) {
                            boolean onCooldown = false;
                            if (NetheriteClaimState.COOLDOWN.containsKey(uuid)) {
                                long end = NetheriteClaimState.COOLDOWN.get(uuid);
                                long cooldownTicks = config.netheriteClaimGroundCooldown * 20L;
                                // A stored end more than the cooldown plus 100 ticks ahead of now
                                // cannot come from this cooldown. Such an end is ignored so it
                                // cannot block claims. With a cooldown of 5 that limit is 200
                                // ticks.
                                boolean isTimeDesync = (end - currentTime) > (cooldownTicks + 100);

                                if (currentTime < end && !isTimeDesync) {
                                    onCooldown = true;
                                }
                            }

                            if (!onCooldown) {
                                boolean wasClaimed = NetheriteClaimState.IS_CLAIMED.getOrDefault(uuid, false);
                                // The claim sound plays only on the change from unclaimed to
                                // claimed, not on every tick the player stays claimed.
                                if (!wasClaimed) {
                                    NetheriteClaimState.IS_CLAIMED.put(uuid, true);
                                    if (!player.method_37908().field_9236) {
                                        player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14703, class_3419.field_15248, 1.0f, 0.5f);
                                    }
                                }
                                // Repeats the sound each time the player's age is a multiple of 80 while
                                // claimed.
                                if (player.field_6012 % 80 == 0 && !player.method_37908().field_9236) {
                                    player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_15045, class_3419.field_15248, 1.0f, 0.5f);
                                }
                            }
                        }
                    }
                }
            } else {
                NetheriteClaimState.STAND_START_TIME.put(uuid, player.method_37908().method_8510());
            }
            NetheriteClaimState.LAST_POS.put(uuid, currentPos);
        } else {
            // If disabled or set broken, reset
            boolean wasClaimed = NetheriteClaimState.IS_CLAIMED.getOrDefault(uuid, false);
            if (wasClaimed && !player.method_37908().field_9236) {
                player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_19344, class_3419.field_15248, 1.0f, 0.5f);
                long cooldownTicks = config.netheriteClaimGroundCooldown * 20L;
                NetheriteClaimState.COOLDOWN.put(uuid, player.method_37908().method_8510() + cooldownTicks);
            }
            NetheriteClaimState.STAND_START_TIME.remove(uuid);
            NetheriteClaimState.LAST_POS.remove(uuid);
            NetheriteClaimState.IS_CLAIMED.put(uuid, false);
        }

        // 2. Manage Mobile Attack Speed
        if (!player.method_37908().field_9236) {
            class_1324 attackSpeed = player.method_5996(class_5134.field_23723);
            if (attackSpeed != null) {
                boolean isClaimed = NetheriteClaimState.IS_CLAIMED.getOrDefault(uuid, false);
                // With claiming turned off, IS_CLAIMED stays false, so a full set alone earns the
                // bonus.
                boolean shouldHaveBonus = hasSet && !isClaimed; // Applies when NO claim bonus

                boolean hasBonus = attackSpeed.method_6199(MOBILE_ATTACK_SPEED_ID) != null;

                // The modifier is added or removed only when the wanted state differs from the
                // current one, so it is not stacked each tick. The bonus value is read only when
                // the modifier is added, so a config change shows only after it is removed and
                // added again.
                if (shouldHaveBonus && !hasBonus) {
                    attackSpeed.method_26835(new class_1322(
                            MOBILE_ATTACK_SPEED_ID,
                            "Netherite Mobile Haste",
                            config.netheriteMobileAttackSpeedBonus,
                            class_1322.class_1323.field_6330
                    ));
                } else if (!shouldHaveBonus && hasBonus) {
                    attackSpeed.method_6200(MOBILE_ATTACK_SPEED_ID);
                }
            }
        }
    }

    /**
     * Runs at the head of damage and can cancel the whole hit by returning false. Fire immunity
     * needs both the fire-resilient flag and the fire-tick flag.
     */
    @Inject(method = "damage", at = @At("HEAD"), cancellable = true)
    private void netheriteDefensiveImmunities(class_1282 source, float amount, CallbackInfoReturnable<Boolean> cir) {
        class_1309 entity = (class_1309) (Object) this;
        if (!(entity instanceof class_1657 player)) return;

        MasteryConfig config = MasteryConfig.get();
        if (config == null || !config.netheriteMasteryEnabled) return;

        if (hasFullNetheriteSet(entity)) {
            // Fire Damage Immunity
            if (config.netheriteFireResilientEnabled && config.netheriteFireResilientImmuneToFireTick) {
                if (source.method_49708(class_8111.field_42337)) {
                    cir.setReturnValue(false);
                    return;
                }
            }

            // Projectile Deflection (Chance to ignore projectile impact) - Mobile Only
            boolean isClaimed = NetheriteClaimState.IS_CLAIMED.getOrDefault(player.method_5667(), false);
            if (!isClaimed) {
                if (source.method_48789(class_8103.field_42247)) {
                    if (player.method_6051().method_43057() < config.netheriteMobileProjectileDeflectionChance) {
                        player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_15150, class_3419.field_15248, 1.0f, 1.0f);
                        cir.setReturnValue(false);
                        return;
                    }
                }
            }
        }

        // Store the source for takeKnockback to access, once no immunity has cancelled the hit
        currentDamageSource.set(source);
    }

    /**
     * Rewrites the incoming amount at the head of damage, and at most one rule applies. A claimed
     * player hit by a projectile with a multiplier of 0.5 takes 10 × 1.5 = 15. Otherwise lava-type
     * damage with a reduction of 0.3 gives 10 × 0.7 = 7.
     */
    @ModifyVariable(method = "damage", at = @At("HEAD"), argsOnly = true)
    private float netheriteDamageModification(float amount, class_1282 source) {
        class_1309 entity = (class_1309) (Object) this;
        if (!(entity instanceof class_1657 player)) return amount;

        MasteryConfig config = MasteryConfig.get();
        if (config == null || !config.netheriteMasteryEnabled) return amount;

        boolean hasSet = hasFullNetheriteSet(entity);
        if (!hasSet) return amount;

        // 1. Claim Ground Projectile Vulnerability
        if (NetheriteClaimState.IS_CLAIMED.getOrDefault(player.method_5667(), false)) {
            // If the claim state is set but claiming is turned off, this branch is skipped and the
            // fire rule can still apply.
            if (config.netheriteClaimGroundEnabled && source.method_48789(class_8103.field_42247)) {
                return amount * (1.0f + (float) config.netheriteClaimGroundProjectileDamageTakenMultiplier);
            }
        }

        // 2. Fire Resilient
        if (config.netheriteFireResilientEnabled && source.method_49708(class_8111.field_42338)) {
            return amount * (1.0f - (float) config.netheriteFireResilientLavaDamageReduction);
        }

        return amount;
    }

    /**
     * Clears the shared source whenever damage returns, after any knockback, so a later
     * takeKnockback outside damage does not see this hit's source.
     */
    @Inject(method = "damage", at = @At("RETURN"))
    private void clearSourceAfterKnockback(class_1282 source, float amount, CallbackInfoReturnable<Boolean> cir) {
        currentDamageSource.remove();
    }

    /**
     * Uses the source left by the damage hook. Knockback taken outside damage sees null, which
     * counts as non-projectile. A claimed player then gets the melee rule, and a mobile player
     * gets no resistance.
     */
    @Inject(method = "takeKnockback", at = @At("HEAD"), cancellable = true)
    private void netheritePreventKnockback(double strength, double x, double z, CallbackInfo ci) {
        class_1309 entity = (class_1309) (Object) this;
        if (!(entity instanceof class_1657 player)) return;

        MasteryConfig config = MasteryConfig.get();
        if (config == null || !config.netheriteMasteryEnabled) return;

        if (hasFullNetheriteSet(player)) {
            boolean isClaimed = NetheriteClaimState.IS_CLAIMED.getOrDefault(player.method_5667(), false);
            class_1282 source = currentDamageSource.get();
            boolean isProjectile = source != null && source.method_48789(class_8103.field_42247);

            if (isClaimed && config.netheriteClaimGroundEnabled) {
                // Claimed State: Knockback Resistance based on source
                if (isProjectile) {
                    if (config.netheriteClaimGroundKnockbackResistProjectile) ci.cancel();
                } else {
                    // Treat all non-projectile as melee
                    if (config.netheriteClaimGroundKnockbackResistMelee) ci.cancel();
                }
            } else {
                // Mobile State: Knockback Resistance against projectiles only
                if (isProjectile && config.netheriteMobileProjectileKnockbackResistance) {
                    ci.cancel();
                }
            }
        }
    }

    /**
     * Cancels pushing in both directions if either side is a claimed player. It reads only the
     * claim map, not the armour, and relies on the tick having cleared the claim when the set is
     * removed.
     */
    @Inject(method = "pushAwayFrom", at = @At("HEAD"), cancellable = true)
    private void netheritePreventEntityPush(class_1297 other, CallbackInfo ci) {
        class_1309 self = (class_1309) (Object) this;
        MasteryConfig config = MasteryConfig.get();
        if (config == null || !config.netheriteMasteryEnabled || !config.netheriteClaimGroundEnabled) return;

        // If I am claimed, I don't push.
        if (self instanceof class_1657 player) {
            if (NetheriteClaimState.IS_CLAIMED.getOrDefault(player.method_5667(), false)) {
                ci.cancel();
                return;
            }
        }

        // If the other entity is claimed, they don't push ME.
        if (other instanceof class_1657 player) {
            if (NetheriteClaimState.IS_CLAIMED.getOrDefault(player.method_5667(), false)) {
                ci.cancel();
            }
        }
    }
}

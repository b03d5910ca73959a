/*
 * Adds a copper full-set mastery to class_1657 through Mixin hooks on tick, damage, addExhaustion
 * and attack. A set counts when all four armour slots hold items whose registry namespace is
 * listed in copperArmorModIds and whose path names copper and the slot. While the set is worn and
 * method_5624 holds, each server tick builds up a speed modifier, and positive damage or loss of
 * that condition clears it. The set also scales incoming damage of one tag and all exhaustion, and
 * each configured number of sword hits deals area damage. Hit count and momentum live in
 * per-instance fields.
 */
package dev.alronia.armour_reimagined.mixin.mastery.copper;

import dev.alronia.armour_reimagined.config.MasteryConfig;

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
import net.minecraft.class_1829;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_5134;
import net.minecraft.class_7923;
import net.minecraft.class_8103;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1657.class)
public abstract class CopperMasteryMixin {

    /**
     * Counts sword attacks made while the full set is worn; it goes back to 0 when a sword attack
     * is made without the set and after each static overcharge.
     */
    @Unique
    private int copperHitCounter = 0;
    // 生成一个唯一的 UUID 用来标识动量加成
    @Unique
    private static final UUID COPPER_MOMENTUM_ID = UUID.fromString("15f336dc-500b-47f9-845b-38d728551403");
    /**
     * Speed bonus used as the modifier amount; it grows while the tick condition holds, is capped
     * at copperMaxMomentum, and returns to 0 in resetMomentum.
     */
    @Unique
    private float currentCopperMomentum = 0.0f;

    /**
     * Matches by substrings of the item's registry id: an item at path copper_helmet in a listed
     * namespace passes for the head slot but fails in the feet slot. An empty stack fails before
     * any lookup.
     */
    @Unique
    private boolean isCopperArmorPiece(class_1799 stack, class_1304 slot, List<String> modIds) {
        if (stack.method_7960()) return false;
        class_2960 id = class_7923.field_41178.method_10221(stack.method_7909());
        String namespace = id.method_12836();
        String path = id.method_12832();

        boolean modIdMatch = modIds.contains(namespace);
        boolean nameMatch = path.contains("copper");
        boolean typeMatch;
        switch (slot) {
            case field_6169 -> typeMatch = path.contains("helmet") || path.contains("hat") || path.contains("skull") || path.contains("head");
            case field_6174 -> typeMatch = path.contains("chestplate") || path.contains("chest") || path.contains("tunic") || path.contains("jacket");
            case field_6172 -> typeMatch = path.contains("leggings") || path.contains("pants") || path.contains("trousers");
            case field_6166 -> typeMatch = path.contains("boots") || path.contains("shoes");
            default -> typeMatch = false;
        }

        return modIdMatch && nameMatch && typeMatch;
    }

    @Unique
    private boolean hasFullCopperSet(class_1657 player) {
        // 检查玩家四个盔甲槽位是否都是铜甲
        MasteryConfig config = MasteryConfig.get();
        List<String> modIds = config.copperArmorModIds;

        boolean head = isCopperArmorPiece(player.method_6118(class_1304.field_6169), class_1304.field_6169, modIds);
        boolean chest = isCopperArmorPiece(player.method_6118(class_1304.field_6174), class_1304.field_6174, modIds);
        boolean legs = isCopperArmorPiece(player.method_6118(class_1304.field_6172), class_1304.field_6172, modIds);
        boolean feet = isCopperArmorPiece(player.method_6118(class_1304.field_6166), class_1304.field_6166, modIds);

        return head && chest && legs && feet;
    }

    /**
     * 处理每 tick 的逻辑，包括冲刺检测和移动速度修饰符的施加/重置。
     */
    @Inject(method = "tick", at = @At("HEAD"))
    private void armourReimagined$copperMomentumTick(CallbackInfo ci) {
        class_1657 player = (class_1657) (Object) this;
        class_1937 world = player.method_37908();

        // 只在服务端处理逻辑
        if (world.field_9236) return;

        MasteryConfig config = MasteryConfig.get();
        if (!config.copperMasteryEnabled || !config.copperMomentumEnabled) {
            resetMomentum(player);
            return;
        }

        class_1324 speedAttr = player.method_5996(class_5134.field_23719);
        if (speedAttr == null) return;
        // 全身铜甲后才能启用这个技能

        if (hasFullCopperSet(player) && player.method_5624()) {
            // 玩家正在合法冲刺
            double maxMomentum = config.copperMaxMomentum;
            // Config is per second and tick runs 20 times a second: with copperMomentumPerSecond
            // 0.1 and copperMaxMomentum 0.05, momentum gains 0.005 per tick and reaches the cap
            // after 10 ticks.
            double increasePerTick = config.copperMomentumPerSecond / 20.0;

            if (currentCopperMomentum < maxMomentum) {
                currentCopperMomentum = (float) Math.min(maxMomentum, currentCopperMomentum + increasePerTick);
            }
            // Reapplied on every qualifying tick, even at the cap, so the attribute carries the
            // current momentum.
            applyMomentumModifier(speedAttr);

        } else {
            // 玩家没有冲刺或护甲不全，重置修饰符
            if (currentCopperMomentum > 0 || speedAttr.method_6199(COPPER_MOMENTUM_ID) != null) {
                // The reset only runs while momentum is positive or a modifier is left, such as one
                // saved with the player, so an idle player does not touch the attribute every tick.
                resetMomentum(player);
            }
        }
    }

    /**
     * 玩家受伤时，重置动量。
     */
    @Inject(method = "damage", at = @At("HEAD"))
    private void armourReimagined$resetMomentumOnDamage(class_1282 source, float amount, CallbackInfoReturnable<Boolean> cir) {
        // Runs at the head of damage, before the hit is resolved, so on the server any positive
        // amount resets momentum whatever damage later decides.
        class_1657 player = (class_1657) (Object) this;
        if (!player.method_37908().field_9236 && amount > 0) { // 确保只在确实造成伤害时重置
            resetMomentum(player);
        }
    }

    /**
     * Drops the old modifier before adding one with the same UUID and the new amount; at zero
     * momentum it only removes, so no zero-value modifier is left behind.
     */
    @Unique
    private void applyMomentumModifier(class_1324 speedAttr) {
        // 先移除旧的修饰符，再添加新的，确保数值正确更新
        if (speedAttr.method_6199(COPPER_MOMENTUM_ID) != null) {
            speedAttr.method_6200(COPPER_MOMENTUM_ID);
        }
        if (currentCopperMomentum > 0) {
            class_1322 mod = new class_1322(
                    COPPER_MOMENTUM_ID, "Copper Momentum", currentCopperMomentum, class_1322.class_1323.field_6331
            );
            speedAttr.method_26835(mod);
        }
    }

    @Unique
    private void resetMomentum(class_1657 player) {
        // Clearing the stored value means the next qualifying tick starts the build-up from zero.
        currentCopperMomentum = 0.0f;
        class_1324 speedAttr = player.method_5996(class_5134.field_23719);
        if (speedAttr != null && speedAttr.method_6199(COPPER_MOMENTUM_ID) != null) {
            speedAttr.method_6200(COPPER_MOMENTUM_ID);
        }
    }

    /**
     * Scales the incoming amount at the head of damage when the full set is worn and the source
     * has the class_8103.field_42248 tag: 4 damage with copperMagicDamageTakenMultiplier 0.25
     * becomes 4 × 1.25 = 5. Unlike the momentum hooks, this one has no side check.
     */
    @ModifyVariable(method = "damage", at = @At("HEAD"), argsOnly = true)
    private float armourReimagined$conductiveMagicDamage(float amount, class_1282 source) {
        class_1657 player = (class_1657) (Object) this;
        MasteryConfig config = MasteryConfig.get();
        if (!config.copperMasteryEnabled || !hasFullCopperSet(player)) return amount;

        if (source.method_48789(class_8103.field_42248)) {
            return amount * (1.0f + (float) config.copperMagicDamageTakenMultiplier);
        }
        return amount;
    }

    // 全套铜甲时增加饥饿消耗
    @ModifyVariable(method = "addExhaustion", at = @At("HEAD"), argsOnly = true)
    private float armourReimagined$overchargedHunger(float exhaustion) {
        // Every exhaustion amount is scaled by one plus the multiplier; 0.1 with
        // copperHungerMultiplier 0.5 becomes 0.15.
        class_1657 player = (class_1657) (Object) this;
        MasteryConfig config = MasteryConfig.get();

        if (config.copperMasteryEnabled && hasFullCopperSet(player)) {
            return exhaustion * (1.0f + (float) config.copperHungerMultiplier);
        }

        return exhaustion;
    }

    /**
     * Runs inside attack just before the target's damage call, so a hit is counted only when
     * attack reaches that call.
     */
    @Inject(method = "attack", at = @At(value = "INVOKE", target = "Lnet/minecraft/entity/Entity;damage(Lnet/minecraft/entity/damage/DamageSource;F)Z"))
    private void armourReimagined$onAttack(class_1297 target, CallbackInfo ci) {
        class_1657 player = (class_1657) (Object) this;
        class_1937 world = player.method_37908();
        if (world.field_9236) return;

        MasteryConfig config = MasteryConfig.get();
        if (!config.copperMasteryEnabled || !config.copperStaticOverchargeEnabled) return;

        class_1799 heldItem = player.method_6047();
        // A non-sword attack returns here without touching the counter, so sword hits on either
        // side of it still add up.
        if (!(heldItem.method_7909() instanceof class_1829 swordItem)) return;

        if (!hasFullCopperSet(player)) {
            copperHitCounter = 0;
            return;
        }

        copperHitCounter++;
        // With copperStaticOverchargeHitsRequired 3, the third counted hit triggers and the
        // counter restarts; a value of 1 or less triggers on every counted hit.
        if (copperHitCounter >= config.copperStaticOverchargeHitsRequired) {
            copperHitCounter = 0;
            triggerStaticOvercharge(player, target, swordItem, config);
        }
    }

    @Unique
    private void triggerStaticOvercharge(class_1657 player, class_1297 originalTarget, class_1829 swordItem, MasteryConfig config) {
        class_1937 world = player.method_37908();
        double range = config.copperStaticOverchargeRange;
        // Damage is the sword's method_8020 value plus one, scaled by the multiplier: 6 + 1 = 7
        // with multiplier 0.5 gives 3.5 per entity.
        float baseDamage = swordItem.method_8020() + 1.0f;
        float damageAmount = baseDamage * (float) config.copperStaticOverchargeDamageMultiplier;

        class_238 box = player.method_5829().method_1009(range, range, range);

        // The box is the player's bounding box grown by range on each axis; the filter leaves out
        // the player, the struck target and entities for which method_5722(player) is true.
        List<class_1309> nearbyEntities = world.method_8390(class_1309.class, box,
                entity -> entity != player && entity != originalTarget && !entity.method_5722(player));

        int hitCount = 0;
        for (class_1309 entity : nearbyEntities) {
            // Stops once copperStaticOverchargeMaxTargets entities have been hit, in the order the
            // world returned them.
            if (hitCount >= config.copperStaticOverchargeMaxTargets) break;
            // The box reaches out to its corners, so this distance check with one block of slack
            // drops entities beyond range + 1; skipped entities do not count toward the cap.
            if (entity.method_5739(player) > range + 1.0) continue;

            class_1282 damageSource = player.method_48923().method_48802(player);
            entity.method_5643(damageSource, damageAmount);

            // Particles go through the server world: five per struck entity at its mid-height.
            if (world instanceof class_3218 serverWorld) {
                serverWorld.method_14199(class_2398.field_11251,
                        entity.method_23317(), entity.method_23318() + entity.method_17682() / 2.0f, entity.method_23321(),
                        5, 0.2, 0.2, 0.2, 0.0);
            }
            hitCount++;
        }
    }
}

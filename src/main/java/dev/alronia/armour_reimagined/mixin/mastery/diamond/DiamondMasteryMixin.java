/*
 * Adds diamond full-set effects to class_1309 instances that are class_1657, both as wearer and as
 * attacker. A full-set attacker passing isCriticalHit lowers the target's armour: the damage
 * source is stored in a ThreadLocal at the head of applyArmorToDamage, read where the armour value
 * goes to DamageUtil.getDamageLeft, and cleared at return. A full-set wearer takes scaled damage,
 * builds micro-crack hits that start a self-damage timer counted down in tick, and at low health
 * enters cold focus. Its cooldown and end times go into the shared maps of DiamondFocusState that
 * DiamondOffensiveMixin reads.
 */
package dev.alronia.armour_reimagined.mixin.mastery.diamond;

import dev.alronia.armour_reimagined.config.MasteryConfig;
import dev.alronia.armour_reimagined.util.DiamondFocusState;

import java.util.List;
import java.util.UUID;

import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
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
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1309.class)
public abstract class DiamondMasteryMixin {

    // 使用ThreadLocal在护甲计算期间临时存储DamageSource
    @Unique
    private static final ThreadLocal<class_1282> capturedDamageSource = new ThreadLocal<>();

    // 注意：此辅助函数旨在检查盔甲是否来自配置文件中定义的mod ID，并且穿戴在正确的槽位上。
    @Unique
    private boolean isDiamondArmorPiece(class_1799 stack, class_1304 slot, List<String> modIds) {
        if (stack.method_7960()) {
            return false;
        }
        class_2960 id = class_7923.field_41178.method_10221(stack.method_7909());
        String namespace = id.method_12836();

        if (!modIds.contains(namespace)) {
            return false;
        }

        String path = id.method_12832();
        if (!path.contains("diamond")) {
            return false;
        }

        boolean slotMatch;
        switch (slot) {
            // Only the four armour slots can pass; diamond_helmet matches the head slot, and
            // diamond_boots matches only the feet slot.
            case field_6169:
                slotMatch = path.contains("helmet") || path.contains("hat");
                break;
            case field_6174:
                slotMatch = path.contains("chestplate") || path.contains("chest");
                break;
            case field_6172:
                slotMatch = path.contains("leggings") || path.contains("pants");
                break;
            case field_6166:
                slotMatch = path.contains("boots") || path.contains("shoes");
                break;
            default:
                slotMatch = false;
        }

        return slotMatch;
    }

    @Unique
    private boolean hasFullDiamondSet(class_1309 entity) {
        // Only class_1657 entities can have the set; any other class_1309 returns false, which
        // switches off every wearer effect for them. A disabled mastery or a null id list also
        // returns false.
        if (entity instanceof class_1657 player) {
            MasteryConfig cfg = MasteryConfig.get();
            // 增加安全检查
            if (cfg == null || !cfg.diamondMasteryEnabled || cfg.diamondArmorModIds == null) return false;
            List<String> ids = cfg.diamondArmorModIds;

            boolean head = isDiamondArmorPiece(player.method_6118(class_1304.field_6169), class_1304.field_6169, ids);
            boolean chest = isDiamondArmorPiece(player.method_6118(class_1304.field_6174), class_1304.field_6174, ids);
            boolean legs = isDiamondArmorPiece(player.method_6118(class_1304.field_6172), class_1304.field_6172, ids);
            boolean feet = isDiamondArmorPiece(player.method_6118(class_1304.field_6166), class_1304.field_6166, ids);

            return head && chest && legs && feet;
        }
        return false;
    }

    /**
     * 判断玩家的攻击是否应该被视为暴击。
     * 源自Minecraft的PlayerEntity.attack方法中的逻辑。
     */
    @Unique
    private boolean isCriticalHit(class_1657 attacker) {
        // Reads the attacker's state at the moment the hook runs: field_6017 must be positive and
        // the six other checks all false.
        return attacker.field_6017 > 0.0F
                && !attacker.method_24828()
                && !attacker.method_6101()
                && !attacker.method_5799()
                && !attacker.method_6059(class_1294.field_5919)
                && !attacker.method_5765()
                && !attacker.method_5624();
    }

    /**
     * 在伤害计算开始时，捕获DamageSource到ThreadLocal中
     * 以便后续可以安全地访问。
     */
    @Inject(method = "applyArmorToDamage", at = @At("HEAD"))
    private void captureSourceForArmor(class_1282 source, float amount, CallbackInfoReturnable<Float> cir) {
        // The ThreadLocal holds the source per thread, so ignoreArmorOnCrit, which only receives
        // the armour value, can still see who is attacking.
        capturedDamageSource.set(source);
    }

    /**
     * 修改护甲对伤害的减免效果。
     * 注入到DamageUtil.getDamageLeft静态方法的调用点，该方法用于计算受护甲减免后的伤害。
     */
    @ModifyArg(
            method = "applyArmorToDamage",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/entity/DamageUtil;getDamageLeft(FFF)F"
            ),
            index = 1 // 索引为1，因为目标是护甲值(armor)，它是该方法的第二个参数
    )
    private float ignoreArmorOnCrit(float armor) {
        class_1282 source = capturedDamageSource.get();
        // Null means no source was captured on this thread for the current call, so the armour
        // value is left unchanged.
        if (source == null) {
            return armor;
        }

        // It is the attacker's set and crit state that count here, not the target's. Only a blow
        // struck directly by the player can be a crit, not its projectile.
        if (source.method_5526() instanceof class_1657 attacker) {
            MasteryConfig cfg = MasteryConfig.get();
            if (cfg != null && cfg.diamondStressDisperseEnabled && hasFullDiamondSet(attacker) && isCriticalHit(attacker)) {
                // Scales the armour the target defends with: armour 20 with
                // diamondCritAttackIgnoreArmour 0.3 passes 20 × 0.7 = 14 on to getDamageLeft.
                return armor * (1.0f - (float)cfg.diamondCritAttackIgnoreArmour);
            }
        }

        return armor;
    }

    /**
     * 方法结束时，清理ThreadLocal中的DamageSource，
     * 这是避免内存泄漏的关键步骤。
     */
    @Inject(method = "applyArmorToDamage", at = @At("RETURN"))
    private void clearSourceForArmor(class_1282 source, float amount, CallbackInfoReturnable<Float> cir) {
        // Removing the entry, rather than storing null, clears the thread's slot; the HEAD hook
        // sets it again for the next call.
        capturedDamageSource.remove();
    }

    // 修改进入applyDamage的伤害值
    @ModifyVariable(method = "applyDamage", at = @At("HEAD"), argsOnly = true)
    private float modifyIncomingDamage(float amount, class_1282 source) {
        class_1309 self = (class_1309) (Object)this;

        // Checking the set first lets non-player entities, which never have it, leave at once.
        if (!hasFullDiamondSet(self)) {
            return amount;
        }

        MasteryConfig cfg = MasteryConfig.get();
        if (cfg == null || !cfg.diamondMasteryEnabled) {
            return amount;
        }

        float newAmount = amount;

        // The factors multiply: 10 damage from a class_8103.field_42249 tag source becomes 15 with
        // diamondExplosionExtraDamage 0.5, and if a player attacker also passes isCriticalHit,
        // diamondCritDamageReductionForWearer 0.2 brings it to 12.
        if (source.method_48789(class_8103.field_42249)) {
            newAmount *= 1.0f + (float) cfg.diamondExplosionExtraDamage;
        }

        if (cfg.diamondStressDisperseEnabled &&
                source.method_5526() instanceof class_1657 attacker &&
                isCriticalHit(attacker))
        {
            newAmount *= 1.0f - (float) cfg.diamondCritDamageReductionForWearer;
        }

        return newAmount;
    }

    // 受到伤害后处理微裂纹与冰冻专注
    @Inject(method = "damage", at = @At("RETURN"))
    private void onDamageTaken(class_1282 source, float amount, CallbackInfoReturnable<Boolean> cir) {
        class_1309 entity = (class_1309) (Object) this;

        // 0. 维持服务端逻辑
        if (entity.method_37908().field_9236) return;

        if (entity instanceof class_1657 player) {
            // The hook runs at the return of damage and acts only when damage returned true, so
            // refused hits add no micro-crack count and cannot start cold focus.
            if (!cir.getReturnValue()) {
                return;
            }

            MasteryConfig cfg = MasteryConfig.get();
            if (cfg == null || !cfg.diamondMasteryEnabled) {
                return;
            }

            if (!hasFullDiamondSet(entity)) {
                return;
            }

            // 1. 处理微裂纹结构的积累与触发
            if (cfg.diamondMicroCrackEnabled && source.method_5529() != null) {
                // Only sources with a non-null method_5529 count. With diamondMicroCrackHitsTaken
                // 5 and diamondMicroCrackDamageDuration 3, the fifth counted hit stores 0 hits and
                // 60 ticks, replacing any timer still running.
                UUID uuid = player.method_5667();
                int currentHits = DiamondFocusState.MICRO_CRACK_HITS.getOrDefault(uuid, 0) + 1;
                if (currentHits >= cfg.diamondMicroCrackHitsTaken) {
                    DiamondFocusState.MICRO_CRACK_HITS.put(uuid, 0); // 重置计数器
                    DiamondFocusState.MICRO_CRACK_TICKS.put(uuid, cfg.diamondMicroCrackDamageDuration * 20); // 激活状态
                } else {
                    DiamondFocusState.MICRO_CRACK_HITS.put(uuid, currentHits);
                }
            }

            // 2. 处理冰冻专注
            if (cfg.diamondColdFocusEnabled) {
                float currentHealth = player.method_6032();
                float maxHealth = player.method_6063();
                float healthRatio = currentHealth / maxHealth;

                // Health after the hit is compared as a fraction, and a ratio up to 0.0001 above
                // diamondColdFocusActivateBelowHealthPercentage still qualifies; with threshold
                // 0.3, health 6 of 20 gives 0.3 and passes.
                if (healthRatio <= (cfg.diamondColdFocusActivateBelowHealthPercentage + 0.0001)) {
                    long currentTime = player.method_37908().method_8510();
                    UUID uuid = player.method_5667();
                    long cooldownTicks = cfg.diamondColdFocusCooldown * 20L;

                    if (DiamondFocusState.COOLDOWN.containsKey(uuid)) {
                        // With diamondColdFocusCooldown 30 the cooldown is 600 ticks, so a stored
                        // end more than 800 ticks ahead of the world time is ignored and focus may
                        // start again.
                        long end = DiamondFocusState.COOLDOWN.get(uuid);
                        // 剩余冷却远超冷却时长时（例如世界时间回退），视为时间失步并忽略冷却
                        boolean isTimeDesync = (end - currentTime) > (cooldownTicks + 200L);

                        // The return leaves the whole hook, but this is its last step, so nothing
                        // else is skipped.
                        if (currentTime < end && !isTimeDesync) {
                            return; // 仍在冷却中
                        }
                    }

                    // 激活专注，开始冷却
                    DiamondFocusState.COOLDOWN.put(uuid, currentTime + cooldownTicks);
                    // Both values are absolute world times from method_8510; DiamondOffensiveMixin
                    // compares the world time with BUFF_END to decide whether the buff is active.
                    DiamondFocusState.BUFF_END.put(uuid, currentTime + (cfg.diamondColdFocusAlwaysCritDuration * 20L));
                    if (cfg.diamondColdFocusResistanceLevelBuff > 0) {
                        // A level of 0 or less gives no effect; otherwise the level becomes a
                        // zero-based amplifier, so level 2 gives amplifier 1, and the duration is
                        // converted from seconds to ticks.
                        player.method_6092(new class_1293(
                                class_1294.field_5907,
                                cfg.diamondColdFocusResistanceDuration * 20,
                                cfg.diamondColdFocusResistanceLevelBuff - 1
                        ));
                    }
                }
            }
        }
    }

    @Inject(method = "tick", at = @At("HEAD"))
    private void onTick(CallbackInfo ci) {
        class_1309 entity = (class_1309) (Object) this;
        if (entity.method_37908().field_9236) return;

        // 只对玩家进行每 tick 处理
        if (entity instanceof class_1657 player) {
            // Runs every server tick for any player with a MICRO_CRACK_TICKS entry, whether or not
            // the set is still worn.
            UUID uuid = player.method_5667();
            // 处理微裂纹的持续伤害
            if (DiamondFocusState.MICRO_CRACK_TICKS.containsKey(uuid)) {
                int ticksLeft = DiamondFocusState.MICRO_CRACK_TICKS.get(uuid);
                if (ticksLeft > 0) {
                    // The modulo test uses the value before the decrement: a timer of 60 deals
                    // damage on the ticks that see 60, 40 and 20, reaches 0 after 60 ticks, and
                    // its entry is removed one tick later.
                    DiamondFocusState.MICRO_CRACK_TICKS.put(uuid, ticksLeft - 1);

                    // 每秒造成一次伤害
                    if (ticksLeft % 20 == 0) {
                        MasteryConfig cfg = MasteryConfig.get();
                        if (cfg != null && cfg.diamondMicroCrackEnabled) {
                            // Converts the configured hearts at two health points per heart, so
                            // 0.5 hearts gives 1.0.
                            float damageAmount = (float) (cfg.diamondMicroCrackHeartDamagedEverySecond * 2.0);
                            // The timer never takes the player below 1 health: at 1 or less
                            // nothing happens, and a hit that would go below 1, such as 3 damage
                            // at health 2, instead sets health to exactly 1.
                            if (player.method_6032() > 1.0f) {
                                if (player.method_6032() - damageAmount < 1.0f) {
                                    // 如果造成伤害后生命值会低于1，则直接将生命值设为1
                                    player.method_6033(1.0f);
                                    player.method_5879(player.method_36454());
                                } else {
                                    // 造成伤害
                                    player.method_5643(player.method_48923().method_48830(), damageAmount);
                                }
                            }
                        }
                    }
                } else {
                    // 效果结束
                    DiamondFocusState.MICRO_CRACK_TICKS.remove(uuid);
                }
            }
        }
    }
}

/*
 * Applies the attacking and movement side of the diamond mastery to class_1657. During the cold
 * focus window, whose end time DiamondMasteryMixin writes to DiamondFocusState.BUFF_END, attack
 * gets a flat damage bonus and its crit flag is forced true. While the full set is worn,
 * getMovementSpeed returns a reduced value. Both window hooks test only BUFF_END and the config,
 * not the armour currently worn.
 */
package dev.alronia.armour_reimagined.mixin.mastery.diamond;

import dev.alronia.armour_reimagined.config.MasteryConfig;
import dev.alronia.armour_reimagined.util.DiamondFocusState;

import java.util.List;

import net.minecraft.class_1304;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1657.class)
public abstract class DiamondOffensiveMixin {

    /**
     * (辅助方法) 检查并判断一块盔甲是否为目标钻石盔甲。
     * 判断依据:
     * 1. 物品ID的命名空间(mod id)必须存在于配置文件的允许列表中。
     * 2. 物品ID的路径(itemID)中必须包含 "diamond" 字符串。
     * 3. 物品ID的路径必须与其所在的盔甲槽位相匹配。
     *
     * @param stack 要检查的物品堆栈
     * @param slot  该物品预期的盔甲槽位 (HEAD, CHEST, LEGS, FEET)
     * @param modIds 从配置文件中传入的允许的 mod ID 列表
     * @return 如果是符合条件的钻石盔甲则返回 true, 否则返回 false
     */
    @Unique
    private boolean isDiamondArmorPiece(class_1799 stack, class_1304 slot, List<String> modIds) {
        // An empty slot fails before any registry lookup.
        if (stack.method_7960()) {
            return false;
        }
        class_2960 id = class_7923.field_41178.method_10221(stack.method_7909());
        String namespace = id.method_12836();

        // 检查1: 命名空间是否在配置允许的列表中
        if (!modIds.contains(namespace)) {
            return false;
        }

        // 检查2: 路径中是否包含 "diamond"
        String path = id.method_12832();
        if (!path.contains("diamond")) {
            return false;
        }

        // 检查3: 路径是否与槽位匹配
        boolean slotMatch;
        switch (slot) {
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

    /**
     * (辅助方法) 检查玩家身上是否穿着一整套符合条件的钻石盔甲。
     * @param player 要检查的玩家
     * @return 如果穿着全套钻石盔甲则返回 true, 否则返回 false
     */
    @Unique
    private boolean hasFullDiamondSet(class_1657 player) {
        // Returns false when the mastery is off or the id list is null, before any slot is read.
        MasteryConfig cfg = MasteryConfig.get();
        if (cfg == null || !cfg.diamondMasteryEnabled || cfg.diamondArmorModIds == null) {
            return false;
        }
        List<String> ids = cfg.diamondArmorModIds;

        boolean head = isDiamondArmorPiece(player.method_6118(class_1304.field_6169), class_1304.field_6169, ids);
        boolean chest = isDiamondArmorPiece(player.method_6118(class_1304.field_6174), class_1304.field_6174, ids);
        boolean legs = isDiamondArmorPiece(player.method_6118(class_1304.field_6172), class_1304.field_6172, ids);
        boolean feet = isDiamondArmorPiece(player.method_6118(class_1304.field_6166), class_1304.field_6166, ids);

        return head && chest && legs && feet;
    }

    // 1. 专注状态 (狂暴状态) 增加攻击力
    @ModifyVariable(
            method = "attack",
            at = @At(value = "STORE", ordinal = 0), // 注入点在变量声明之后，我们可以在这里更改它的值
            ordinal = 0 // "baseDamage" 是第一个被存储的 float 类型变量，所以 ordinal = 0
    )
    private float armourReimagined$coldFocusDamageBonus(float damage) {
        class_1657 player = (class_1657) (Object) this;
        MasteryConfig cfg = MasteryConfig.get();
        if (cfg == null || !cfg.diamondMasteryEnabled || !cfg.diamondColdFocusEnabled) {
            return damage;
        }

        // The bonus is added, not multiplied: a stored value of 7 with
        // diamondColdFocusDamageIncrease 3 becomes 10. A player with no BUFF_END entry gets null
        // and keeps the original value, and the window ends once the world time reaches the stored
        // end.
        Long buffEnd = DiamondFocusState.BUFF_END.get(player.method_5667());
        if (buffEnd != null && player.method_37908().method_8510() < buffEnd) {
            return damage + (float) cfg.diamondColdFocusDamageIncrease;
        }
        return damage;
    }

    // 2. 专注状态 (狂暴状态) 强制暴击
    @ModifyVariable(
            method = "attack",
            at = @At("STORE"), // 注入点在变量声明之后，我们可以在这里更改它的值
            ordinal = 2 // "bl" （是否暴击）是第三个被存储的 boolean 类型变量，所以 ordinal = 2
    )
    private boolean armourReimagined$coldFocusAlwaysCrit(boolean originalCrit) {
        class_1657 player = (class_1657) (Object) this;
        MasteryConfig cfg = MasteryConfig.get();
        if (cfg == null || !cfg.diamondMasteryEnabled || !cfg.diamondColdFocusEnabled) {
            return originalCrit;
        }

        // Same window test as the damage bonus, so the forced crit and the bonus start and stop on
        // the same tick.
        Long buffEnd = DiamondFocusState.BUFF_END.get(player.method_5667());
        if (buffEnd != null && player.method_37908().method_8510() < buffEnd) {
            return true;
        }
        // 如果不在狂暴状态，返回方法原有计算的暴击状态
        return originalCrit;
    }

    /**
     * 就是一个惩罚，穿戴全套钻石盔甲额外获得移动速度惩罚
     */
    @Inject(method = "getMovementSpeed", at = @At("RETURN"), cancellable = true)
    private void armourReimagined$diamondSpeedPenalty(CallbackInfoReturnable<Float> cir) {
        class_1657 player = (class_1657) (Object) this;
        MasteryConfig cfg = MasteryConfig.get();

        if (cfg == null || !cfg.diamondMasteryEnabled) return;

        if (hasFullDiamondSet(player)) {
            // Scales whatever getMovementSpeed returned: 0.1 with diamondMovementSpeedPenalty 0.15
            // becomes 0.085, and a penalty of 1 gives zero speed.
            float originalSpeed = cir.getReturnValue();
            float penalty = (float) cfg.diamondMovementSpeedPenalty;
            cir.setReturnValue(originalSpeed * (1.0f - penalty));
        }
    }
}

/*
 * Defines a harmful status effect that scales movement speed down by a configured fraction,
 * registered as armour_reimagined:reeling through register().
 */
package dev.alronia.armour_reimagined.effect;

import dev.alronia.armour_reimagined.config.ShieldConfig;

import java.util.UUID;

import net.minecraft.class_1291;
import net.minecraft.class_1322;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_4081;
import net.minecraft.class_5134;
import net.minecraft.class_7923;

public class ReelingEffect extends class_1291 {
    private static final UUID REELING_SPEED_MODIFIER_ID = UUID.fromString("7107DE5E-7CE8-4030-940E-514C1F160890");

    /**
     * Built at class load, so ShieldConfig must be ready first; the penalty is read only then.
     */
    public static final ReelingEffect INSTANCE = new ReelingEffect();

    protected ReelingEffect() {
        super(class_4081.field_18272, 0x4B0000); // category + color
        ShieldConfig config = ShieldConfig.get();
        // A penalty of 0.3 or -0.3 both become -0.3, which the total-multiply operation turns into
        // speed × 0.7.
        double penalty = -Math.abs(config.reelingSpeedPenalty); // ensure it's negative
        this.method_5566(class_5134.field_23719, REELING_SPEED_MODIFIER_ID.toString(), penalty, class_1322.class_1323.field_6331);
    }

    public static void register() {
        class_2378.method_10230(
            class_7923.field_41174,
            new class_2960("armour_reimagined", "reeling"),
            INSTANCE
        );
    }
}

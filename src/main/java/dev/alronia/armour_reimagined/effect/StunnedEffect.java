/*
 * Defines a harmful status effect whose only modifier removes all movement speed, registered as
 * armour_reimagined:stunned through register().
 */
package dev.alronia.armour_reimagined.effect;

import java.util.UUID;

import net.minecraft.class_1291;
import net.minecraft.class_1322;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_4081;
import net.minecraft.class_5134;
import net.minecraft.class_7923;

public class StunnedEffect extends class_1291 {
    private static final UUID STUNNED_SPEED_MODIFIER_ID = UUID.fromString("10000000-0000-0000-0000-000000000000");

    public static final StunnedEffect INSTANCE = new StunnedEffect();

    protected StunnedEffect() {
        super(class_4081.field_18272, 0xFFFF00); // category + color
        // With the total-multiply operation, -1.0 multiplies speed by 1 + (-1) = 0, so a base of
        // 0.1 ends at 0.
        this.method_5566(class_5134.field_23719, STUNNED_SPEED_MODIFIER_ID.toString(), -1.0d, class_1322.class_1323.field_6331);
    }

    public static void register() {
        class_2378.method_10230(
            class_7923.field_41174,
            new class_2960("armour_reimagined", "stunned"),
            INSTANCE
        );
    }
}
